/*
 * Reaches a team's detail screen the way a user does (competition, team ranking, tap on 上海海港),
 * then checks each of its four tabs: info with honours, squad by line, fixtures by month and news.
 * The checks read the visible texts of the tab content (containerV) in order and compare slices of
 * that list. They then tap a name and check the started screen and its id extra. The news test
 * stops the shared server to force a failed load, checks the error view, restarts the server on
 * the same port and retries.
 */
package com.nc.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nc.data.ui.competitionDetail.CompetitionDetailActivity;
import com.nc.data.ui.playerDetail.PlayerDetailActivity;
import com.nc.data.ui.teamDetail.TeamDetailActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

/** A team's header and its tabs (info and honours, squad, fixtures, news). */
public class TeamDetailTest extends DataTestBase {

    /** From the app's start: 中超, its team ranking, then 上海海港; shows the tab at that position. */
    private TeamDetailActivity openTeam(int tab) {
        // Waits for 上海海港 in the ranking before tapping it, and for a non-empty team name before
        // selecting the tab, so the tab index lands on a loaded screen. The tests pass 0 for info,
        // 1 for squad, 2 for fixtures and 3 for news.
        CompetitionDetailActivity detail = openCompetition("中超");
        View ranking = competitionTab(detail, 3);
        settle("the team ranking", () -> findText(ranking, "上海海港") != null);
        tapText(ranking.findViewById(R.id.infoRv), "上海海港");
        TeamDetailActivity team = startedActivity(detail, TeamDetailActivity.class);
        settle("the team", () -> text(team, R.id.teamNameCTv).length() > 0);
        selectTab(team.findViewById(R.id.tab_layout), tab);
        return team;
    }

    private static View content(TeamDetailActivity team) {
        return team.findViewById(R.id.containerV);
    }

    @Test
    public void teamHeaderAndInfoWithHonours() {
        TeamDetailActivity team = openTeam(0);
        assertEquals("上海海港", text(team, R.id.teamNameCTv));
        assertEquals("Shanghai Port", text(team, R.id.teamNameETv));
        assertEquals("2005 ｜ 中国·上海", text(team, R.id.teamInfoTv));
        assertEquals("总身价 8800万欧", text(team, R.id.teamInfoTeamTv));
        settle("the info", () -> findText(content(team), "浦东足球场") != null);
        List<String> shown = texts(content(team));
        // Slices from 成立时间 through 33765; the +1 makes the end inclusive, so texts before or after
        // the key-value pairs don't affect the check.
        assertEquals(Arrays.asList("成立时间", "2005", "国家", "中国", "主场", "浦东足球场", "容量", "33765"),
                shown.subList(shown.indexOf("成立时间"), shown.indexOf("33765") + 1));
        // Takes everything from 荣誉 to the end of the list, so the honours section must be the last
        // text shown.
        assertEquals(Arrays.asList("荣誉", "1", "联赛冠军", "2023"), shown.subList(shown.indexOf("荣誉"), shown.size()));
    }

    @Test
    public void squadByLineOpensAPlayer() {
        TeamDetailActivity team = openTeam(1);
        settle("the squad", () -> findText(content(team), "门将") != null);
        List<String> shown = texts(content(team));
        // The first seven texts fix the order: the coach first, then 前锋 followed by each player's
        // name and its number label (for example 黄祥 then 09号).
        assertEquals(Arrays.asList("教练", "周建国", "前锋", "黄祥", "09号", "王弘", "11号"), shown.subList(0, 7));
        // Only the relative order of the later line headers is checked, by comparing the positions
        // where each first appears.
        assertTrue(shown.indexOf("中场") < shown.indexOf("后卫") && shown.indexOf("后卫") < shown.indexOf("门将"));

        tapText(content(team), "王弘");
        assertStarted(team, PlayerDetailActivity.class.getName(), "extra_player_id", "1211");
    }

    @Test
    public void fixturesByMonthOpenTheMatch() {
        TeamDetailActivity team = openTeam(2);
        settle("the fixtures", () -> findText(content(team), "上海申花") != null);
        List<String> shown = texts(content(team));
        // The first text must match four digits, 年, two digits, 月; passing it as the message shows
        // the actual text on failure.
        assertTrue(shown.get(0), shown.get(0).matches("\\d{4}年\\d{2}月"));
        // home and guest of the first fixture (round 1 at home to 浙江队)
        assertEquals(Arrays.asList("上海海港", "VS", "浙江队"), shown.subList(2, 5));

        tapText(content(team), "浙江队");
        assertStarted(team, "com.nc.match.ui.matchdetail.MatchDetailActivity", "extra_match_id", "5002");
    }

    @Test
    public void newsListsTheTeamsBulletinsAndRetriesAfterAFailure() throws Exception {
        TeamDetailActivity team = openTeam(0);
        // Keeps the port so that the restarted server answers at the address the app already uses.
        int port = server.port();
        server.stop();
        // The news tab is selected only after the stop, so its first load fails and the error
        // layout shows.
        selectTab(team.findViewById(R.id.tab_layout), 3);
        View error = content(team).findViewById(com.common.R.id.status_error_layout);
        settle("the error view", () -> error.isShown());

        // Reassigns the shared server field, so later uses of server reach the restarted instance.
        server = StubServer.start(port);
        tap(content(team).findViewById(com.common.R.id.status_error_button));
        settle("the news", () -> findText(content(team), "海港今日进行恢复性训练，全队状态良好。") != null);
        List<String> shown = texts(content(team));
        assertEquals("海港今日进行恢复性训练，全队状态良好。", shown.get(0));
        // The text after a headline is its time, checked by shape: a date pattern followed by
        // 09:00.
        assertTrue(shown.get(1), shown.get(1).matches("\\d{4}-\\d{2}-\\d{2} 09:00"));
        assertEquals("海港主教练周建国：下一场比赛全力争胜。", shown.get(2));
    }
}
