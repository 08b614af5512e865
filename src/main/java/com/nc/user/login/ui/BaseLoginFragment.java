/*
 * Shared base for the login screens: on attach it takes the host activity's support action bar,
 * and the host itself as the LoginNavigator, and every navigator method forwards to that host.
 * Forwarding happens only while attached; after onDetach the callback is null and calls do
 * nothing. Subclasses call setActionBarStyle to switch the shared bar between a transparent and a
 * colored look.
 */
package com.nc.user.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.common.base.BaseMvvmFragment;
import com.common.base.BaseViewModel;
import com.core.bean.user.LoginResultBean;
import com.nc.user.R;

import unnamed.LoginNavigator;

/**
 * 基类fragment
 */
public abstract class BaseLoginFragment<VM extends BaseViewModel> extends BaseMvvmFragment<VM> implements LoginNavigator {

    public ActionBar actionBar;

    public LoginNavigator callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity that also implements LoginNavigator, or these
        // casts throw ClassCastException. getSupportActionBar may still return null, which
        // setActionBarStyle checks.
        actionBar = ((AppCompatActivity) context).getSupportActionBar();
        callback = (LoginNavigator) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses restyle the bar in onCreateOptionsMenu, so the menu callback is needed.
        // Because the instance is retained across configuration changes, onCreate and the setup
        // subclasses do there run once, not on each rotation.
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the retained fragment does not keep the old activity.
        callback = null;
    }

    /**
     * Transparent uses the dark back arrow over a clear background; otherwise the bar gets
     * colorPrimaryDark and the light arrow. The title is set in both cases, and nothing happens
     * without an action bar.
     */
    public void setActionBarStyle(boolean isTransparent, String title) {
        if (actionBar != null) {
            if (isTransparent) {
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                actionBar.setHomeAsUpIndicator(R.drawable.title_back_dark);
            } else {
                actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark)));
                actionBar.setHomeAsUpIndicator(R.drawable.title_back_light);
            }
            actionBar.setTitle(title);
        }
    }

    @Override
    public void showRegisterProtocol() {
        // Each navigator method below follows this pattern: forward to the host while attached,
        // otherwise drop the call.
        if (callback != null) {
            callback.showRegisterProtocol();
        }
    }

    @Override
    public void closeLogin() {
        if (callback != null) {
            callback.closeLogin();
        }
    }

    @Override
    public void popAllBackStack() {
        if (callback != null) {
            callback.popAllBackStack();
        }
    }

    @Override
    public void showCodeLogin() {
        if (callback != null) {
            callback.showCodeLogin();
        }
    }

    @Override
    public void onLoginSuccess(String phone, LoginResultBean resultBean) {
        if (callback != null) {
            callback.onLoginSuccess(phone, resultBean);
        }
    }

    @Override
    public void onExtraAction() {
        if (callback != null) {
            callback.onExtraAction();
        }
    }

    @Override
    public void onLoginRequired() {
        if (callback != null) {
            callback.onLoginRequired();
        }
    }

    @Override
    public void openUserAgreement() {
        if (callback != null) {
            callback.openUserAgreement();
        }
    }

    @Override
    public void openRegister() {
        if (callback != null) {
            callback.openRegister();
        }
    }

}
