/*
 * Handles one-key login. startOneKeyLogin opens the OneKeyLoginManager auth page. When that page
 * reports code 1000, the token in its JSON result is read and sent to the login API. The API call
 * subscribes on the io scheduler and delivers on the main thread; loading, message and the stored
 * disposable track its state, and a success is forwarded to the navigator. onDestroy disposes a
 * request that is still running before the base class clears the navigator.
 */
package com.nc.user.login.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.core.bean.user.LoginResultBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.BaseObserver;
import unnamed.MainThreadSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginViewModel extends BaseLoginViewModel {

    public final ObservableField<String> phone = new ObservableField<>();
    public final ObservableField<String> message = new ObservableField<>();
    public final ObservableBoolean loading = new ObservableBoolean();
    /**
     * Set in onCreate from whether phone is non-empty; nothing else in this class updates it.
     */
    public final ObservableBoolean buttonEnabled = new ObservableBoolean();

    public Context context;
    /**
     * Subscription of the token login request, kept so onDestroy can cancel it.
     */
    public Disposable disposable;

    public LoginViewModel(Context context) {
        super();

        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        buttonEnabled.set(!TextUtils.isEmpty(phone.get()));
        loading.set(false);
    }

    @Override
    public void onDestroy() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);


    }

    public void startOneKeyLogin() {
        // Turned off again when the auth page listener reports, whatever code it reports.
        loading.set(true);
        final OpenLoginAuthListener authPageStatusListener = new OpenLoginAuthListener() {

            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                loading.set(false);
                if (1000 == code) {
                    final String msg = "拉起授权页成功： _code==" + code + "   _result==" + result;
                } else {
                    final String msg = "拉起授权页失败： _code==" + code + "   _result==" + result;
                }
            }

        };
        final OneKeyLoginListener oneKeyLoginStatusListener = new OneKeyLoginListener() {

            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // Only code 1000 leads to a login request; the token arrives inside the result
                // JSON.
                if (1011 == code) {
                    final String msg = "用户点击授权页返回： _code==" + code + "   _result==" + result;
                } else if (1000 == code) {
                    final String msg = "用户点击登录获取token成功： _code==" + code + "   _result==" + result;
                    // The token from the auth page logs the user in; the page has done its part.
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                    try {
                        // Throws JSONException when result is not a JSON object or has no "token"
                        // key; the catch then shows a failure message.
                        loginWithToken(new JSONObject(result).getString("token"));
                    } catch (JSONException e) {
                        message.set("登录失败");
                        // Forces observers to fire even when the same text was set before, since
                        // set alone notifies only on a changed value.
                        message.notifyChange();
                    }
                } else {
                    final String msg = "用户点击登录获取token失败： _code==" + code + "   _result==" + result;
                }
            }
        };
        OneKeyLoginManager.getInstance().openLoginAuth(false, authPageStatusListener, oneKeyLoginStatusListener);
    }

    /**
     * Forwards to the navigator only while one is set; after onDestroy it is null and the call is
     * dropped.
     */
    public void onLoginRequired() {
        if (null != navigator) {
            navigator.onLoginRequired();
        }
    }

    public void onLoginSuccess(String phone, LoginResultBean loginResultBean) {
        if (null != navigator) {
            navigator.onLoginSuccess(phone, loginResultBean);
        }
    }

    private void loginWithToken(String token) {
        // Passes the SDK token, the phone field's current value and no SMS code, with "1" where
        // the SMS login passes "0".
        ApiClient.getApi().login(token, phone.get(), null, "1")
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<LoginResultBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Stored as soon as the request is subscribed, so onDestroy can dispose
                        // it.
                        LoginViewModel.this.disposable = disposable;

                        loading.set(true);
                    }

                    @Override
                    public void onFinish() {
                        loading.set(false);
                    }

                    @Override
                    public void onFailure(LoginResultBean bean) {
                        super.onFailure(bean);

                        message.set(bean.retmsg);
                        message.notifyChange();
                    }

                    @Override
                    public void onError(Exception e) {
                        // A spent or unknown token comes as an exception with the server's message.
                        message.set(e.getMessage());
                        message.notifyChange();
                    }

                    @Override
                    public void onSuccess(LoginResultBean bean) {
                        // Reads phone when the response arrives, not when the request was made.
                        onLoginSuccess(phone.get(), bean);
                    }
                });
    }
}
