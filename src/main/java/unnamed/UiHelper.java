package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.bean.app.BannerBean;
import com.nc.xrsport.R;

/**
 * Small UI and text helpers shared by the screens.
 */
public final class UiHelper {
    /**
     * Digit font of scores, prices and balances, from the app's assets.
     */
    private static final String OSWALD_FONT_ASSET = "fonts/Oswald-Regular.ttf";

    private static Typeface oswald;

    private UiHelper() {
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String zeroIfEmpty(String s) {
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    public static String dashIfEmpty(String s) {
        return TextUtils.isEmpty(s) ? "-" : s;
    }

    /**
     * The integer value of s, or 0 when s is empty or not an integer.
     */
    public static int parseIntOrDefault(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A colour such as "#FF5A8ED3", "#5A8ED3" or "5A8ED3"; transparent when empty or invalid.
     */
    public static int parseColorOrDefault(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    /**
     * Sets the text colour given as a string; an empty or invalid one keeps the view's colour.
     */
    public static void setTextColorFromString(TextView textView, String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            textView.setTextColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * The label put before a recommendation's title: "[不中退]" when refund is "1" (the price is
     * refunded if the tip loses), otherwise "".
     */
    public static String refundLabel(String refund) {
        return "1".equals(refund) ? "[不中退]" : "";
    }

    /**
     * The first maxLength characters of s followed by "...", or s itself when it is short enough.
     */
    public static String ellipsize(String s, int maxLength) {
        if (s == null) {
            return "";
        }
        return s.length() > maxLength ? s.substring(0, maxLength) + "..." : s;
    }

    /**
     * A recommendation's publish time as "MM-dd HH:mm".
     */
    public static String formatShowTime(String showdate) {
        return DateFormatter.format("MM-dd HH:mm", showdate);
    }

    public static void applyOswaldFont(TextView textView) {
        if (oswald == null) {
            oswald = Typeface.createFromAsset(textView.getContext().getApplicationContext().getAssets(),
                    OSWALD_FONT_ASSET);
        }
        textView.setTypeface(oswald);
    }

    /**
     * Sets text with an icon beside it: after the text when iconAfterText, else before it.
     */
    public static void setTextWithIcon(TextView textView, String text, int iconResId, boolean iconAfterText) {
        textView.setText(text);
        if (iconAfterText) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconResId, 0);
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        textView.setCompoundDrawablePadding(DensityUtils.dp2px(textView.getContext(), 2));
    }

    /**
     * Result flag of a recommendation by its won code: "1"/"2" black, "3" blue, "4"/"5" red; any
     * other code hides the flag.
     */
    public static void setWonResultFlag(ImageView flagView, String won) {
        int flag;
        if ("1".equals(won) || "2".equals(won)) {
            flag = R.drawable.nominate_hit_result_flag_black;
        } else if ("3".equals(won)) {
            flag = R.drawable.nominate_hit_result_flag_blue;
        } else if ("4".equals(won) || "5".equals(won)) {
            flag = R.drawable.nominate_hit_result_flag_red;
        } else {
            flagView.setVisibility(View.GONE);
            return;
        }
        flagView.setImageResource(flag);
        flagView.setVisibility(View.VISIBLE);
    }

    /**
     * Dims (alpha below 1) or restores the whole window, e.g. behind a popup.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * url with the signed-in user's token added as the query parameter "token".
     */
    public static String appendToken(String url) {
        String token = nullToEmpty(UserSession.getInstance().getToken());
        return url + (url.contains("?") ? "&" : "?") + "token=" + Uri.encode(token);
    }

    /**
     * Opens the banner's target URL as an H5 page; the user's token goes along for pages that
     * need the signed-in user. A banner without a URL does nothing.
     */
    public static void openBannerTarget(Context context, BannerBean.DataBean banner) {
        if (banner == null || TextUtils.isEmpty(banner.getUrl())) {
            return;
        }
        RouteNavigator.openH5WithBanner(context, banner.getUrl(), null,
                UserSession.getInstance().getToken(), null);
    }
}
