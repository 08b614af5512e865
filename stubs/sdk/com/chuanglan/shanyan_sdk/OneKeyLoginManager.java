// Stand-in for the Shanyan one-key login SDK's entry point (com.chuanglan.shanyan_sdk.OneKeyLoginManager), written from the
// app's calls only. The carrier gateway is replaced by the app's server stand-in: the login button of the auth page asks
// <server_url>onekey/token for a token for this device's number, as the carrier gateway issues it for the line the
// request comes from (server_url: the app's string resource, default http://127.0.0.1:18080/).
// Codes: 1022 init / phone info ready, 1000 page shown / token obtained, 1011 back from the page, 1031 a page is already
// being opened, 1023 failure with its message.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One-key login: init, phone info, the auth page and its token. Callbacks come on the main thread.
 */
public class OneKeyLoginManager {

    private static final String TAG = "OneKeyLoginManager";
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:18080/";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private Context context;
    private boolean debug;
    private boolean loadingVisible = true;
    private boolean authPageShowing;
    private ShanYanUIConfig config;

    private AuthPageActivity authPage;
    private boolean finishAfterLogin;
    private boolean loggingIn;
    private OpenLoginAuthListener openLoginAuthListener;
    private OneKeyLoginListener oneKeyLoginListener;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Whether the auth page shows a progress indicator while a login is under way.
     */
    public void setLoadingVisibility(boolean visible) {
        loadingVisible = visible;
        if (authPage != null) {
            authPage.showLoading(loggingIn && loadingVisible);
        }
    }

    /**
     * While true, openLoginAuth answers 1031 instead of opening another page. openLoginAuth sets it;
     * it is cleared here or when the page closes.
     */
    public void setAuthPageShowing(boolean showing) {
        authPageShowing = showing;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        log("init appId=" + appId);
        listener.getInitStatus(1022, "初始化成功");
    }

    /**
     * Reports the masked number of this device's line, empty when the device gives none.
     */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (context == null) {
            listener.getPhoneInfoStatus(1023, "未初始化");
            return;
        }
        listener.getPhoneInfoStatus(1022, "{\"number\":\"" + maskedNumber(context) + "\"}");
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    /**
     * Opens the auth page. The page reports 1000 to openListener once shown; its login button and
     * back report to loginListener. With isFinish the page closes by itself after a token.
     */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (context == null) {
            openListener.getOpenLoginAuthStatus(1023, "未初始化");
            return;
        }
        if (authPageShowing) {
            openListener.getOpenLoginAuthStatus(1031, "授权页正在拉起");
            return;
        }
        authPageShowing = true;
        finishAfterLogin = isFinish;
        openLoginAuthListener = openListener;
        oneKeyLoginListener = loginListener;
        Intent intent = new Intent(context, AuthPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void finishAuthActivity() {
        if (authPage != null) {
            authPage.finish();
        }
    }

    ShanYanUIConfig getConfig() {
        if (config == null) {
            config = new ShanYanUIConfig.Builder().build();
        }
        return config;
    }

    void onPageShown(AuthPageActivity page) {
        authPage = page;
        loggingIn = false;
        log("auth page shown");
        openLoginAuthListener.getOpenLoginAuthStatus(1000, "授权页拉起成功");
    }

    void onPageBack() {
        log("auth page back");
        oneKeyLoginListener.getOneKeyLoginStatus(1011, "用户点击返回");
    }

    void onPageClosed(AuthPageActivity page) {
        if (authPage == page) {
            authPage = null;
            authPageShowing = false;
            loggingIn = false;
        }
    }

    /**
     * The login button: fetches a token for this device's number from the server stand-in off the
     * main thread and reports it on the main thread, 1000 with {"token":"..."} or 1023 with the
     * failure (a device with no number among them).
     */
    void requestToken(final AuthPageActivity page) {
        loggingIn = true;
        page.setLoginEnabled(false);
        page.showLoading(loadingVisible);
        final String url = serverUrl(context) + "onekey/token";
        final String phone = lineNumber(context);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String result;
                try {
                    if (phone.isEmpty()) {
                        throw new java.io.IOException("无法获取本机号码");
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(("phone=" + phone).getBytes("UTF-8"));
                    }
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + status + " from " + url);
                    }
                    String body;
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            bytes.write(buffer, 0, n);
                        }
                        body = bytes.toString("UTF-8");
                    } finally {
                        connection.disconnect();
                    }
                    String token = new JSONObject(body).getString("token");
                    result = new JSONObject().put("token", token).toString();
                    code = 1000;
                } catch (Exception e) {
                    code = 1023;
                    result = e.toString();
                }
                final int finalCode = code;
                final String finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onToken(page, finalCode, finalResult);
                    }
                });
            }
        }).start();
    }

    private void onToken(AuthPageActivity page, int code, String result) {
        // The user left the page while the token was on its way: 1011 has been reported already.
        if (authPage != page) {
            return;
        }
        log("token code=" + code + " result=" + result);
        if (code != 1000) {
            loggingIn = false;
            page.showLoading(false);
            page.setLoginEnabled(true);
        } else if (finishAfterLogin) {
            page.finish();
        }
        oneKeyLoginListener.getOneKeyLoginStatus(code, result);
    }

    static String maskedNumber(Context context) {
        String number = lineNumber(context);
        return number.isEmpty() ? "" : number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    /**
     * This device's number without +86, empty when the device gives none.
     */
    static String lineNumber(Context context) {
        String number;
        try {
            number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            number = null;
        }
        if (number != null && number.startsWith("+86")) {
            number = number.substring(3);
        }
        return number == null || number.length() < 7 ? "" : number;
    }

    private static String serverUrl(Context context) {
        int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
        return id != 0 ? context.getString(id) : DEFAULT_SERVER_URL;
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
