package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to px conversion, and the screen adaptation that scales every activity's density so that
 * the screen width is DESIGN_WIDTH_DP dp wide.
 */
public final class DensityUtils {
    /**
     * Width of the design the layouts are drawn for (the pitch art is 375 x 750).
     */
    private static final float DESIGN_WIDTH_DP = 375f;

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the density of the application's and the activity's display metrics from the screen
     * width; the font scale chosen by the user is kept.
     */
    public static void adaptActivity(Application application, Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        float density = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        float scaledDensity = density * (system.scaledDensity / system.density);
        int densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);

        appMetrics.density = density;
        appMetrics.scaledDensity = scaledDensity;
        appMetrics.densityDpi = densityDpi;

        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = density;
        activityMetrics.scaledDensity = scaledDensity;
        activityMetrics.densityDpi = densityDpi;
    }
}
