/*
 * Hosts CouponFragment under a fixed title. ARouter can open it by the path "/user/Coupon", and
 * launch opens it directly by class.
 */
package com.nc.user.coupon.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseNoActionBarActivity;
import com.nc.user.R;

import unnamed.FragmentLauncher;

@Route(path = "/user/Coupon")
public class CouponActivity extends BaseNoActionBarActivity {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The coupon list lives entirely in the fragment placed into R.id.container.
        FragmentLauncher.showFragment(getSupportFragmentManager(), CouponFragment.class, R.id.container);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back key, and returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public String getTitleText() {
        return "我的优惠券";
    }
}
