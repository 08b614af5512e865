package unnamed;

import android.text.TextUtils;

import com.common.data.LoginResult;
import com.core.bean.user.LoginResultBean;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The logged-in user: the last LoginResult (token and profile from the server, phone), kept as JSON
 * in SharedPrefs so that it survives restarts. Logged in means a token is stored.
 */
public class UserSession {
    private static final String KEY_LOGIN_RESULT = "key_login_result";
    private static UserSession instance;
    private final Gson gson = new Gson();

    private UserSession() {
    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * The stored login, read from the settings file; null when logged out.
     */
    public LoginResult getLoginResult() {
        String json = SharedPrefs.getInstance().getString(KEY_LOGIN_RESULT, null);
        return json == null ? null : gson.fromJson(json, LoginResult.class);
    }

    public void saveLoginResult(LoginResult loginResult) {
        SharedPrefs.getInstance().putString(KEY_LOGIN_RESULT, gson.toJson(loginResult));
    }

    public void clear() {
        SharedPrefs.getInstance().remove(KEY_LOGIN_RESULT);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    private LoginResultBean.DataBean getData() {
        LoginResult result = getLoginResult();
        return result == null || result.resultBean == null ? null : result.resultBean.data;
    }

    private LoginResultBean.UserInfo getUserInfo() {
        LoginResultBean.DataBean data = getData();
        return data == null ? null : data.userInfo;
    }

    public String getToken() {
        LoginResultBean.DataBean data = getData();
        return data == null ? null : data.token;
    }

    /**
     * The chat server signs users in with their login token.
     */
    public String getImToken() {
        return getToken();
    }

    public String getUserId() {
        LoginResultBean.UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.userId;
    }

    public String getName() {
        LoginResultBean.UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.userName;
    }

    public String getAvatarUrl() {
        LoginResultBean.UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.userHead;
    }

    public String getPhone() {
        LoginResult result = getLoginResult();
        return result == null ? null : result.phone;
    }

    /**
     * When logged in, reloads the profile from the server and stores it. The stored login stays
     * as it is if the request fails, or if the user logged out meanwhile.
     */
    public void refresh() {
        if (!isLogin()) {
            return;
        }
        final String token = getToken();
        ApiClient.getApi().getUserInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginResultBean>() {
                    @Override
                    public void accept(LoginResultBean bean) {
                        LoginResult current = getLoginResult();
                        if (current == null || current.resultBean == null || current.resultBean.data == null
                                || !TextUtils.equals(token, current.resultBean.data.token)) {
                            return;
                        }
                        if (bean.success() && bean.data != null && bean.data.userInfo != null) {
                            current.resultBean.data.userInfo = bean.data.userInfo;
                            saveLoginResult(current);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.log("user info refresh failed: " + throwable);
                    }
                });
    }
}
