// Stand-in for the Shanyan one-key login SDK's listener (com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener), as the app implements it.
package com.chuanglan.shanyan_sdk.listener;

/**
 * Result of OneKeyLoginManager.getPhoneInfo: 1022 when the phone info is ready.
 */
public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
