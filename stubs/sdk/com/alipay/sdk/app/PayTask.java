// Stand-in for the Alipay SDK's payment task (com.alipay.sdk.app.PayTask), written from the app's calls only. Alipay is a
// billing service, so this stand-in never takes money: every payment it intercepts ends unpaid, result code 6001 (the
// user cancelled), and the order on the server stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.Locale;

/**
 * Intercepts the Alipay payment requests of an H5 payment page.
 */
public class PayTask {
    private static final String TAG = "PayTask";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Takes over a URL of the page when it is an Alipay payment request (its address names alipay)
     * and answers true; the result then comes to the callback from a worker thread, as from the
     * SDK. Any other URL is left to the page (false).
     */
    public boolean payInterceptorWithUrl(final String url, boolean isShowPayLoading, final H5PayCallback callback) {
        if (url == null || !url.toLowerCase(Locale.US).contains("alipay")) {
            return false;
        }
        Log.d(TAG, "payment request from " + activity.getClass().getSimpleName() + ": " + url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                H5PayResultModel result = new H5PayResultModel();
                result.setResultCode("6001");
                result.setReturnUrl("");
                callback.onPayResult(result);
            }
        }).start();
        return true;
    }
}
