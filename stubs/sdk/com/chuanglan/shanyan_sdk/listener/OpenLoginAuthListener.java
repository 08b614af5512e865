// Stand-in for the Shanyan one-key login SDK's listener (com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener), as the app implements it.
package com.chuanglan.shanyan_sdk.listener;

/**
 * Result of opening the auth page: 1000 when it is shown, 1031 when a page is already being opened, 1023 on failure.
 */
public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
