package unnamed;

import com.common.data.LoginResult;

/**
 * Result of a login started with RouteNavigator.oneKeyLogin: success with the login result, or
 * cancel (the user backed out, or the login could not be completed).
 */
public interface LoginCallback {

    void onLoginSuccess(LoginResult loginResult);

    void onLoginCancel();
}
