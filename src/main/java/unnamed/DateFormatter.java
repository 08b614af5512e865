package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's time strings. The server sends times as "yyyy-MM-dd HH:mm:ss" (dates
 * alone as "yyyy-MM-dd"). Null or empty input gives ""; input that does not parse is returned
 * unchanged.
 */
public final class DateFormatter {
    public static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String MATCH_TIME_PATTERN = "MM-dd HH:mm";
    private static final String CREATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    private DateFormatter() {
    }

    /**
     * Date part only, e.g. "2024-05-01 19:30:00" gives "2024-05-01".
     */
    public static String format(String time) {
        return format(DATE_PATTERN, time);
    }

    /**
     * A server time in outPattern, e.g. ("HH:mm", "2024-05-01 19:30:00") gives "19:30".
     */
    public static String format(String outPattern, String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return new SimpleDateFormat(outPattern, Locale.CHINA).format(parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    public static String format(String outPattern, String inPattern, String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(inPattern, Locale.CHINA).parse(time);
            return new SimpleDateFormat(outPattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * "yyyy-MM-dd", the form the server takes as a day parameter.
     */
    public static String format(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(date);
    }

    /**
     * Kick-off as "MM-dd HH:mm".
     */
    public static String formatMatchTime(String time) {
        return format(MATCH_TIME_PATTERN, time);
    }

    /**
     * Creation time of a news item as "yyyy-MM-dd HH:mm".
     */
    public static String formatCreateTime(String time) {
        return format(CREATE_TIME_PATTERN, time);
    }

    public static long parseToMillis(String time) throws ParseException {
        return parse(time).getTime();
    }

    /**
     * Remaining seconds as "HH:mm:ss", or "mm:ss" under an hour. Hours are not capped at 24.
     */
    public static String formatCountdown(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /**
     * Reads a full server time, or a date alone.
     */
    private static Date parse(String time) throws ParseException {
        try {
            return new SimpleDateFormat(SERVER_PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(time);
        }
    }
}
