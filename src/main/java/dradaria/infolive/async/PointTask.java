/*
 * Requests visit points for a given PointRequest while a blocking progress dialog is shown. The
 * dialog opens in onPreExecute and closes first thing in onPostExecute. onPostExecute then picks
 * one of three outcomes: a non-empty list goes to the listener, an empty list gives a
 * no-visit-points toast, and a null result gives a connectivity toast. Set the listener before
 * execute.
 */
package dradaria.infolive.async;

import dradaria.infolive.model.PointRequest;
import dradaria.infolive.model.VisitPoint;
import dradaria.infolive.retro.Retro;
import dradaria.infolive.utils.Note;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PointTask extends AsyncTask<Void, Void, List<VisitPoint>> {

    protected Context context;
    private ProgressDialog dialog;
    private PointRequest pointRequest;

    /**
     * Each task keeps its own listener, which must be set before execute.
     */
    private TaskFinishListener taskFinishListener;

    public PointTask(Context context, PointRequest pointRequest) {
        this.context = context;
        this.pointRequest = pointRequest;
    }

    public void setOnFinishListener(TaskFinishListener taskFinishListener) {
        this.taskFinishListener = taskFinishListener;
    }

    @Override
    protected void onPreExecute() {
        try {
            // The final true makes the dialog indeterminate. If showing it throws, the exception
            // is logged and dialog stays null, which onPostExecute checks before cancelling.
            dialog = ProgressDialog.show(context, "Please Wait", "Loading...", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected List<VisitPoint> doInBackground(Void... voids) {
        List<VisitPoint> pointList = null;

        // The request object is sent as it was when the task was built.
        Call<List<VisitPoint>> callPoints = Retro.getRetroWS().getVisitPoints(pointRequest);
        try {
            Response<List<VisitPoint>> response = callPoints.execute();
            if (response.isSuccessful()) {
                // A successful reply with a null body leaves pointList null, so it is reported as
                // a connectivity problem, not as an empty result.
                pointList = response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pointList;
    }

    @Override
    protected void onPostExecute(List<VisitPoint> visitPointList) {
        // The dialog is cancelled before any branch so it never stays open, whatever the outcome.
        if (dialog != null) {
            dialog.cancel();
        }

        if (visitPointList != null && visitPointList.size() > 0) {
            taskFinishListener.onTaskFinish(visitPointList);
        } else if (visitPointList != null && visitPointList.isEmpty()) {
            Note.Notify(context, "No Visit Points available !", Toast.LENGTH_SHORT);
        } else {
            Note.Notify(context, "Internet too slow or un-available !", Toast.LENGTH_SHORT);
        }
    }

    public interface TaskFinishListener {
        void onTaskFinish(List<VisitPoint> visitPointList);
    }
}
