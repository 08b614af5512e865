// Stand-in for the Umeng share SDK's ShareAction (com.umeng.socialize), written from the app's calls only.
// No platform app (WeChat, QQ) is installed here, so a share starts and then fails with that reason.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * One share: target platform, content and listener.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    /**
     * Tells the listener the share started, then that it failed: the platform was never configured,
     * or its app is not installed (there are none here).
     */
    public void share() {
        listener.onStart(platform);
        if (PlatformConfig.getKeys(platform) == null) {
            listener.onError(platform, new Throwable(platform + " not configured"));
        } else {
            listener.onError(platform, new Throwable(platform + " not installed"));
        }
    }
}
