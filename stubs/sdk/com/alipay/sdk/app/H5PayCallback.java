// Stand-in for the Alipay SDK's H5 payment callback (com.alipay.sdk.app.H5PayCallback); see PayTask.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

/**
 * The result of a payment PayTask intercepted.
 */
public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
