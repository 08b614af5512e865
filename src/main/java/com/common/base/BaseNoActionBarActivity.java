/*
 * Sets up an activity with a colored status bar and a Toolbar from its layout used as the action
 * bar, whose title is drawn as a centered black TextView. Subclasses change the layout, back icon,
 * title and toolbar visibility through getLayoutId, getBackIcon, getTitleText and
 * isToolbarVisible, all read once in onCreate. Any layout returned by getLayoutId needs a Toolbar
 * with the id toolbar, since it is looked up and used without a check.
 */
package com.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.common.R;

import unnamed.StatusBarUtils;

public class BaseNoActionBarActivity extends BaseActivity {

    @Override
    public int getBackIcon() {
        return R.drawable.title_back_dark;
    }

    public int getLayoutId() {
        return R.layout.layout_base_no_actionbar_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        // fall back to the darker color when light mode could not be applied
        if (StatusBarUtils.setLightMode(this) == 0) {
            StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setContentView(getLayoutId());
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (isToolbarVisible()) {
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(getBackIcon());
                setToolbarTitle(getTitleText());
            }
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the toolbar's up arrow through onBackPressed, so subclasses that override back
     * handling also cover the arrow.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden in favor of a custom view, and each call replaces the
            // previous custom view.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            TextView tv = new TextView(this);
            tv.setText(title);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(17);
            LinearLayout layout = new LinearLayout(this);
            // The view is set once first so that the action bar gives it ActionBar.LayoutParams;
            // these are read back, adjusted and applied with the second call.
            actionBar.setCustomView(layout, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ActionBar.LayoutParams lp = (ActionBar.LayoutParams) layout.getLayoutParams();
            // center the custom title horizontally
            lp.gravity = lp.gravity & ~ Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;
            layout.addView(tv);
            actionBar.setCustomView(layout, lp);
        }
    }

    public String getTitleText() {
        return "";
    }

    public boolean isToolbarVisible() {
        return true;
    }

}
