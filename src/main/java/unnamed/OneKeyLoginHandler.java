/*
 * Receives results from the one-key login auth page: code 1011 reports a cancel, code 1000 carries
 * JSON with a token that is exchanged for a login through the API, and any other code shows a
 * failure toast. The login request runs on the IO scheduler and its results arrive on the main
 * thread in LoginResultObserver. The observer stores the result in UserSession, passes it on
 * through LoginHelper and the caller's callback, and closes the auth page when finished. If the
 * auth page cannot open, the regular login screen takes over with the same callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.common.data.LoginResult;
import com.core.bean.user.LoginResultBean;
import com.sdk.shanyan.ShanyanSDK;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class OneKeyLoginHandler implements ShanyanSDK.OneKeyLoginCallback {
    private final Activity activity;
    private final LoginCallback callback;

    public OneKeyLoginHandler(final Activity activity, final LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onOneKeyLoginResult(int code, String tokenJson) {
        if (code == 1011) {
            if (callback != null) {
                callback.onLoginCancel();
            }
        } else if (code == 1000) {
            String token;
            try {
                JSONObject object = new JSONObject(tokenJson);
                // A malformed payload or a missing "token" key throws JSONException here, and that
                // case is reported to the callback as a cancel rather than as a failure.
                token = object.getString("token");
            } catch (JSONException e) {
                if (callback != null) {
                    callback.onLoginCancel();
                }
                return;
            }
            ApiClient.getApi()
                    .login(
                            token, null, null, "1")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new LoginResultObserver(this));
        } else {
            ToastUtil.show("登录失败");
        }
    }

    @Override
    public void onOpenLoginAuthFailed() {
        // Dismisses the loading shown by RouteNavigator.startOneKeyAuth before falling back to the
        // regular login screen.
        LoadingHelper.dismiss();
        RouteNavigator.openLoginForResult(activity, callback);
        ShanyanSDK.finishAuthActivity();
    }

    @Override
    public void onOpenLoginAuthSuccess() {
        LoadingHelper.dismiss();
    }

    public class LoginResultObserver extends BaseObserver<LoginResultBean> {
        private final OneKeyLoginHandler handler;
        public Disposable disposable;

        public LoginResultObserver(final OneKeyLoginHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onFinish() {
            // Disposes the subscription and clears the field, then closes the auth page once the
            // request has finished.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
            ShanyanSDK.finishAuthActivity();
        }

        @Override
        public void onNext(LoginResultBean value) {
            // The answer has arrived, so the auth page stops showing its loading state.
            ShanyanSDK.setLoadingVisibility(false);
            super.onNext(value);
        }

        @Override
        public void onSuccess(LoginResultBean data) {
            // The result is saved to the session before it is sent on, so anything reacting to the
            // broadcast or the callback already finds it in UserSession. The intent key matches
            // the one RouteNavigator.openLoginForResult reads.
            LoginResult result = new LoginResult("", "", data);
            UserSession.getInstance().saveLoginResult(result);
            Intent intent = new Intent();
            intent.putExtra("extra_result_login_data", result);
            LoginHelper.sendLoginResult(handler.activity, intent);
            if (handler.callback != null) {
                handler.callback.onLoginSuccess(result);
            }
        }
    }
}
