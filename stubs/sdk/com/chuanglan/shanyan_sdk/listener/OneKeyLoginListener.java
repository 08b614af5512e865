// Stand-in for the Shanyan one-key login SDK's listener (com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener), as the app implements it.
package com.chuanglan.shanyan_sdk.listener;

/**
 * Result of the auth page: 1000 with {"token":"..."}, 1011 when the user goes back, 1023 when no token could be had.
 */
public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
