// Stand-in for the JPush SDK's entry point (cn.jpush.android.api.JPushInterface), written from the app's calls only.
// No push service exists here: it records that it was started.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Push start-up.
 */
public class JPushInterface {

    private static boolean debugMode;
    private static boolean inited;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        inited = true;
        if (debugMode) {
            Log.d("JPushInterface", "init " + context.getPackageName());
        }
    }

    /**
     * True once init has been called.
     */
    public static boolean isInited() {
        return inited;
    }
}
