// Stand-in for the Weibo SSO SDK (com.weibo.ssosdk.WeiboSsoSdk), written from the app's calls only.
// There is no Weibo server here: the visitor id (aid) is made on this device, once per process and app key.
package com.weibo.ssosdk;

import java.util.UUID;

/**
 * Visitor login: hands out the visitor id of the configured app key.
 */
public class WeiboSsoSdk {

    private static final WeiboSsoSdk INSTANCE = new WeiboSsoSdk();
    private static WeiboSsoSdkConfig config;

    private VisitorLoginInfo info;

    public static synchronized void initConfig(WeiboSsoSdkConfig sdkConfig) {
        config = sdkConfig;
    }

    /**
     * Throws when initConfig has not been called, as the SDK does.
     */
    public static synchronized WeiboSsoSdk getInstance() throws Exception {
        if (config == null) {
            throw new Exception("config is null, call initConfig first");
        }
        return INSTANCE;
    }

    /**
     * Answers at once with the visitor id; a new app key gets a new id.
     */
    public synchronized void visitorLogin(VisitorLoginListener listener) {
        String appKey = config.appKey;
        if (info == null || !String.valueOf(appKey).equals(info.appKey)) {
            info = new VisitorLoginInfo(appKey, UUID.randomUUID().toString().replace("-", ""));
        }
        listener.handler(info);
    }

    /**
     * The visitor login result.
     */
    public static class VisitorLoginInfo {
        private final String appKey;
        private final String aid;

        VisitorLoginInfo(String appKey, String aid) {
            this.appKey = String.valueOf(appKey);
            this.aid = aid;
        }

        public String getAid() {
            return aid;
        }
    }
}
