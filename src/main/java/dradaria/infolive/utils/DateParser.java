/*
 * Converts between java.util.Date and text, and between text layouts, building a new
 * SimpleDateFormat on each call from the given or a fixed pattern. Every string-to-string method
 * parses to a Date and then formats it. getNextDate and getPreviousDate shift the day with addDays
 * between those two steps. Most methods let parse failures reach the caller, but
 * parseDateToString2 and parseStringDateFormatToString catch them and return "".
 */
package dradaria.infolive.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateParser {

    /**
     * SimpleDateFormat is lenient by default, so out-of-range fields roll over: a day of 32 in a
     * 31-day month becomes day 1 of the next month.
     */
    public static Date parseStringToDate(String date, String format) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.parse(date);
    }

    public static String parseDateToString(Date date, String format) throws ParseException {
        DateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /**
     * A null date skips formatting and returns "". Any exception, such as IllegalArgumentException
     * from a bad pattern, is printed and also gives "".
     */
    public static String parseDateToString2(Date date, String format) {
        String dateFormat = "";
        try {
            if (date != null) {
                DateFormat formatter = new SimpleDateFormat(format);
                dateFormat = formatter.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateFormat;
    }

    public static String parseDateFormat(String date) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        Date tempDate = formatter.parse(date);
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return dateFormat.format(tempDate);
    }

    /**
     * Null or empty input returns "". Only ParseException is caught; an invalid pattern's
     * IllegalArgumentException still reaches the caller.
     */
    public static String parseStringDateFormatToString(String date, String formatFrom, String formatTo) {
        String dateFormat = "";
        try {
            if (date != null && !date.isEmpty()) {
                SimpleDateFormat formatter = new SimpleDateFormat(formatFrom);
                Date tempDate = formatter.parse(date);
                DateFormat formatter2 = new SimpleDateFormat(formatTo);
                dateFormat = formatter2.format(tempDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFormat;
    }


    public static String parseStringDateFormatUNItoIND(String date) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date tempDate = formatter.parse(date);
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return dateFormat.format(tempDate);
    }

    /**
     * The output uses slashes, so parseStringDateFormatUNItoIND, which expects dashes, cannot read
     * it back.
     */
    public static String parseStringDateINDtoUNI(String date) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date tempDate = formatter.parse(date);
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return dateFormat.format(tempDate);
    }

    //Get the following date in yyyy/MM/dd format
    public static String getNextDate(String date) throws Exception {
        // Reads day/month/year and adds one day through addDays, so the last day of a month
        // carries over to day 1 of the next.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date tempDateNext = addDays(formatter.parse(date), +1);
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return dateFormat.format(tempDateNext);
    }

    public static String getPreviousDate(String date) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date tempDatePrevious = addDays(formatter.parse(date), -1);
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return dateFormat.format(tempDatePrevious);
    }

    /**
     * Calendar.add carries into the month and year as needed. It uses the default time zone and
     * keeps the time of day.
     */
    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days); //minus number would decrement the days
        return cal.getTime();
    }

    /**
     * Turns 24-hour time into 12-hour time with a marker: hour 13 becomes 01 PM. The marker text
     * follows the default locale.
     */
    public static String parseTimeFormat(String date) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date tempTime = formatter.parse(date);
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        return timeFormat.format(tempTime);
    }


}
