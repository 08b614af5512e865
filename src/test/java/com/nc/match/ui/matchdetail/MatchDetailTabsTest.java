/*
 * Checks the 实况, 事件, 阵容, 情报 and 推荐 tabs by reading each list's rows as joined texts and comparing
 * them with the server's data for the live and upcoming matches. The live-tab test swaps in a
 * TestScheduler to step its 30-second poll. The events test stops and restarts the server to move
 * between the error view and the list. The tips test follows a row's two click areas to the expert
 * and tip screens.
 */
package com.nc.match.ui.matchdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.nominate.NominateListBean;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.nc.match.R;
import com.nc.nominate.ui.expert.ExpertDetailActivity;
import com.nc.nominate.ui.recommend.RecommendDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import stub.server.StubServer;
import unnamed.ApiClient;

/** The 实况, 事件, 阵容, 情报 and 推荐 tabs against the server's data. */
public class MatchDetailTabsTest extends MatchDetailTestBase {

    /**
     * Waits until the list holds at least atLeast rows, naming the fragment's class in the timeout
     * message.
     */
    private static RecyclerView list(Fragment f, int id, int atLeast) {
        RecyclerView list = f.getView().findViewById(id);
        waitUntil("rows of " + f.getClass().getSimpleName(), () -> list.getAdapter().getItemCount() >= atLeast);
        return list;
    }

    @Test
    public void liveTabShowsStatsCommentaryNewestFirstAndWeatherAndPollsEvery30Seconds() {
        TestScheduler clock = new TestScheduler();
        // The reset sits in finally so the scheduler is restored even when an assertion in liveTab
        // fails.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            liveTab(clock);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    private void liveTab(TestScheduler clock) {
        Fragment live = tab(openMatch(LIVE), "实况");
        RecyclerView list = live.getView().findViewById(R.id.recyclerview);
        waitUntil("the live data", () -> {
            clock.triggerActions();
            // More than 3 rows means the stats row and the weather row have arrived with at least
            // two commentary rows between them.
            return list.getAdapter().getItemCount() > 3;
        });
        List<String> rows = rows(list);
        // cards and corners: home red, yellow, corners | guest corners, yellow, red (at 67')
        assertEquals("成都蓉城 北京国安 0 0 1 1 1 0", rows.get(0));
        // Commentary is newest first: the latest event sits right under the stats, and the
        // kick-off line just above the weather row.
        assertEquals("63' 成都蓉城换人：郭昌厚换下梁成", rows.get(1));
        assertEquals("0' 比赛开始，成都蓉城对阵北京国安", rows.get(rows.size() - 2));
        assertTrue(rows.get(rows.size() - 1).contains("温度：14℃"));

        // a goal now: the next poll, 30 s on, shows it on top
        server.publishGoal(LIVE, true);
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        // rows still holds the list from before the goal, so the goal adds exactly one row to its
        // size.
        waitUntil("the goal", () -> list.getAdapter().getItemCount() == rows.size() + 1);
        // The goal lands at index 1, under the stats, and its text ends with the new score 2-1.
        assertTrue(rows(list).get(1), rows(list).get(1).startsWith("67' 进球！成都蓉城的"));
        assertTrue(rows(list).get(1), rows(list).get(1).endsWith("比分2-1"));
    }

    @Test
    public void eventsTimelineAndTheGoalsOnlySwitch() {
        Fragment events = tab(openMatch(LIVE), "事件");
        RecyclerView list = list(events, R.id.refresh_recyclerview, 2);
        // The full timeline in match order: seven rows, from kick-off to the 63' substitution.
        assertEquals(Arrays.asList("比赛开始", "34' 常杰 0-1 傅群星", "中场0-1", "罗波榕 56'", "56' 徐楠", "59' 常杰 苏建平",
                "梁成 郭昌厚 63'"), rows(list));
        // team events other than goals go; the neutral rows stay
        ((SwitchMaterial) events.getView().findViewById(R.id.switchV)).setChecked(true);
        settle();
        // With the switch on, only the three rows up to half time remain.
        assertEquals(Arrays.asList("比赛开始", "34' 常杰 0-1 傅群星", "中场0-1"), rows(list));
    }

    @Test
    public void eventsShowTheErrorViewWhileTheServerIsDownAndTheListAfter() throws Exception {
        Fragment events = tab(openMatch(LIVE), "事件");
        RecyclerView list = list(events, R.id.refresh_recyclerview, 2);
        View status = events.getView().findViewById(R.id.simpleStatusView);
        SmartRefreshLayout refresh = events.getView().findViewById(R.id.refresh_layout);
        // With the server down, the next pull fails, so the status view must show its error
        // layout.
        server.stop();
        // a pull, once the layout has settled from the last load (a pull while it settles is ignored)
        waitUntil("a pull to refresh", refresh::autoRefresh);
        waitUntil("the error view", () -> status.getVisibility() == View.VISIBLE
                && status.findViewById(com.common.R.id.status_error_layout).getVisibility() == View.VISIBLE);
        // Restarts on the same port, so the app's base URL reaches the new server.
        server = StubServer.start(server.port());
        waitUntil("a pull to refresh", refresh::autoRefresh);
        waitUntil("the list again", () -> status.getVisibility() == View.GONE);
        // The list comes back with the same seven events the timeline test reads.
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void lineupPitchSubstitutionsAndBench() {
        Fragment lineup = tab(openMatch(LIVE), "阵容");
        RecyclerView list = list(lineup, R.id.refresh_recyclerview, 5);
        List<String> rows = rows(list);
        assertEquals("凤凰山体育公园", rows.get(0));
        assertEquals("成都蓉城 教练：陈立新", rows.get(1));
        FrameLayout pitch = row(list, 2).itemView.findViewById(R.id.matchBattleArrayFl);
        // 22 child views on the pitch, eleven for each side in the 4-4-2 shown.
        assertEquals(22, pitch.getChildCount());
        assertTrue(rows.get(2).endsWith("阵型：4-4-2 阵型：4-4-2"));
        assertEquals("北京国安 教练：李明远", rows.get(3));
        // Rows 4 to 9: the substitutions header, then each team's name followed by its
        // substitution (player in, minute, player out), then the bench header.
        assertEquals(Arrays.asList("本场换人", "成都蓉城", "15 郭昌厚 后卫 63' 6 梁成 中场", "北京国安", "16 苏建平 中场 59' 7 常杰 中场",
                "本场替补"), rows.subList(4, 10));
        assertTrue(rows.get(10).startsWith("成都蓉城 12 冯子 门将"));
    }

    @Test
    public void intelligenceOfBothTeams() {
        Fragment intel = tab(openMatch(LIVE), "情报");
        RecyclerView home = list(intel, R.id.home_rv, 3);
        RecyclerView guest = list(intel, R.id.guest_rv, 3);
        assertEquals("成都蓉城", text(intel.getView(), R.id.home_name_tv));
        assertEquals("北京国安", text(intel.getView(), R.id.guest_name_tv));
        assertEquals("蓉城近5场比赛保持不败，主场气势正盛。", rows(home).get(0));
        assertEquals("门将侯保伤愈复出，有望首发。", rows(guest).get(2));
    }

    @Test
    public void recommendTabListsTheMatchTipsAndOpensExpertAndTip() {
        // The upcoming match has tips, so its tab set includes 推荐, which the live match's lacks.
        MatchDetailActivity a = openMatch(UPCOMING);
        assertEquals(Arrays.asList("实况", "聊天", "阵容", "事件", "情报", "推荐", "数据"), tabTitles(a));
        Fragment tips = tab(a, "推荐");
        RecyclerView list = list(tips, R.id.refresh_recyclerview, 2);
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        // The row reads author and record first, then the tip's title, then the publish line.
        assertTrue(rows.get(0), rows.get(0).startsWith("老周看球 近7中4"));
        assertTrue(rows.get(0), rows.get(0).contains("[中超]上海海港 vs 上海申花：今日重心"));
        assertTrue(rows.get(0), rows.get(0).endsWith("发布 38"));

        // The first tip from the API gives the ids the two clicks must pass on.
        NominateListBean.Nominate tip = ApiClient.getApi().getMatchRecommend(UPCOMING).blockingFirst().data.get(0);
        View first = row(list, 0).itemView;
        // The expert area and the tip area of one row open different screens, each with its own id
        // extra.
        first.findViewById(R.id.expert_area).performClick();
        Intent expert = shadowOf(a).getNextStartedActivity();
        assertEquals(ExpertDetailActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals(tip.authorid, expert.getStringExtra("extra_author_id"));
        first.findViewById(R.id.nominate_area).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(RecommendDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(tip.adviceid, detail.getStringExtra("extra_advice_id"));
    }
}
