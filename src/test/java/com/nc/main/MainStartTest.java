/*
 * Launches MainActivity under Robolectric and checks the first-run flow. The consent dialog, found
 * among the shown dialogs by its message view, either stores the agreement flag and shows the main
 * fragment's four bottom tabs, or finishes the activity. A third test launches where no consent
 * dialog is expected, waits for the server's banner dialog and recreates the activity. It then
 * checks that the new instance gets its own banner and that no extra activity is started. A
 * private recursive walk collects visible texts for a printed dump.
 */
package com.nc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.component.tablayout.TabLayout;
import com.nc.main.dialog.FirstLoginDialog;
import com.nc.main.ui.MainActivity;
import com.nc.main.ui.MainFragment;
import com.nc.xrsport.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.SharedPrefs;

/** The app's start: consent, the main screen's four tabs and the server's popup banner. */
public class MainStartTest extends AppTestBase {

    /**
     * Picks the first dialog that is still showing and has a message_tv, and asserts that its
     * message names 《示例隐私政策》. It fails the test when no dialog matches.
     */
    private static Dialog consentDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.message_tv);
            if (dialog.isShowing() && message != null) {
                assertTrue(message.getText().toString().contains("《示例隐私政策》"));
                return dialog;
            }
        }
        throw new AssertionError("no consent dialog");
    }

    @Test
    public void agreeingStoresTheFlagAndShowsTheFourTabs() {
        MainActivity activity = launch(false).get();
        Dialog dialog = consentDialog();
        // The click is followed by idle() before any check, so work posted by the click can run
        // first.
        dialog.findViewById(R.id.confirm_btn).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertTrue(SharedPrefs.getInstance().getBoolean("KeyHasAgreeAppStart", false));
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        TabLayout tabs = main.getView().findViewById(R.id.navigation);
        List<String> titles = new ArrayList<>();
        // Tab titles come from each tab's custom view (its tab_text), not from the tab's own text.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        }
        assertEquals(List.of("比赛", "推荐", "数据", "我的"), titles);
        // After agreeing, the selected tab is expected at MainFragment.NOMINATE_TAB_INDEX rather
        // than simply at the first position.
        assertEquals(MainFragment.NOMINATE_TAB_INDEX, main.getSelectedIndex());
        // The printed dump is diagnostic output only and asserts nothing.
        System.out.println("Main screen shows: " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
    }

    @Test
    public void disagreeingFinishesTheApp() {
        MainActivity activity = launch(false).get();
        consentDialog().findViewById(R.id.cancel_btn).performClick();
        idle();

        assertTrue(activity.isFinishing());
        assertFalse(SharedPrefs.getInstance().getBoolean("KeyHasAgreeAppStart", false));
    }

    @Test
    public void theServersPopupBannerShowsAgainOnARecreatedScreen() {
        ActivityController<MainActivity> controller = launch(true);
        waitFor("the popup banner", () -> ShadowDialog.getLatestDialog() instanceof FirstLoginDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Keeps the first banner for comparison. The empty loop that follows drains every
        // started-activity intent, so the assertNull after recreate sees only what the recreation
        // started.
        Dialog first = ShadowDialog.getLatestDialog();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;

        controller.recreate();
        // the recreated screen stays; no second main screen is started over it
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Waits for a banner that is a different dialog, is showing and is owned by the recreated
        // instance; the old dialog must then be closed.
        waitFor("the banner on the new screen", () -> ShadowDialog.getLatestDialog() != first
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getOwnerActivity() == controller.get());
        assertFalse(first.isShowing());
    }

    /**
     * Walks depth first. A view that is not VISIBLE is skipped together with its whole subtree,
     * and the text of each non-empty TextView is added in tree order. The walk appends to the
     * given out list and returns that same list.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
