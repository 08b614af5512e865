// Stand-in for the Weibo SSO SDK's visitor-login callback (com.weibo.ssosdk.VisitorLoginListener), as the app implements it.
package com.weibo.ssosdk;

/**
 * Receives the result of WeiboSsoSdk.visitorLogin.
 */
public interface VisitorLoginListener {

    void handler(WeiboSsoSdk.VisitorLoginInfo info);
}
