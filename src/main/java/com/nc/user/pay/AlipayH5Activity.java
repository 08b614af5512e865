/*
 * Runs an Alipay H5 payment inside a WebView built in code. The HTML order form from the launching
 * intent is loaded, and each http(s) navigation is first offered to the Alipay PayTask
 * interceptor. When the SDK reports a result, its code is stored in resultCode. The page then
 * either loads the return URL, or the code is turned into a toast and, for most codes, a finish.
 * finish() reports RESULT_OK only for 9000, and page scripts can also close the screen through the
 * androidJs bridge.
 */
package com.nc.user.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

import unnamed.ToastUtil;

/**
 * 支付宝H5支付
 */
@Route(path = "/user/AlipayH5")
public class AlipayH5Activity extends Activity {

    private static final String PAY_SUCCESS_CODE = "9000";
    public static final String JS_INTERFACE_NAME = "androidJs";

    private WebView webView;
    /**
     * Empty until the Alipay callback reports, so closing before any result gives RESULT_CANCELED.
     */
    private String resultCode = "";

    // 统一结果码分发处理
    private void dispatchResultCode(String resultCode) {
        // Codes not listed here do nothing. 8000 shows a toast but keeps the screen open, and
        // every other listed code also closes it.
        switch (resultCode) {
            case "9000":
                //9000 订单支付成功
                ToastUtil.show("支付成功");
                finish();
                break;
            case "8000":
                // 8000 正在处理中
                ToastUtil.show("正在处理中，请稍后~");
                break;
            case "4000":
                //4000 订单支付失败
                ToastUtil.show("支付失败");
                finish();
                break;
            case "5000":
                //5000 重复请求
                ToastUtil.show("请勿重复下单");
                finish();
                break;
            case "6001":
                //6001 用户中途取消
                ToastUtil.show("支付取消");
                finish();
                break;
            case "6002":
                //6002 网络连接出错
                ToastUtil.show("网络出错了");
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // For example, "9000" gives RESULT_OK, while "6001", "8000" or the initial empty string
        // all give RESULT_CANCELED.
        if (TextUtils.isEmpty(resultCode)
                || !PAY_SUCCESS_CODE.equals(resultCode)) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back unwinds the WebView's page history first and closes the activity only when no
        // earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which comes next.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout linear = new LinearLayout(getApplicationContext());
        LayoutParams linearParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        linear.setOrientation(LinearLayout.VERTICAL);
        this.setContentView(linear, linearParam);
        webView = new WebView(getApplicationContext());
        linearParam.weight = 1.0f;
        webView.setVisibility(View.VISIBLE);
        linear.addView(webView, linearParam);
        WebSettings settings = webView.getSettings();
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 此方法可以支持js脚本定义storage
        settings.setDomStorageEnabled(true);
        webView.setVerticalScrollbarOverlay(true);
        webView.setWebViewClient(new PayWebViewClient());
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // The mixed-content setting exists only from API 21; ALWAYS_ALLOW lets secure pages load
        // plain-http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Page scripts reach JsBridge as window.androidJs, and only its @JavascriptInterface
        // methods can be called.
        webView.addJavascriptInterface(new JsBridge(), JS_INTERFACE_NAME);

        Intent intent = getIntent();
        // The extra holds HTML markup, not a URL. With a null base URL the page gets the
        // about:blank origin.
        String orderInfo = intent.getStringExtra("key_pay_h5_order_info");
        webView.loadDataWithBaseURL(null, orderInfo, "text/html", "UTF-8", null);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.removeAllViews();
            // A failure in destroy() is swallowed so that super.onDestroy still runs.
            try {
                webView.destroy();
            } catch (Throwable e) {

            }
            webView = null;
        }
        super.onDestroy();
    }

    // JS 调用 app 的通道
    public class JsBridge {
        /**
         * 由页面 JS 调用，关闭当前页面
         */
        @JavascriptInterface
        public void actionNavigatePayResult() {
            // Bridge methods are called off the UI thread, so finish is posted back to it.
            AlipayH5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    /**
     * Decides each navigation: non-web schemes are dropped, and web URLs go through the Alipay
     * interceptor before any plain load.
     */
    public class PayWebViewClient extends WebViewClient {

        private PayWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView webView, String url) {
            boolean isAlipay;
            // 判断是否为以 http:// 或者 https:// 开头的普通web请求
            if (!(url.startsWith("http") || url.startsWith("https"))) {
                return true;
            }
            // 这里应该用支付宝的H5PAY SDK 来作h5支付的拦截
            final PayTask task = new PayTask(AlipayH5Activity.this);
            // 获取支付宝h5支付结果
            isAlipay = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    final String returnUrl = result.getReturnUrl();
                    // 区分支付状态
                    resultCode = result.getResultCode();
                    // With a return URL the code is only stored. A later close, by Back or the JS
                    // bridge, still reports it through finish().
                    if (!TextUtils.isEmpty(returnUrl)) {
                        AlipayH5Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 有 return_url 则加载 return_url
                                webView.loadUrl(returnUrl);
                            }
                        });
                    } else {
                        // 无 return_url 时按结果码处理
                        AlipayH5Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dispatchResultCode(resultCode);
                            }
                        });
                    }
                }
            });
            // Other web URLs are loaded explicitly, because returning true below cancels the
            // WebView's own load in every case.
            if (!isAlipay) {
                // 如果当前url 没有被拦截， 则返回给自己的WebView 进行加载
                webView.loadUrl(url);
            }
            return true;
        }
    }
}
