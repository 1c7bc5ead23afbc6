/*
 * Fetches the crop season list from the web service on a background thread and passes a non-empty
 * result to a listener the caller supplies. The caller builds the task with a Context, sets the
 * listener, then executes it. Any failure becomes null in doInBackground, and onPostExecute shows
 * a short toast through Note instead of calling the listener.
 */
package dradaria.infolive.async;

import dradaria.infolive.model.CropSeason;
import dradaria.infolive.retro.Retro;
import dradaria.infolive.utils.Note;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CropSeasonTask extends AsyncTask<Void, Void, List<CropSeason>> {

    protected Context context;
    private ProgressDialog dialog;
    /**
     * Each task keeps its own listener, which must be set before execute.
     */
    private TaskFinishListener taskFinishListener;

    public CropSeasonTask(Context context) {
        this.context = context;
    }

    public void setOnFinishListener(TaskFinishListener taskFinishListener) {
        this.taskFinishListener = taskFinishListener;
    }

    @Override
    protected void onPreExecute() {
    }


    @Override
    protected List<CropSeason> doInBackground(Void... voids) {
        List<CropSeason> cropSeasonList = null;

        Call<List<CropSeason>> call = Retro.getRetroWS().getCropSeasons();
        try {
            // execute() blocks until the reply arrives, which is allowed here because
            // doInBackground runs off the main thread.
            Response<List<CropSeason>> response = call.execute();
            if (response.isSuccessful()) {
                // body() can be null even on a successful reply. onPostExecute treats that the
                // same as a failed call.
                cropSeasonList = response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cropSeasonList;
    }

    @Override
    protected void onPostExecute(List<CropSeason> cropSeasonList) {
        // A null list and an empty list both take the toast branch, so the listener only ever sees
        // at least one season.
        if (cropSeasonList != null && cropSeasonList.size() > 0) {
            taskFinishListener.onTaskFinish(cropSeasonList);
        } else {
            Note.Notify(context, "Internet too slow or un-available !", Toast.LENGTH_SHORT);
        }
    }

    public interface TaskFinishListener {
        void onTaskFinish(List<CropSeason> cropSeasonList);
    }
}
