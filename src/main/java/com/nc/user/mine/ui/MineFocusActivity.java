/*
 * Hosts the followed-experts list: onCreate places a MineFocusFragment into R.id.container, and
 * the screen opens either through start(Context) or through the /user/MineFocus route.
 */
package com.nc.user.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseNoActionBarActivity;
import com.nc.user.R;

import unnamed.FragmentLauncher;

/**
 * 我的关注: the followed experts, opened by the route /user/MineFocus.
 */
@Route(path = "/user/MineFocus")
public class MineFocusActivity extends BaseNoActionBarActivity {

    /**
     * Builds an explicit intent with no extras, because the fragment reads nothing passed in.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MineFocusActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentLauncher.addFragment(getSupportFragmentManager(), MineFocusFragment.class, R.id.container);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation runs the same path as the back key, and returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }

    @Override
    public String getTitleText() {
        return "我的关注";
    }
}
