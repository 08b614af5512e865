// Part of the stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): the stand-in's own plain auth page,
// opened by OneKeyLoginManager.openLoginAuth. It shows the masked number of this device, the login button and the app's
// custom views, laid out from the ShanYanUIConfig (dp and sp).
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * The auth page: back reports 1011, the login button asks for a token.
 */
public class AuthPageActivity extends Activity {

    private Button loginButton;
    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        ShanYanUIConfig config = manager.getConfig();

        RelativeLayout root = new RelativeLayout(this);
        if (config.getAuthBackground() != null) {
            root.setBackground(config.getAuthBackground());
        } else {
            root.setBackgroundColor(Color.WHITE);
        }

        ImageView back = new ImageView(this);
        back.setImageDrawable(config.getNavReturnImage());
        back.setContentDescription("返回");
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(dp(40), dp(40));
        backParams.setMargins(dp(8), dp(8), 0, 0);
        root.addView(back, backParams);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView number = new TextView(this);
        String masked = OneKeyLoginManager.maskedNumber(this);
        number.setText(masked.isEmpty() ? "本机号码" : masked);
        number.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getNumberSize());
        number.setTextColor(config.getNumberColor());
        RelativeLayout.LayoutParams numberParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numberParams.setMargins(0, dp(config.getNumberOffsetY()), 0, 0);
        numberParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        root.addView(number, numberParams);

        loginButton = new Button(this);
        loginButton.setText(config.getLogBtnText());
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getLogBtnTextSize());
        loginButton.setTextColor(config.getLogBtnTextColor());
        if (config.getLogBtnBackground() != null) {
            loginButton.setBackground(config.getLogBtnBackground());
        }
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                dp(config.getLogBtnWidth()), dp(config.getLogBtnHeight()));
        buttonParams.setMargins(0, dp(config.getLogBtnOffsetY()), 0, 0);
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        root.addView(loginButton, buttonParams);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.requestToken(AuthPageActivity.this);
            }
        });

        for (final ShanYanUIConfig.CustomView custom : config.getCustomViews()) {
            // A config used for an earlier page still holds its views there.
            if (custom.view.getParent() != null) {
                ((ViewGroup) custom.view.getParent()).removeView(custom.view);
            }
            root.addView(custom.view);
            if (custom.listener != null) {
                custom.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        custom.listener.onClick(AuthPageActivity.this, v);
                        if (custom.isFinish) {
                            finish();
                        }
                    }
                });
            }
        }

        loading = new ProgressBar(this);
        loading.setVisibility(View.GONE);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(loading, loadingParams);

        setContentView(root);
        manager.onPageShown(this);
    }

    @Override
    public void onBackPressed() {
        OneKeyLoginManager.getInstance().onPageBack();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        OneKeyLoginManager.getInstance().onPageClosed(this);
    }

    @Override
    protected void onDestroy() {
        OneKeyLoginManager.getInstance().onPageClosed(this);
        super.onDestroy();
    }

    void setLoginEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
    }

    void showLoading(boolean visible) {
        loading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
