/*
 * Tests the settings screen reached from the Mine tab: the version label, a cache size in byte
 * units, the update check, logout and the privacy row. Logout is checked both in the session and
 * in the tab, which shows the logged-out header only after the main screen comes back to the
 * front. The privacy row opens the login activity hosting the agreement fragment, whose web view
 * must load the user agreement address.
 */
package com.nc.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.nc.user.login.ui.LoginActivity;
import com.nc.user.login.ui.RegisterProtocolFragment;
import com.nc.user.mine.ui.MineFragment;
import com.nc.user.settings.ui.SettingsActivity;

import org.junit.Test;

import unnamed.AgreementUrls;
import unnamed.UserSession;

/** Settings (version, cache size, check update, logout) and the agreement page it opens. */
public class SettingsTest extends UserTestBase {

    /**
     * Settings is started by the main activity, so its intent is taken from there.
     */
    private SettingsActivity openSettings(MineFragment mine) {
        mine.getView().findViewById(R.id.setting_v).performClick();
        idle();
        return startedActivity(main.get(), SettingsActivity.class);
    }

    @Test
    public void showsVersionAndCacheSizeAndChecksForUpdates() {
        View v = openSettings(openMine()).getWindow().getDecorView();
        assertEquals("V1.1.0", text(v, R.id.versionNameTv));
        // The size is computed asynchronously; the pattern takes digits and dots followed by one
        // unit, such as 0B or 1.5MB.
        waitAdvancing("the cache size", () -> text(v, R.id.cacheSizeTv).matches("[0-9.]+(B|KB|MB|GB)"));
        // logged out: no logout
        assertEquals(View.INVISIBLE, v.findViewById(R.id.logout_btn).getVisibility());

        v.findViewById(R.id.check_update).performClick();
        // The update check answers from the server, so its toast is polled for.
        waitFor("the update check", () -> "已是最新版本".equals(toast()));
    }

    @Test
    public void logoutEndsTheSessionAndTheTabShowsTheLoginPrompt() {
        loggedIn(PHONE);
        MineFragment mine = openMine();
        // The logged-in header is waited for first, so the placeholders seen later come from the
        // logout and not from a header still loading.
        waitFor("the balance", () -> "100.00".equals(text(mine.getView(), R.id.account_balance)));
        SettingsActivity settings = openSettings(mine);
        View logout = settings.findViewById(R.id.logout_btn);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        idle();
        // Logout closes settings and clears the session within the same idle.
        assertTrue(settings.isFinishing());
        assertFalse(UserSession.getInstance().isLogin());

        backToMain();
        assertEquals("登录/注册", text(mine.getView(), R.id.nickname));
        assertEquals("-", text(mine.getView(), R.id.account_balance));
    }

    @Test
    public void privacyRowOpensTheAgreementPage() {
        SettingsActivity settings = openSettings(openMine());
        settings.findViewById(R.id.privacy_protocol).performClick();
        idle();
        // The agreement page is hosted by the login activity, started from settings.
        LoginActivity login = startedActivity(settings, LoginActivity.class);
        RegisterProtocolFragment page = (RegisterProtocolFragment) login.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        assertNotNull(page);
        // The cast relies on the fragment's root view being the WebView itself.
        assertEquals(AgreementUrls.getUserAgreementUrl(), shadowOf((WebView) page.getView()).getLastLoadedUrl());
        assertEquals("用户协议", login.getSupportActionBar().getTitle().toString());
    }
}
