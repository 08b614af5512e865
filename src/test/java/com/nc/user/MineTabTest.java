package com.nc.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.chuanglan.shanyan_sdk.AuthPageActivity;
import com.nc.user.mine.ui.MineFragment;

import org.junit.Test;

/** USER-1: the "我的" tab, logged out and logged in. */
public class MineTabTest extends UserTestBase {

    @Test
    public void loggedOutShowsLoginPromptAndEntriesAskForLogin() {
        MineFragment mine = openMine();
        View v = mine.getView();
        assertEquals("登录/注册", text(v, R.id.nickname));
        assertEquals("-", text(v, R.id.account_balance));
        assertEquals("-", text(v, R.id.coupons_tv));
        waitFor("the mine banner", () -> v.findViewById(R.id.banner).getVisibility() == View.VISIBLE);

        v.findViewById(R.id.charge).performClick();
        idle();
        grantPhonePermission(main.get());
        // the one-key login's auth page (Shanyan stand-in) asks for the login first
        startedFromApp(AuthPageActivity.class);
    }

    @Test
    public void loggedInShowsNameBalanceAndCouponCount() {
        loggedIn(PHONE);
        MineFragment mine = openMine();
        View v = mine.getView();
        waitFor("the balance", () -> "100.00".equals(text(v, R.id.account_balance)));
        assertEquals("2", text(v, R.id.coupons_tv));
        assertTrue(text(v, R.id.nickname).length() > 0);
        assertEquals(server.store().users.get(USER_ID).nick, text(v, R.id.nickname));
    }
}
