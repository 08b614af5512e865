package com.sdk.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts JPush push messaging, with its debug log off.
 */
public class PushSDK {

    public static void init(Context context) {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
    }
}
