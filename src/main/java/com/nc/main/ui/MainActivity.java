/*
 * Hosts the home screen. onCreate sets the status bar colour, adds MainFragment to the container
 * once, and calls onVersionResult with no version. Until the agreement flag is stored in
 * SharedPrefs, that call shows the privacy dialog. After agreement it instead starts a single
 * lazily built UpdateManager, which onDestroy releases. Later launch intents arrive through
 * onNewIntent and may refresh the user session and the fragment's tabs.
 */
package com.nc.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.CommonApplication;
import com.common.base.BaseActivity;
import com.common.dialog.BaseDialog;
import com.core.bean.app.AppVersion;
import com.nc.main.R;

import unnamed.AgreementUrls;
import unnamed.ExitHelper;
import unnamed.FragmentLauncher;
import unnamed.RouteNavigator;
import unnamed.SharedPrefs;
import unnamed.StatusBarHost;
import unnamed.StatusBarUtils;
import unnamed.ToastUtil;
import unnamed.UpdateManager;
import unnamed.UserSession;
import unnamed.VersionView;

@Route(path = "/main/Main")
public class MainActivity extends BaseActivity implements VersionView, StatusBarHost {
    private ExitHelper exitHelper;
    private UpdateManager updateManager;

    private void handleLaunchIntent(Intent intent) {
        // A missing extra gives -1, which matches none of the listed types, so nothing is
        // refreshed.
        int launchType = intent.getIntExtra("key_home_launch_type", -1);
        if (launchType == 1 || launchType == 2 || launchType == 3) {
            UserSession.getInstance().refresh();
            // Only a MainFragment in the container is told to rebuild its tabs; any other fragment
            // is left alone.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof MainFragment) {
                ((MainFragment) fragment).refreshTabs();
            }
        }
    }

    private UpdateManager ensureUpdateManager(AppVersion version) {
        // The manager is built once. Later calls return the same instance with the version from
        // the first call, which from onCreate is null.
        if (updateManager == null) {
            updateManager = new UpdateManager(this, ToastUtil.getInstance(), null, version);
        }
        return updateManager;
    }

    private void showAgreementDialog() {
        final BaseDialog dialog = new BaseDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.main_appstart_dialog, null, false);
        dialog.setContentView(view);
        // The dialog cannot be cancelled, so the user must press one of its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView messageView = view.findViewById(R.id.message_tv);
        // The span offsets below are counted in this text. 27 characters come before the first 《,
        // so 27..34 covers that bracket and the six-character policy title, and 36..43 covers the
        // second 《 and the agreement title. Rewording the text moves both spans.
        SpannableStringBuilder ssb = new SpannableStringBuilder("欢迎下载和使用示例APP，在使用我们的服务前请仔细阅读" + "《" + "示例隐私政策" + "》" + "和" + "《" + "示例服务协议" + "》" + "。\n" + "《示例隐私政策》清晰列示了在使用示例APP的过程中，我们需要请求的设备权限及目的，以及你如何管理这些授权。此外，你还可以通过阅读《示例隐私政策》的具体条款，了解我们对用户信息的处理规则和用户行使数据隐私权利的具体方式。\n如果你已经阅读并认可上述政策和协议，请点击“同意”按钮。如果你还未阅读或暂不认可上述政策和协议，你也可以点击“不同意”来终止使用APP功能。");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RouteNavigator.openH5(MainActivity.this, AgreementUrls.getPrivacyPolicyUrl(), true, "示例隐私政策", null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_color));
                ds.setUnderlineText(false);
            }
        }, 27, 34, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RouteNavigator.openH5(MainActivity.this, AgreementUrls.getUserAgreementUrl(), true, "示例服务协议", null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_color));
                ds.setUnderlineText(false);
            }
        }, 36, 43, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        messageView.setText(ssb);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores nothing, so the dialog appears again on the next launch.
                dialog.dismiss();
                //退出程序
                finish();
            }
        });

        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing stores the flag that onVersionResult checks and initialises the SDKs,
                // but it does not start the update manager here.
                dialog.dismiss();
                //保存同意隐私协议标识
                SharedPrefs.getInstance().putBoolean("KeyHasAgreeAppStart", true);
                ((CommonApplication) getApplication()).initSdks();
            }
        });
        dialog.show();
    }

    @Override
    public void onVersionResult(AppVersion data) {
        boolean hasAgreePrivacy = SharedPrefs.getInstance().getBoolean("KeyHasAgreeAppStart", false);
        if (!hasAgreePrivacy) { //如果没有第一次未同意则 显示协议
            showAgreementDialog();
        } else {
            ensureUpdateManager(data).start();
        }
    }

    @Override
    public void onBackPressed() {
        // A non-empty back stack is not popped here; it also sends the task to the launcher home
        // screen, as does an exit that ExitHelper allows. Otherwise nothing here runs and super is
        // not called, so the activity stays.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 || getExitHelper().canExit()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.init(this);
        // MODE_NONE uses colorPrimaryDark; any other mode uses a transparent colour.
        if (StatusBarUtils.getStatusBarMode(this) == StatusBarUtils.MODE_NONE) {
            setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        } else {
            setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.main_activity_home);
        // This is skipped when the fragment manager has already restored a fragment into the
        // container, which avoids a second MainFragment.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            FragmentLauncher.addFragment(getSupportFragmentManager(), MainFragment.class, R.id.container);
        }
        // Passes null, so after agreement the update manager is built with a null version.
        onVersionResult(null);
    }

    @Override
    public void onDestroy() {
        // updateManager exists only if an update check has started.
        if (updateManager != null) {
            updateManager.release();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleLaunchIntent(intent);
    }

    public ExitHelper getExitHelper() {
        // Created on the first back press and reused afterwards.
        if (exitHelper == null) {
            exitHelper = new ExitHelper(this);
        }
        return exitHelper;
    }

    @Override
    public void setStatusBarColor(int color) {
        StatusBarUtils.setColor(this, color);
    }
}
