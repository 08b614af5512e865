package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.common.CommonApplication;

/**
 * App-wide facts set once at start (CommonApplication.onCreate): the install channel and whether
 * this is a testing build; plus the version name and whether the code runs in the main process.
 */
public class AppInfo {
    private static Application application;
    private static String channel;
    private static boolean testing;

    public static void init(Application app, String appChannel, boolean isTesting) {
        application = app;
        channel = appChannel;
        testing = isTesting;
    }

    /**
     * Whether this is a testing build (the flag given to init); the login view model takes it.
     */
    public static boolean get() {
        return testing;
    }

    /**
     * The channel Umeng reports under (UMSDK.init takes it as its channel argument).
     */
    public static String getUmengKey() {
        return channel;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True when the current process is the app's main one, named after the package. Works in
     * every process, also where init was skipped.
     */
    public static boolean isMainProcess() {
        Context context = application != null ? application : CommonApplication.getAppContext();
        return context.getPackageName().equals(CommonApplication.getCurrentProcessName(context));
    }
}
