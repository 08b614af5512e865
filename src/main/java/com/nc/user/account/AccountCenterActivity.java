/*
 * Hosts the recharge screen. It places an AccountCenterFragment into the container on creation and
 * routes the results of the payment screens back to that fragment. The three request codes are the
 * ones the fragment passes when it opens a payment page, so they must match the codes the
 * fragment's onActivityResult handles.
 */
package com.nc.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseNoActionBarActivity;
import com.nc.user.R;

import unnamed.FragmentLauncher;

/**
 * 充值中心
 */
@Route(path = "/user/AccountCenter")
public class AccountCenterActivity extends BaseNoActionBarActivity {

  public static final int REQUEST_PAY_WXPAY = 1;
  public static final int REQUEST_PAY_H5 = 2;
  public static final int REQUEST_PAY_ALIPAY = 3;

  @Override
  public String getTitleText() {
    return "充值中心";
  }

  public static void start(Activity activity) {
    // A null activity is ignored.
    if (null == activity) return;
    activity.startActivity(new Intent(activity, AccountCenterActivity.class));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case REQUEST_PAY_WXPAY:
      case REQUEST_PAY_H5:
      case REQUEST_PAY_ALIPAY:
        // The fragment is looked up by class on each result, so the result reaches the instance
        // that is currently added; if none is found, the result is dropped.
        Fragment fragment = FragmentLauncher.findFragment(getSupportFragmentManager(), AccountCenterFragment.class);
        if (null != fragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentLauncher.addFragment(getSupportFragmentManager(), AccountCenterFragment.class, R.id.container);
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }
}
