package com.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.common.R;
import com.sdk.umeng.UMSDK;

import unnamed.StatusBarHost;
import unnamed.StatusBarUtils;

/**
 * Base of the app's activities. onCreate sets no content: subclasses do that after super.onCreate.
 * A layout with a view R.id.toolbar gets it as the support action bar, with an up arrow.
 */
public class BaseActivity extends AppCompatActivity implements StatusBarHost {

    /**
     * Set by subclasses once their data has been shown, so onResume stops requesting it. One
     * flag under the two names subclasses use; each subclass uses only one of them.
     */
    public boolean hasLoaded;
    public boolean dataLoaded;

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
     * The up-arrow drawable. Subclasses override this or one of the two other names below, which
     * it reads in turn.
     */
    public int getBackIcon() {
        return getBackIconRes();
    }

    public int getBackIconRes() {
        return getNavigationIconRes();
    }

    public int getNavigationIconRes() {
        return 0;
    }

    @Override
    public void setStatusBarColor(int color) {
        StatusBarUtils.setColor(this, color);
    }
}
