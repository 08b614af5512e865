/*
 * Robolectric tests of goal alerts. The server publishes a goal, and the tests watch the decor
 * view for an added popup while reading GoalAlertManager's pending count. On the match tab the
 * goal shows as a popup, and the count stays as it was. On the Mine tab no popup appears, and the
 * count grows by one instead.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.component.tablayout.TabLayout;
import com.nc.main.ui.MainActivity;
import com.nc.main.ui.MainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.GoalAlertManager;

/** A goal message from the chat server pops up on the match tab, and only there. */
public class GoalAlertTest extends ServicesTestBase {

    private MainActivity onTab(int index) {
        MainActivity main = launch(true).get();
        MainFragment fragment = (MainFragment) main.getSupportFragmentManager().findFragmentById(com.nc.main.R.id.container);
        TabLayout tabs = fragment.getView().findViewById(com.nc.main.R.id.navigation);
        // The tab is chosen by clicking its view, just as a user taps it.
        tabs.getTabAt(index).view.performClick();
        // a second after a screen shows, the app takes the goal alerts
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    /** The goal popups laid over the screen from now on (each one leaves again after its animation). */
    private static List<View> popups(MainActivity activity) {
        // Filled by the listener as popups are added; callers poll its size.
        final List<View> shown = new ArrayList<>();
        ((ViewGroup) activity.getWindow().getDecorView()).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Only children that hold a goal team view are counted, so other views added to
                // the decor are ignored.
                if (child.findViewById(R.id.goal_team) != null) {
                    shown.add(child);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // The list stays live after return, and only additions are recorded, so a popup that has
        // left is still in it.
        return shown;
    }

    @Test
    public void aGoalPopsUpOnTheMatchTab() {
        MainActivity main = onTab(MainFragment.MATCH_TAB_INDEX);
        // Read before publishing, so the later check compares with the count from this moment.
        int pending = GoalAlertManager.getInstance().getPendingCount();
        List<View> popups = popups(main);
        // The returned map holds the values the server sent, used below to check each field of the
        // popup.
        Map<String, Object> goal = server.publishGoal("5022", false);

        waitFor("the goal popup", () -> popups.size() == 1);
        View popup = popups.get(0);
        assertEquals(goal.get("minute"), text(popup, R.id.time));
        // Here the guest side scored, so it fills the goal side and the home team fills the losing
        // side.
        assertEquals(goal.get("guestTeam"), text(popup, R.id.goal_team));
        assertEquals(goal.get("homeTeam"), text(popup, R.id.loss_team));
        assertEquals(String.valueOf(goal.get("guestScore")), text(popup, R.id.goal_team_score));
        assertEquals(String.valueOf(goal.get("homeScore")), text(popup, R.id.loss_team_score));
        assertEquals("进球", text(popup, R.id.type));
        // A goal shown as a popup is not added to the pending alerts.
        assertEquals(pending, GoalAlertManager.getInstance().getPendingCount());

        // it slides in, stays three seconds and fades away
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // A null parent means the popup was taken off the window.
        assertNull(popup.getParent());
    }

    @Test
    public void aGoalStaysQuietOnMine() {
        MainActivity main = onTab(MainFragment.MINE_TAB_INDEX);
        int pending = GoalAlertManager.getInstance().getPendingCount();
        List<View> popups = popups(main);
        // On this tab the alert is only queued, not shown.
        server.publishGoal("5022", true, 8);

        // The count rising by one proves the alert arrived, so the empty popup list below is not
        // just a wait that ended too soon.
        waitFor("the goal alert", () -> GoalAlertManager.getInstance().getPendingCount() == pending + 1);
        assertTrue(popups.isEmpty());
    }
}
