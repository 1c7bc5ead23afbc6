/*
 * Converts between Date and String with SimpleDateFormat patterns given either as raw strings or
 * as Format constants, whose toString returns the pattern. Each call builds a new formatter. Any
 * exception is caught and its stack trace printed, and the method then returns a fallback instead
 * of throwing: an empty string, a null Date, or null from the Format overload of DateToString when
 * the date is null. StringToString parses with one pattern and formats the result with another.
 */
package dorvovex.tracker.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateParser {

	/**
	 * A null date, or a pattern SimpleDateFormat rejects, yields the empty string.
	 */
	public static String DateToString(final Date sourceDate, final String dateFormat) {
		String returnString = "";
	    try {
	        if (sourceDate != null) {
		        DateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
		        returnString = simpleDateFormat.format(sourceDate);
	        }
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    }
	    return returnString;
	}
	
	public static String DateToString(final Date sourceDate, final Format enumFormat) {
		String returnString = "";
	    try {
	        if (sourceDate != null) {
		        // A null enumFormat with a non-null date throws inside the try, so the caught path
		        // returns the initial empty string.
		        DateFormat simpleDateFormat = new SimpleDateFormat(enumFormat.toString());
		        returnString = simpleDateFormat.format(sourceDate);	        	
	        } else {
	        	// a missing date yields null here, unlike the String overload
	        	returnString = null;
	        }
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    }
	    return returnString;
	}
	
	public static Date StringToDate(String dateString, final Format enumFormat) {
        Date returnDate = null;	    
        try {
        	// Null or empty input returns null without building a formatter.
        	if(null == dateString || dateString.isEmpty() || 0 >= dateString.length()) {
        		return returnDate;
        	}
	        SimpleDateFormat formatter = new SimpleDateFormat(enumFormat.toString());
	        // A ParseException leaves returnDate null. SimpleDateFormat is lenient by default, so
	        // under FORMAT2 a day of 32 in month 01 rolls over to day 01 of month 02 instead of
	        // failing.
	        returnDate = formatter.parse(dateString);
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    }
		return returnDate;
	}
	
	public static Date StringToDate(String dateString, final String dateFormat) {
        Date returnDate = null;	    
        try {
        	if(null == dateString || dateString.isEmpty() || 0 >= dateString.length()) {
        		return returnDate;
        	}
	        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
	        returnDate = formatter.parse(dateString);
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    }
		return returnDate;
	}
	
	/**
	 * Null or empty input, or text that does not match fromEnumFormat, gives an empty string. A
	 * time of 14:30 read with FORMAT30 comes out as 02:30 followed by the afternoon marker under
	 * FORMAT3.
	 */
	public static String StringToString(String dateString, final Format fromEnumFormat, final Format toEnumFormat) {
        String returnDateString = "";	    
        try {
        	if(null == dateString || dateString.isEmpty()) {
        		return returnDateString;
        	}

        	// Month names, day names and the am/pm marker follow the default locale, so parsing
        	// text with these fields depends on that locale.
        	SimpleDateFormat formatter = new SimpleDateFormat(fromEnumFormat.toString());
	        Date tempDate = formatter.parse(dateString);
	        DateFormat simpleDateFormat = new SimpleDateFormat(toEnumFormat.toString());
	        returnDateString = simpleDateFormat.format(tempDate);	        	
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    }
		return returnDateString;
	}
	
	public static String StringToString(String dateString, final String fromDateFormat, final String toDateFormat) {
        String returnDateString = "";	    
        try {
        	if(null == dateString || dateString.isEmpty()) {
        		return returnDateString;
        	}

        	SimpleDateFormat formatter = new SimpleDateFormat(fromDateFormat);
	        Date tempDate = formatter.parse(dateString);
	        DateFormat simpleDateFormat = new SimpleDateFormat(toDateFormat);
	        returnDateString = simpleDateFormat.format(tempDate);	        	
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    }
		return returnDateString;
	}
	
	/**
	 * Each constant holds one SimpleDateFormat pattern. Patterns with hh and a are 12-hour with a
	 * marker, and those with HH are 24-hour. The groups differ in field order (day-first,
	 * month-first, year-first) and in the separator, slash or dash.
	 */
	public enum Format {

		FORMAT1("EEE, MMM dd, yyyy, hh:mm a")
		, FORMAT2("dd/MM/yyyy")
		, FORMAT3("dd/MM/yyyy hh:mm a")
		, FORMAT4("dd/MM/yyyy hh:mm:ss a")
		, FORMAT5("dd/MM/yyyy HH:mm")
		, FORMAT6("dd/MM/yyyy HH:mm:ss")
		, FORMAT7("dd-MM-yyyy")
		, FORMAT8("dd-MM-yyyy hh:mm a")
		, FORMAT9("dd-MM-yyyy hh:mm:ss a")
		, FORMAT10("dd-MM-yyyy HH:mm")
		, FORMAT11("dd-MM-yyyy HH:mm:ss")
		, FORMAT12("MM/dd/yyyy")
		, FORMAT13("MM/dd/yyyy hh:mm a")
		, FORMAT14("MM/dd/yyyy hh:mm:ss a")
		, FORMAT15("MM/dd/yyyy HH:mm")
		, FORMAT16("MM/dd/yyyy HH:mm:ss")
		, FORMAT17("MM-dd-yyyy")
		, FORMAT18("MM-dd-yyyy hh:mm a")
		, FORMAT19("MM-dd-yyyy hh:mm:ss a")
		, FORMAT20("MM-dd-yyyy HH:mm")
		, FORMAT21("MM-dd-yyyy HH:mm:ss")
		, FORMAT22("yyyy/MM/dd")
		, FORMAT23("yyyy/MM/dd hh:mm a")
		, FORMAT24("yyyy/MM/dd hh:mm:ss a")
		, FORMAT25("yyyy/MM/dd HH:mm")
		, FORMAT26("yyyy/MM/dd HH:mm:ss")
		, FORMAT27("yyyy-MM-dd")
		, FORMAT28("yyyy-MM-dd hh:mm a")
		, FORMAT29("yyyy-MM-dd hh:mm:ss a")
		, FORMAT30("yyyy-MM-dd HH:mm")
		, FORMAT31("yyyy-MM-dd HH:mm:ss")
		;
		
		/**
		 * Set once by the constructor and returned unchanged by toString.
		 */
		private String format;
		
		private Format(String format) {
			this.format = format;
		}
		
		@Override
		public String toString() {
			return this.format;
		}
	}
	
}
