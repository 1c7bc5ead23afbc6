package dradaria.infolive.retro;

import dradaria.infolive.Constants.Constants;
import dradaria.infolive.utils.DateUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one IRetro of the app, built on the agriculture service's address.
 */
public class Retro {

    private static IRetro iRetro;

    /**
     * Dates such as PointRequest.DeviceDate are written as "yyyy-MM-dd HH:mm:ss".
     */
    public synchronized static IRetro getRetroWS() {
        if (iRetro == null) {
            Gson gson = new GsonBuilder().setDateFormat(DateUtils.Format.FORMAT31.toString()).create();
            iRetro = new Retrofit.Builder()
                    .baseUrl(Constants.DOMAIN_TEST_AGRICULTURE)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(IRetro.class);
        }
        return iRetro;
    }
}
