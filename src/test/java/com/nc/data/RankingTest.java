/*
 * Drives the 中超 competition's ranking tabs and checks them against fixed data. Tab 2 holds player
 * rankings and tab 3 holds team rankings, each with a row of statistic choices (typeRv) above the
 * ranked rows (infoRv). Each test opens the competition, waits for rows, checks the default
 * statistic, then taps another and checks the new order. It ends by tapping a name or a team and
 * checking which detail screen starts with which id extra.
 */
package com.nc.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nc.data.ui.competitionDetail.CompetitionDetailActivity;
import com.nc.data.ui.playerDetail.PlayerDetailActivity;
import com.nc.data.ui.teamDetail.TeamDetailActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** A season's player and team rankings, one list per statistic. */
public class RankingTest extends DataTestBase {

    /** The rows of the ranking list: each row's texts (rank, name, team, value). */
    private static List<String> row(View tab, int index) {
        // Casts the tab's infoRv to a RecyclerView, takes the row at index among its rows and
        // returns that row's texts in order. The expected lists below show four texts for a player
        // row but only three (rank, team, value) for a team row.
        return texts(rows((RecyclerView) tab.findViewById(R.id.infoRv)).get(index));
    }

    @Test
    public void playerRankingShowsTheChosenStatistic() {
        CompetitionDetailActivity detail = openCompetition("中超");
        View tab = competitionTab(detail, 2);
        // Reading waits for at least one ranked row, because the list fills after the data
        // arrives; reading earlier would see an empty list.
        settle("the player ranking", () -> count(tab, R.id.infoRv) > 0);
        assertEquals(Arrays.asList("射手榜", "助攻榜", "射正榜", "黄牌榜"), texts(tab.findViewById(R.id.typeRv)));
        // The default statistic is the first choice, and its chip is selected; the next assertions
        // hold the rows of that statistic.
        assertTrue(findText(tab.findViewById(R.id.typeRv), "射手榜").isSelected());
        assertEquals(Arrays.asList("1", "王弘", "上海海港", "5"), row(tab, 0));
        assertEquals(Arrays.asList("2", "何固彪", "浙江队", "4"), row(tab, 1));

        tapText(tab.findViewById(R.id.typeRv), "助攻榜");
        assertTrue(findText(tab.findViewById(R.id.typeRv), "助攻榜").isSelected());
        assertEquals(Arrays.asList("1", "傅群星", "北京国安", "2"), row(tab, 0));

        // A player row has two tap targets: the player's name starts PlayerDetailActivity with
        // extra_player_id, and the team's name starts TeamDetailActivity with extra_team_id.
        tapText(tab.findViewById(R.id.infoRv), "傅群星");
        assertStarted(detail, PlayerDetailActivity.class.getName(), "extra_player_id", "1104");
        tapText(tab.findViewById(R.id.infoRv), "北京国安");
        assertStarted(detail, TeamDetailActivity.class.getName(), "extra_team_id", "11");
    }

    @Test
    public void teamRankingShowsTheChosenStatistic() {
        CompetitionDetailActivity detail = openCompetition("中超");
        View tab = competitionTab(detail, 3);
        settle("the team ranking", () -> count(tab, R.id.infoRv) > 0);
        assertEquals(Arrays.asList("进球", "失球", "胜场", "积分"), texts(tab.findViewById(R.id.typeRv)));
        assertEquals(Arrays.asList("1", "浙江队", "11"), row(tab, 0));
        // Index 5 is the sixth row, so its rank text is 6; the same row position is checked again
        // after switching to 失球.
        assertEquals(Arrays.asList("6", "成都蓉城", "5"), row(tab, 5));

        tapText(tab.findViewById(R.id.typeRv), "失球");
        // fewest conceded first
        assertEquals(Arrays.asList("6", "成都蓉城", "15"), row(tab, 5));

        tapText(tab.findViewById(R.id.infoRv), "成都蓉城");
        assertStarted(detail, TeamDetailActivity.class.getName(), "extra_team_id", "14");
    }
}
