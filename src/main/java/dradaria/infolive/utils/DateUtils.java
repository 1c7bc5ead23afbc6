/*
 * Holds named date-time patterns and static helpers that format a Date, parse text into a Date, or
 * rewrite text from one pattern to another, each using a new SimpleDateFormat per call. Each
 * helper has an overload taking a raw pattern string and one taking a Format constant, whose
 * toString supplies the pattern. The helpers catch exceptions, print the stack trace and return a
 * fallback value instead of throwing.
 */
package dradaria.infolive.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * After FORMAT1, the constants come in groups of five per date layout: date only, then 12-hour
     * with minutes, 12-hour with seconds, 24-hour with minutes, and 24-hour with seconds.
     */
    public enum Format {

        /**
         * EEE and MMM print day and month names in the default locale, so the output changes with
         * the device language.
         */
        FORMAT1("EEE, MMM dd, yyyy, hh:mm a"),

        FORMAT2("dd/MM/yyyy"),
        FORMAT3("dd/MM/yyyy hh:mm a"),
        FORMAT4("dd/MM/yyyy hh:mm:ss a"),
        FORMAT5("dd/MM/yyyy HH:mm"),
        FORMAT6("dd/MM/yyyy HH:mm:ss"),

        FORMAT7("dd-MM-yyyy"),
        FORMAT8("dd-MM-yyyy hh:mm a"),
        FORMAT9("dd-MM-yyyy hh:mm:ss a"),
        FORMAT10("dd-MM-yyyy HH:mm"),
        FORMAT11("dd-MM-yyyy HH:mm:ss"),

        FORMAT12("MM/dd/yyyy"),
        FORMAT13("MM/dd/yyyy hh:mm a"),
        FORMAT14("MM/dd/yyyy hh:mm:ss a"),
        FORMAT15("MM/dd/yyyy HH:mm"),
        FORMAT16("MM/dd/yyyy HH:mm:ss"),

        FORMAT17("MM-dd-yyyy"),
        FORMAT18("MM-dd-yyyy hh:mm a"),
        FORMAT19("MM-dd-yyyy hh:mm:ss a"),
        FORMAT20("MM-dd-yyyy HH:mm"),
        FORMAT21("MM-dd-yyyy HH:mm:ss"),

        FORMAT22("yyyy/MM/dd"),
        FORMAT23("yyyy/MM/dd hh:mm a"),
        FORMAT24("yyyy/MM/dd hh:mm:ss a"),
        FORMAT25("yyyy/MM/dd HH:mm"),
        FORMAT26("yyyy/MM/dd HH:mm:ss"),

        FORMAT27("yyyy-MM-dd"),
        FORMAT28("yyyy-MM-dd hh:mm a"),
        FORMAT29("yyyy-MM-dd hh:mm:ss a"),
        FORMAT30("yyyy-MM-dd HH:mm"),
        FORMAT31("yyyy-MM-dd HH:mm:ss");

        private String format;

        Format(String format) {
            this.format = format;
        }

        /**
         * Every Format overload passes toString() straight to SimpleDateFormat, so this must
         * return the raw pattern.
         */
        @Override
        public String toString() {
            return format;
        }
    }

    public static String DateToString(Date date, String format) {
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

    /**
     * Unlike the String overload, a null date returns null, not "". The result becomes "" only
     * when an exception is thrown, for example from a null format with a non-null date.
     */
    public static String DateToString(Date date, Format format) {
        String dateFormat = null;
        try {
            if (date != null) {
                DateFormat formatter = new SimpleDateFormat(format.toString());
                dateFormat = formatter.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dateFormat = "";
        }
        return dateFormat;
    }

    /**
     * Null or empty input, or text the pattern cannot parse, returns null, so callers must check
     * for it. Lenient parsing rolls a month of 13 into the next year.
     */
    public static Date StringToDate(String date, Format format) {
        Date formatedDate = null;
        try {
            if (date != null && !date.isEmpty() && date.length() > 0) {
                DateFormat formatter = new SimpleDateFormat(format.toString());
                formatedDate = formatter.parse(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatedDate;
    }

    /**
     * The rules are the same, and an invalid pattern string is also caught and gives null.
     */
    public static Date StringToDate(String date, String format) {
        Date formatedDate = null;
        try {
            if (date != null && !date.isEmpty() && date.length() > 0) {
                DateFormat formatter = new SimpleDateFormat(format);
                formatedDate = formatter.parse(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatedDate;
    }

    /**
     * For example, converting from "yyyy-MM-dd" to "dd/MM/yyyy" moves the year to the end and
     * swaps dashes for slashes. Any exception gives "", whereas
     * DateParser.parseStringDateFormatToString catches only ParseException.
     */
    public static String StringToString(String date, String fromFormat, String toFormat) {
        String dateFormat = "";
        try {
            if (date != null && !date.isEmpty()) {
                SimpleDateFormat formatter = new SimpleDateFormat(fromFormat);
                Date tempDate = formatter.parse(date);
                DateFormat formatter2 = new SimpleDateFormat(toFormat);
                dateFormat = formatter2.format(tempDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateFormat;
    }

    /**
     * A null Format is caught like any other failure and gives "", but only when date is
     * non-empty.
     */
    public static String StringToString(String date, Format fromFormat, Format toFormat) {
        String dateFormat = "";
        try {
            if (date != null && !date.isEmpty()) {
                SimpleDateFormat formatter = new SimpleDateFormat(fromFormat.toString());
                Date tempDate = formatter.parse(date);
                DateFormat formatter2 = new SimpleDateFormat(toFormat.toString());
                dateFormat = formatter2.format(tempDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateFormat;
    }



}
