/*
 * Drives a competition's detail screen from the app's start, through the DataTestBase helpers:
 * openCompetition opens it from the data tab, competitionTab shows one tab and returns its view,
 * and settle runs the main looper until the stub server's data shows. The tests cover the season
 * popup, stepping through rounds and stages of the schedule, the league table with its zones, the
 * empty view after a failed reload, and the cup bracket. The expected teams, scores and ids are
 * the stub server's data. A tap on a match, tie side or team is checked through the activity it
 * starts.
 */
package com.nc.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.nc.data.ui.competitionDetail.CompetitionDetailActivity;
import com.nc.data.ui.teamDetail.TeamDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import stub.server.Model;

/** A competition's detail and season picker, its schedule, table and knockout bracket. */
public class CompetitionTest extends DataTestBase {
    /**
     * Kept as a class name because assertStarted compares it with the started intent's component
     * class name.
     */
    private static final String MATCH_DETAIL = "com.nc.match.ui.matchdetail.MatchDetailActivity";

    /** Picks the season at that index in the season popup and confirms. */
    private static void pickSeason(CompetitionDetailActivity detail, int index) {
        // The season row opens a popup; scroll then changes the picker so that its listener runs,
        // and ok confirms the change.
        tap(detail.findViewById(R.id.competitionSessionLl));
        assertTrue("the season popup shows", popup().isShowing());
        NumberPicker picker = popup().getContentView().findViewById(R.id.numberPicker);
        scroll(picker, index);
        tap(popup().getContentView().findViewById(R.id.ok));
    }

    /** Taps the bracket cell that shows the team. */
    private static void tapTie(View table, String team) {
        // A bracket cell's clickBtn is not the text view itself, so the search climbs from the
        // team's text to the first ancestor that holds a clickBtn.
        View v = findText(table, team);
        while (v.findViewById(R.id.clickBtn) == null) {
            v = (View) v.getParent();
        }
        tap(v.findViewById(R.id.clickBtn));
    }

    @Test
    public void seasonPickerOpensOnTheSeasonShownAndAnotherSeasonReloadsTheTabs() {
        CompetitionDetailActivity detail = openCompetition("亚冠");
        assertTrue(texts(root(detail)).contains("亚冠"));
        // The screen opens on the newest season.
        assertEquals("2025", text(detail, R.id.competitionSessionTv));
        View table = competitionTab(detail, 1);
        settle("the 2025 table", () -> texts(table).contains("A组"));

        tap(detail.findViewById(R.id.competitionSessionLl));
        NumberPicker picker = popup().getContentView().findViewById(R.id.numberPicker);
        // Seasons are listed newest first, and the picker opens on index 0, the season shown.
        assertArrayEquals(new String[]{"2025", "2024"}, picker.getDisplayedValues());
        assertEquals(0, picker.getValue());
        // Scrolling alone already changes the shown season, and cancel puts the season shown
        // before the popup opened back.
        scroll(picker, 1);
        assertEquals("2024", text(detail, R.id.competitionSessionTv));
        tap(popup().getContentView().findViewById(R.id.cancel));
        assertEquals("2025", text(detail, R.id.competitionSessionTv));

        pickSeason(detail, 1);
        assertEquals("2024", text(detail, R.id.competitionSessionTv));
        // the tab on screen reloads at once: the 2024 bracket, no 2025 groups
        settle("the 2024 table", () -> texts(table).contains("浦和红钻"));
        assertFalse(texts(table).contains("A组"));
        // The schedule tab reloads for the chosen season as well as the table.
        View schedule = competitionTab(detail, 0);
        settle("the 2024 schedule", () -> texts(schedule).contains("山东泰山"));
        assertEquals(Arrays.asList("山东泰山", "北京国安", "浦和红钻", "蔚山现代"), homeTeams(schedule));
    }

    /**
     * The schedule list holds one card per group, each with its own list of matches; rows lays out
     * both lists, so the home teams come back in the order shown.
     */
    private static List<String> homeTeams(View schedule) {
        List<String> shown = new java.util.ArrayList<>();
        View list = schedule.findViewById(R.id.recyclerView);
        for (View card : rows((androidx.recyclerview.widget.RecyclerView) list)) {
            for (View row : rows(card.findViewById(R.id.scheduleRv))) {
                shown.add(text(row, R.id.homeNameTv));
            }
        }
        return shown;
    }

    @Test
    public void scheduleShowsOneRoundAndStepsToTheOthers() {
        CompetitionDetailActivity detail = openCompetition("中超");
        View schedule = competitionTab(detail, 0);
        settle("the schedule", () -> !homeTeams(schedule).isEmpty());
        // the competition's current round first
        assertEquals("联赛第8轮", text(schedule, R.id.groupNameTv));
        // its live matches kick off a set time before now, so their place in the order depends on the hour
        List<Model.Match> round8 = new ArrayList<>();
        // Round "1008" is the 联赛第8轮 shown, and the expected order comes from sorting its matches
        // by the stub store's kickoff times.
        for (Model.Match m : server.store().matches.values()) if ("1008".equals(m.round)) round8.add(m);
        round8.sort(Comparator.comparing(server.store()::kickoff));
        List<String> kickoffOrder = new ArrayList<>();
        for (Model.Match m : round8) kickoffOrder.add(server.store().teams.get(m.home).name);
        // Guards the check below against an empty or wrong round, which would otherwise compare as
        // equal.
        assertTrue(kickoffOrder.containsAll(Arrays.asList("成都蓉城", "山东泰山", "上海海港")));
        assertEquals(kickoffOrder, homeTeams(schedule));

        // leftBtn steps back one round; the two rightBtn taps further down go from round 7 to 8,
        // then to 9.
        tap(schedule.findViewById(R.id.leftBtn));
        assertEquals("联赛第7轮", text(schedule, R.id.groupNameTv));
        assertEquals(Arrays.asList("北京国安", "上海申花", "上海海港"), homeTeams(schedule));
        List<String> shown = texts(schedule.findViewById(R.id.recyclerView));
        // Finished matches show their score, and the bracketed scores appear beside them.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1 - 2", "(0-0)", "3 - 0", "(2-0)")));
        tap(schedule.findViewById(R.id.rightBtn));
        tap(schedule.findViewById(R.id.rightBtn));
        assertEquals("联赛第9轮", text(schedule, R.id.groupNameTv));

        // The round picker's values start at 第1轮, so index 9 is 第10轮, and scrolling to index 2
        // picks 第3轮, shown once ok is tapped.
        tap(schedule.findViewById(R.id.groupSelectBtn));
        NumberPicker round = popup().getContentView().findViewById(R.id.memberPicker);
        assertEquals("第10轮", round.getDisplayedValues()[9]);
        scroll(round, 2);
        tap(popup().getContentView().findViewById(R.id.ok));
        assertEquals("联赛第3轮", text(schedule, R.id.groupNameTv));
        assertEquals(Arrays.asList("北京国安", "浙江队", "上海申花"), homeTeams(schedule));

        tapText(schedule.findViewById(R.id.recyclerView), "浙江队");
        // Tapping a match opens its detail with the match id as a string extra.
        assertStarted(detail, MATCH_DETAIL, "extra_match_id", "5008");
    }

    @Test
    public void cupScheduleGroupsItsStagesWithTheirRounds() {
        CompetitionDetailActivity detail = openCompetition("亚冠");
        View schedule = competitionTab(detail, 0);
        settle("the schedule", () -> !homeTeams(schedule).isEmpty());
        // The heading joins the stage name and the round name; a one-round stage repeats its name,
        // as in 半决赛半决赛.
        assertEquals("半决赛半决赛", text(schedule, R.id.groupNameTv));
        assertEquals(Arrays.asList("川崎前锋", "上海申花"), homeTeams(schedule));

        tap(schedule.findViewById(R.id.groupSelectBtn));
        PopupWindow popup = popup();
        NumberPicker stage = popup.getContentView().findViewById(R.id.groupPicker);
        NumberPicker round = popup.getContentView().findViewById(R.id.memberPicker);
        // The stage picker lists the stages in order, and choosing a stage refills the round
        // picker with that stage's rounds.
        assertArrayEquals(new String[]{"小组赛", "半决赛", "决赛"}, stage.getDisplayedValues());
        scroll(stage, 0);
        assertArrayEquals(new String[]{"第1轮", "第2轮", "第3轮"}, round.getDisplayedValues());
        // Round index 2 is picked first, so the switch to the one-round final must still leave a
        // valid round list.
        scroll(round, 2);
        // a stage with one round after a later round of another stage
        scroll(stage, 2);
        assertArrayEquals(new String[]{"决赛"}, round.getDisplayedValues());
        scroll(stage, 0);
        scroll(round, 2);
        tap(popup.getContentView().findViewById(R.id.ok));
        // 第3轮 of 小组赛 is shown, index 2 of the stage's three rounds.
        assertEquals("小组赛第3轮", text(schedule, R.id.groupNameTv));
        // both groups' matches of the round
        assertEquals(4, homeTeams(schedule).size());

        // rightBtn steps past the last group round into the next stage, and from there into the
        // final.
        tap(schedule.findViewById(R.id.rightBtn));
        assertEquals("半决赛半决赛", text(schedule, R.id.groupNameTv));
        tap(schedule.findViewById(R.id.rightBtn));
        assertEquals("决赛决赛", text(schedule, R.id.groupNameTv));
        assertEquals(Arrays.asList("川崎前锋"), homeTeams(schedule));
        // The final is not played, so it shows VS instead of a score.
        assertTrue(texts(schedule).contains("VS"));
    }

    @Test
    public void leagueTableHasTotalHomeAndAwayTablesWithZones() {
        CompetitionDetailActivity detail = openCompetition("中超");
        View table = competitionTab(detail, 1);
        settle("the table", () -> texts(table).contains("浙江"));
        List<String> shown = texts(table);
        // The first three texts are the tabs of the table: total, home and away.
        assertEquals(Arrays.asList("总积分", "主场", "客场"), shown.subList(0, 3));
        // rank, short name, zone, played, won/drawn/lost, goals, points
        assertEquals(Arrays.asList("1", "浙江", "亚冠精英联赛", "7", "4/2/1", "11/6", "14"), shown.subList(9, 16));
        // The legend below the table names the zone of each place.
        assertTrue(shown.containsAll(Arrays.asList("蓉城", "降级", "第1名：亚冠精英联赛；第6名：降级")));

        // The home table has no zone column, so its first row has six texts, not seven.
        selectTab(table.findViewById(R.id.leagueTableTl), 1);
        pass(100);
        shown = texts(table);
        assertEquals(Arrays.asList("1", "国安", "4", "2/1/1", "7/4", "7"), shown.subList(9, 15));

        tapText(table, "国安");
        // The short name opens the team's detail, with its id as a string extra.
        assertStarted(detail, TeamDetailActivity.class.getName(), "extra_team_id", "11");
    }

    @Test
    public void failedTableShowsTheEmptyView() {
        CompetitionDetailActivity detail = openCompetition("中超");
        View table = competitionTab(detail, 1);
        settle("the table", () -> texts(table).contains("浙江"));
        // With the server stopped, the next load of the table fails.
        server.stop();
        SmartRefreshLayout pull = table.findViewById(R.id.refresh_layout);
        // a pull, once the layout has settled from the first load
        settle("a pull to refresh", pull::autoRefresh);
        View status = table.findViewById(R.id.simpleStatusView);
        settle("the empty view", () -> status.getVisibility() == View.VISIBLE
                && status.findViewById(com.common.R.id.status_empty_layout).getVisibility() == View.VISIBLE);
        // After the failed load the old rows are gone, not kept under the empty view.
        assertFalse(texts(table).contains("浙江"));
    }

    @Test
    public void cupTableShowsGroupsAndTheBracketWithItsScores() {
        CompetitionDetailActivity detail = openCompetition("亚冠");
        View table = competitionTab(detail, 1);
        settle("the table", () -> texts(table).contains("A组"));
        List<String> shown = texts(table);
        // The group tables come first, each with its teams and the zone of the places that go
        // through.
        assertTrue(shown.containsAll(Arrays.asList("A组", "川崎", "晋级淘汰赛", "B组", "申花")));
        // the bracket: the final (not played: its date), the semi-finals with their scores and shoot-out
        View bracket = findText(table, "成都蓉城");
        // Climbs from a team's text to the knockoutLl container so that only the bracket's texts
        // are read.
        while (bracket.getId() != R.id.knockoutLl) {
            bracket = (View) bracket.getParent();
        }
        List<String> ties = texts(bracket);
        assertEquals(Arrays.asList("川崎前锋", "2-1", "成都蓉城"), ties.subList(0, 3));
        assertTrue(ties.toString(), ties.containsAll(Arrays.asList("上海申花", "0-0", "点球3-4", "上海海港")));

        // a tie of one match opens that match
        tapTie(table, "成都蓉城");
        // A tie with one match opens that match directly, with no dialog.
        assertStarted(detail, MATCH_DETAIL, "extra_match_id", "5043");
    }

    @Test
    public void twoLeggedTieShowsItsLegsInTheTieDialog() {
        CompetitionDetailActivity detail = openCompetition("亚冠");
        View table = competitionTab(detail, 1);
        settle("the table", () -> texts(table).contains("A组"));
        // Index 1 of the season picker is 2024, whose bracket has a two-legged tie.
        pickSeason(detail, 1);
        settle("the 2024 bracket", () -> texts(table).contains("浦和红钻"));
        List<String> ties = texts(table);
        // legs from the left side's view (the second leg at 浦和), the aggregate decided on penalties
        assertEquals(Arrays.asList("山东泰山", "2-1", "1-2", "点球3-4", "浦和红钻"), ties.subList(0, 5));

        // A two-legged tie opens a dialog with its legs instead of a match.
        tapTie(table, "山东泰山");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View tie = dialog.findViewById(R.id.rv);
        assertEquals("山东泰山", text(dialog.getWindow().getDecorView(), R.id.leftNameTv));
        assertEquals("浦和红钻", text(dialog.getWindow().getDecorView(), R.id.rightNameTv));
        // The aggregate adds each side's goals from the left side's view: legs 2-1 and 1-2 give
        // 2+1 to 1+2, so 3-3.
        assertEquals("3-3", text(dialog.getWindow().getDecorView(), R.id.totalScoreTv));
        List<View> legs = rows((androidx.recyclerview.widget.RecyclerView) tie);
        assertEquals(2, legs.size());
        assertEquals("2", text(legs.get(0), R.id.leftScoreTv));
        assertEquals("1", text(legs.get(0), R.id.rightScoreTv));

        // Tapping the right side closes the dialog and opens that team's detail, here 浦和红钻 with id
        // 23.
        tap(dialog.findViewById(R.id.rightV));
        assertFalse(dialog.isShowing());
        assertStarted(detail, TeamDetailActivity.class.getName(), "extra_team_id", "23");
    }
}
