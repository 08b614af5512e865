package com.nc.user.login.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.data.LoginResult;
import com.core.bean.user.LoginResultBean;
import com.nc.user.R;

import unnamed.FragmentLauncher;
import unnamed.StatusBarUtils;
import unnamed.LoginHelper;
import unnamed.UserSession;
import unnamed.LoginNavigator;

/**
 * Router path other modules use to open the login screen.
 */
@Route(path = "/user/Login")
public class LoginActivity extends BaseActivity implements LoginNavigator {

    public static final String CLASS_NAME = LoginActivity.class.getName();

    public static final String TAG_REGISTER = "register";

    private LoginResult loginResult;

    private String phone;

    private static final String KEY_SAVE_LOGIN_INFO = CLASS_NAME + ".save_key_login_info";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores a result received before recreation so finish() can still deliver it.
        if (savedInstanceState != null) {
            loginResult = savedInstanceState.getParcelable(KEY_SAVE_LOGIN_INFO);
        }
        StatusBarUtils.init(this);
        // Applies the darker theme color only when light mode could not be set (MODE_NONE).
        if (StatusBarUtils.getStatusBarMode(this) == StatusBarUtils.MODE_NONE) {
            StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setContentView(R.layout.user_activity_login);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setElevation(0);
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores existing fragments, so the first screen
        // is added only on a fresh start. Type 1 (the default) opens code login, 0 the one-key
        // login page, 2 opens the protocol, and any other value leaves the container empty.
        if (getSupportFragmentManager().getFragments().size() == 0) {
            int loginType = getIntent().getIntExtra("extra_login_type", 1);
            if (loginType == 1) {
                showCodeLogin();
            } else if (loginType == 0) {
                FragmentLauncher.addFragment(getSupportFragmentManager(), LoginFragment.class, R.id.container);
            } else if (loginType == 2) {
                FragmentLauncher.addFragment(getSupportFragmentManager(), RegisterProtocolFragment.class, R.id.container);
            }
        }
    }

    /**
     * Up behaves exactly like back, including the cancel marking in onBackPressed.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void onSupportActionModeFinished(@NonNull ActionMode mode) {
        super.onSupportActionModeFinished(mode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reuses the tagged instance if present. The back stack entry lets back return to the previous
     * screen.
     */
    @Override
    public void showRegisterProtocol() {
        Fragment dialogFragment = (RegisterProtocolFragment) getSupportFragmentManager().
                findFragmentByTag(RegisterProtocolFragment.class.getName());
        if (dialogFragment == null) {
            dialogFragment = new RegisterProtocolFragment();
        }

        if (!dialogFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, dialogFragment, RegisterProtocolFragment.class.getName())
                    .addToBackStack(TAG_REGISTER)
                    .commit();
        }

    }

    @Override
    public void closeLogin() {
        finish();
    }

    @Override
    public void popAllBackStack() {
        // popBackStack after state is saved would throw IllegalStateException, so the pop is
        // skipped then.
        if (!getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Added without a back stack entry, so this becomes the root screen.
     */
    @Override
    public void showCodeLogin() {
        Fragment fragment = (LoginYzmFragment) getSupportFragmentManager().
                findFragmentByTag(LoginYzmFragment.class.getName());
        if (fragment == null) {
            fragment = new LoginYzmFragment();
        }
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, LoginYzmFragment.class.getName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onLoginSuccess(String phone, LoginResultBean resultBean) {
        // Must come before closeLogin, because finish() reads loginResult.
        saveLoginResult(phone, resultBean);
        closeLogin();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_SAVE_LOGIN_INFO, loginResult);
    }

    private void saveLoginResult(String phoneStr, LoginResultBean loginResultBean) {
        if (loginResult == null) {
            loginResult = new LoginResult();
        }
        loginResult.phone = phoneStr;
        loginResult.resultBean = loginResultBean;
    }

    @Override
    public void onExtraAction() {

    }

    /**
     * The one-key page's other way to log in: the SMS-code login.
     */
    @Override
    public void onLoginRequired() {
        showCodeLogin();
    }

    @Override
    public void openUserAgreement() {
        showRegisterProtocol();
    }

    /**
     * The SMS-code login registers new numbers, so its terms are the user agreement.
     */
    @Override
    public void openRegister() {
        showRegisterProtocol();
    }

    /**
     * Every finish reports exactly one outcome. Success requires a login page (type 1, the default
     * as in onCreate, or 0) and a stored result. Other types, or a back press that leaves the
     * screen, report a cancel.
     */
    @Override
    public void finish() {
        int loginType = getIntent().getIntExtra("extra_login_type", 1);
        if (loginType == 1 || loginType == 0) {
            if (loginResult != null) {
                UserSession.getInstance().saveLoginResult(loginResult);
                Intent intent = new Intent();
                intent.putExtra("extra_result_login_data", loginResult);
                LoginHelper.sendLoginResult(this, intent);
            } else {
                LoginHelper.notifyLoginCanceled(this);
            }
        } else {
            LoginHelper.notifyLoginCanceled(this);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // A back that leaves the screen marks the launch as type -1 before the default back
        // handling, so the finish it triggers reports a cancel. A back that only pops a page
        // inside the screen (the agreement) leaves the type alone.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            getIntent().putExtra("extra_login_type", -1);
        }
        super.onBackPressed();
    }
}
