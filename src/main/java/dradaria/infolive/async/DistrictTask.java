/*
 * Loads the district list from the web service on a worker thread and gives a non-empty result to
 * the caller's listener. doInBackground returns null on any failure. onPostExecute then shows a
 * short toast through Note instead of calling the listener, and it does the same when the list is
 * empty.
 */
package dradaria.infolive.async;

import dradaria.infolive.model.District;
import dradaria.infolive.retro.Retro;
import dradaria.infolive.utils.Note;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DistrictTask extends AsyncTask<Void, Void, List<District>> {

    protected Context context;
    private ProgressDialog dialog;
    /**
     * Each task keeps its own listener, which must be set before execute.
     */
    private TaskFinishListener taskFinishListener;

    public DistrictTask(Context context) {
        this.context = context;
    }

    public void setOnFinishListener(TaskFinishListener taskFinishListener) {
        this.taskFinishListener = taskFinishListener;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected List<District> doInBackground(Void... voids) {
        List<District> districtList = null;

        Call<List<District>> call = Retro.getRetroWS().getDistricts();
        try {
            // execute() is the synchronous Retrofit call, so it must stay inside doInBackground
            // and not run on the main thread.
            Response<List<District>> response = call.execute();
            if (response.isSuccessful()) {
                districtList = response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return districtList;
    }

    @Override
    protected void onPostExecute(List<District> districtList) {
        // An empty list from a successful reply gets the same connectivity toast as a failed call.
        if (districtList != null && districtList.size() > 0) {
            taskFinishListener.onTaskFinish(districtList);
        } else {
            Note.Notify(context, "Internet too slow or un-available !", Toast.LENGTH_SHORT);
        }
    }

    public interface TaskFinishListener {
        void onTaskFinish(List<District> districts);
    }
}
