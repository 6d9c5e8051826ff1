package analytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    public static final TimeZone UTC_ZONE = TimeZone.getTimeZone("UTC");
    /**
     * Read once when the class loads, so later changes to the default zone are not seen by
     * formatLocal.
     */
    public static final TimeZone DEFAULT_ZONE = TimeZone.getDefault();

    /**
     * These shared formatters use the default zone and locale in effect when the class loads.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * @see #formatSeconds(long, String)
     */
    public static String formatUtc(long timestamp, String format) {
        return format(timestamp, format, UTC_ZONE);
    }

    /**
     * @see #formatSeconds(long, String)
     */
    public static String formatUtcSeconds(long timestampSecs, String format) {
        return formatUtc(TimeUnit.SECONDS.toMillis(timestampSecs), format);
    }

    public static long applyZoneOffset(long timestamp) {
        // Adds only the raw offset and ignores daylight saving. In a UTC+8 zone this adds
        // 28,800,000 ms.
        return timestamp + TimeZone.getDefault().getRawOffset();
    }

    /**
     * @see #formatSeconds(long, String)
     */
    public static String formatLocal(long timestamp, String format) {
        return format(timestamp, format, DEFAULT_ZONE);
    }

    /**
     * @see #formatSeconds(long, String)
     */
    public static String formatLocalSeconds(long timestampSecs, String format) {
        return formatLocal(TimeUnit.SECONDS.toMillis(timestampSecs), format);
    }

    /**
     * Time is uses in UNIX/POSIX represented in seconds since January 1, 1970
     */
    public static String formatSeconds(long timestampSecs, String format) {
        // TimeUnit.toMillis clamps to Long.MIN_VALUE or Long.MAX_VALUE instead of overflowing.
        return formatMillis(TimeUnit.SECONDS.toMillis(timestampSecs), format);
    }

    /**
     * Time represented in java-like "miliseconds since January 1, 1970".
     * @param format See {@link SimpleDateFormat#applyPattern(String)} documentation for the details of the format
     * @return The time in a prescribed format.
     */
    public static String formatMillis(long timestamp, String format) {
        return format(timestamp, format, null);
    }

    /**
     * Time represented in java-like "miliseconds since January 1, 1970".
     * @param format See {@link SimpleDateFormat#applyPattern(String)} documentation for the details of the format
     * @param zone Time zone used for formatting the output
     * @return The time in a prescribed format.
     */
    public static String format(long timestamp, String format, TimeZone zone) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        // A null zone leaves the formatter on the default zone current at this call.
        if (zone != null) {
            formatter.setTimeZone(zone);
        }
        return formatter.format(timestamp);
    }

    /**
     * Time is uses in UNIX/POSIX represented in seconds since January 1, 1970
     * @param format See {@link SimpleDateFormat#applyPattern(String)} documentation for the details of the format
     * @return The time in a prescribed format.
     */
    public static String formatSecondsInZone(long timestampSecs, String format, TimeZone zone) {
        return format(TimeUnit.SECONDS.toMillis(timestampSecs), format, zone);
    }

    public static String formatDateTime(long timestamp) {
        return DATE_TIME_FORMAT.format(new Date(timestamp));
    }

    public static String formatDate(long timestamp) {
        return DATE_FORMAT.format(new Date(timestamp));
    }

    /**
     * @param duration in seconds
     * @return the duration as hours, minutes and seconds
     */
    public static String formatDuration(long duration) {
        long h = duration / 3600L;
        long m = (duration % 3600L) / 60L;
        // Seconds appear only under one hour. For example, 3725 gives "1h 2m", 125 gives "2m5s", 0
        // gives "0s", and 3600 gives "1h " with a trailing space.
        long s = duration % 60L;

        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h).append("h ");
        }
        if (m > 0) {
            sb.append(m).append("m");
        }
        if (h == 0) {
            sb.append(s).append("s");
        }
        return sb.toString();
    }

    public static String currentTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(calendar.get(Calendar.MINUTE));
        String second = String.valueOf(calendar.get(Calendar.SECOND));
        StringBuilder sb = new StringBuilder();
        // Fields are appended without zero padding, so the length varies: January adds "1" and
        // December adds "12".
        sb.append(year).append(month).append(day).append(hour).append(minute).append(second);
        return sb.toString();
    }

}
