package com.sdk.shanyan;

import android.app.Activity;
import android.content.Context;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

/**
 * Static entry points that forward to the OneKeyLoginManager singleton. No state is kept in this
 * class apart from the constants.
 */
public class ShanyanSDK {

    private static final String TAG = "ShanyanSDK";

    /**
     * Application id handed to OneKeyLoginManager.init.
     */
    private static final String APPID = "YOUR_APP_ID";

    /**
     * Turns SDK debug mode on or off.
     */
    public static void setDebug(boolean bol) {
        OneKeyLoginManager.getInstance().setDebug(bol);
    }

    /**
     * Controls whether a loading indicator is shown before the auth page opens.
     *
     * @param isLoadingVisible true to show the loading indicator
     */
    public static void setLoadingVisibility(boolean isLoadingVisible) {
        OneKeyLoginManager.getInstance().setLoadingVisibility(isLoadingVisible);
    }

    public static void setRelativeCustomView() {
    }

    /**
     * Initializes the SDK and then requests the phone info.
     */
    public static void init(Context poContext) {
        OneKeyLoginManager.getInstance().init(poContext, APPID, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                String msg = "init:" + "code=" + code + "|" + "result=" + result;
                getPhoneInfo();
            }
        });
    }

    /**
     * Finish authActivity.
     */
    public static void finishAuthActivity() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    public static void getPhoneInfo() {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                String msg = "getPhoneInfo:" + "code=" + code + "|" + "result=" + result;
            }
        });

    }

    /**
     * Opens the login auth page and reports its status and the login result to the callback.
     */
    public static void openLoginAuth(final Activity poActivity, final OneKeyLoginCallback callback, OnOtherLoginBtnClickCallback onOtherLoginBtnClickCallback) {

        // With a null activity, no config is set and openLoginAuth runs with whatever config the
        // manager already holds. The application context keeps the built views off the activity.
        if (poActivity != null) {
            OneKeyLoginManager.getInstance().setAuthThemeConfig(ShanyanConfigUtils.getEConfig(poActivity.getApplicationContext(), onOtherLoginBtnClickCallback));
        }

        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // 1000 marks the page as opened, clears the showing flag and reports success. 1031
                // reports to neither callback. Every other code reports failure.
                if (1000 == code) {
                    String mAuthMsg = "拉起授权页成功： _code==" + code + "   _result==" + result;
                    OneKeyLoginManager.getInstance().setAuthPageShowing(false);
                    if (null != callback) {
                        callback.onOpenLoginAuthSuccess();
                    }
                } else if (1031 != code) {
                    String mAuthMsg = "拉起授权页失败： _code==" + code + "   _result==" + result;
                    if (null != callback) {
                        callback.onOpenLoginAuthFailed();
                    }
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // Every code reaches onOneKeyLoginResult: 1011, logged as a back press, 1000,
                // logged as a token success, and all failures. Callers must branch on the code
                // themselves.
                if (1011 == code) {
                    String mAuthMsg = "用户点击授权页返回： _code==" + code + "   _result==" + result;
                } else if (1000 == code) {
                    String mAuthMsg = "用户点击登录获取token成功： _code==" + code + "   _result==" + result;
                } else {
                    String mAuthMsg = "用户点击登录获取token失败： _code==" + code + "   _result==" + result;
                }
                if (null != callback) {
                    callback.onOneKeyLoginResult(code, result);
                }
            }
        });

    }

    /**
     * The interface One key login callback.
     */
    public interface OneKeyLoginCallback {
        /**
         * On one key login result.
         *
         * @param code   the code
         * @param result the result
         */
        void onOneKeyLoginResult(int code, String result);

        /**
         * On open login auth success.
         */
        void onOpenLoginAuthSuccess();

        /**
         * On open login auth failed.
         */
        void onOpenLoginAuthFailed();
    }

    /**
     * The interface On other login btn click callback.
     */
    public interface OnOtherLoginBtnClickCallback {
        /**
         * On click.
         */
        void onClick();
    }
}
