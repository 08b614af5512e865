// Stand-in for the Shanyan one-key login SDK's listener (com.chuanglan.shanyan_sdk.listener.InitListener), as the app implements it.
package com.chuanglan.shanyan_sdk.listener;

/**
 * Result of OneKeyLoginManager.init: 1022 when ready.
 */
public interface InitListener {

    void getInitStatus(int code, String result);
}
