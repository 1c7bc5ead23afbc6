/*
 * Names the TrackerLog table and its six columns, and builds its CREATE TABLE statement by joining
 * those names, so the DDL and any code using the column constants stay in step.
 */
package dorvovex.tracker.database.table;

public class TableTrackerLog {
	
	public static final String TABLE_TRACKER_LOG = "TrackerLog";
	
	// TrackerLog Table Columns
	public static final String C01_ID = "Id";
	public static final String C02_LATITUDE = "Latitude";
	public static final String C03_LONGITUDE = "Longitude";
	public static final String C04_ACCURACY = "Accuracy";
	public static final String C05_LOG_TIME = "LogTime";
	public static final String C06_DEVICE_ID = "DeviceId";
	
	/**
	 * Only Id is typed INTEGER. Latitude, longitude, accuracy, log time and device id are all
	 * declared TEXT, so they are stored as strings.
	 */
	public static final String CREATE = 
		"CREATE TABLE " + TABLE_TRACKER_LOG + "("
			+ C01_ID + " INTEGER PRIMARY KEY,"
			+ C02_LATITUDE + " TEXT,"
			+ C03_LONGITUDE + " TEXT,"
			+ C04_ACCURACY + " TEXT,"
			+ C05_LOG_TIME + " TEXT,"
			+ C06_DEVICE_ID + " TEXT"
		+ ")";
}
