package com.common.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.R;
import com.sdk.umeng.UMSDK;

import unnamed.LoginHelper;
import unnamed.RouteNavigator;
import unnamed.StatusBarHost;
import unnamed.StatusBarUtils;

/**
 * Base of the app's activities. onCreate sets no content: subclasses do that after super.onCreate.
 * A layout with a view R.id.toolbar gets it as the support action bar, with an up arrow.
 */
public class BaseActivity extends AppCompatActivity implements StatusBarHost {

    /**
     * Set by subclasses once their data has been shown, so onResume stops requesting it.
     */
    public boolean hasLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after the subclass's onCreate, so its content is set. A screen that has not set up an
     * action bar itself gets its toolbar here.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getSupportActionBar() == null) {
            initToolbar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UMSDK.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMSDK.onPause(this);
    }

    /**
     * Makes R.id.toolbar the support action bar and sets it up; does nothing without one.
     */
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            setupActionBar();
        }
    }

    /**
     * Up arrow with the back icon, no title.
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            // 0 keeps the theme's up arrow.
            actionBar.setHomeAsUpIndicator(getBackIcon());
        }
    }

    /**
     * The up-arrow drawable; subclasses override it.
     */
    public int getBackIcon() {
        return 0;
    }

    /**
     * The one-key login (RouteNavigator.oneKeyLogin) asked for the phone state: it goes on once the
     * user has answered, granted or not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RouteNavigator.REQUEST_PHONE_STATE) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(LoginHelper.ACTION_LOGIN_PHONE_PERMISSION));
        }
    }

    @Override
    public void setStatusBarColor(int color) {
        StatusBarUtils.setColor(this, color);
    }
}
