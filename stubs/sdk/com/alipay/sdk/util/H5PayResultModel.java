// Stand-in for the Alipay SDK's H5 payment result (com.alipay.sdk.util.H5PayResultModel); see com.alipay.sdk.app.PayTask.
package com.alipay.sdk.util;

/**
 * A payment's result code (9000 paid, 8000 processing, 4000 failed, 5000 repeated, 6001 cancelled,
 * 6002 network error) and the page to load next, if any.
 */
public class H5PayResultModel {
    private String resultCode;
    private String returnUrl;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}
