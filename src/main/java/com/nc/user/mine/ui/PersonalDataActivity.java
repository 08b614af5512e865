/*
 * Places PersonalDataFragment into the R.id.container view when the activity is created. start()
 * opens the screen from any Context, and the up arrow acts like Back.
 */
package com.nc.user.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.common.base.BaseNoActionBarActivity;
import com.nc.user.R;

import unnamed.FragmentLauncher;

/**
 * <p>
 * 个人资料
 */
public class PersonalDataActivity extends BaseNoActionBarActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalDataActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout set up before this call must contain R.id.container, because the fragment is
        // added into that view.
        FragmentLauncher.launch(getSupportFragmentManager(), PersonalDataFragment.class, R.id.container);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up navigation as handled after it has been turned into a Back
        // press.
        onBackPressed();
        return true;
    }

    @Override
    public String getTitleText() {
        return "个人信息";
    }
}
