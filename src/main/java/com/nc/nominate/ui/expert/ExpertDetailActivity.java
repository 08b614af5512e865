/*
 * Makes the status bar transparent and clears translucent navigation, then shows
 * ExpertDetailFragment in R.id.container. The fragment is given the author id read from the
 * "extra_author_id" intent extra; a missing extra passes null through to the fragment. Up
 * navigation is routed to back handling.
 */
package com.nc.nominate.ui.expert;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.nc.nominate.R;

import unnamed.FragmentLauncher;
import unnamed.StatusBarUtils;

@Route(path = "/nominate/ExpertDetail")
public class ExpertDetailActivity extends BaseActivity {

    @Override
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.title_back_light);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // This flag was added in KitKat, hence the version check; clearing it keeps the
            // navigation bar opaque while the status bar stays transparent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.nominate_activity_expert_detail);
        String authorId = getIntent().getStringExtra("extra_author_id");
        FragmentLauncher.showFragment(getSupportFragmentManager(), ExpertDetailFragment.class,
                R.id.container, false, null, ExpertDetailFragment.newArguments(authorId));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treating Up as Back returns to whatever screen opened this one.
        onBackPressed();
        return true;
    }
}
