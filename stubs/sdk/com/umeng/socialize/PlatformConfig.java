// Stand-in for the Umeng share SDK's PlatformConfig (com.umeng.socialize), written from the app's calls only.
// It keeps the app ids and keys per platform; ShareAction reads them.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/**
 * App ids and keys of the share platforms.
 */
public class PlatformConfig {

    private static final Map<SHARE_MEDIA, String[]> KEYS = new EnumMap<>(SHARE_MEDIA.class);
    private static String[] weiboKeys;

    public static synchronized void setWeixin(String appId, String appSecret) {
        String[] keys = {appId, appSecret};
        KEYS.put(SHARE_MEDIA.WEIXIN, keys);
        KEYS.put(SHARE_MEDIA.WEIXIN_CIRCLE, keys);
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        String[] keys = {appId, appKey};
        KEYS.put(SHARE_MEDIA.QQ, keys);
        KEYS.put(SHARE_MEDIA.QZONE, keys);
    }

    /**
     * Weibo is configured but is not one of the share targets the app offers.
     */
    public static synchronized void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        weiboKeys = new String[]{appKey, appSecret, redirectUrl};
    }

    /**
     * The id and key given for the platform, or null if it was never configured.
     */
    public static synchronized String[] getKeys(SHARE_MEDIA platform) {
        return KEYS.get(platform);
    }
}
