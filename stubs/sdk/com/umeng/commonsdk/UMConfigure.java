// Stand-in for the Umeng common SDK's UMConfigure (com.umeng.commonsdk), written from the app's calls only.
// It reports nothing anywhere: it keeps the key and channel it was started with, so that a test can see the start.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Start-up settings of the analytics stand-in.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static String appKey;
    private static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Keeps the app key and channel; the device type and push secret have no use here.
     */
    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        if (logEnabled) {
            android.util.Log.d("UMConfigure", "init key=" + key + " channel=" + channelName);
        }
    }

    /**
     * True once init has been called.
     */
    public static boolean isInit() {
        return appKey != null;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }
}
