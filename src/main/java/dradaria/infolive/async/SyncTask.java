/*
 * Refreshes four local tables from the web service in a fixed order: districts, talukas, crop
 * seasons, then crops. Each stage reports a progress message, fetches a list, and only when the
 * list is non-empty deletes the old table rows and inserts the new ones. The first three stages
 * return null at once on any failure, so the stages before it stay updated and the later ones are
 * skipped. onPostExecute turns the result into a message and a flag for the finish listener.
 */
package dradaria.infolive.async;

import dradaria.infolive.database.DBHelper;
import dradaria.infolive.model.Crop;
import dradaria.infolive.model.CropSeason;
import dradaria.infolive.model.District;
import dradaria.infolive.model.Taluka;
import dradaria.infolive.retro.Retro;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SyncTask extends AsyncTask<Void, String, String> {

    /**
     * The context is only used to open the database helper in the background.
     */
    private Context context;

    /**
     * Each task keeps its own listeners. Both must be set before execute, or the callbacks throw
     * NullPointerException.
     */
    private TaskProgressListener taskProgressListener;
    private TaskFinishListener taskFinishListener;

    public SyncTask(Context context) {
        this.context = context;
    }

    public void setOnProgressListener(TaskProgressListener taskProgressListener) {
        this.taskProgressListener = taskProgressListener;
    }

    public void setOnFinishListener(TaskFinishListener taskFinishListener) {
        this.taskFinishListener = taskFinishListener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String value = null;
        List<District> districtList;
        List<Taluka> talukaList;
        List<CropSeason> cropSeasonList;
        List<Crop> cropList;

        // One helper serves every stage of this run.
        DBHelper dbHelper = new DBHelper(context);

        // Sync District
        publishProgress("Syncing Districts..");
        Call<List<District>> callDistrict = Retro.getRetroWS().getDistricts();
        try {
            Response<List<District>> response = callDistrict.execute();
            if (response.isSuccessful()) {
                districtList = response.body();
                if (districtList != null && districtList.size() > 0) {
                    // Old rows are only deleted after a non-empty list has arrived, so an empty or
                    // failed reply never clears the table.
                    dbHelper.deleteDistrictData();
                    dbHelper.insert_district(districtList);
                } else {
                    // Returning null here skips the later three stages, and onPostExecute reports
                    // a failure.
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // Database errors from the delete or insert are caught here too and end the sync the
            // same way.
            e.printStackTrace();
            return null;
        }

        // Sync Taluka
        publishProgress("Syncing Talukas..");
        // 0 is passed where TalukaTask passes a chosen district id.
        Call<List<Taluka>> callTaluka = Retro.getRetroWS().getTalukas(0);
        try {
            Response<List<Taluka>> response = callTaluka.execute();
            if (response.isSuccessful()) {
                talukaList = response.body();
                if (talukaList != null && talukaList.size() > 0) {
                    // Districts are already replaced at this point, so a failure from here on
                    // leaves district data newer than the taluka data.
                    dbHelper.deleteTalukaData();
                    dbHelper.insert_Taluka(talukaList);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Sync Crop Season
        publishProgress("Syncing Crop Seasons..");
        Call<List<CropSeason>> callCropSeason = Retro.getRetroWS().getCropSeasons();
        try {
            Response<List<CropSeason>> response = callCropSeason.execute();
            if (response.isSuccessful()) {
                cropSeasonList = response.body();
                if (cropSeasonList != null && cropSeasonList.size() > 0) {
                    // The crop season table is only replaced after both earlier stages have
                    // succeeded.
                    dbHelper.deleteCropSeason();
                    dbHelper.insert_CropSeason(cropSeasonList);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Sync Crops
        publishProgress("Syncing Crops..");
        // 0 is passed where CropTask passes a chosen crop season id.
        Call<List<Crop>> callCrop = Retro.getRetroWS().getCropNames(0);
        try {
            Response<List<Crop>> response = callCrop.execute();
            if (response.isSuccessful()) {
                cropList = response.body();
                if (cropList != null && cropList.size() > 0) {
                    dbHelper.deleteCropSeasonName();
                    dbHelper.insert_CropName(cropList);
                    // value is only set here, so "Success" means all four stages stored non-empty
                    // lists.
                    value = "Success";
                }
            }
        } catch (Exception e) {
            // Unlike the earlier stages there is no early return here, but value is still null, so
            // the outcome is the same failure report.
            e.printStackTrace();
        }

        return value;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Each publishProgress call sends one message, so only the first element is read.
        taskProgressListener.onTaskProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String value) {
        super.onPostExecute(value);
        // Example: a timeout in the taluka stage returns null, which gives the retry message with
        // false.
        if (value == null) {
            taskFinishListener.onTaskFinish("Sync failed ! Please retry...", false);
        } else {
            taskFinishListener.onTaskFinish("Sync success ! ", true);
        }
    }

    public interface TaskFinishListener {
        void onTaskFinish(String message, boolean success);
    }

    public interface TaskProgressListener {
        void onTaskProgress(String progress);
    }
}
