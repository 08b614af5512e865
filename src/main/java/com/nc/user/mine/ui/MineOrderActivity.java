/*
 * Hosts MineOrderFragment in R.id.container under the title 我的方案. The screen is opened with
 * start(Context), which the profile tab calls for logged-in users.
 */
package com.nc.user.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.common.base.BaseNoActionBarActivity;
import com.nc.user.R;

import unnamed.FragmentLauncher;

public class MineOrderActivity extends BaseNoActionBarActivity {
    /**
     * An explicit intent with no extras; the fragment reads no arguments.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MineOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentLauncher.addFragment(getSupportFragmentManager(), MineOrderFragment.class, R.id.container);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back, and returning true marks it handled.
        onBackPressed();
        return true;
    }

    @Override
    public String getTitleText() {
        return "我的方案";
    }
}
