package unnamed;

import com.core.bean.user.LoginResultBean;

/**
 * What the login screens ask of their host (LoginActivity): which page to show, the login result,
 * and closing the login.
 */
public interface LoginNavigator {
    /**
     * The user agreement, over the current page.
     */
    void showRegisterProtocol();

    void closeLogin();

    void popAllBackStack();

    /**
     * The SMS-code login page.
     */
    void showCodeLogin();

    void onLoginSuccess(String phone, LoginResultBean resultBean);

    void onExtraAction();

    /**
     * The one-key page's "other way": log in another way.
     */
    void onLoginRequired();

    void openUserAgreement();

    /**
     * The terms of registering (the SMS login registers new numbers).
     */
    void openRegister();
}
