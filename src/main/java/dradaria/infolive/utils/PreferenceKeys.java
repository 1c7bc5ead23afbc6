/*
 * Collects the string keys used to store and look up values in shared preferences. Each constant's
 * value is identical to its own name, so a key matches whether it is written through the constant
 * or typed out by hand.
 */
package dradaria.infolive.utils;

public class PreferenceKeys {

    //------Preference Key-------
    public static final String IS_LOGIN = "IS_LOGIN";
    /**
     * This key differs from the "UserName" key that PreferenceUtil.setUser writes, so values
     * stored under one are not seen through the other.
     */
    public static final String USERNAME = "USERNAME";
    public static final String USERID = "USERID";
    /**
     * IMAGEURL and USER_IMAGE_URL are separate keys, each holding its own stored value.
     */
    public static final String IMAGEURL = "IMAGEURL";

    public static final String CHKSYNCED = "CHKSYNCED";
    public static final String CHKSYNCEDPAGE = "CHKSYNCEDPAGE";
    public static final String CHKLIVEDATASYNCED = "CHKLIVEDATASYNCED";
    public static final String CHKLOGININSERT = "CHKLOGININSERT";

    public static final String CHKSYNCEDVILLAGE = "CHKSYNCEDVILLAGE";
    public static final String CHKSYNCEDTALUKA = "CHKSYNCEDTALUKA";
    public static final String CHKSYNCEDDISTRICT = "CHKSYNCEDDISTRICT";
    public static final String CHKSYNCEDCROPNAME = "CHKSYNCEDCROPNAME";
    public static final String CHKSYNCEDCROPSEASON = "CHKSYNCEDCROPSEASON";

    public static final String USER_IMAGE_URL = "USER_IMAGE_URL";

    public static final String MOBILENO = "MOBILENO";
    public static final String EMPCODE = "EMPCODE";
    public static final String EMAILID = "EMAILID";

    public static final String FROMSTATIONNAME = "FROMSTATIONNAME";
    public static final String TOSTATIONNAME = "TOSTATIONNAME";
    public static final String CABARRIVINGRESPONCE = "CABARRIVINGRESPONCE";
    public static final String EMPPORT = "EMPPORT";

    public static final String NOTIFIYREID = "NOTIFIYREID";
    public static final String REQUESTID = "REQUESTID";
    public static final String REQUESTTIMEID = "REQUESTTIMEID";
    public static final String LOCATIONTRACKONOFF = "LOCATIONTRACKONOFF";

}
