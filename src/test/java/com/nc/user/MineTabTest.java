/*
 * Checks the Mine tab's header in both login states. Logged out, the header shows placeholders and
 * the charge entry leads to one-key login. Logged in, it shows the store's name, balance and
 * coupon count. The expert entry must open an in-app web page whose URL carries the session token
 * and which the server really serves.
 */
package com.nc.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.chuanglan.shanyan_sdk.AuthPageActivity;
import com.common.base.BaseH5Activity;
import com.nc.user.mine.ui.MineFragment;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.UserSession;

/** The "我的" tab, logged out and logged in. */
public class MineTabTest extends UserTestBase {

    @Test
    public void loggedOutShowsLoginPromptAndEntriesAskForLogin() {
        MineFragment mine = openMine();
        View v = mine.getView();
        // While there is no session, "-" stands in for both the balance and the coupon count.
        assertEquals("登录/注册", text(v, R.id.nickname));
        assertEquals("-", text(v, R.id.account_balance));
        assertEquals("-", text(v, R.id.coupons_tv));
        // The banner loads asynchronously, so it is polled for rather than asserted.
        waitFor("the mine banner", () -> v.findViewById(R.id.banner).getVisibility() == View.VISIBLE);

        v.findViewById(R.id.charge).performClick();
        idle();
        // The one-key login asks for the phone permission first, and its page starts only after
        // the grant.
        grantPhonePermission(main.get());
        // the one-key login's auth page (Shanyan stand-in) asks for the login first
        startedFromApp(AuthPageActivity.class);
    }

    @Test
    public void loggedInShowsNameBalanceAndCouponCount() {
        loggedIn(PHONE);
        MineFragment mine = openMine();
        View v = mine.getView();
        // The balance arrives from the server, so the other header fields are checked only after
        // it shows.
        waitFor("the balance", () -> "100.00".equals(text(v, R.id.account_balance)));
        // Two is the count of usable coupons in the preset data; the used one is not counted.
        assertEquals("2", text(v, R.id.coupons_tv));
        assertTrue(text(v, R.id.nickname).length() > 0);
        assertEquals(server.store().users.get(USER_ID).nick, text(v, R.id.nickname));
    }

    @Test
    public void becomeAnExpertOpensTheServersPageWithTheToken() throws Exception {
        loggedIn(PHONE);
        openMine().getView().findViewById(R.id.expert_v).performClick();
        idle();
        BaseH5Activity h5 = startedActivity(main.get(), BaseH5Activity.class);
        String url = shadowOf((WebView) h5.findViewById(com.common.R.id.webview)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "static/html/advertis?token=" + UserSession.getInstance().getToken(), url);
        // A real HTTP request to the same URL shows that the server answers the page, not only
        // that the address was built.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }
}
