package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the recommendation rows: the price label, the publish time, the tipsters' avatars.
 */
public final class AvatarHelper {

    private AvatarHelper() {
    }

    /**
     * "N红钻", or "免费" when the price is empty or zero.
     */
    public static void setPrice(TextView priceView, String price) {
        boolean free;
        try {
            free = TextUtils.isEmpty(price) || new BigDecimal(price).signum() == 0;
        } catch (NumberFormatException e) {
            free = false;
        }
        priceView.setText(free ? "免费" : price + "红钻");
    }

    /**
     * A publish time as "MM-dd HH:mm"; when relative, one of today or yesterday reads "今天 HH:mm" or
     * "昨天 HH:mm".
     */
    public static String formatShowDate(String showdate, boolean relative) {
        if (relative && !TextUtils.isEmpty(showdate)) {
            try {
                Date date = new SimpleDateFormat(DateFormatter.SERVER_PATTERN, Locale.CHINA).parse(showdate);
                Calendar day = Calendar.getInstance();
                day.setTime(date);
                Calendar today = Calendar.getInstance();
                String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
                if (sameDay(day, today)) {
                    return "今天 " + time;
                }
                today.add(Calendar.DAY_OF_YEAR, -1);
                if (sameDay(day, today)) {
                    return "昨天 " + time;
                }
            } catch (ParseException ignored) {
            }
        }
        return UiHelper.formatShowTime(showdate);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Fills the slots with the avatars in order; slots without an avatar are hidden.
     */
    public static void loadAvatars(Context context, String[] urls, ImageView[] slots) {
        for (int i = 0; i < slots.length; i++) {
            if (urls != null && i < urls.length) {
                slots[i].setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, slots[i], urls[i], com.nc.xrsport.R.drawable.default_mine_head);
            } else {
                slots[i].setVisibility(View.GONE);
            }
        }
    }
}
