/*
 * Sends the login request on a worker thread and acts on the first record of the reply. When that
 * record's output is anything other than 2, onPostExecute clears two stored login flags, closes
 * the current screen and opens LoginActivity. When the output is 2, nothing further happens. When
 * no record could be read, the task only writes a debug log line.
 */
package dradaria.infolive.async;

import dradaria.infolive.activity.LoginActivity;
import dradaria.infolive.model.LoginRequest;
import dradaria.infolive.model.ResponseOutput;
import dradaria.infolive.model.VisitPoint;
import dradaria.infolive.retro.Retro;
import dradaria.infolive.utils.PreferenceUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LoginTask extends AsyncTask<Void, Void, ResponseOutput> {

    private static final String TAG = "LoginTask";
    protected Context context;
    /**
     * The request is captured at construction and sent unchanged by doInBackground.
     */
    private LoginRequest loginRequest;

    private TaskFinishListener taskFinishListener;

    public LoginTask(Context context, LoginRequest loginRequest) {
        this.context = context;
        this.loginRequest = loginRequest;
    }

    public void setOnFinishListener(TaskFinishListener taskFinishListener) {
        this.taskFinishListener = taskFinishListener;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected ResponseOutput doInBackground(Void... voids) {
        ResponseOutput responseOutput = null;

        Call<List<ResponseOutput>> call = Retro.getRetroWS().login(loginRequest);
        try {
            Response<List<ResponseOutput>> response = call.execute();
            if (response.isSuccessful()) {
                List<ResponseOutput> list = response.body();
                // If the list is empty, get(0) throws, and if the body is null, list.get throws.
                // The catch below turns either case into a null result.
                responseOutput = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return responseOutput;
    }

    @Override
    protected void onPostExecute(ResponseOutput responseOutput) {
        if (responseOutput != null) {

            // Example: an output of 0 or 1 takes this branch and forces the login screen, and an
            // output of 2 leaves the user where they are.
            if (responseOutput.getOutput() != 2) {
                // Each flag uses its own editor and apply(), so the two writes are saved
                // separately and asynchronously.
                PreferenceUtil.getPref(context).edit().putString("CHKLOGININSERT", "").apply();
                PreferenceUtil.getPref(context).edit().putString("IS_LOGIN", "").apply();

                ((Activity) context).finish();
                // The same context then launches LoginActivity, so that screen replaces the one
                // just finished.
                context.startActivity(new Intent(context, LoginActivity.class));
            }

        } else {

            Log.d(TAG, "Login: " + "Call Failure");
        }
    }

    public interface TaskFinishListener {
        void onTaskFinish(List<VisitPoint> visitPointList);
    }
}
