/*
 * Shows SettingsFragment in the container under the title 设置.
 */
package com.nc.user.settings.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseNoActionBarActivity;
import com.nc.user.R;

import unnamed.FragmentLauncher;

/**
 * 设置: the host of SettingsFragment, opened by RouteNavigator.openSettings.
 */
@Route(path = "/user/Settings")
public class SettingsActivity extends BaseNoActionBarActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentLauncher.addFragment(getSupportFragmentManager(), SettingsFragment.class, R.id.container);
    }

    @Override
    public String getTitleText() {
        return "设置";
    }
}
