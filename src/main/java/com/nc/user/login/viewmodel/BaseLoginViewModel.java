/*
 * Holds the LoginNavigator that login view models report to, and clears it after the base
 * onDestroy so later callbacks find null.
 */
package com.nc.user.login.viewmodel;

import com.common.base.BaseViewModel;

import unnamed.LoginNavigator;

public class BaseLoginViewModel extends BaseViewModel {

    public LoginNavigator navigator;

    @Override
    public void onDestroy() {
        super.onDestroy();

        navigator = null;
    }

    public void setNavigator(LoginNavigator navigator) {
        this.navigator = navigator;
    }
}
