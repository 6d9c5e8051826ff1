package analytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Date time util utility.
 */
public final class DateUtils {

    /**
     * Convert the given date to a String representation.
     *
     * @param date date value to format
     * @return a string representation of the date.
     */
    public static String formatDateTime(Date date) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. All
        // patterns here use the default time zone and locale.
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdfDateTime.format(date).trim();
    }
    
    /**
     * Get the current date string.
     *
     * @param split The split of year, month, day.
     * @return The current date string.
     */
    public static String getCurrentDate(String split) {
        // split goes into the pattern unquoted, so letters in it are read as pattern letters and a
        // quote character can make the pattern invalid.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy"+split+"MM"+split+"dd");
        return sdfDate.format(new Date()).trim();
    }
    /**
     * Get the formatted date string.
     *
     * @param date 
     * @param split The split of year, month, day.
     * @return The formatted date string.
     */
    public static String formatDate(Date date, String split) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy"+split+"MM"+split+"dd");
        return sdfDate.format(date).trim();
    }       
    
    /**
     * Get the date part of the given date.
     *
     * @param value date
     * @return date part string.
     */
    public static String extractDatePart(String value) {
        // Throws on null. Text with no space after its first character is returned whole;
        // "2021-03-05 10:00" gives "2021-03-05".
        value = value.trim();
        int pos = value.indexOf(" ");
        if (pos > 0) {
            return value.substring(0, pos).trim();
        } else {
            return value;
        }
    }

    /**
     * Returns null for null or non-numeric input instead of throwing.
     */
    public static Date parseTimestamp(String milliseconds) {
        if (milliseconds == null)
            return null;
        Date date = null;
        try {
            Long millis = Long.parseLong(milliseconds);
            date = new Date(millis);
        } catch (Exception e) {

        }

        return date;
    }
    
    /**
     * Get the formatted year and month from the current time.
     *
     * @return The formatted year and month.
     */
    public static String formatYearMonth() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy年MM月");
        return sdfDate.format(new Date()).trim();
    }
    
    /**
     * Get the formatted year and month from the given date.
     *
     * @return The formatted year and month.
     */
    public static String formatYearMonth(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        return sdf.format(date).trim();
    }

    /**
     * Get the day of month from the current date.
     *
     * @return The day of month from the current date.
     */
    public static String formatDayOfMonth() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd日");
        return sdfDate.format(new Date()).trim();
    }   

    /**
     * Get the day of month from the given date.
     *
     * @return The day of month from the given date.
     */
    public static String formatDayOfMonth(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd日");
        return sdf.format(date).trim();
    }  

    /**
     * Get the formatted date through the given pattern.
     *
     * @param date 
     * @param pattern formatted pattern
     * @return The formatted date string.
     */
    public static String formatDateWithPattern(Date date,String pattern) {
        SimpleDateFormat sdfDate = new SimpleDateFormat(pattern);
        return sdfDate.format(date).trim();
    }    
    
    /**
     * Returns true if the two dates differ when formatted as yyyy-MM-dd HH:mm:ss.
     */
    public static boolean isDifferentDay(Date first,Date second) {
        // Any exception while formatting, such as a null date, yields false.
        try {
            return !DateUtils.formatDateTime(first).equals(DateUtils.formatDateTime(second));
        } catch (Exception ex) {
            return false;
        }
    }    
    
    /**
     * Convert the given time to a String representation.
     *
     * @param time time value to format
     * @return a string time.
     */
    public static String formatTime(Date time) {
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        return sdfTime.format(time).trim();
    }

    public static String getCurrentTime() {
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        return sdfTime.format(new Date()).trim();
    }    
    
    /**
     * Convert the given time to a String representation.
     *
     * @param cal time value to format
     * @return a string time.
     */
    public static String formatTime(Calendar cal) {
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        return sdfTime.format(cal.getTime()).trim();
    }
    
    
    /**
     * Convert the give time to a String representation only has the hour and minute.
     *
     * @param time time value to format
     * @return a string time.
     */
    public static String formatHourMinute(Date time) {
        SimpleDateFormat sdfHourMinute = new SimpleDateFormat("HH:mm");
        return sdfHourMinute.format(time).trim();
    }
    
    
    /**
     * Get the current now.
     * @return The current now.
     */
    public static Date now() {
        return new Date();
    }
    
    /**
     * Get the next day of the given day.
     *
     * @param date The give day.
     * @return The next day of the given day.
     */
    public static Date nextDay(Date date) {
        // Calendar arithmetic keeps the wall-clock time across DST changes, unlike adding a fixed
        // 86400000 ms.
        Calendar ret = new GregorianCalendar();
        ret.setTime(date);
        ret.add(Calendar.DATE,1);
        return ret.getTime();
    }

	/**
	 * Date increases some day
	 *
	 * @param date
	 * @param increment
	 * @return The increases increment day from the Date of date
	 */
	public static Date addDays(Date date, int increment) {
		Calendar ret = new GregorianCalendar();
		ret.setTime(date);
		ret.add(Calendar.DATE, increment);
		return ret.getTime();
	}
	 /**
     * Through the given string parse the date, to increase a few days.
     *
     * @param source The string that will be parsed, the pattern is yyyy-MM-dd HH:mm:ss.
     * @param increment increased days.
     * @return The increased increment days of the date.
     */ 
    public static String addDaysToString(String source,int increment) {
        // Only the text before the first space is parsed, so the time part is ignored and the
        // result starts at midnight.
        Date date = addDays(parseDay(source),increment);
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        return sdfDate.format(date).trim();
    }

	/**
	 * Returns an empty string on any failure, including malformed source.
	 */
	public static String addDaysFormatted(String source, int increment, String split) {
        String ret = "";
         try {
            Date date = addDays(parseDay(source),increment);
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy" + split + "MM" + split + "dd");
            ret = sdfDate.format(date).trim();
       } catch (Exception ex) {

        }
        return ret;
    }

	public static String addDaysFormatted(Date date, int increment, String split) {
		Date add = addDays(date,increment);
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy" + split + "MM" + split + "dd");
		String ret = dfs.format(add).trim();
		return ret;
	}


	/**
	 * Returns null when str cannot be parsed.
	 */
	public static Date parseDate(String str, String pattern) {
		Date d = null;
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			d = format.parse(str);
		} catch (ParseException e) {

		}
		return d;
	}

	/**
     * Get month part from "yyyy-MM" format date string.
     *
     * @param date The "yyyy-MM" format date string.
     * @return The month string.
     */
    public static String getMonthPart(String date) {
        // Throws NoSuchElementException when the input has no "-".
        StringTokenizer st = new StringTokenizer(date,"-");
        st.nextToken();
        return st.nextToken();
    }
    
    /**
     * Get year part from "yyyy-MM" format date string.
     *
     * @param date The "yyyy-MM" format date string.
     * @return The year string.
     */    
    public static String getYearPart(String date) {
        StringTokenizer st = new StringTokenizer(date,"-");
        return st.nextToken();
    }
    
    
    /**
     * Get a vector of month numbers
     *
     * @return A vector of month numbers
     */
    public static Vector getMonthNumbers() {
        // Unpadded strings "1" to "12". The padded variant below suits two-digit patterns.
        Vector ret = new Vector();
        ret.add("1");
        ret.add("2");
        ret.add("3");
        ret.add("4");
        ret.add("5");
        ret.add("6");
        ret.add("7");
        ret.add("8");
        ret.add("9");
        ret.add("10");
        ret.add("11");
        ret.add("12");
        return ret;
    }

     /**
     * Get a vector of two-digit month numbers.
     *
     * @return A vector of two-digit month numbers.
     */
    public static Vector getMonthNumbersPadded() {
        Vector ret = new Vector();
        ret.add("01");
        ret.add("02");
        ret.add("03");
        ret.add("04");
        ret.add("05");
        ret.add("06");
        ret.add("07");
        ret.add("08");
        ret.add("09");
        ret.add("10");
        ret.add("11");
        ret.add("12");
        return ret;
    }

    /**
     * Through a string parse the date.
     * @param source The string that will be parsed, the pattern is yyyy-MM-dd HH:mm:ss
     * @return The date.
     */    
    private static Date parseDay(String source) {
        // The month is reduced by one because Calendar months start at 0. The calendar is lenient,
        // so out-of-range fields roll over: "2021-13-01" becomes 2022-01-01. Missing fields or
        // non-digits throw.
        source = source.trim();
        int pos = source.indexOf(" ");
        if (pos > 0) {
            source = source.substring(0,pos);
        }
        StringTokenizer st = new StringTokenizer(source,"-");
        int year = Integer.parseInt(st.nextToken());
        int month = Integer.parseInt(st.nextToken()) - 1;
        int day = Integer.parseInt(st.nextToken());
        return new GregorianCalendar(year,month,day).getTime();
    }
    
    /**
     * Get the number of seconds that have elapsed since midnight.
     * @return The number of seconds.
     */
    public static long getTimeOfDaySeconds() {
        Date now = new Date();
        // Uses local-time fields. For 13:05:09 this gives 13*3600 + 5*60 + 9 = 47109.
        int hour = now.getHours();
        int minute = now.getMinutes();
        int second = now.getSeconds();
        return hour*60*60+minute*60+second;
    }
    
    public static String formatTimestamp(Long timestamp) {
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Throws on a null timestamp when it is unboxed.
        return sdfDateTime.format(new Date(timestamp));
    }

    public static long parseTimeMillis(String dateTime) {
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Returns 0 on failure, which cannot be told apart from the epoch.
            Date date = simpleDateFormat.parse(dateTime);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0l;
    }

    /**
     * Get the elapsed weekday.
     *
     * @param date_str
     *            - The time to be parsed
     * @return 0 (Sunday) to 6 (Saturday), -1 on empty or unparsable input
     */
    public static int getWeekday(String date_str) {
        if(date_str == null || date_str.equals(""))
            return -1;
        int day = -1;
        // The date-time parser is used only when the trimmed text has a space after its first
        // character and also has a colon. Otherwise the date-only parser is used, and it also
        // accepts trailing text after yyyy-MM-dd.
        if(date_str.trim().indexOf(" ") > 0 && date_str.indexOf(":") > 0){
            day = getWeekdayFromDateTime(date_str);
        }else{
            day = getWeekdayFromDate(date_str)  ;
        }
        return day;
    }

    /**
     * Get the elapsed weekday.
     *
     * @param date_str
     *            The time to be parsed.yyyy-MM-dd format.
     * @return
     */
    public static int getWeekdayFromDate(String date_str){
        try{
            Calendar cal = Calendar.getInstance();
            Date date = new Date();
            date = new SimpleDateFormat("yyyy-MM-dd").parse(date_str);
            cal.setTime(date);
            return cal.get(Calendar.DAY_OF_WEEK) - 1 ;// 0 = Sunday ... 6 = Saturday
        }catch(ParseException e){
            e.printStackTrace();;
        }
        return -1;
    }

    /**
     * Get the elapsed weekday.
     *
     * @param date_str
     *            The time to be parsed.The format is yyyy-MM-dd HH:mm:ss.
     * @return
     */
    public static int getWeekdayFromDateTime(String date_str){
        try{
            Calendar cal = Calendar.getInstance();
            Date date = new Date();
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date_str);
            cal.setTime(date);
            return cal.get(Calendar.DAY_OF_WEEK) - 1 ;// 0 = Sunday ... 6 = Saturday
        }catch(ParseException e){
            e.printStackTrace();;
        }
        return -1;
    }
    
    /**
     * Number of whole days from <i>to</i> to <i>from</i>.
     *
     * @param from Starting Date 
     * @param to End Date
     * @return Days between two dates (from minus to).
     */
    public static long daysBetween(Calendar from,Calendar to) {
        Date fromDate = from.getTime();
        Date toDate = to.getTime();
        long fromTime = fromDate.getTime();
        long toTime = toDate.getTime();
        // Adding each side's DST offset cancels the hour lost or gained across a DST change, so a
        // 23-hour calendar day still counts as one. Division truncates toward zero: from three
        // days and 20 hours after to gives 3, and a span of -1.5 days gives -1.
        long span = fromTime - toTime + from.get(Calendar.DST_OFFSET) - to.get(Calendar.DST_OFFSET);
        return span / 86400000;
    }
    
    /**
     * Number of whole days from <i>to</i> to <i>from</i>.
     *
     * @param from The string that will be parsed, the pattern is yyyy-MM-dd HH:mm:ss
     * @param to The string that will be parsed, the pattern is yyyy-MM-dd HH:mm:ss
     * @return Days between two dates.
     */
    public static long daysBetween(String from,String to) {
        try {
            // parseDay drops the time part, so this counts calendar days between midnights. Any
            // failure prints the trace and returns 0.
            Date fromDate = parseDay(from);
            Date toDate = parseDay(to);
            Calendar fromCalendar = new GregorianCalendar();
            fromCalendar.setTime(fromDate);
            Calendar toCalendar = new GregorianCalendar();
            toCalendar.setTime(toDate);
            return daysBetween(fromCalendar,toCalendar);
        } catch (Exception ex) {
        	ex.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Number of whole days from <i>to</i> to <i>from</i>.
     *
     * @param from
     * @param to
     * @return The days between from and to
     */
    public static long daysBetween(Date from,Date to) {
        // Returns 0 on any failure, such as a null date.
        try {
            Calendar fromCalendar = new GregorianCalendar();
            fromCalendar.setTime(from);
            Calendar toCalendar = new GregorianCalendar();
            toCalendar.setTime(to);
            return daysBetween(fromCalendar,toCalendar);
        } catch (Exception ex) {
        	ex.printStackTrace();
            return 0;
        }
    }   
    /**
     * Number of milliseconds between from and to date.
     *
     * @param from
     * @param to
     * @return The milliseconds between from and to.
     */
    public static long millisBetween(Date from,Date to) {
        return from.getTime() - to.getTime();        
    }

    /**
     * Get the date part from "yyyy-MM-dd" format date string.
     *
     * @param date The "yyyy-MM-dd" format date string.
     * @return The date string.
     */
    public static String getDayPart(String date) {
        // Needs at least three "-"-separated tokens or it throws.
        StringTokenizer st = new StringTokenizer(date,"-");
        st.nextToken();
        st.nextToken();
        return st.nextToken();
    }
    
    /**
     * Get the passage of hours between to and from.
     *
     * @param from
     * @param to
     * @return the passage of hours.
     */
    public static long hoursBetween(Date from,Date to) {
        final long span = DateUtils.millisBetween(from,to);
        // Same sign as millisBetween (from minus to). Partial hours are truncated toward zero, so
        // 5,400,000 ms gives 1.
        return span / 3600000L;
        
    }
        /**
     * Get the passage of minutes between to and from.
     *
     * @param from
     * @param to
     * @return the passage of minutes.
     */
    public static long minutesBetween(Date from,Date to) {
        final long span = DateUtils.millisBetween(from,to);
        // Truncates toward zero: 90,000 ms gives 1.
        return span / 60000L;
    } 
    
        /**
     * Get the passage of secondes between to and from.
     *
     * @param from
     * @param to
     * @return the passage of secondes.
     */
    public static long secondsBetween(Date from,Date to) {
        final long span = DateUtils.millisBetween(from,to);
        return span / 1000L;
    }     
    /**
     * Get the different seconds between two dates..
     *
     * @param date1 The first date.
     * @param date2 Another Date .
     * @return Different seconds between dates..
     */
    public static long timeDifferenceSeconds(Date date1,Date date2) {
        // Same result as secondsBetween with date1 as from.
        return (date1.getTime() - date2.getTime()) / 1000L;
    }
    /**
     * Get the different milliseconds between two dates..
     *
     * @param date1 The first date.
     * @param date2 Another Date .
     * @return Different milliseconds between dates..
     */
    public static long millisDifference(Date date1,Date date2) {
        return (date1.getTime() - date2.getTime());
    }

}
