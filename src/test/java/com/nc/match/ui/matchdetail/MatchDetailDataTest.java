/*
 * Checks the 数据 tab of the live match. It reads the 14-row list's section headers, standings,
 * upcoming fixtures and injury rows through rows(). It uses the section popup to scroll the list
 * to a header. It works the check boxes and the 10/20 toggle of the head-to-head and
 * recent-results rows, comparing their counts with the analysis the API returns for the same
 * match.
 */
package com.nc.match.ui.matchdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.match.MatchDataAnalysisBean;
import com.nc.match.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import unnamed.ApiClient;

/** The 数据 tab, its head-to-head and recent-results filters, the 10/20 toggle and the section popup. */
public class MatchDetailDataTest extends MatchDetailTestBase {

    private RecyclerView openData(MatchDetailActivity a) {
        Fragment data = tab(a, "数据");
        RecyclerView list = data.getView().findViewById(R.id.refresh_recyclerview);
        // 14 is the full row count for this match: five headers plus their content rows, so
        // waiting for it means every section has loaded.
        waitUntil("the sections", () -> list.getAdapter().getItemCount() == 14);
        return list;
    }

    /**
     * Counts the rows a section's inner list currently holds, which is what the check boxes and
     * the toggle change.
     */
    private static int shown(View section) {
        return ((RecyclerView) section.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void sectionsAndTheSectionPopup() {
        MatchDetailActivity a = openMatch(LIVE);
        RecyclerView list = openData(a);
        List<String> rows = rows(list);
        // Headers sit at 0, 3, 5, 8 and 11, so each section spans the rows up to the next header:
        // standings 1-2, head-to-head 4, recent results 6-7, schedule 9-10, injuries 12-13.
        assertEquals(Arrays.asList("积分排名", "历史交锋", "近期战绩", "近期赛程", "伤停情况"),
                Arrays.asList(rows.get(0), rows.get(3), rows.get(5), rows.get(8), rows.get(11)));
        // The standings row joins its texts with spaces: team, league, the column headings, then
        // the 总, 主 and 客 lines. The totals add up, e.g. 3+4 games give 7 and 2/5 plus 3/10 goals
        // give 5/15.
        assertEquals("成都蓉城 中超 赛 胜 平 负 进/失 积分 排名 总 7 0 2 5 5/15 2 6 主 3 0 2 1 2/5 2 6 客 4 0 0 4 3/10 0 6", rows.get(1));
        // this match is among the upcoming ones of each team, marked 本场
        assertTrue(rows.get(9), rows.get(9).contains("中超 成都蓉城 1-1 北京国安 本场"));
        assertEquals("北京国安 傅栋 后卫 停", rows.get(13));

        // The anchor in the navi bar opens a popup listing only the five section headers.
        a.findViewById(R.id.navi).findViewById(R.id.anchor).performClick();
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView sections = popup.getContentView().findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("积分排名", "历史交锋", "近期战绩", "近期赛程", "伤停情况"), rows(sections));
        // Choosing the second entry (历史交锋) should bring its header, adapter position 3, to the top
        // of the main list.
        row(sections, 1).itemView.performClick();
        settle();
        row(list, 3);
        assertEquals(3, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void headToHeadAndRecentResultsFiltersAndTheTwentyToggle() {
        RecyclerView list = openData(openMatch(LIVE));
        // The same analysis fetched through the API client supplies the expected list sizes, so
        // the assertions below follow the server's data.
        MatchDataAnalysisBean.DataBean bean = ApiClient.getApi().getMatchDataAnalysis(LIVE, "0", "YOUR_MATCH_KEY", "1")
                .blockingFirst().data;

        View h2h = row(list, 4).itemView;
        assertEquals(1, shown(h2h));
        // Head-to-head starts with one meeting: a loss, 1 scored and 3 conceded, counted for the
        // home team.
        assertEquals("主队近1场 0胜 0平 1负，进1球，失3球", text(h2h, R.id.recent_match_result));
        // 同主客: 成都蓉城 at home to 北京国安 — none yet; 同赛事 alone: the league meeting
        ((CheckBox) h2h.findViewById(R.id.same_team_checkbox)).setChecked(true);
        // With 同主客 checked nothing matches, and the summary line is recomputed to zeros.
        assertEquals(0, shown(h2h));
        assertEquals("主队近0场 0胜 0平 0负，进0球，失0球", text(h2h, R.id.recent_match_result));
        ((CheckBox) h2h.findViewById(R.id.same_team_checkbox)).setChecked(false);
        ((CheckBox) h2h.findViewById(R.id.same_match_checkbox)).setChecked(true);
        assertEquals(1, shown(h2h));

        View home = row(list, 6).itemView;
        assertEquals("主队近10场 1胜 3平 6负，进9球，失19球", text(home, R.id.recent_match_result));
        // Recent results show 10 by default; the summary counts just those 10 games (1+3+6).
        assertEquals(10, shown(home));
        home.findViewById(R.id.num_20).performClick();
        assertEquals(bean.recentAchievements.homeMatchInfos.size(), shown(home));
        // num_20 raises the cap to 20, which here shows all 11 home results.
        assertEquals(11, shown(home));
        ((CheckBox) home.findViewById(R.id.same_team_checkbox)).setChecked(true);
        // A filter checked after the toggle keeps the larger cap, so the whole same-home-and-away
        // set is shown.
        assertEquals(bean.recentAchievements.homeMatchInfoSameHG.size(), shown(home));

        // the guest row filters the guest team's results
        View guest = row(list, 7).itemView;
        ((CheckBox) guest.findViewById(R.id.same_match_checkbox)).setChecked(true);
        // The guest row has its own toggle, still at 10, so its same-competition list is capped at
        // 10.
        assertEquals(Math.min(10, bean.recentAchievements.guestMatchInfoSameSc.size()), shown(guest));
        assertEquals(bean.shareGuestTeam, text(guest, R.id.team));
    }
}
