package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * "Press back again to leave": the first back press only shows a hint, a second one within
 * two seconds is allowed through.
 */
public class ExitHelper {
    private static final long EXIT_INTERVAL = 2000;

    private final Activity activity;
    private long lastPressTime;

    public ExitHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when this press comes within two seconds of the previous one; otherwise shows the hint
     * and starts a new two-second window.
     */
    public boolean canExit() {
        long now = SystemClock.uptimeMillis();
        if (lastPressTime > 0 && now - lastPressTime < EXIT_INTERVAL) {
            lastPressTime = 0;
            return true;
        }
        lastPressTime = now;
        Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        return false;
    }
}
