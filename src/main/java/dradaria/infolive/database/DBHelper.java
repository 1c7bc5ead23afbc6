/*
 * Keeps the app's local SQLite store behind one SQLiteOpenHelper. It holds reference tables of
 * districts, talukas, villages, crop seasons and crops, a table of saved field records carrying a
 * SyncFlag, and two location tables. The insert_* methods load reference data and the matching
 * delete methods empty it. That data is read back either as nested model lists topped with
 * "Select" entries (getGeoData, getCropData) or as bracketed id and name lists joined by "##".
 * Saved records enter with SyncFlag "0", are counted and read back one at a time by flag, then
 * re-flagged or deleted by id or flag. Location fixes are appended, read in id order and then
 * deleted up to the last id read, so rows added in between survive.
 */
package dradaria.infolive.database;

import dradaria.infolive.model.Crop;
import dradaria.infolive.model.CropSeason;
import dradaria.infolive.model.CropSeasonDetail;
import dradaria.infolive.model.District;
import dradaria.infolive.model.DistrictDetail;
import dradaria.infolive.model.Taluka;
import dradaria.infolive.model.TalukaDetail;
import dradaria.infolive.model.Village;
import dradaria.infolive.utils.DateUtils;

import dorvovex.tracker.model.TrackerLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * File name and schema version (4, passed to super) that SQLiteOpenHelper uses to decide
     * between onCreate and onUpgrade; a different name opens a separate, empty database.
     */
    public static final String DATABASE_NAME = "MyDBName.db";
    /**
     * UserLocationDetail and its columns are named through these constants both in onCreate and in
     * the queries, so renaming one here changes the schema and every query together.
     */
    public static final String CONTACTS_TABLE_NAME = "UserLocationDetail";
    public static final String CONTACTS_COLUMN_ID = "id";
    public static final String CONTACTS_COLUMN_LATITUDE = "latitude";
    public static final String CONTACTS_COLUMN_LONGITUDE = "longitude";
    public static final String CONTACTS_COLUMN_DATETIME = "datetime";
    public static final String CONTACTS_COLUMN_FLAG = "flag";
    public static final String TBL_DISTRICT = "tbl_district";
    public static final String TBL_TALUKA = "tbl_taluka";
    public static final String TBL_VILLAGE = "tbl_village";
    public static final String TBL_CROPSEASON = "tbl_cropseason";
    /**
     * Crops are stored in the literal table tbl_cropseasonname; no statement here reads or writes
     * the table named by this constant.
     */
    public static final String TBL_CROPNAME = "tbl_cropname";
    private HashMap hp;
    /**
     * Scratch column lists shared by every call on this helper: getUserSaveData clears all of them
     * first and refills them, so their contents only reflect its most recent call.
     */
    ArrayList<String> arrID = new ArrayList<String>();
    ArrayList<String> arrDeviceID = new ArrayList<String>();
    ArrayList<String> arrVillageName = new ArrayList<String>();
    ArrayList<String> arrTalukaName = new ArrayList<String>();
    ArrayList<String> arrDistrictName = new ArrayList<String>();
    ArrayList<String> arrLatitude = new ArrayList<String>();
    ArrayList<String> arrLongitude = new ArrayList<String>();
    ArrayList<String> arrCropSeason = new ArrayList<String>();
    ArrayList<String> arrCropGStage = new ArrayList<String>();
    ArrayList<String> arrDateShowing = new ArrayList<String>();
    ArrayList<String> arrShowLandArea = new ArrayList<String>();
    ArrayList<String> arrPlateField = new ArrayList<String>();
    ArrayList<String> arrSoilType = new ArrayList<String>();
    ArrayList<String> arrSouceWater = new ArrayList<String>();
    ArrayList<String> arrApproxDateOfHarvesting = new ArrayList<String>();
    ArrayList<String> arrDiesingInfo = new ArrayList<String>();
    ArrayList<String> arrHerbicides = new ArrayList<String>();
    ArrayList<String> arrFarmerDetail = new ArrayList<String>();
    ArrayList<String> arrImageBinary = new ArrayList<String>();
    ArrayList<String> arrImageName = new ArrayList<String>();
    ArrayList<String> arrAccurancy = new ArrayList<String>();
    ArrayList<String> arrAnyOtherInfo = new ArrayList<String>();
    ArrayList<String> arrSyncFlag = new ArrayList<String>();
    ArrayList<String> arrCropName = new ArrayList<String>();
    ArrayList<String> arrAll = new ArrayList<String>();
    ArrayList<String> arrMonoIntercrop = new ArrayList<String>();
    ArrayList<String> arrDaysAfterSowing = new ArrayList<String>();
    ArrayList<String> arrExpectedYield = new ArrayList<String>();
    ArrayList<String> arrNextSeasonCrop = new ArrayList<String>();
    ArrayList<String> arrCropAreaDeviation = new ArrayList<String>();

    public DBHelper(Context context) {
        // SQLiteOpenHelper calls onCreate when no database file exists yet and onUpgrade when the
        // stored version is lower than 4; neither runs until the first getReadableDatabase or
        // getWritableDatabase call.
        super(context, DATABASE_NAME, null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The reference tables have no primary key or unique constraint, so loading the same list
        // twice stores every row twice; getGeoData and getCropData read these columns by position,
        // so their order here must stay id, name, parent id.
        db.execSQL("create table " + TBL_DISTRICT + " (dist_id integer, dist_name text)");
        db.execSQL("create table " + TBL_TALUKA + " (taluka_id integer, taluka_name text," +
                "dist_id integer)");
        db.execSQL("create table " + TBL_VILLAGE + " (village_id integer, village_name text," +
                "taluka_id integer,dist_id integer)");

        db.execSQL("create table " + TBL_CROPSEASON + " (cropseason_id integer, " +
                "cropseason_name text)");
        db.execSQL("create table tbl_cropseasonname (crop_id integer, crop_name text," +
                "cropseason_id integer)");

        // id is an INTEGER PRIMARY KEY, an alias of SQLite's rowid, so the insert below leaves it
        // out and SQLite picks it; every other column, coordinates included, is TEXT.
        db.execSQL("create table tbl_savedetail (id integer primary key," +
                " DeviceID text,VillageName text,TalukaName text,DistrictName text," +
                "Latitude text,Longitude text,CropSeason text,CropName text," +
                "CropGStage text,DateShowing text,ShowLandArea text,PlateField text,SoilType text," +
                "SouceWater text,ApproxDateOfHarvesting text,DiesingInfo text," +
                "Herbicides text,FarmerDetail text," +
                "ImageBinary text,ImageName text,Accurancy text," +
                "AnyOtherInfo text,MonoIntercrop text,DaysAfterSowing text," +
                "ExpectedYield text,NextSeasonCrop text,CropAreaDeviation text,SyncFlag text)");
        // Its id also aliases the rowid, so each insert normally gets one more than the largest id
        // present, which is what lets deleteLocationLog trim by "id <= n".
        db.execSQL("create table tbl_location_log " +
                "(id integer primary key,latitude text, longitude text,datetime text)");
        db.execSQL("create table " + CONTACTS_TABLE_NAME + " (" + CONTACTS_COLUMN_ID + " integer primary key, " +
                CONTACTS_COLUMN_LATITUDE + " text, " + CONTACTS_COLUMN_LONGITUDE + " text, " +
                CONTACTS_COLUMN_DATETIME + " text, " + CONTACTS_COLUMN_FLAG + " text)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the location log is dropped and rebuilt on a version increase, discarding its rows;
        // every other table keeps its schema and data as they were.
        db.execSQL("DROP TABLE IF EXISTS tbl_location_log");
        db.execSQL("create table tbl_location_log " +
                "(id integer primary key,latitude text, longitude text,datetime text)");
    }

    /**
     * Appends one row to UserLocationDetail with a SQLite-chosen id; the method returns true on
     * every path, whatever db.insert reports.
     */
    public boolean insertContact(String latitude, String longitude, String datime, String flag) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(CONTACTS_COLUMN_LATITUDE, latitude);
        contentValues.put(CONTACTS_COLUMN_LONGITUDE, longitude);
        contentValues.put(CONTACTS_COLUMN_DATETIME, datime);
        contentValues.put(CONTACTS_COLUMN_FLAG, flag);

        db.insert(CONTACTS_TABLE_NAME, null, contentValues);

        return true;
    }

    /**
     * Parameters map to columns in the listed order; note strLandArea goes to ShowLandArea and
     * strPlantField to PlateField, the column names getUserSaveData reads back.
     */
    public boolean insert_SaveDetails(String strDeviceID, String strVillageName, String strTalukaName,
                                      String strDistrictname, String strlat, String strLong, String strCropSeason,
                                      String strCropName, String strCropGStage, String strDateShowing, String strLandArea,
                                      String strPlantField, String strSoilType, String strSourceWater, String strHarvestingDate,
                                      String strDieseaseInfo, String strHerbicides, String strFaremerDetails,
                                      String strImageBinary, String strImageName, String strAccurancy, String strAnyOtherInfo,
                                      String strMonoIntercrop, String strDaysAfterSowing, String strExpectedYield,
                                      String strNextSeasonCrop, String strCropAreaDeviation) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("DeviceID", strDeviceID);
        contentValues.put("VillageName", strVillageName);
        contentValues.put("TalukaName", strTalukaName);
        contentValues.put("DistrictName", strDistrictname);
        contentValues.put("Latitude", strlat);
        contentValues.put("Longitude", strLong);
        contentValues.put("CropSeason", strCropSeason);
        contentValues.put("CropName", strCropName);
        contentValues.put("CropGStage", strCropGStage);
        contentValues.put("DateShowing", strDateShowing);
        contentValues.put("ShowLandArea", strLandArea);
        contentValues.put("PlateField", strPlantField);
        contentValues.put("SoilType", strSoilType);
        contentValues.put("SouceWater", strSourceWater);
        contentValues.put("ApproxDateOfHarvesting", strHarvestingDate);
        contentValues.put("DiesingInfo", strDieseaseInfo);
        contentValues.put("Herbicides", strHerbicides);
        contentValues.put("FarmerDetail", strFaremerDetails);
        contentValues.put("ImageBinary", strImageBinary);
        contentValues.put("ImageName", strImageName);
        contentValues.put("Accurancy", strAccurancy);
        contentValues.put("AnyOtherInfo", strAnyOtherInfo);
        contentValues.put("MonoIntercrop", strMonoIntercrop);
        contentValues.put("DaysAfterSowing", strDaysAfterSowing);
        contentValues.put("ExpectedYield", strExpectedYield);
        contentValues.put("NextSeasonCrop", strNextSeasonCrop);
        contentValues.put("CropAreaDeviation", strCropAreaDeviation);
        // New records start as not yet synced
        contentValues.put("SyncFlag", "0");
        // db.insert returns the new row id, or -1 on failure; the value is not read, so the result
        // is true either way.
        db.insert("tbl_savedetail", null, contentValues);

        db.close();
        return true;
    }

    /**
     * The id arrives as a string but dist_id has INTEGER affinity, so numeric text such as "12" is
     * stored as the integer 12 and matches integer comparisons later.
     */
    public boolean insert_district(String strID, String strName) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("dist_id", strID);
        contentValues.put("dist_name", strName);
        db.insert("tbl_district", null, contentValues);
        db.close();

        return true;
    }

    /**
     * One connection serves the whole list; each row sits in its own try so an exception while
     * building one row is printed and the loop goes on; an empty list inserts nothing and still
     * returns true.
     */
    public boolean insert_district(List<District> districtList) {

        SQLiteDatabase db = this.getWritableDatabase();

        for (District district : districtList) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("dist_id", district.getDistrictId());
                contentValues.put("dist_name", district.getDistrictName());
                db.insert("tbl_district", null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        db.close();
        return true;

    }

    /**
     * Same pattern as insert_district, with dist_id tying the taluka to its district for
     * getGeoData and getDistrictWiseTaluka.
     */
    public boolean insert_Taluka(String strTalukaID, String strName, String strDistID) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("taluka_id", strTalukaID);
        contentValues.put("taluka_name", strName);
        contentValues.put("dist_id", strDistID);
        db.insert("tbl_taluka", null, contentValues);
        db.close();

        return true;
    }

    /**
     * Per-row try as in the district list insert; dist_id comes from the Taluka so getGeoData can
     * group talukas under districts.
     */
    public boolean insert_Taluka(List<Taluka> talukaList) {

        SQLiteDatabase db = this.getWritableDatabase();

        for (Taluka taluka : talukaList) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("taluka_id", taluka.getTalukaId());
                contentValues.put("taluka_name", taluka.getTalukaName());
                contentValues.put("dist_id", taluka.getDistrictId());
                db.insert("tbl_taluka", null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        db.close();
        return true;
    }

    /**
     * Stores both parent ids, which getDistrictANDTalukaWiseVillage needs together to find the
     * village.
     */
    public boolean insert_Village(String strVillID, String strVillName, String strTalukaIDD,
                                  String strDistrictID) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("village_id", strVillID);
        contentValues.put("village_name", strVillName);
        contentValues.put("taluka_id", strTalukaIDD);
        contentValues.put("dist_id", strDistrictID);
        db.insert("tbl_village", null, contentValues);
        db.close();

        return true;
    }

    /**
     * Same per-row loop; a village whose taluka or district id does not match stored rows is still
     * inserted, as nothing here checks the parents.
     */
    public boolean insert_Village(List<Village> villageList) {

        SQLiteDatabase db = this.getWritableDatabase();

        for (Village village : villageList) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("village_id", village.getVillageId());
                contentValues.put("village_name", village.getVillageName());
                contentValues.put("taluka_id", village.getTalukaId());
                contentValues.put("dist_id", village.getDistrictId());
                db.insert("tbl_village", null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        db.close();

        return true;
    }

    /**
     * Single crop season row; its id is what crops in tbl_cropseasonname point to through
     * cropseason_id.
     */
    public boolean insert_CropSeason(String cropseason_id, String cropseason_name) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("cropseason_id", cropseason_id);
        contentValues.put("cropseason_name", cropseason_name);
        db.insert("tbl_cropseason", null, contentValues);
        db.close();

        return true;

    }

    /**
     * Per-row try as for the other list inserts; one connection for the list, closed after the
     * loop.
     */
    public boolean insert_CropSeason(List<CropSeason> seasonList) {

        SQLiteDatabase db = this.getWritableDatabase();

        for (CropSeason cropSeason : seasonList) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("cropseason_id", cropSeason.getCropSeasonId());
                contentValues.put("cropseason_name", cropSeason.getCropSeasonName());
                db.insert("tbl_cropseason", null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        db.close();

        return true;

    }

    /**
     * Writes to tbl_cropseasonname, the table getCropData and getCropSeasonWiseName read crops
     * from.
     */
    public boolean insert_CropName(String cropID, String CropName, String strCropSeasonID) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("crop_id", cropID);
        contentValues.put("crop_name", CropName);
        contentValues.put("cropseason_id", strCropSeasonID);
        db.insert("tbl_cropseasonname", null, contentValues);
        db.close();

        return true;

    }

    /**
     * Crops are linked to seasons only through cropseason_id; getCropData drops seasons that end
     * up with no crop.
     */
    public boolean insert_CropName(List<Crop> cropList) {

        SQLiteDatabase db = this.getWritableDatabase();

        for (Crop crop : cropList) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("crop_id", crop.getCropNameId());
                contentValues.put("crop_name", crop.getCropName());
                contentValues.put("cropseason_id", crop.getCropSeasonId());
                db.insert("tbl_cropseasonname", null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        db.close();

        return true;

    }

    /**
     * Leaves dist_id out, so the row stores NULL there and getTaluka-style lookups by id never
     * match it.
     */
    public boolean insert_test(String name) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("dist_name", name);
        db.insert("tbl_district", null, contentValues);
        db.close();

        return true;

    }


    /**
     * Returns an open cursor positioned before the first row; the caller must close it, and the
     * database is left open for the cursor to use.
     */
    public Cursor getData(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + CONTACTS_TABLE_NAME + " where id=" + id, null);
        return res;
    }


    /**
     * rawQuery only prepares the statement; it runs when the cursor is first moved, so moveToFirst
     * is the step that actually empties tbl_savedetail, and the returned cursor has no rows.
     */
    public Cursor DeleteAllRecord() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("delete from tbl_savedetail", null);
        res.moveToFirst();
        return res;
    }

    /**
     * Open cursor over all district rows; the caller owns and must close it.
     */
    public Cursor getData_Test() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from tbl_district", null);
        return res;
    }

    /**
     * queryNumEntries runs a COUNT(*) on UserLocationDetail and returns a long, cut down to int
     * here.
     */
    public int numberOfRows() {
        SQLiteDatabase db = this.getReadableDatabase();
        int numRows = (int) DatabaseUtils.queryNumEntries(db, CONTACTS_TABLE_NAME);
        return numRows;
    }

    public boolean updateContact(Integer id, String name, String phone, String email, String street,
                                 String place) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("phone", phone);
        contentValues.put("email", email);
        contentValues.put("street", street);
        contentValues.put("place", place);
        db.update("contacts", contentValues, "id = ? ", new String[]{Integer.toString(id)});
        return true;
    }

    public Integer deleteContact(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("contacts",
                "id = ? ",
                new String[]{Integer.toString(id)});
    }

    /**
     * id is the primary key, so the returned count of deleted rows is 0 or 1.
     */
    public Integer deleteRecord(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("tbl_savedetail",
                "id = ? ",
                new String[]{id});
    }

    /**
     * Deletes every saved record whose SyncFlag equals strFlag and returns how many went; any
     * exception yields 0, the same as when no row matched.
     */
    public Integer deleteRecordSaveUser(String strFlag) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            int res = db.delete("tbl_savedetail", "SyncFlag = ? ", new String[]{strFlag});
            db.close(); // Closing database connection


            return res;

        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Android's delete with an empty where clause issues a DELETE with no WHERE, removing every
     * row and returning their count; an exception is printed and reported as 0.
     */
    public Integer deleteDistrictData() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            int res = db.delete(TBL_DISTRICT, "", new String[]{});
            db.close(); // Closing database connection


            return res;

        } catch (Exception e) {
            System.out.println("===Exception==deleteDistrictData=");
            return 0;
        }

    }

    /**
     * Empties tbl_taluka in the same way; villages that point at the removed talukas stay in
     * tbl_village.
     */
    public Integer deleteTalukaData() {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            int res = db.delete(TBL_TALUKA, "", new String[]{});
            db.close(); // Closing database connection


            return res;

        } catch (Exception e) {
            System.out.println("===Exception==deleteTalukaData=");
            return 0;
        }

    }

    /**
     * Empties tbl_village, returning the number of rows removed or 0 on an exception.
     */
    public Integer deleteVillageData() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            int res = db.delete(TBL_VILLAGE, "", new String[]{});
            db.close(); // Closing database connection
            return res;
        } catch (Exception e) {
            System.out.println("===Exception==deleteVillageData=");
            return 0;
        }
    }

    /**
     * Empties the crop season table; crops in tbl_cropseasonname keep their cropseason_id and are
     * cleared separately.
     */
    public Integer deleteCropSeason() {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            int res = db.delete(TBL_CROPSEASON, "", new String[]{});
            db.close(); // Closing database connection
            return res;
        } catch (Exception e) {
            System.out.println("===Exception==deleteCropSeason=");
            return 0;
        }

    }

    /**
     * Empties tbl_cropseasonname, the crop table, returning the removed-row count or 0 on an
     * exception.
     */
    public Integer deleteCropSeasonName() {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            int res = db.delete("tbl_cropseasonname", "", new String[]{});
            db.close(); // Closing database connection
            return res;
        } catch (Exception e) {
            System.out.println("===Exception==deleteCropSeasonName=");
            return 0;
        }


    }


    /**
     * Collects only the latitude column of UserLocationDetail; on an empty table moveToFirst
     * fails, isAfterLast is true at once and the list comes back empty.
     */
    public ArrayList<String> getAllCotacts() {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + CONTACTS_TABLE_NAME + "", null);
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            array_list.add(res.getString(res.getColumnIndex(CONTACTS_COLUMN_LATITUDE)));
            res.moveToNext();
        }
        res.close();
        db.close();

        return array_list;
    }

    /**
     * Builds the district, taluka and village tree for pickers; villages are not read from
     * tbl_village here, so each taluka's list holds only "Select" (id 0) and "Other" (id
     * Integer.MAX_VALUE). For two districts, one with three talukas and one with none, the result
     * has two entries: the top "Select" district, then the first district with four taluka entries
     * ("Select" plus three).
     */
    public List<DistrictDetail> getGeoData() {

        SQLiteDatabase db = this.getReadableDatabase();

        List<DistrictDetail> districtDetailList = new ArrayList<>();

        Cursor c_district = db.rawQuery("select * from " + TBL_DISTRICT + "", null);
        if (c_district.moveToFirst()) {
            do {
                DistrictDetail districtDetail = new DistrictDetail();

                try {

                    // Columns are read by position, relying on the dist_id, dist_name order from
                    // onCreate.
                    District district = new District(c_district.getInt(0), c_district.getString(1));
                    List<TalukaDetail> talukaDetailList = new ArrayList<>();

                    // A nested query on the same connection per district; the integer id is
                    // concatenated into the SQL text.
                    Cursor c_taluka = db.rawQuery("select * from " + TBL_TALUKA + " where " +
                            "dist_id=" + district.getDistrictId(), null);

                    if (c_taluka.moveToFirst()) {
                        do {

                            TalukaDetail talukaDetail = new TalukaDetail();

                            try {
                                // Positions 0, 1 and 2 are taluka_id, taluka_name and dist_id as
                                // created in onCreate.
                                Taluka taluka = new Taluka(c_taluka.getInt(0),
                                        c_taluka.getString(1), c_taluka.getInt(2));

                                List<Village> villageList = new ArrayList<>();

                                Village village = new Village(0, "Select", 0, 0);
                                Village villageMax = new Village(Integer.MAX_VALUE, "Other",
                                        0, 0);
                                // "Select" goes to index 0 and "Other" to the end, so real
                                // villages, if later inserted, would sit between them.
                                villageList.add(0, village);
                                villageList.add(villageMax);

                                talukaDetail.setTaluka(taluka);
                                talukaDetail.setVillageList(villageList);

                                talukaDetailList.add(talukaDetail);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } while (c_taluka.moveToNext());
                    }

                    // A district with no talukas is dropped entirely; only districts with at least
                    // one taluka get a leading "Select" taluka and enter the result.
                    if (talukaDetailList.size() > 0) {
                        Village village = new Village(0, "Select", 0, 0);
                        Taluka taluka = new Taluka(0, "Select", 0);
                        List<Village> villageList = new ArrayList<>();
                        villageList.add(village);
                        TalukaDetail talukaDetail = new TalukaDetail(taluka, villageList);
                        talukaDetailList.add(0, talukaDetail);
                        districtDetail.setDistrict(district);
                        districtDetail.setTalukaDetailList(talukaDetailList);

                        districtDetailList.add(districtDetail);
                    }
                    c_taluka.close();

                } catch (Exception e) {
                    // An exception for one district is printed and the loop moves to the next
                    // district; a taluka cursor opened before the exception is not reached by the
                    // close above.
                    e.printStackTrace();
                }

            } while (c_district.moveToNext());
        }

        c_district.close();
        db.close();

        // Initial value when no district selected
        Village village = new Village(0, "Select", 0, 0);
        List<Village> villageList = new ArrayList<>();
        villageList.add(village);
        Taluka taluka = new Taluka(0, "Select", 0);
        TalukaDetail talukaDetail = new TalukaDetail(taluka, villageList);
        List<TalukaDetail> talukaDetailList = new ArrayList<>();
        talukaDetailList.add(talukaDetail);
        District district = new District(0, "Select");
        DistrictDetail districtDetail = new DistrictDetail(district, talukaDetailList);
        // Inserted at index 0 after the loop, so the placeholder always heads the list, even when
        // the district table is empty and it is the only entry.
        districtDetailList.add(0, districtDetail);

        return districtDetailList;
    }

    /**
     * Returns the id list and the name list in ArrayList.toString form joined by "##", for example
     * ids 1 and 2 named A and B give "[1, 2]##[A, B]"; an empty table gives "".
     */
    public String getAllDistrict() {
        ArrayList<String> array_list_ID = new ArrayList<String>();
        ArrayList<String> array_list_Name = new ArrayList<String>();
        String strReturn = "";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from tbl_district", null);
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            array_list_ID.add(res.getString(res.getColumnIndex("dist_id")));
            array_list_Name.add(res.getString(res.getColumnIndex("dist_name")));
            res.moveToNext();
        }

        if (array_list_ID.size() > 0) {
            strReturn = array_list_ID + "##" + array_list_Name;
        }
        res.close();
        db.close();

        return strReturn;
    }

    /**
     * Builds each crop season with its crops for pickers; seasons without crops are left out, and
     * each kept season's list is wrapped in "Select" and "Other" entries.
     */
    public List<CropSeasonDetail> getCropData() {

        SQLiteDatabase db = this.getReadableDatabase();

        List<CropSeasonDetail> cropSeasonDetailList = new ArrayList<>();

        Cursor c_season = db.rawQuery("select * from " + TBL_CROPSEASON + "", null);
        if (c_season.moveToFirst()) {
            do {
                CropSeasonDetail cropSeasonDetail = new CropSeasonDetail();

                try {

                    CropSeason cropSeason = new CropSeason(c_season.getInt(0), c_season.getString(1));
                    List<Crop> cropList = new ArrayList<>();

                    // cropseason_id is concatenated into the SQL as an integer read from the
                    // season row.
                    Cursor c_crop = db.rawQuery("select * from tbl_cropseasonname where " +
                            "cropseason_id=" + cropSeason.getCropSeasonId(), null);

                    if (c_crop.moveToFirst()) {
                        do {

                            try {
                                // Positions 0, 1 and 2 are crop_id, crop_name and cropseason_id in
                                // the order onCreate creates them.
                                Crop crop = new Crop(c_crop.getInt(0),
                                        c_crop.getString(1), c_crop.getInt(2));
                                cropList.add(crop);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } while (c_crop.moveToNext());
                    }
                    c_crop.close();

                    // A season with crops A and B ends up as [Select (0), A, B, Other
                    // (Integer.MAX_VALUE)]; with no crops the season is skipped.
                    if (cropList.size() > 0) {
                        Crop crop = new Crop(0, "Select", 0);
                        Crop cropMax = new Crop(Integer.MAX_VALUE, "Other",
                                0);
                        cropList.add(0, crop);
                        cropList.add(cropMax);

                        cropSeasonDetail.setCropSeason(cropSeason);
                        cropSeasonDetail.setCropList(cropList);

                        cropSeasonDetailList.add(cropSeasonDetail);
                    }

                } catch (Exception e) {
                    // An exception for one season is printed and the remaining seasons are still
                    // read.
                    e.printStackTrace();
                }

            } while (c_season.moveToNext());
        }

        // Initial value when no crop season selected
        Crop crop = new Crop(0, "Select", 0);
        List<Crop> cropList = new ArrayList<>();
        cropList.add(crop);
        CropSeason cropSeason = new CropSeason(0, "Select");
        CropSeasonDetail cropSeasonDetail = new CropSeasonDetail(cropSeason, cropList);
        // Placed at index 0, so a "Select" season with only a "Select" crop always heads the
        // result, even on an empty table.
        cropSeasonDetailList.add(0, cropSeasonDetail);

        c_season.close();
        db.close();

        return cropSeasonDetailList;
    }

    /**
     * Same "[ids]##[names]" string as getAllDistrict, built from tbl_cropseason; "" when there are
     * no seasons.
     */
    public String getAllCropSeason() {
        ArrayList<String> array_list_ID = new ArrayList<String>();
        ArrayList<String> array_list_Name = new ArrayList<String>();
        String strReturn = "";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from tbl_cropseason", null);
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            array_list_ID.add(res.getString(res.getColumnIndex("cropseason_id")));
            array_list_Name.add(res.getString(res.getColumnIndex("cropseason_name")));
            res.moveToNext();
        }
        if (array_list_ID.size() > 0) {
            strReturn = array_list_ID + "##" + array_list_Name;
        }

        res.close();
        db.close();

        return strReturn;
    }

    /**
     * Returns three parallel lists joined by "##", for example "[3, 4]##[A, B]##[1, 1]" for two
     * talukas of district 1; "" when the district has none.
     */
    public String getDistrictWiseTaluka(String strDistrictID) {
        ArrayList<String> array_list_ID = new ArrayList<String>();
        ArrayList<String> array_list_Name = new ArrayList<String>();
        ArrayList<String> array_list_DistID = new ArrayList<String>();
        String strReturn = "";

        SQLiteDatabase db = this.getReadableDatabase();
        // The id is bound as an argument; String.valueOf turns a null id into the text "null".
        Cursor res = db.rawQuery("select * from tbl_taluka where dist_id=?",
                new String[]{String.valueOf(strDistrictID)});
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            array_list_ID.add(res.getString(res.getColumnIndex("taluka_id")));
            array_list_Name.add(res.getString(res.getColumnIndex("taluka_name")));
            array_list_DistID.add(res.getString(res.getColumnIndex("dist_id")));

            res.moveToNext();
        }
        if (array_list_ID.size() > 0) {
            strReturn = array_list_ID + "##" + array_list_Name + "##" + array_list_DistID;
        }

        res.close();
        db.close();

        return strReturn;
    }

    /**
     * Same three-list "##" string for the crops of one season: crop ids, names, then season ids.
     */
    public String getCropSeasonWiseName(String strIDs) {
        ArrayList<String> array_list_ID = new ArrayList<String>();
        ArrayList<String> array_list_Name = new ArrayList<String>();
        ArrayList<String> array_list_seasonID = new ArrayList<String>();
        String strReturn = "";

        SQLiteDatabase db = this.getReadableDatabase();
        // strIDs is pasted into the SQL text, so it must be a numeric id; an empty string leaves
        // the WHERE incomplete and rawQuery throws, which this method does not catch.
        Cursor res = db.rawQuery("select * from tbl_cropseasonname where cropseason_id=" + strIDs, null);
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            array_list_ID.add(res.getString(res.getColumnIndex("crop_id")));
            array_list_Name.add(res.getString(res.getColumnIndex("crop_name")));
            array_list_seasonID.add(res.getString(res.getColumnIndex("cropseason_id")));

            res.moveToNext();
        }
        if (array_list_ID.size() > 0) {
            strReturn = array_list_ID + "##" + array_list_Name + "##" + array_list_seasonID;
        }

        res.close();
        db.close();

        return strReturn;
    }

    /**
     * Returns the count as a string, such as "3"; any exception, including a failed open, yields
     * "0".
     */
    public String getUserCountSaveData(String strSynchFlag) {
        String intCount;
        try {
            intCount = "0";
            SQLiteDatabase db = this.getReadableDatabase();
            // The query counts saved records whose SyncFlag is '0', and COUNT always returns
            // exactly one row, so the loop runs once.
            Cursor res = db.rawQuery("select COUNT(id) from tbl_savedetail WHERE SyncFlag='0'", null);
            res.moveToFirst();

            while (res.isAfterLast() == false) {
                intCount = res.getString(res.getColumnIndex("COUNT(id)"));
                res.moveToNext();
            }
            res.close();
            db.close();

            // Guards the string form of the count; an empty value is turned into "0" before
            // returning.
            if (intCount.isEmpty() || intCount.equalsIgnoreCase("")) {
                intCount = "0";
            }
        } catch (Exception e) {
            intCount = "0";
            e.printStackTrace();
        }
        return intCount;
    }

    /**
     * Reads at most one saved record with the given SyncFlag and returns its 28 fields, SyncFlag
     * excluded, joined by "&&"; with no matching row the result is "".
     */
    public String getUserSaveData(String strSynchFlag) {
        arrID.clear();
        arrDeviceID.clear();
        arrVillageName.clear();
        arrTalukaName.clear();
        arrDistrictName.clear();
        arrLatitude.clear();
        arrLongitude.clear();
        arrCropSeason.clear();
        arrCropGStage.clear();
        arrDateShowing.clear();
        arrShowLandArea.clear();
        arrPlateField.clear();
        arrSoilType.clear();
        arrSouceWater.clear();
        arrApproxDateOfHarvesting.clear();
        arrDiesingInfo.clear();
        arrHerbicides.clear();
        arrFarmerDetail.clear();
        arrImageBinary.clear();
        arrImageName.clear();
        arrAccurancy.clear();
        arrAnyOtherInfo.clear();
        arrSyncFlag.clear();
        arrCropName.clear();
        arrAll.clear();
        arrMonoIntercrop.clear();
        arrDaysAfterSowing.clear();
        arrExpectedYield.clear();
        arrNextSeasonCrop.clear();
        arrCropAreaDeviation.clear();

        String strReturn = "";

        SQLiteDatabase db = this.getReadableDatabase();
        // limit 1 means the lists hold at most one entry, so the "||" record separator below is
        // never added in practice.
        Cursor res = db.rawQuery("select * from tbl_savedetail where SyncFlag=? limit 1",
                new String[]{String.valueOf(strSynchFlag)});
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            arrID.add(res.getString(res.getColumnIndex("id")));
            arrDeviceID.add(res.getString(res.getColumnIndex("DeviceID")));
            arrVillageName.add(res.getString(res.getColumnIndex("VillageName")));
            arrTalukaName.add(res.getString(res.getColumnIndex("TalukaName")));
            arrDistrictName.add(res.getString(res.getColumnIndex("DistrictName")));
            arrLatitude.add(res.getString(res.getColumnIndex("Latitude")));
            arrLongitude.add(res.getString(res.getColumnIndex("Longitude")));
            arrCropSeason.add(res.getString(res.getColumnIndex("CropSeason")));
            arrCropGStage.add(res.getString(res.getColumnIndex("CropGStage")));
            arrDateShowing.add(res.getString(res.getColumnIndex("DateShowing")));
            arrShowLandArea.add(res.getString(res.getColumnIndex("ShowLandArea")));
            arrPlateField.add(res.getString(res.getColumnIndex("PlateField")));
            arrSoilType.add(res.getString(res.getColumnIndex("SoilType")));
            arrSouceWater.add(res.getString(res.getColumnIndex("SouceWater")));
            arrApproxDateOfHarvesting.add(res.getString(res.getColumnIndex("ApproxDateOfHarvesting")));
            arrDiesingInfo.add(res.getString(res.getColumnIndex("DiesingInfo")));
            arrHerbicides.add(res.getString(res.getColumnIndex("Herbicides")));
            arrFarmerDetail.add(res.getString(res.getColumnIndex("FarmerDetail")));
            arrImageBinary.add(res.getString(res.getColumnIndex("ImageBinary")));
            arrImageName.add(res.getString(res.getColumnIndex("ImageName")));
            arrAccurancy.add(res.getString(res.getColumnIndex("Accurancy")));
            arrAnyOtherInfo.add(res.getString(res.getColumnIndex("AnyOtherInfo")));
            res.getString(res.getColumnIndex("SyncFlag"));
            arrCropName.add(res.getString(res.getColumnIndex("CropName")));
            arrMonoIntercrop.add(res.getString(res.getColumnIndex("MonoIntercrop")));
            arrDaysAfterSowing.add(res.getString(res.getColumnIndex("DaysAfterSowing")));
            arrExpectedYield.add(res.getString(res.getColumnIndex("ExpectedYield")));
            arrNextSeasonCrop.add(res.getString(res.getColumnIndex("NextSeasonCrop")));
            arrCropAreaDeviation.add(res.getString(res.getColumnIndex("CropAreaDeviation")));

            res.moveToNext();
        }

        res.close();
        db.close();

        // Fields are written in a fixed order: id, DeviceID, village, taluka, district, latitude,
        // longitude, season, crop, then the remaining columns ending with CropAreaDeviation.
        if (arrID.size() > 0) {
            String str_datad = "";

            for (int i = 0; i < arrID.size(); i++) {
                str_datad = "";
                if (i > 0) {
                    str_datad = "||";
                }

                // A field value that itself contains "&&" would split into extra parts for
                // anything that splits this string on "&&", so the 28-field layout depends on
                // values free of it.
                str_datad = str_datad + arrID.get(i).toString() + "&&" + arrDeviceID.get(i).toString() + "&&" +
                        arrVillageName.get(i).toString() + "&&" + arrTalukaName.get(i).toString() + "&&" +
                        arrDistrictName.get(i).toString() + "&&" + arrLatitude.get(i).toString() + "&&" +
                        arrLongitude.get(i).toString() + "&&" + arrCropSeason.get(i).toString() + "&&" +
                        arrCropName.get(i).toString() + "&&" + arrCropGStage.get(i).toString() + "&&" +
                        arrDateShowing.get(i).toString() + "&&" + arrShowLandArea.get(i).toString() + "&&" +
                        arrPlateField.get(i).toString() + "&&" + arrSoilType.get(i).toString() + "&&" +
                        arrSouceWater.get(i).toString() + "&&" + arrApproxDateOfHarvesting.get(i).toString() + "&&" +
                        arrDiesingInfo.get(i).toString() + "&&" + arrHerbicides.get(i).toString() + "&&" +
                        arrFarmerDetail.get(i).toString() + "&&" + arrImageBinary.get(i).toString() + "&&" +
                        arrImageName.get(i).toString() + "&&" + arrAccurancy.get(i).toString() + "&&" +
                        arrAnyOtherInfo.get(i).toString() + "&&" + arrMonoIntercrop.get(i).toString() + "&&" +
                        arrDaysAfterSowing.get(i).toString() + "&&" + arrExpectedYield.get(i).toString() + "&&" +
                        arrNextSeasonCrop.get(i).toString() + "&&" + arrCropAreaDeviation.get(i).toString();

                arrAll.add(str_datad);
            }

            // The records are joined as they are, so commas and brackets in field values stay.
            strReturn = TextUtils.join("", arrAll);

            // The whole record, image data included, is written to standard output.
            System.out.println("str_Data=" + strReturn);

            if (strReturn.equalsIgnoreCase("")) {
                strReturn = "";
            }
        }

        return strReturn;
    }

    /**
     * Returns the ids, names, district ids and taluka ids of matching villages joined by "##";
     * both ids must match, and "" is returned when none do.
     */
    public String getDistrictANDTalukaWiseVillage(String strDistrictID, String strTalukaID) {
        System.out.println("YY_strDistrictID:" + strDistrictID);
        System.out.println("YY_strTalukaID:" + strTalukaID);
        ArrayList<String> array_list_ID = new ArrayList<String>();
        ArrayList<String> array_list_Name = new ArrayList<String>();
        ArrayList<String> array_list_DistID = new ArrayList<String>();
        ArrayList<String> array_list_TalukaID = new ArrayList<String>();
        String strReturn = "";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from tbl_village where dist_id=? AND taluka_id=?",
                new String[]{String.valueOf(strDistrictID), String.valueOf(strTalukaID)});
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            array_list_ID.add(res.getString(res.getColumnIndex("village_id")));
            array_list_Name.add(res.getString(res.getColumnIndex("village_name")));
            array_list_TalukaID.add(res.getString(res.getColumnIndex("taluka_id")));
            array_list_DistID.add(res.getString(res.getColumnIndex("dist_id")));
            res.moveToNext();
        }
        if (array_list_ID.size() > 0) {
            // The output order puts district ids before taluka ids, although the loop fills taluka
            // ids first, for example "[7]##[A]##[1]##[3]" for village 7 in district 1, taluka 3.
            strReturn = array_list_ID + "##" + array_list_Name + "##" + array_list_DistID + "##" + array_list_TalukaID;
        }

        res.close();
        db.close();

        return strReturn;
    }

    /**
     * Names of all stored districts in table order; empty when the table is empty.
     */
    public ArrayList<String> getAllCotacts_Test() {
        ArrayList<String> array_list = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from tbl_district", null);
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            array_list.add(res.getString(res.getColumnIndex("dist_name")));
            res.moveToNext();
        }
        res.close();
        db.close();

        return array_list;
    }

    /**
     * Returns the SyncFlag of the saved record with this id, or "" when no such record exists.
     */
    public String GetValue(String strID) {
        String strSyncFlag = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from tbl_savedetail where id=?",
                new String[]{String.valueOf(strID)});
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            strSyncFlag = res.getString(res.getColumnIndex("SyncFlag"));
            res.moveToNext();
        }

        res.close();
        db.close();

        return strSyncFlag;
    }

    /**
     * Sets SyncFlag on one record by id; returns false only when an exception is thrown, and true
     * also when no row has that id.
     */
    public boolean UpdateUserDetailSychFlag(String strFlag, String strID) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("SyncFlag", strFlag);
            // Parsing and re-printing the id normalises it, for example "007" becomes "7" so it
            // matches the stored integer; null, blank or non-numeric text throws
            // NumberFormatException and the method returns false.
            int intID = Integer.parseInt(strID);
            db.update("tbl_savedetail", contentValues, "id = ? ", new String[]{Integer.toString(intID)});
            db.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the cursor of an UPDATE run through rawQuery; the caller should close it.
     */
    public Cursor UpdateUserDetailSychFlagtest(String strFlag, String strID) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("UPDATE tbl_savedetail SET SyncFlag = ? WHERE id = ?",
                new String[]{String.valueOf(strFlag), String.valueOf(strID)});
        // rawQuery defers execution until the cursor is first moved, so this call is what applies
        // the update.
        res.moveToFirst();
        return res;
    }

    /**
     * Empties tbl_savedetail through the empty-where delete and returns the number of records
     * removed, or 0 on an exception.
     */
    public Integer deleteRecord() {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            int res = db.delete("tbl_savedetail", "", new String[]{});
            db.close(); // Closing database connection

            return res;
        } catch (Exception e) {
            System.out.println("===Exception==deleteDistrictData=");
            return 0;
        }
    }

    // Insert user Location
    public boolean insertLocation(Location location) {

        // Appends one fix with the current time; ids are assigned by SQLite in increasing order,
        // which getLocationLog and deleteLocationLog rely on.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The doubles land in TEXT columns, so SQLite stores their text form and getLocationLog
        // reads them back as strings.
        contentValues.put("latitude", location.getLatitude());
        contentValues.put("longitude", location.getLongitude());
        // The timestamp is taken when the row is written, not from the Location's own fix time,
        // and formatted by DateUtils with FORMAT31.
        contentValues.put("datetime", DateUtils.DateToString(Calendar.getInstance().getTime(), DateUtils.Format.FORMAT31));
        db.insert("tbl_location_log", null, contentValues);
        db.close();
        return true;
    }

    /**
     * Every row of the location log in id order, as TrackerLogs of the given device.
     */
    public List<TrackerLog> getLocationLog(String strDeviceID) {
        List<TrackerLog> trackerLogList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Ordering by id returns fixes in insertion order, so the last entry carries the largest
        // id, the one to pass to deleteLocationLog.
        Cursor res = db.rawQuery("select id, latitude, longitude, datetime from tbl_location_log order by id", null);
        // The cursor starts before the first row, so moveToNext alone visits every row and leaves
        // the list empty for an empty table.
        while (res.moveToNext()) {
            // strDeviceID is attached to every entry, as the table itself stores no device column.
            trackerLogList.add(new TrackerLog(res.getInt(0), res.getString(1), res.getString(2),
                    res.getString(3), strDeviceID));
        }
        res.close();
        db.close();
        return trackerLogList;
    }

    /**
     * Removes the location log rows up to and including this id, i.e. those read before it.
     */
    public Integer deleteLocationLog(int upToID) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose id is at most upToID and returns how many went; rows written
        // after the log was read have larger ids and stay.
        int res = db.delete("tbl_location_log", "id <= ?", new String[]{Integer.toString(upToID)});
        db.close();
        return res;
    }
}
