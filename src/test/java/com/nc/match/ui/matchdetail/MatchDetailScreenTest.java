/*
 * Exercises MatchDetailActivity as a whole. It covers the header and tab set of a live match,
 * which tab shows the help and navi buttons, and the live web page overlay with its back handling.
 * It opens an upcoming match through the real 赛程 list and drives the 30-second header poll with a
 * replaced RxJava computation scheduler. It also follows and unfollows through the star, which
 * needs login first. Each test opens the screen through the base class, which keeps the activity
 * controller in detail so pause and resume can be driven.
 */
package com.nc.match.ui.matchdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.chuanglan.shanyan_sdk.AuthPageActivity;
import com.common.base.BaseWebViewFragment;
import com.component.base.BaseDelayViewFragment;
import com.component.base.CommonDelayFragmentPagerAdapter;
import com.component.base.CommonDelayMultipleFragmentPagerAdapter;
import com.component.tablayout.TabLayout;
import com.core.bean.match.MatchInstantListBean;
import com.nc.main.ui.MainActivity;
import com.nc.main.ui.MainFragment;
import com.nc.match.R;
import com.nc.match.ui.MatchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import unnamed.UserSession;

/** The detail screen, opened from the 赛程 list: header, tabs, popups, live page, follow star. */
@SuppressWarnings("unchecked")
public class MatchDetailScreenTest extends MatchDetailTestBase {

    @Test
    public void headerTabsPopupsAndLivePage() {
        MatchDetailActivity a = openMatch(LIVE);
        View v = a.getWindow().getDecorView();
        // The header fills in asynchronously, so the text checks wait until the home team name has
        // arrived.
        waitUntil("the header", () -> text(v, R.id.home_team).length() > 0);
        assertEquals("中超", text(v, R.id.league_name));
        assertEquals("成都蓉城", text(v, R.id.home_team));
        assertEquals("北京国安", text(v, R.id.guest_team));
        assertEquals("1-1", text(v, R.id.full_score));
        assertEquals("半:0-1", text(v, R.id.half_score));
        // The status shows the minute alone; the server's match clock is stopped at 67 by the base
        // class's @Before.
        assertEquals("67", text(v, R.id.match_status));
        assertEquals(View.VISIBLE, v.findViewById(R.id.second_unit).getVisibility());
        // a live match with a chat room opens on 聊天
        assertEquals(Arrays.asList("实况", "聊天", "阵容", "事件", "情报", "数据"), tabTitles(a));
        // Index 1 is 聊天, so the pager starts on the chat tab rather than the first.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        // help shows only while 实况 is selected; navi shows on 数据, where it opens the section
        // popup.
        assertEquals(View.GONE, v.findViewById(R.id.help).getVisibility());
        tab(a, "实况");
        assertEquals(View.VISIBLE, v.findViewById(R.id.help).getVisibility());
        tab(a, "数据");
        assertEquals(View.GONE, v.findViewById(R.id.help).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.navi).getVisibility());

        // the live page opens over the screen; back hides it first
        v.findViewById(R.id.liveBtn).performClick();
        settle();
        BaseWebViewFragment live = (BaseWebViewFragment) a.getSupportFragmentManager().findFragmentById(R.id.live_container);
        // The live page's URL ends in h5/live/ plus the match id plus .html.
        assertTrue(live.getUrl().endsWith("h5/live/" + LIVE + ".html"));
        assertTrue(live.isVisible());
        // The first back press hides the live fragment and keeps the activity; only the second one
        // finishes it.
        a.onBackPressed();
        settle();
        assertTrue(live.isHidden());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aMatchOfTheScheduleListOpensItsDetail() {
        // Goes through the real navigation: the match tab of the main screen, then tab 3 of the
        // match tab, then the first page of that schedule page.
        MainActivity home = launch(true).get();
        MainFragment mainFragment = (MainFragment) home.getSupportFragmentManager().findFragmentById(com.nc.main.R.id.container);
        ((TabLayout) mainFragment.getView().findViewById(com.nc.main.R.id.navigation)).getTabAt(MainFragment.MATCH_TAB_INDEX).view.performClick();
        idle();
        MatchFragment matchTab = (MatchFragment) mainFragment.getChildFragmentManager()
                .findFragmentByTag(MainFragment.fragmentTag(MainFragment.MATCH_TAB_INDEX));
        ((TabLayout) matchTab.getView().findViewById(R.id.tab_layout)).getTabAt(3).view.performClick();
        idle();
        // The schedule page is fragment 3 of the match tab's pager and holds a pager of its own,
        // whose page 0 lists today's matches.
        Fragment schedule = ((CommonDelayMultipleFragmentPagerAdapter<?>) ((ViewPager) matchTab.getView()
                .findViewById(R.id.viewpager)).getAdapter()).getFragment(3);
        BaseDelayViewFragment<MatchInstantListBean.DataBean, ?> today = (BaseDelayViewFragment<MatchInstantListBean.DataBean, ?>)
                ((CommonDelayFragmentPagerAdapter<?>) ((ViewPager) schedule.getView().findViewById(R.id.viewpager)).getAdapter())
                        .getFragment(0);
        waitUntil("today's matches", () -> today.getAdapter().getItemCount() > 0);
        int position = 0;
        while (!UPCOMING.equals(today.getAdapter().getItem(position).scheduleId)) position++;
        row(today.getView().findViewById(R.id.refresh_recyclerview), position).itemView.performClick();

        // The row click only records the intent; the detail activity is then built from it by
        // hand, after the match id extra is checked.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(UPCOMING, intent.getStringExtra("extra_match_id"));
        MatchDetailActivity a = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup().get();
        waitUntil("the header", () -> "上海海港".equals(text(a.getWindow().getDecorView(), R.id.home_team)));
        // The upcoming match has tips, so its tab set gains 推荐 before 数据; with no score yet the
        // score reads VS.
        assertEquals(Arrays.asList("实况", "聊天", "阵容", "事件", "情报", "推荐", "数据"), tabTitles(a));
        assertEquals("VS", text(a.getWindow().getDecorView(), R.id.full_score));
    }

    @Test
    public void headerPollsEvery30SecondsAndStartsAgainAfterAPause() {
        // Routing RxJava's computation scheduler to a TestScheduler lets the test step the poll
        // interval; the reset in finally keeps it from reaching other tests.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            View v = openMatch(LIVE).getWindow().getDecorView();
            // triggerActions runs anything already due, such as the first request, without moving
            // virtual time.
            waitUntil("the header", () -> {
                clock.triggerActions();
                return "1-1".equals(text(v, R.id.full_score));
            });
            server.publishGoal(LIVE, true);
            // 29 virtual seconds is one short of the interval, so the new goal must not show yet;
            // the one more second below brings the poll and 2-1.
            clock.advanceTimeBy(29, TimeUnit.SECONDS);
            settle();
            assertEquals("1-1", text(v, R.id.full_score));
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            waitUntil("the next poll", () -> "2-1".equals(text(v, R.id.full_score)));

            // a result that comes while the screen is away ends the polling and is not shown
            detail.pause();
            server.publishGoal(LIVE, true);
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            settle();
            assertEquals("2-1", text(v, R.id.full_score));
            // back on screen, the polling starts again at once
            detail.resume();
            // On resume a poll runs without advancing the clock; triggerActions alone brings 3-1.
            waitUntil("the poll after the pause", () -> {
                clock.triggerActions();
                return "3-1".equals(text(v, R.id.full_score));
            });
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void followStarAsksForLoginThenFollowsAndUnfollows() {
        // the phone permission the one-key login needs was granted before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        MatchDetailActivity a = openMatch(LIVE);
        View star = a.findViewById(R.id.starImg);
        waitUntil("the header", () -> text(a.getWindow().getDecorView(), R.id.home_team).length() > 0);
        star.performClick();
        settle();
        // Logged out, the first star click opens the one-key login page instead of following.
        AuthPageActivity auth = startedFromApp(AuthPageActivity.class);
        click(auth.getWindow().getDecorView(), "本机号一键登录");
        // Waits for both the session and the login page closing, so the star clicks below happen
        // back on the detail screen.
        waitUntil("the login", () -> UserSession.getInstance().isLogin() && auth.isFinishing());
        // logging in alone follows nothing
        assertFalse(star.isSelected());

        star.performClick();
        waitUntil("the follow", star::isSelected);
        // The server's user record confirms the follow reached the server, not just that the star
        // toggled.
        assertTrue(server.store().users.get(UserSession.getInstance().getUserId()).followMatches.contains(LIVE));
        star.performClick();
        waitUntil("the unfollow", () -> !star.isSelected());
        assertFalse(server.store().users.get(UserSession.getInstance().getUserId()).followMatches.contains(LIVE));
    }
}
