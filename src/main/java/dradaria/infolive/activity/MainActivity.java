package dradaria.infolive.activity;

import dradaria.infolive.R;
import dradaria.infolive.api.SaveUserCaptureDetailsBkgApi;
import dradaria.infolive.async.LoginTask;
import dradaria.infolive.database.DBHelper;
import dradaria.infolive.model.AppData;
import dradaria.infolive.model.CropSeasonDetail;
import dradaria.infolive.model.DistrictDetail;
import dradaria.infolive.model.LoginRequest;
import dradaria.infolive.model.TalukaDetail;
import dradaria.infolive.service.LocationService;
import dradaria.infolive.track.TrackUtil;
import dradaria.infolive.utils.InternetUtil;
import dradaria.infolive.utils.MapUtils;
import dradaria.infolive.utils.Note;
import dradaria.infolive.utils.PreferenceUtil;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.json.JSONArray;

/**
 * Captures a geo-tagged crop record from the synced lookup lists, stores it unsynced and uploads
 * the records that wait.
 */
public class MainActivity extends AppCompatActivity {

    Spinner spn_district, spn_taluka, spn_village, spn_crop_season, spn_crop, spn_crop_stage,
            spn_soil_type, spn_plant_spacing, spn_source_water;
    EditText edt_date_sowing, edt_land_area, edt_harvesting_date, edt_disease_info, edt_herbicides,
            edt_farmer_details, edt_other_info, edt_mono_intercrop, edt_days_after_sowing,
            edt_expected_yield, edt_next_season_crop, edt_crop_area_deviation;
    TextView text_pending;
    Button btn_save;
    DBHelper dbHelper;
    String strDeviceID;
    /**
     * True while a record is on its way, so the same record is not sent twice.
     */
    boolean uploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        text_pending = findViewById(R.id.text_pending);
        spn_district = findViewById(R.id.spn_district);
        spn_taluka = findViewById(R.id.spn_taluka);
        spn_village = findViewById(R.id.spn_village);
        spn_crop_season = findViewById(R.id.spn_crop_season);
        spn_crop = findViewById(R.id.spn_crop);
        spn_crop_stage = findViewById(R.id.spn_crop_stage);
        spn_soil_type = findViewById(R.id.spn_soil_type);
        spn_plant_spacing = findViewById(R.id.spn_plant_spacing);
        spn_source_water = findViewById(R.id.spn_source_water);
        edt_date_sowing = findViewById(R.id.edt_date_sowing);
        edt_land_area = findViewById(R.id.edt_land_area);
        edt_harvesting_date = findViewById(R.id.edt_harvesting_date);
        edt_disease_info = findViewById(R.id.edt_disease_info);
        edt_herbicides = findViewById(R.id.edt_herbicides);
        edt_farmer_details = findViewById(R.id.edt_farmer_details);
        edt_other_info = findViewById(R.id.edt_other_info);
        edt_mono_intercrop = findViewById(R.id.edt_mono_intercrop);
        edt_days_after_sowing = findViewById(R.id.edt_days_after_sowing);
        edt_expected_yield = findViewById(R.id.edt_expected_yield);
        edt_next_season_crop = findViewById(R.id.edt_next_season_crop);
        edt_crop_area_deviation = findViewById(R.id.edt_crop_area_deviation);
        btn_save = findViewById(R.id.btn_save);

        dbHelper = new DBHelper(this);
        strDeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        startService(new Intent(this, LocationService.class));
        TrackUtil.startTrackUpload(this);

        if (InternetUtil.isNetworkAvailable(this)) {
            new LoginTask(this, new LoginRequest(PreferenceUtil.getUser(this), strDeviceID)).execute();
        }

        setItems(spn_district, dbHelper.getGeoData());
        refillOnSelect(spn_district, spn_taluka, item -> ((DistrictDetail) item).getTalukaDetailList());
        refillOnSelect(spn_taluka, spn_village, item -> ((TalukaDetail) item).getVillageList());
        setItems(spn_crop_season, dbHelper.getCropData());
        refillOnSelect(spn_crop_season, spn_crop, item -> ((CropSeasonDetail) item).getCropList());
        setItems(spn_crop_stage, AppData.getCropGrowthStages());
        setItems(spn_soil_type, AppData.getSoilTypes());
        setItems(spn_plant_spacing, AppData.getPlantSpacings());
        setItems(spn_source_water, AppData.getSourceOfWater());

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRecord();
            }
        });

        uploadPending();
    }

    /**
     * The items that the list below shows for a chosen item.
     */
    private interface ItemsBelow {
        List<?> of(Object item);
    }

    /**
     * Choosing an item of the list refills the list below it with that item's children.
     */
    private void refillOnSelect(Spinner spinner, final Spinner below, final ItemsBelow itemsBelow) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setItems(below, itemsBelow.of(parent.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setItems(Spinner spinner, List<?> items) {
        ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(this,
                android.R.layout.simple_spinner_item, (List<Object>) items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void saveRecord() {
        Spinner[] spinners = {spn_district, spn_taluka, spn_village, spn_crop_season, spn_crop,
                spn_crop_stage, spn_soil_type, spn_plant_spacing, spn_source_water};
        String[] names = {"District", "Taluka", "Village", "Crop Season", "Crop",
                "Crop Growth Stage", "Soil Type", "Plant Spacing", "Source of Water"};
        for (int i = 0; i < spinners.length; i++) {
            if ("Select".equals(selected(spinners[i]))) {
                Note.Notify(this, "Select " + names[i] + " !", Toast.LENGTH_SHORT);
                return;
            }
        }
        Location location = new MapUtils().getLocation(this);
        if (location == null) {
            Note.Notify(this, "Location unavailable ! Please retry...", Toast.LENGTH_SHORT);
            return;
        }

        dbHelper.insert_SaveDetails(String.valueOf(strDeviceID), selected(spn_village), selected(spn_taluka),
                selected(spn_district), String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude()), selected(spn_crop_season), selected(spn_crop),
                selected(spn_crop_stage), text(edt_date_sowing), text(edt_land_area),
                selected(spn_plant_spacing), selected(spn_soil_type), selected(spn_source_water),
                text(edt_harvesting_date), text(edt_disease_info), text(edt_herbicides),
                text(edt_farmer_details), "", "", String.valueOf(location.getAccuracy()),
                text(edt_other_info), text(edt_mono_intercrop), text(edt_days_after_sowing),
                text(edt_expected_yield), text(edt_next_season_crop), text(edt_crop_area_deviation));
        Note.Notify(this, "Record saved", Toast.LENGTH_SHORT);
        uploadPending();
    }

    private static String selected(Spinner spinner) {
        return String.valueOf(spinner.getSelectedItem());
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Shows the waiting count and sends the oldest waiting record; each record the server keeps
     * (OUTPUT 1) is marked synced and the next one follows.
     */
    private void uploadPending() {
        text_pending.setText(getString(R.string.pending_records, dbHelper.getUserCountSaveData("0")));
        if (uploading || !InternetUtil.isNetworkAvailable(this)) {
            return;
        }
        final String strRecord = dbHelper.getUserSaveData("0");
        if (strRecord.isEmpty()) {
            return;
        }
        uploading = true;
        new SaveUserCaptureDetailsBkgApi(this, SaveUserCaptureDetailsBkgApi.TripListType.BUS_LIST)
                .executeAnounnceList(strRecord, new SaveUserCaptureDetailsBkgApi.BusTripListioner() {
                    @Override
                    public void onLoadBusTrip(String response) {
                        uploading = false;
                        String strOUTPUT = "";
                        try {
                            strOUTPUT = new JSONArray(response).getJSONObject(0).optString("OUTPUT");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (strOUTPUT.equals("1")) {
                            dbHelper.UpdateUserDetailSychFlag("1", strRecord.split("&&")[0]);
                            uploadPending();
                        }
                    }

                    @Override
                    public void onNoBusFound(String response) {
                        uploading = false;
                    }

                    @Override
                    public void onLoadFail() {
                        uploading = false;
                    }
                });
    }
}
