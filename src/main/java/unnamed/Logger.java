package unnamed;

import android.util.Log;

/**
 * The app's debug log (android.util.Log under one tag). Messages are written once init() has run,
 * which the Application does in the main process.
 */
public class Logger {
    private static final String TAG = "xrsport";
    private static boolean enabled;

    public static void init() {
        enabled = true;
    }

    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }
}
