// Stand-in for the Weibo SSO SDK's configuration (com.weibo.ssosdk.WeiboSsoSdkConfig), written from the app's calls only.
package com.weibo.ssosdk;

import android.content.Context;

/**
 * What WeiboSsoSdk.initConfig is given: the context, the app key and the client's from/wm marks.
 */
public class WeiboSsoSdkConfig {

    Context context;
    String appKey;
    String from;
    String wm;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setWm(String wm) {
        this.wm = wm;
    }
}
