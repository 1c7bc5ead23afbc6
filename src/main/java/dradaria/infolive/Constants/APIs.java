/*
 * Groups the string names of remote web-service methods as public constants, with a transit and
 * payment set first and an agriculture set (district, taluka, village, crop season, crop name,
 * schedules) at the end. The class has no methods or state beyond these constants, so callers read
 * the values directly. Because static final String literals are inlined at compile time, changing
 * a value needs a rebuild of every class that uses it.
 */
package dradaria.infolive.Constants;

public class APIs {

    public static final String REGISTRATION = "UserRegistration";
    public static final String UPDATE_USER_PROFILE = "UpdateUserProfile";

    /**
     * Key names for the credential pair; the matching values are held separately in
     * APIUSERNAMEVALUE and APIPASSWORDVALUE below.
     */
    public static final String APIUSERNAME = "APIUserName";
    public static final String APIPASSWORD = "APIPassword";

    /**
     * LOGIN and USERLOGIN both hold "UserLogin", so either constant selects the same server
     * method.
     */
    public static final String LOGIN = "UserLogin";
    public static final String MAKE_PAYMENT_ADVANCE = "MakePaymentAdvance";
    /**
     * Constant name and value differ here: INSERT_PAYMENT_DETAILS resolves to the advance
     * journey-details method, while INSERT_PAYMENTS holds the PayU one.
     */
    public static final String INSERT_PAYMENT_DETAILS = "InsertAdvanceJourneyDetails";
    public static final String INSERT_PAYMENTS = "InsertPayUDetailsAdvance";
    public static final String TICKET_HISTORY_LIST = "GetLastTransDetailAdvance";

    public static final String APIUSERNAMEVALUE = "YOUR_API_USERNAME";
    public static final String APIPASSWORDVALUE = "YOUR_API_PASSWORD";

    /**
     * A second, larger set of method names without the Advance suffix; several pair with an
     * Advance variant above, for example INSERTPAYUDETAILS here and INSERT_PAYMENTS there.
     */
    public static final String USERREGISTRACTION = "UserRegister";
    public static final String CHANGEPASSWORD = "ChangePassword";
    public static final String USERLOGIN = "UserLogin";
    public static final String GETTRANSACTIONDETAILS = "GetLastTransDetail";
    public static final String GETTRIPDETAIL = "GetTripDetails";
    public static final String GETCITIES = "GetAddressPlaceList";
    public static final String INSERTJOURNEYDETAILS = "InsertJourneyDetails";
    public static final String CONFIRMPAYMENT = "MakePayment";
    public static final String USERCANCELLREQUEST = "DriverCabCancelNofi";
    public static final String REQUESTFORCAB = "UserVehicleRequest";
    public static final String INSERTPAYUDETAILS = "InsertPayUDetails";
    public static final String TRIPHISTORY = "GetUserTripHistory";
    public static final String OTPVERIFICATION = "RequestOTPForRegistration";
    public static final String REQUESTFORCHANGEPASSWRD = "UpdateUserPassowd";
    /**
     * Same value as UPDATE_USER_PROFILE, so both constants reach one server method.
     */
    public static final String UPDATEPROFILE = "UpdateUserProfile";
    public static final String GETINSERTUSERDETAILS = "GISInsertUserDetails_v1";
    public static final String GERCABLOCATION = "UserAssignedCab";
    public static final String INSERTLOC = "INSERTLOC";
    public static final String GETUSERHISTORY = "GetUserHistory";
    public static final String GETUserUpCommingTrips = "GetUserUpCommingTrips";
    /**
     * USERCABCANCEL and USERCANCELLREQUEST differ: the one above holds the driver notification
     * method name, while this one holds UserCancellRequest.
     */
    public static final String USERCABCANCEL = "UserCancellRequest";
    public static final String USERCABCANCELNEW = "UserCancellRequestComment";
    public static final String REQUESTFORRATING = "UserCabTripRating";
    public static final String GETSTATIONNAME = "GetAllGeofences";
    public static final String GETSTATIONNAMENEW = "GetAllGeofencesByPort";
    public static final String GETPORTNAME = "GetAllPorts";
    public static final String STASTIONSLIST = "GetStationList";
    public static final String GERASSIGNEDDRIVERDETAIL = "GetDriverAssgined";
    public static final String TRIPHISTORYNEW = "GetUserTripHistoryDateWise";
    public static final String TESTSEARCHGOOGLEAPI = "";
    public static final String FORGOTPASSWORDREQUESTOTP = "RequestOTPforForgotPassword";
    public static final String EMPFORGETPASSWRD = "EmpForgotPassword";
    public static final String CHANGEPASSWORDREQUEST = "ForgotPassword";
    public static final String EMPSUPPORTDETAIL = "GetUserSuprotContact";
    public static final String EMPSUPPORT = "InsertUserSuprotComment";

    //---------------------------------------Agriculture-------------------------------------------
    public static final String GETDISTRICT = "GetDistrict";
    public static final String GETTALUKA = "GetTaluka";
    public static final String GETVILLAGE = "GetVillage";
    public static final String GETCROSSSEASON = "GetCropSeason";
    public static final String GETCROPNAME = "GetCropName";
    public static final String GETLISTOFSCHEDULES = "GetListofSchedules";

}
