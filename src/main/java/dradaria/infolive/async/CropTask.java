/*
 * Fetches the crops for one crop season id in the background and hands a non-empty list to the
 * listener on the UI thread. A failed call, an exception, a null body or an empty list all end in
 * the same short toast, and the listener is not called. Set the listener before calling execute.
 */
package dradaria.infolive.async;

import dradaria.infolive.model.Crop;
import dradaria.infolive.retro.Retro;
import dradaria.infolive.utils.Note;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CropTask extends AsyncTask<Void, Void, List<Crop>> {

    protected Context context;
    private ProgressDialog dialog;
    private int cropSeasonId;

    /**
     * Each task keeps its own listener, which must be set before execute.
     */
    private TaskFinishListener taskFinishListener;

    public CropTask(Context context, int cropSeasonId) {
        this.context = context;
        // The id is fixed when the task is built and used unchanged for the single request.
        this.cropSeasonId = cropSeasonId;
    }

    public void setOnFinishListener(TaskFinishListener taskFinishListener) {
        this.taskFinishListener = taskFinishListener;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected List<Crop> doInBackground(Void... voids) {
        List<Crop> cropList = null;

        // The id goes to the service as given. SyncTask calls the same method with 0.
        Call<List<Crop>> call = Retro.getRetroWS().getCropNames(cropSeasonId);
        try {
            Response<List<Crop>> response = call.execute();
            if (response.isSuccessful()) {
                cropList = response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cropList;
    }

    @Override
    protected void onPostExecute(List<Crop> cropList) {
        // A null list covers both a caught exception and an unsuccessful or bodiless reply.
        if (cropList != null && cropList.size() > 0) {
            taskFinishListener.onTaskFinish(cropList);
        } else {
            Note.Notify(context, "Internet too slow or un-available !", Toast.LENGTH_SHORT);
        }
    }

    public interface TaskFinishListener {
        void onTaskFinish(List<Crop> cropList);
    }
}
