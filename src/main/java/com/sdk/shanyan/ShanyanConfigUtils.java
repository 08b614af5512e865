/*
 * Builds login auth page layouts for the imported one-key login SDK from a Context, one layout per
 * public static method, and returns each as a finished ShanYanUIConfig. Each method first creates
 * plain Android views and gives them RelativeLayout.LayoutParams with margins converted through
 * ShanyanScreenUtils.dp2px. It then feeds those views through addCustomView into a single Builder
 * chain, along with raw numeric offsets, sizes, colors and agreement text, and ends with build().
 * Widths and dialog sizes come from ShanyanScreenUtils.getScreenWidth and getScreenHeight at call
 * time, so each config reflects the screen as it was when built. Custom view margins and builder
 * offsets are separate numbers, so lining a custom view up with a builder-placed element means
 * editing both.
 */
package com.sdk.shanyan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sdk.R;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * Every getXConfig call builds new custom views and drawables from the given context and returns a
 * new ShanYanUIConfig. Nothing is cached here, so each call yields independent views.
 */
public class ShanyanConfigUtils {

    /**
     * Layout without the nav bar, with a password-login link at the top right and an "other phone"
     * link to the right of the slogan row. Both links only show a toast.
     */
    public static ShanYanUIConfig getAConfig(Context poContext) {
        // The password-login label uses WRAP_CONTENT, so its size follows its text and its
        // position comes only from the margins and the right-edge rule set below.
        TextView mPsdLoginTV = new TextView(poContext);
        mPsdLoginTV.setText("账号密码登录");
        mPsdLoginTV.setTextColor(Color.parseColor("#32B861"));
        mPsdLoginTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams mPsdLoginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins are given in the order left, top, right, bottom: 15 dp down from the top, and 25
        // dp in from the right because of the ALIGN_PARENT_RIGHT rule on the next line.
        mPsdLoginParams.setMargins(0, ShanyanScreenUtils.dp2px(poContext, 15), ShanyanScreenUtils.dp2px(poContext, 25), 0);
        mPsdLoginParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mPsdLoginTV.setLayoutParams(mPsdLoginParams);
        // This link has no rule except right alignment, so moving it sideways means changing its
        // right margin of 180 dp, not adding a left offset.
        TextView mOtherPhone = new TextView(poContext);
        mOtherPhone.setText("使用其他手机 >");
        mOtherPhone.setTextColor(Color.parseColor("#292929"));
        mOtherPhone.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mOtherPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams mOtherPhoneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Both the top and the right margin go through dp2px, so their visible distances stay the
        // same across screen densities.
        mOtherPhoneParams.setMargins(0, ShanyanScreenUtils.dp2px(poContext, 240), ShanyanScreenUtils.dp2px(poContext, 180), 0);
        // The top value 240 repeats the 240 given to setSloganOffsetY below. Change the two together
        // to keep the link level with the slogan.
        mOtherPhoneParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mOtherPhone.setLayoutParams(mOtherPhoneParams);
        // Clickable views in this file are added with true and a non-null listener. Decorative
        // views such as the divider, image and welcome text are added with false and null. Keep
        // that pairing when adding a new view.
        return new ShanYanUIConfig.Builder()
                .setAuthNavHidden(true)
                .addCustomView(mPsdLoginTV, true, false, new ShanYanCustomInterface() {
                    // The listener never touches poContext. It shows its toast on the Context the
                    // SDK passes in as pContext.
                    @Override
                    public void onClick(Context pContext, View pView) {
                        ShanyanScreenUtils.showToast(pContext, "账号密码登录");
                    }
                })
                .setLogoOffsetY(90)
                .setLogoWidth(200)
                .setLogoHeight(50)
                .setNumFieldOffsetY(190)
                .setNumberSize(25)
                .setNumberBold(true)
                .setSloganOffsetY(240)
                .setSloganTextSize(13)
                .setSloganOffsetX(60)
                .setSloganTextColor(Color.parseColor("#9A9A9A"))
                .addCustomView(mOtherPhone, true, false, new ShanYanCustomInterface() {
                    // The toast text differs from the link's label, so search for this string, not
                    // the label, to find this handler.
                    @Override
                    public void onClick(Context pContext, View pView) {
                        ShanyanScreenUtils.showToast(pContext, "点击使用其他手机");
                    }
                })
                .setLogBtnOffsetY(280)
                .setCheckBoxWH(20, 20)
                .setcheckBoxOffsetXY(0, 0)
                .setPrivacyOffsetY(350)
                .setPrivacyTextSize(13)
                .setAppPrivacyColor(Color.parseColor("#292929"), Color.parseColor("#32B861"))
                .setAppPrivacyOne("用户协议", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                .setPrivacyText("我已阅读并同意", "和", "", "", "").setPrivacySmhHidden(true)
                .build();
    }

    /**
     * Full-page layout with a 1 dp divider and a bold "other phone number" link. The button width
     * and the left edges of the divider, slogan and link are all tied to a 30 unit inset.
     */
    public static ShanYanUIConfig getBConfig(Context poContext) {
        // The divider is 1 dp tall and stretches across the parent minus 30 dp at each end, so in
        // a 360 dp wide parent it is 300 dp long. It sits 170 dp from the top.
        View mLineView = new View(poContext);
        // 0xffe8e8e8 is an ARGB int; the leading ff alpha makes the grey fully opaque.
        mLineView.setBackgroundColor(0xffe8e8e8);
        RelativeLayout.LayoutParams mLineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ShanyanScreenUtils.dp2px(poContext, 1));
        // The left and right margins must stay equal for the divider to stay centered. Changing
        // only one shifts and shortens it at the same time.
        mLineParams.setMargins(ShanyanScreenUtils.dp2px(poContext, 30), ShanyanScreenUtils.dp2px(poContext, 170), ShanyanScreenUtils.dp2px(poContext, 30), 0);
        mLineView.setLayoutParams(mLineParams);
        // Unlike the link in getAConfig, this one is anchored to the left edge rather than the
        // right.
        TextView mOtherPhone = new TextView(poContext);
        mOtherPhone.setText("使用其他手机号");
        mOtherPhone.setTextColor(Color.parseColor("#018589"));
        mOtherPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mOtherPhone.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams mOtherPhoneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 30 dp left margin lines the link up with the divider's left end and with
        // setSloganOffsetX(30) below.
        mOtherPhoneParams.setMargins(ShanyanScreenUtils.dp2px(poContext, 30), ShanyanScreenUtils.dp2px(poContext, 280), 0, 0);
        // ALIGN_PARENT_LEFT makes the 30 dp left margin count from the parent's left edge, the
        // same edge the divider's margin counts from.
        mOtherPhoneParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mOtherPhone.setLayoutParams(mOtherPhoneParams);
        // The values interleave on purpose: the divider's 170 falls between the number field's 130
        // and the button's 190, and the link's 280 comes after the slogan's 250. Moving any
        // builder offset needs the matching dp margin above moved by hand. The button width is the
        // screen width minus 60, so a width of 375 gives 315.
        return new ShanYanUIConfig.Builder()
                .setNavReturnBtnWidth(20)
                .setNavReturnBtnHeight(20)
                .setNavReturnBtnOffsetX(15)
                .setNavText("")
                .setLogoHidden(true)
                .setNumFieldOffsetY(130)
                .setNumFieldOffsetX(30)
                .addCustomView(mLineView, false, false, null)
                .setLogBtnOffsetY(190)
                .setLogBtnText("立即登录")
                .setLogBtnWidth(ShanyanScreenUtils.getScreenWidth(poContext, true) - 60)
                .setSloganOffsetY(250)
                .setSloganTextSize(13)
                .setSloganOffsetX(30)
                .setSloganTextColor(Color.parseColor("#9A9A9A"))
                .addCustomView(mOtherPhone, true, false, new ShanYanCustomInterface() {
                    // This is the only interactive custom view in this layout, because the divider
                    // was added without a listener.
                    @Override
                    public void onClick(Context pContext, View pView) {
                        ShanyanScreenUtils.showToast(pContext, "点击使用其他手机号");
                    }
                })
                .setCheckBoxHidden(true)
                .setPrivacyOffsetGravityLeft(true)
                .setOperatorPrivacyAtLast(true)
                .setPrivacyOffsetBottomY(10)
                .setPrivacyOffsetX(30)
                .setAppPrivacyColor(Color.parseColor("#292929"), Color.parseColor("#292929"))
                .setPrivacyNameUnderline(true)
                .setAppPrivacyOne("服务条款", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                .setAppPrivacyTwo("隐私政策", "https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")
                .setPrivacyText("注册/登录即代表您年满18岁，已认真阅读并同意接受本应用", "、", ",同意订阅本应用政策更新，您可在设置中随时退订，以及同意", "", "并授权获取本机号码")
                .build();
    }

    /**
     * Creates two custom views: a centered text link that reacts to clicks, and a full-width strip
     * at the bottom that is added with a null listener.
     */
    public static ShanYanUIConfig getCConfig(Context poContext) {
        TextView mOtherLogin = new TextView(poContext);
        mOtherLogin.setText("其他方式登录");
        mOtherLogin.setTextColor(Color.parseColor("#018589"));
        mOtherLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams loginParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only the top margin of 350 dp is set. The horizontal position comes from
        // CENTER_HORIZONTAL, so the left and right margins stay zero.
        loginParams.setMargins(0, ShanyanScreenUtils.dp2px(poContext, 350), 0, 0);
        loginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mOtherLogin.setLayoutParams(loginParams);
        ImageView mImageView = new ImageView(poContext);
        // FIT_XY stretches whatever drawable the view receives to fill its bounds, without keeping
        // the drawable's aspect ratio.
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The strip spans the parent's full width at a fixed height of 100 dp.
        RelativeLayout.LayoutParams chLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ShanyanScreenUtils.dp2px(poContext, 100));
        // ALIGN_PARENT_BOTTOM with no margins pins the strip flush to the bottom edge, whatever
        // the screen height.
        chLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mImageView.setLayoutParams(chLayoutParams);
        // Only vertical offsets are given for the number, slogan and button here (150, 190, 250),
        // with no horizontal offsets. The nav bar is not hidden; only its title is blank. The
        // strip is added last in the chain, after the privacy settings.
        return new ShanYanUIConfig.Builder()
                .setNavText("")
                .setNumFieldOffsetY(150)
                .setNumberSize(20)
                .setSloganOffsetY(190)
                .setLogBtnOffsetY(250)
                .addCustomView(mOtherLogin, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context pContext, View pView) {
                        // Like the other toast handlers, this is the only effect of the click; no
                        // SDK method is called.
                        ShanyanScreenUtils.showToast(pContext, "点击其他方式登录");
                    }
                })
                .setCheckBoxHidden(true)
                .setPrivacyOffsetBottomY(120)
                .setAppPrivacyColor(Color.parseColor("#292929"), Color.parseColor("#018589"))
                .setAppPrivacyOne("用户隐私协议", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                .setPrivacyText("同意", "和", "", "", "并授权获取本机号码")
                .addCustomView(mImageView, false, false, null)
                .build();
    }

    /**
     * Dialog layout placed by an explicit vertical offset from setDialogTheme rather than by its
     * own centering.
     */
    public static ShanYanUIConfig getDConfig(Context poContext) {
        // The "change number" link is plain 16 sp text pinned to the top right of the dialog, 20
        // dp down and 40 dp in.
        TextView mOtherPhone = new TextView(poContext);
        mOtherPhone.setText("更换号码");
        mOtherPhone.setTextColor(Color.parseColor("#628ECD"));
        mOtherPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        RelativeLayout.LayoutParams mOtherPhoneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin of 20 matches setNumFieldOffsetY(20) below as a number. Keep the two in
        // step if the link should stay level with the phone number.
        mOtherPhoneParams.setMargins(0, ShanyanScreenUtils.dp2px(poContext, 20), ShanyanScreenUtils.dp2px(poContext, 40), 0);
        mOtherPhoneParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mOtherPhone.setLayoutParams(mOtherPhoneParams);
        // The dialog is the screen width minus 50 wide and 200 tall. The fifth argument is half
        // the screen height minus 150: a height of 640 gives 170, and 641 also gives 170 because
        // integer division drops the remainder. The button width of W-90 is 40 less than the
        // dialog's W-50, so at 360 the dialog is 310 and the button is 270.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true, ShanyanScreenUtils.getScreenWidth(poContext, true) - 50,
                        200, 0,
                        ShanyanScreenUtils.getScreenHeight(poContext, true) / 2
                                - 150, false)
                .setAuthNavHidden(true)
                .addCustomView(mOtherPhone, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context pContext, View pView) {
                        // The handler ignores pView, so the same listener would work for any view
                        // it is attached to.
                        ShanyanScreenUtils.showToast(pContext, "点击更换号码");
                    }
                })
                .setLogoHidden(true)
                .setNumFieldOffsetY(20)
                .setNumberSize(16)
                .setLogBtnOffsetY(60)
                .setLogBtnWidth(ShanyanScreenUtils.getScreenWidth(poContext, true) - 90)
                .setLogBtnText("一键登录")
                .setLogBtnTextSize(18)
                .setSloganOffsetY(120)
                .setSloganTextSize(14)
                .setCheckBoxHidden(true)
                .setPrivacyOffsetBottomY(20)
                .setPrivacyOffsetGravityLeft(true)
                .setAppPrivacyColor(Color.parseColor("#919095"), Color.parseColor("#919095"))
                .setAppPrivacyOne("用户协议", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                .setAppPrivacyTwo("隐私政策", "https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")
                .setPrivacyText("同意", "和", "", "", "并授权获取本机号码")
                .build();
    }

    /**
     * Auth page config used by openLoginAuth; clicks on the custom text view go to the given callback.
     */
    public static ShanYanUIConfig getEConfig(Context poContext, final ShanyanSDK.OnOtherLoginBtnClickCallback onOtherLoginBtnClickCallback) {
        // The three drawables are resolved through ContextCompat. They become the login button
        // background, the page background and the return icon, in that order of use in the chain
        // below.
        Drawable mAuthBtnDrawable = ContextCompat.getDrawable(poContext, R.drawable.shanyan_demo_auth_bt_cus_e);
        Drawable mDialogBgDrawable = ContextCompat.getDrawable(poContext, R.drawable.shanyan_demo_dialog_bg_one);
        Drawable mReturnBgDrawable = ContextCompat.getDrawable(poContext, R.drawable.shanyan_demo_return_bg);
        TextView mOtherLogin;
        mOtherLogin = new TextView(poContext);
        mOtherLogin.setText("手机验证码登录");
        mOtherLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // 0xff333333 is an opaque ARGB dark grey, set as an int rather than parsed from a string
        // as the other colors are.
        mOtherLogin.setTextColor(0xff333333);
        RelativeLayout.LayoutParams mOtherLoginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The link is centered horizontally. Only its top margin of 324 dp sets its height on the
        // page, independent of setLogBtnOffsetY(242).
        mOtherLoginParams.setMargins(0, ShanyanScreenUtils.dp2px(poContext, 324), 0, 0);
        mOtherLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mOtherLogin.setLayoutParams(mOtherLoginParams);
        // Dimming is turned off and the page background comes from mDialogBgDrawable. The 15 by 15
        // return button sits 20 from the right. Top to bottom, the elements are the number at 134,
        // the slogan at 178, the 42-high button at 242, then the link's 324 dp margin. The button
        // width is the screen width minus 80, so 360 gives 280.
        return new ShanYanUIConfig.Builder()
                .setDialogDimEnabled(false)
                .setAuthBGImgPath(mDialogBgDrawable)
                .setNavText("")
                .setNavReturnImgPath(mReturnBgDrawable)
                .setNavReturnBtnOffsetRightX(20)
                .setNavReturnBtnWidth(15)
                .setNavReturnBtnHeight(15)
                .setLogoHidden(true)
                .setNumFieldOffsetY(134)
                .setNumberBold(true)
                .setNumberSize(27)
                .setNumberColor(0xff000000)
                .setSloganOffsetY(178)
                .setSloganTextSize(11)
                .setSloganTextColor(0xff999999)
                .setLogBtnOffsetY(242)
                .setLogBtnWidth(ShanyanScreenUtils.getScreenWidth(poContext, true) - 80)
                .setLogBtnText("本机号一键登录")
                .setLogBtnTextSize(15)
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnHeight(42)
                .setLogBtnImgPath(mAuthBtnDrawable)
                .addCustomView(mOtherLogin, true, false, new ShanYanCustomInterface() {
                    // The callback parameter is declared final, so this anonymous listener can
                    // capture it and call it later, after getEConfig has returned.
                    @Override
                    public void onClick(Context pContext, View pView) {
                        // The null check lets callers pass no callback. The link then ignores
                        // clicks instead of throwing a NullPointerException.
                        if (onOtherLoginBtnClickCallback != null) {
                            // The callback takes no arguments, so the receiver cannot tell which
                            // Context or view triggered it.
                            onOtherLoginBtnClickCallback.onClick();
                        }
                    }
                })
                .setcheckBoxOffsetXY(0, 4)
                .setPrivacyOffsetBottomY(80)
                .setPrivacyOffsetGravityLeft(false)
                .setPrivacyTextSize(11)
                .setOperatorPrivacyAtLast(false)
                .setPrivacySmhHidden(false)
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#4C6DF0"))
                .setAppPrivacyOne("用户隐私协议", "http://www.app-site.example/yinsi.html")
                .setAppPrivacyTwo("用户服务协议", "http://www.app-site.example/serverxy.html")
                .setPrivacyText("阅读并同意", "和", "、", "", "并授权示例应用获得本机号码")
                .build();
    }

    public static ShanYanUIConfig getFConfig(Context poContext) {
        TextView mOtherLogin;
        TextView mWelcomeTV = new TextView(poContext);
        mWelcomeTV.setText("欢迎来到闪验APP");
        mWelcomeTV.setTextColor(0xff3A404C);
        mWelcomeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mWelcomeTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams mLoginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLoginParams.setMargins(0, 0, 0, 0);
        mLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mWelcomeTV.setLayoutParams(mLoginParams);
        // This link sets no text color, so it keeps the TextView default, unlike the colored links
        // in the other methods.
        mOtherLogin = new TextView(poContext);
        mOtherLogin.setText("其他方式登录");
        mOtherLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams loginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The link sits 220 dp from the top, after the button offset of 160, and is centered
        // horizontally.
        loginParams.setMargins(0, ShanyanScreenUtils.dp2px(poContext, 220), 0, 0);
        loginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mOtherLogin.setLayoutParams(loginParams);
        // The dialog is the screen size minus 60 in each direction, with both offsets set to 0.
        // The button is the screen width minus 120, which is 60 narrower than the dialog. On a 360
        // by 640 screen this gives a 300 by 580 dialog and a 240 wide button.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true, ShanyanScreenUtils.getScreenWidth(poContext, true) - 60, ShanyanScreenUtils.getScreenHeight(poContext, true) - 60,
                        0, 0, false)
                .setAuthNavHidden(true)
                .setLogoOffsetY(10)
                .setNumFieldOffsetY(80)
                .setNumberBold(true)
                .setNumberSize(25)
                .setSloganOffsetY(120)
                .setSloganTextSize(13)
                .setLogBtnOffsetY(160)
                .setLogBtnWidth(ShanyanScreenUtils.getScreenWidth(poContext, true) - 120)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(18)
                .addCustomView(mOtherLogin, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context pContext, View pView) {
                        // The toast text matches the label here, so the same string appears in
                        // getCConfig and getHConfig.
                        ShanyanScreenUtils.showToast(pContext, "点击其他方式登录");
                    }
                })
                .setCheckBoxHidden(true)
                .setPrivacyOffsetX(20)
                .setPrivacyOffsetBottomY(20)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(12)
                .setAppPrivacyColor(Color.parseColor("#919095"), Color.parseColor("#628ECD"))
                .setAppPrivacyOne("用户协议", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                .setPrivacyText("同意", "和", "和", "", "并授权页闪验APP获取本机号码")
                .build();
    }

    /**
     * Full-page layout without status bar and nav bar, placed from the bottom: number 380, login
     * button 300, slogan 260. Agreement text is white with links in #4299FF.
     */
    public static ShanYanUIConfig getGConfig(final Context poContext) {
        View mLineView = new View(poContext);
        mLineView.setBackgroundColor(0xffe8e8e8);
        RelativeLayout.LayoutParams mLineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ShanyanScreenUtils.dp2px(poContext, 1));
        mLineParams.setMargins(ShanyanScreenUtils.dp2px(poContext, 30), ShanyanScreenUtils.dp2px(poContext, 170), ShanyanScreenUtils.dp2px(poContext, 30), 0);
        mLineView.setLayoutParams(mLineParams);
        TextView mOtherPhone = new TextView(poContext);
        mOtherPhone.setText("使用其他手机号");
        mOtherPhone.setTextColor(Color.parseColor("#018589"));
        mOtherPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mOtherPhone.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams mOtherPhoneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mOtherPhoneParams.setMargins(ShanyanScreenUtils.dp2px(poContext, 30), ShanyanScreenUtils.dp2px(poContext, 280), 0, 0);
        mOtherPhoneParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mOtherPhone.setLayoutParams(mOtherPhoneParams);
        // Every position here is set from the bottom, so a larger number means higher on the
        // screen. The number at 380 sits above the button at 300, which is the reverse of how the
        // top-based offsets in the other methods read. The button width is the screen width minus
        // 60.
        return new ShanYanUIConfig.Builder()
                .setStatusBarHidden(true)
                .setAuthNavHidden(true)
                .setLogoHidden(true)
                .setNumFieldOffsetBottomY(380)
                .setNumberColor(Color.parseColor("#ffffff"))
                .setDialogCorner(20)
                .setNumberBold(true)
                .setLogBtnOffsetBottomY(300)
                .setLogBtnWidth(ShanyanScreenUtils.getScreenWidth(poContext, true) - 60)
                .setSloganOffsetBottomY(260)
                .setSloganTextSize(13)
                .setSloganTextColor(Color.parseColor("#9A9A9A"))
                .setCheckBoxHidden(true)
                .setPrivacyOffsetGravityLeft(true)
                .setOperatorPrivacyAtLast(true)
                .setPrivacyOffsetBottomY(10)
                .setAppPrivacyColor(Color.parseColor("#ffffff"), Color.parseColor("#4299FF"))
                .setPrivacySmhHidden(true)
                .setAppPrivacyOne("用户协议", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                .setAppPrivacyTwo("隐私政策", "https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")
                .setPrivacyText("登录注册代表你已同意", "和", "以及", "", "")
                .build();
    }

    /**
     * Combines a dialog theme with a visible nav bar, which has a blank title and a 15 by 15
     * return button offset 25 from the right. Two custom views are used: a bold welcome header and
     * a clickable link.
     */
    public static ShanYanUIConfig getHConfig(Context poContext) {
        TextView mOtherLogin;
        TextView mWelcomeTV = new TextView(poContext);
        mWelcomeTV.setText("欢迎来到闪验APP");
        mWelcomeTV.setTextColor(0xff3A404C);
        mWelcomeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mWelcomeTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams mLoginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With zero margins and CENTER_HORIZONTAL, the welcome text sits at the very top,
        // centered. The number field's offset of 50 keeps the number below it.
        mLoginParams.setMargins(0, 0, 0, 0);
        mLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mWelcomeTV.setLayoutParams(mLoginParams);
        mOtherLogin = new TextView(poContext);
        mOtherLogin.setText("其他方式登录");
        // Like the link in getFConfig, this one has no text color of its own.
        mOtherLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams loginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The link's 200 dp top margin puts it after the button's offset of 130. It must stay
        // within the dialog height of 350 given below.
        loginParams.setMargins(0, ShanyanScreenUtils.dp2px(poContext, 200), 0, 0);
        loginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mOtherLogin.setLayoutParams(loginParams);
        // The dialog uses the full screen width instead of subtracting a margin as getDConfig and
        // getFConfig do. Its last argument is true where theirs is false. The button is the screen
        // width minus 120, so 360 gives 240.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true, ShanyanScreenUtils.getScreenWidth(poContext, true), 350,
                        0, 0, true)
                .setNavText("")
                .setNavReturnBtnOffsetRightX(25)
                .setNavReturnBtnWidth(15)
                .setNavReturnBtnHeight(15)
                .addCustomView(mWelcomeTV, false, false, null)
                .setLogoHidden(true)
                .setNumFieldOffsetY(50)
                .setNumberBold(true)
                .setNumberSize(25)
                .setSloganOffsetY(90)
                .setSloganTextSize(13)
                .setLogBtnOffsetY(130)
                .setLogBtnWidth(ShanyanScreenUtils.getScreenWidth(poContext, true) - 120)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(18)
                .addCustomView(mOtherLogin, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context pContext, View pView) {
                        // This handler is structurally the same as the one in getFConfig. The two
                        // methods differ in the dialog size, nav bar and header, not in how the
                        // link behaves.
                        ShanyanScreenUtils.showToast(pContext, "点击其他方式登录");
                    }
                })
                .setCheckBoxWH(20, 20)
                .setPrivacyOffsetX(20)
                .setcheckBoxOffsetXY(0, 0)
                .setPrivacyOffsetBottomY(20)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(12)
                .setOperatorPrivacyAtLast(true)
                .setPrivacySmhHidden(true)
                .setAppPrivacyColor(Color.parseColor("#919095"), Color.parseColor("#628ECD"))
                .setAppPrivacyOne("《用户协议》", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                .setAppPrivacyTwo("《隐私政策》", "https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")
                .setPrivacyText("同意以下内容：闪验APP", "、", "和", "", "")
                .build();
    }
}
