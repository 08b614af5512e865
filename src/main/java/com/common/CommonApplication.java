/*
 * Application subclass that sets up shared services only in the main process. attachBaseContext
 * keeps the base Context in a static field so other code can reach it. onCreate then compares the
 * current process name with getMainProcessName and, on a match, initialises toast, logging, app
 * info, API client, IM server and image loading in that order. The third-party SDKs start only
 * once a stored "agreed" flag is true.
 */
package com.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.sdk.jpush.PushSDK;
import com.sdk.shanyan.ShanyanSDK;
import com.sdk.umeng.UMSDK;
import com.sdk.umeng.UShareManager;

import java.util.List;

import unnamed.AppInfo;
import unnamed.ApiClient;
import unnamed.ChannelHelper;
import unnamed.ImManager;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.SharedPrefs;
import unnamed.ToastUtil;

public class CommonApplication extends Application {
  /**
   * Finds the running process whose pid matches this one. Returns null if the system gives no
   * list, if no entry matches, or if the match has a null name.
   */
  public static String getCurrentProcessName(Context context) {
    int pid = android.os.Process.myPid();
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
    if (runningAppProcessInfoList == null) {
      return null;
    }

    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
      if (appProcess.pid == pid) {
        String processName = appProcess.processName;
        if (processName != null) {
          return processName;
        }
      }
    }
    return null;
  }

  /**
   * Set in attachBaseContext, so it is null before the Application is attached.
   */
  public static Context appContext;

  public static Context getAppContext() {
    return appContext;
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    appContext = base;
  }

  public void initServer(String server) {
    // Points the IM manager at the given server address.
    ImManager.getInstance().init(this, server);
  }

  public void initSdks() {
    // The false passed to the init and setDebug calls here keeps their debug mode off.
    UMSDK.init(this, AppInfo.getUmengKey(), false);
    UShareManager.setSharePlatform(this);
    ShanyanSDK.setDebug(false);
    ShanyanSDK.init(this);
    PushSDK.init(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    String mainProcessName = getMainProcessName();
    String currentProcessName = getCurrentProcessName(this);
    // If the current name is null, equals returns false, so nothing below runs.
    if (mainProcessName.equals(currentProcessName)) {
      ToastUtil.init(this);
      Logger.init();
      String channel = ChannelHelper.getChannel(getApplicationContext());
      // An empty or missing channel falls back to a fixed default string.
      AppInfo.init(this, TextUtils.isEmpty(channel) ? "lqandroid" : channel, false);
      ApiClient.getInstance().init(this, false);
      // ApiClient must be initialised on the line above, because the IM server URL is read from
      // it.
      initServer(ApiClient.getInstance().getServerUrl());
      ImageLoader.setBaseUrl("http://api.example");
      // The third-party SDKs start only once the user has agreed. Without the flag, this onCreate
      // skips them.
      if (SharedPrefs.getInstance().getBoolean("KeyHasAgreeAppStart", false)) {
        initSdks();
      }
    }
  }

  /**
   * Fixed name compared in onCreate; subclasses can override it for a different package.
   */
  public String getMainProcessName() {
    return "com.nc.xrsport";
  }
}
