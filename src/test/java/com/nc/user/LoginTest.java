/*
 * Tests SMS-code login against the test server. Login is reached through the one-key page's
 * other-login entry or the router's "/user/Login" path. Covered are the captcha dialog, the code
 * the server sent, the 60-second resend countdown, the input checks in order, the agreement page
 * and back as a cancel. requestSmsCode is the shared path: it fills the phone, ticks the
 * agreement, answers the server's captcha and returns the code the server recorded for that phone.
 * Success is checked in UserSession and on the 我的 page.
 */
package com.nc.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chuanglan.shanyan_sdk.AuthPageActivity;
import com.nc.user.databinding.UserFragLoginYzmBinding;
import com.nc.user.login.dialog.ImageCodeDialog;
import com.nc.user.login.ui.LoginActivity;
import com.nc.user.login.ui.LoginYzmFragment;
import com.nc.user.login.ui.RegisterProtocolFragment;
import com.nc.user.mine.ui.MineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.UserSession;

/** SMS-code login with the server's captcha and code, login for a result, and its checks. */
public class LoginTest extends UserTestBase {
    /**
     * A phone other than PHONE, logged in as a new user. The nickname expected afterwards, 用户5678,
     * ends with its last four digits.
     */
    private static final String NEW_PHONE = "13912345678";

    private UserFragLoginYzmBinding codeLogin(LoginActivity login) {
        // The page is found by its class-name tag, and its view binding is read directly.
        LoginYzmFragment page = (LoginYzmFragment) login.getSupportFragmentManager()
                .findFragmentByTag(LoginYzmFragment.class.getName());
        assertNotNull("the SMS-code login page", page);
        return page.binding;
    }

    private LoginActivity openCodeLogin() {
        openMine();
        // startedActivity builds the LoginActivity that this navigation started from the main
        // activity.
        ARouter.getInstance().build("/user/Login").navigation(main.get());
        return startedActivity(main.get(), LoginActivity.class);
    }

    /** Phone and agreement, the captcha dialog with the server's image, and the code the server sent. */
    private String requestSmsCode(UserFragLoginYzmBinding b, String phone) {
        b.phoneEdit.setText(phone);
        // The agreement must be ticked before the captcha dialog opens.
        b.checkBox.setChecked(true);
        idle();
        b.getCodeText.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImageCodeDialog);
        ImageView image = dialog.findViewById(R.id.code_image);
        // The captcha image loads asynchronously.
        waitFor("the captcha image", () -> image.getDrawable() != null);
        ((android.widget.EditText) dialog.findViewById(R.id.code_ev)).setText(server.captchaCode());
        // Confirming the captcha makes the server record a code for the phone. The wait holds
        // until both that code and the sent toast are present.
        dialog.findViewById(R.id.ok_tv).performClick();
        waitFor("the SMS code", () -> server.smsCode(phone) != null && "验证码已发送".equals(toast()));
        return server.smsCode(phone);
    }

    @Test
    public void otherLoginOfTheOneKeyPageLogsInWithTheServersCodes() {
        MineFragment mine = openMine();
        mine.getView().findViewById(R.id.nickname).performClick();
        idle();
        // Tapping the nickname leads to the one-key page, and the phone permission is granted
        // before that page is built.
        grantPhonePermission(main.get());
        AuthPageActivity auth = startedFromApp(AuthPageActivity.class);
        click(auth.getWindow().getDecorView(), "手机验证码登录");
        // Choosing SMS login finishes the one-key page and starts LoginActivity from the main
        // activity.
        assertTrue(auth.isFinishing());
        LoginActivity login = startedActivity(main.get(), LoginActivity.class);

        UserFragLoginYzmBinding b = codeLogin(login);
        String code = requestSmsCode(b, NEW_PHONE);
        // Sending a code disables the code button.
        assertFalse(b.getCodeText.isEnabled());
        b.verCodeEdit.setText(code);
        idle();
        // typing does not bring the code button back during the 60 s countdown
        assertFalse(b.getCodeText.isEnabled());
        // With the phone, the agreement and the code filled in, the login button is enabled.
        assertTrue(b.loginButton.isEnabled());
        b.loginButton.performClick();
        waitFor("the login", login::isFinishing);
        assertEquals("登录成功", toast());
        assertTrue(UserSession.getInstance().isLogin());
        assertEquals(NEW_PHONE, UserSession.getInstance().getPhone());

        backToMain();
        View v = mine.getView();
        // The new user shows a balance of "0.00", a nickname from the phone's last four digits,
        // and one coupon.
        waitFor("the new user's balance", () -> "0.00".equals(text(v, R.id.account_balance)));
        assertEquals("用户5678", text(v, R.id.nickname));
        assertEquals("1", text(v, R.id.coupons_tv));
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        UserFragLoginYzmBinding b = codeLogin(openCodeLogin());
        String code = requestSmsCode(b, PHONE);
        // The typed code always differs from the server's: "12345" when the code has six
        // characters, otherwise "123456".
        b.verCodeEdit.setText(code.length() == 6 ? "12345" : "123456");
        idle();
        b.loginButton.performClick();
        waitFor("the server's answer", () -> "验证码错误".equals(toast()));
        assertFalse(UserSession.getInstance().isLogin());
    }

    @Test
    public void codeButtonWaitsSixtySecondsAfterACodeIsSent() {
        UserFragLoginYzmBinding b = codeLogin(openCodeLogin());
        requestSmsCode(b, PHONE);
        // The countdown reads 59s right after sending and 29s after 30 s. After 31 more seconds,
        // 61 in all, the button is reset and enabled.
        assertEquals("59s后重新发送", b.getCodeText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("29s后重新发送", b.getCodeText.getText().toString());
        assertFalse(b.getCodeText.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", b.getCodeText.getText().toString());
        assertTrue(b.getCodeText.isEnabled());
    }

    @Test
    public void phoneAgreementAndCodeAreCheckedFirst() {
        LoginActivity login = openCodeLogin();
        UserFragLoginYzmBinding b = codeLogin(login);
        b.getCodeText.performClick();
        idle();
        // The checks run in order: an empty phone first.
        assertEquals(View.VISIBLE, b.errorText.getVisibility());
        assertEquals("请输入手机号", b.errorText.getText().toString());

        // Ten digits, one short of a phone number.
        b.phoneEdit.setText("1380013800");
        b.getCodeText.performClick();
        idle();
        assertEquals("请输入正确的手机号", b.errorText.getText().toString());

        b.phoneEdit.setText(PHONE);
        b.getCodeText.performClick();
        idle();
        assertEquals("请阅读并勾选下方用户隐私协议", b.errorText.getText().toString());
        // Without the agreement, no captcha dialog opens.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ImageCodeDialog);

        // A two-character code is rejected with a toast, and the activity stays open.
        b.verCodeEdit.setText("12");
        b.loginButton.performClick();
        idle();
        assertEquals("请输入正确的验证码", toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aLoginAfterReadingTheAgreementIsKept() {
        MineFragment mine = openMine();
        ARouter.getInstance().build("/user/Login").navigation(main.get());
        LoginActivity login = startedActivity(main.get(), LoginActivity.class);
        // The privacy link opens the agreement fragment. Back then pops it instead of finishing
        // the activity, so the login can go on.
        codeLogin(login).privacyText.performClick();
        idle();
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag(RegisterProtocolFragment.class.getName()));
        login.onBackPressed();
        idle();
        assertFalse(login.isFinishing());

        UserFragLoginYzmBinding b = codeLogin(login);
        b.verCodeEdit.setText(requestSmsCode(b, NEW_PHONE));
        idle();
        b.loginButton.performClick();
        waitFor("the login", login::isFinishing);
        assertEquals(NEW_PHONE, UserSession.getInstance().getPhone());
        backToMain();
        waitFor("the user on 我的", () -> "用户5678".equals(text(mine.getView(), R.id.nickname)));
    }

    @Test
    public void backFromTheLoginReportsACancel() {
        LoginActivity login = openCodeLogin();
        // Back with no login finishes the activity and leaves the session logged out.
        login.onBackPressed();
        idle();
        assertTrue(login.isFinishing());
        assertFalse(UserSession.getInstance().isLogin());
    }
}
