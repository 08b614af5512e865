/*
 * Exercises one-key login from a paid entry of the Mine tab and from the login screen's one-key
 * page, with the device number set through the telephony shadow. The SDK starts the auth page from
 * the application, so each test fetches it with startedFromApp after the permission grant or
 * button press that triggers it. Success is judged by the session, by which screens finish, and by
 * the store's user for that number. A device with no number must leave the page usable and the
 * session empty.
 */
package com.nc.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chuanglan.shanyan_sdk.AuthPageActivity;
import com.nc.user.login.ui.LoginActivity;
import com.nc.user.login.ui.LoginFragment;
import com.nc.user.login.ui.LoginYzmFragment;
import com.nc.user.mine.ui.MineFragment;

import org.junit.Test;

import unnamed.UserSession;

/** One-key login through the Shanyan stand-in, whose token the server logs in with. */
public class OneKeyLoginTest extends UserTestBase {

    @Test
    public void oneKeyLoginFromAnEntryOfTheMineTab() {
        MineFragment mine = openMine();
        mine.getView().findViewById(R.id.coupons_btn).performClick();
        idle();
        grantPhonePermission(main.get());
        AuthPageActivity auth = startedFromApp(AuthPageActivity.class);
        // The click sends the device's token to the server, whose login answers on another thread,
        // so the test waits for it.
        click(auth.getWindow().getDecorView(), "本机号一键登录");
        waitFor("the login", () -> UserSession.getInstance().isLogin() && auth.isFinishing());
        assertEquals(USER_ID, UserSession.getInstance().getUserId());

        // The tab refreshes only when the main screen comes back to the front, so its lifecycle is
        // cycled before the header is read.
        backToMain();
        View v = mine.getView();
        waitFor("the balance", () -> "100.00".equals(text(v, R.id.account_balance)));
        assertEquals(server.store().users.get(USER_ID).nick, text(v, R.id.nickname));
    }

    private LoginActivity openOneKeyPage() {
        openMine();
        // Login type 0 is the value that opens the one-key page checked below.
        ARouter.getInstance().build("/user/Login").withInt("extra_login_type", 0).navigation(main.get());
        return startedActivity(main.get(), LoginActivity.class);
    }

    private AuthPageActivity openAuthPage(LoginActivity login) {
        // LoginFragment is looked up by the tag equal to its class name.
        LoginFragment page = (LoginFragment) login.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());
        page.binding.loginButton.performClick();
        idle();
        return startedFromApp(AuthPageActivity.class);
    }

    @Test
    public void theLoginScreensOneKeyPageLogsInTheDevicesNumber() {
        // A number other than the preset user's, so the check on the store's user shows that the
        // login used the device's number.
        setDeviceNumber("13911112222");
        LoginActivity login = openOneKeyPage();
        AuthPageActivity auth = openAuthPage(login);
        // The page shows the number with its middle four digits masked.
        assertNotNull(find(auth.getWindow().getDecorView(), "139****2222"));
        click(auth.getWindow().getDecorView(), "本机号一键登录");
        // The login screen finishing marks the end of the whole flow.
        waitFor("the login", login::isFinishing);
        assertTrue(auth.isFinishing());
        assertTrue(UserSession.getInstance().isLogin());
        assertEquals("13911112222", server.store().users.get(UserSession.getInstance().getUserId()).phone);
    }

    @Test
    public void aDeviceWithNoNumberGetsNoToken() {
        // null makes the telephony shadow report no line number.
        setDeviceNumber(null);
        LoginActivity login = openOneKeyPage();
        AuthPageActivity auth = openAuthPage(login);
        click(auth.getWindow().getDecorView(), "本机号一键登录");
        // The wait ends once the button is enabled again, which is how the refusal shows here.
        waitFor("the refusal", () -> find(auth.getWindow().getDecorView(), "本机号一键登录").isEnabled());
        assertFalse(UserSession.getInstance().isLogin());
        // Backing out of the auth page must leave the login screen open for another way in.
        auth.onBackPressed();
        idle();
        assertFalse(login.isFinishing());
    }

    @Test
    public void otherWayOfTheOneKeyPageOpensTheCodeLogin() {
        LoginActivity login = openOneKeyPage();
        LoginFragment page = (LoginFragment) login.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());
        // The other-way link swaps in the code login fragment inside the same activity instead of
        // starting a new one.
        page.binding.loginOtherWayText.performClick();
        idle();
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag(LoginYzmFragment.class.getName()));
    }
}
