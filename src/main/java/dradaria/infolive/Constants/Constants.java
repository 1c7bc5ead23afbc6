/*
 * Holds service base addresses, preference key names and a few mutable shared values, all as
 * public static fields used across the app. The final addresses end with a slash or an open query
 * parameter, so a method name from APIs or a search text can be appended directly; for example,
 * DOMAIN_URL plus USERLOGIN ends in "TransistService.asmx/UserLogin".
 */
package dradaria.infolive.Constants;

public class Constants {

    public static final String DOMAIN_TEST_GOOGLE = "https://maps.googleapis.com/maps/api/place/autocomplete/json?key=YOUR_GOOGLE_API_KEY&components=country:IN&input=";
    public static final String DOMAIN_TEST_PLACE_FIND = "https://maps.googleapis.com/maps/api/place/details/json?key=YOUR_GOOGLE_API_KEY&placeid=";
    public static final String DOMAIN_URL = "http://203.0.113.52/TransitMobile/TransistService.asmx/";
    public static final String INDIAN_RUPEE_SYBMOL_PATH = "fonts/indian_rupees_symbol.ttf";
    /**
     * These fields are not final, so any class can reassign them at runtime and every reader sees
     * the change.
     */
    public static String USERID = "UserId";
    public static String USERROLE = "UserRole";

    public static String BASE_URL_HIRE_HOPE = "http://203.0.113.51/TransitMobile/TransistService.asmx/";
    public static String BASE_URL_GET_API = "http://food-host.example/host2/local_food/get_api.php?action=";

    public static String Prefrence = "Prefrence";
    public static String CheckBox1 = "CheckBox1";
    public static String CheckBox2 = "CheckBox2";
    public static String CheckBox3 = "CheckBox3";
    public static String CheckBox4 = "CheckBox4";
    public static String CheckBox5 = "CheckBox5";
    public static String CheckBox6 = "CheckBox6";
    public static String CheckBox7 = "CheckBox7";

    public static String RESTURENTLIST_POSTAL_CODE_VALUE = "";
    public static String RESTURENTLIST_LATITUDE = "";
    public static String RESTURENTLIST_LONGITUDE = "";

    /**
     * The page size is stored as the string "10", not an int, so it has to be parsed before any
     * arithmetic.
     */
    public static String PAGESIZE = "10";
    public static String WSREFNo = "ispl1249";
    public static final String DOMAIN_TEST = "http://203.0.113.59/Partner_MobileApp_API/api/PartnerAPI/";
    public static final String DOMAIN_TEST_AGRICULTURE = "http://203.0.113.54/GISAgricultureAndhra/api/GISAgriculture/";


}
