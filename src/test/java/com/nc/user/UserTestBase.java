package com.nc.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.data.LoginResult;
import com.core.bean.user.LoginResultBean;
import com.nc.main.ui.MainActivity;
import com.nc.main.ui.MainFragment;
import com.nc.user.mine.ui.MineFragment;
import com.nc.xrsport.AppTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;
import unnamed.UserSession;

/**
 * The user part's tests start the app as a user does (consent given in its dialog, so the SDKs
 * start) and reach the "Mine" tab through the bottom bar.
 */
public abstract class UserTestBase extends AppTestBase {
    /** The user of data.json: phone 13800138000, balance 100.00, two usable coupons, one used. */
    protected static final String PHONE = "13800138000";
    protected static final String USER_ID = "10001";

    protected ActivityController<MainActivity> main;

    /** Starts the app, agrees in the consent dialog and opens the "我的" tab. */
    protected MineFragment openMine() {
        main = launch(false);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(com.nc.main.R.id.confirm_btn) != null) {
                dialog.findViewById(com.nc.main.R.id.confirm_btn).performClick();
            }
        }
        idle();
        MainFragment home = (MainFragment) main.get().getSupportFragmentManager()
                .findFragmentById(com.nc.main.R.id.container);
        com.component.tablayout.TabLayout tabs = home.getView().findViewById(com.nc.main.R.id.navigation);
        tabs.getTabAt(MainFragment.MINE_TAB_INDEX).select();
        idle();
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    /** A user who logged in before: the app's own login call with a one-key token, kept as the app keeps it. */
    protected void loggedIn(String phone) {
        LoginResultBean bean = ApiClient.getApi().login(server.oneKeyToken(phone), null, null, "1").blockingFirst();
        UserSession.getInstance().saveLoginResult(new LoginResult(phone, "", bean));
    }

    /** Brings the main screen back to the front, as when a screen above it closes. */
    protected void backToMain() {
        main.pause().stop().restart().start().resume();
        idle();
    }

    /** Answers the system's permission dialog that the one-key login opened: granted. */
    protected static void grantPhonePermission(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission asked", request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
    }

    protected static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Like waitFor, with the main looper's clock moving on (delays, animations, timers). */
    protected static void waitAdvancing(String what, java.util.function.BooleanSupplier condition) {
        waitFor(what, () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The first text view whose text contains the given text. */
    protected static TextView findContaining(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findContaining(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
