/*
 * Fetches the villages for a district and taluka pair on a worker thread and delivers a non-empty
 * list to the caller's listener. doInBackground turns every failure into null. onPostExecute shows
 * a short connectivity toast for null or empty results instead of calling the listener. The
 * listener must be set before execute, because only the success branch uses it.
 */
package dradaria.infolive.async;

import dradaria.infolive.model.Village;
import dradaria.infolive.retro.Retro;
import dradaria.infolive.utils.Note;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class VillageTask extends AsyncTask<Void, Void, List<Village>> {

    protected Context context;
    private ProgressDialog dialog;
    private int districtId;
    private int talukaId;

    /**
     * Each task keeps its own listener, which must be set before execute.
     */
    private TaskFinishListener taskFinishListener;

    public VillageTask(Context context, int districtId, int talukaId) {
        this.context = context;
        this.districtId = districtId;
        // Both ids are stored at construction and sent together in one request. Neither is checked
        // here.
        this.talukaId = talukaId;
    }

    public void setOnFinishListener(TaskFinishListener taskFinishListener) {
        this.taskFinishListener = taskFinishListener;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected List<Village> doInBackground(Void... voids) {
        List<Village> villageList = null;

        // The ids go to the service in the order district first, then taluka.
        Call<List<Village>> call = Retro.getRetroWS().getVillages(districtId, talukaId);
        try {
            Response<List<Village>> response = call.execute();
            if (response.isSuccessful()) {
                // A successful reply whose body is null still returns null and is reported like a
                // network failure.
                villageList = response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return villageList;
    }

    @Override
    protected void onPostExecute(List<Village> villageList) {
        // Example: an empty list for a valid pair takes the else branch and shows the connectivity
        // message.
        if (villageList != null && villageList.size() > 0) {
            taskFinishListener.onTaskFinish(villageList);
        } else {
            Note.Notify(context, "Internet too slow or un-available !", Toast.LENGTH_SHORT);
        }
    }

    public interface TaskFinishListener {
        void onTaskFinish(List<Village> villageList);
    }
}
