package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: transparent status bar with the layout drawn behind it, status bar colour,
 * light mode (dark icons) and the status bar height.
 */
public final class StatusBarUtils {
    /**
     * Status bar modes returned by setLightMode and getStatusBarMode.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_LIGHT = 1;

    private StatusBarUtils() {
    }

    /**
     * Transparent status bar with light mode, as the home screen uses it.
     */
    public static void init(Activity activity) {
        setTransparent(activity);
        setLightMode(activity);
    }

    /**
     * Lets the layout extend behind a transparent status bar. Layouts fill that space with a
     * StatusBarView where they need it.
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Dark status bar icons (API 23+). Returns MODE_LIGHT when applied, MODE_NONE when the system
     * cannot do it; the caller then picks a darker status bar colour.
     */
    public static int setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return MODE_NONE;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return MODE_LIGHT;
    }

    /**
     * The mode the window is in now: MODE_LIGHT when dark icons are set, else MODE_NONE.
     */
    public static int getStatusBarMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return MODE_NONE;
        }
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0 ? MODE_LIGHT : MODE_NONE;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
