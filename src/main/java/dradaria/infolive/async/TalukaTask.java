/*
 * Fetches the talukas for one district id in the background and passes a non-empty list to the
 * listener on the UI thread. An exception, an error status, a null body or an empty list all give
 * one short toast instead, and the listener is not called. Build the task with the district id,
 * set the listener, then call execute.
 */
package dradaria.infolive.async;

import dradaria.infolive.model.Taluka;
import dradaria.infolive.retro.Retro;
import dradaria.infolive.utils.Note;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TalukaTask extends AsyncTask<Void, Void, List<Taluka>> {

    protected Context context;
    private ProgressDialog dialog;
    private int districtId;

    /**
     * Each task keeps its own listener, which must be set before execute.
     */
    private TaskFinishListener taskFinishListener;

    public TalukaTask(Context context, int districtId) {
        this.context = context;
        // The district id is fixed for this task and sent once in doInBackground.
        this.districtId = districtId;
    }

    public void setOnFinishListener(TaskFinishListener taskFinishListener) {
        this.taskFinishListener = taskFinishListener;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected List<Taluka> doInBackground(Void... voids) {
        List<Taluka> talukaList = null;

        // SyncTask calls this same endpoint with 0, and this task sends whatever id it was given.
        Call<List<Taluka>> call = Retro.getRetroWS().getTalukas(districtId);
        try {
            Response<List<Taluka>> response = call.execute();
            if (response.isSuccessful()) {
                talukaList = response.body();
            }
        } catch (Exception e) {
            // The stack trace is the only record of the failure. The caller just gets the generic
            // toast.
            e.printStackTrace();
        }

        return talukaList;
    }

    @Override
    protected void onPostExecute(List<Taluka> talukaList) {
        // An empty list gives the same toast as no connection, not a separate message.
        if (talukaList != null && talukaList.size() > 0) {
            taskFinishListener.onTaskFinish(talukaList);
        } else {
            Note.Notify(context, "Internet too slow or un-available !", Toast.LENGTH_SHORT);
        }
    }

    public interface TaskFinishListener {
        void onTaskFinish(List<Taluka> talukaList);
    }
}
