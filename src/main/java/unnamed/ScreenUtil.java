package unnamed;

import android.content.res.Resources;

/**
 * Screen size in pixels, read from the system display metrics.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
