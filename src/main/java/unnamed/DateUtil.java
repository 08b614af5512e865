package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day labels for the match tabs and list headers.
 */
public final class DateUtil {
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] SHORT_WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DateUtil() {
    }

    /**
     * "星期一" … "星期日".
     */
    public static String getWeekday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Labels of the last count days, oldest first and today last, e.g. "04-25 周四" … "05-01 周三".
     * Without withWeekday only "MM-dd".
     */
    public static String[] getRecentDayTitles(int count, boolean withWeekday) {
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            titles[i] = dayLabel(i - (count - 1), withWeekday);
        }
        return titles;
    }

    /**
     * Labels of count days from today on, today first.
     */
    public static String[] getDateLabels(int count, boolean withWeekday) {
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = dayLabel(i, withWeekday);
        }
        return labels;
    }

    private static String dayLabel(int daysFromToday, boolean withWeekday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, daysFromToday);
        String label = new SimpleDateFormat("MM-dd", Locale.CHINA).format(calendar.getTime());
        if (withWeekday) {
            label += " " + SHORT_WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        }
        return label;
    }
}
