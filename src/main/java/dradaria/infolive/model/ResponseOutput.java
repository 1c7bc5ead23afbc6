package dradaria.infolive.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the GISInsertUserDetails_v1 reply; Gson reads the quoted "OUTPUT" number as an int.
 */
public class ResponseOutput {
    @SerializedName("OUTPUT")
    private int output;

    public int getOutput() {
        return output;
    }
}
