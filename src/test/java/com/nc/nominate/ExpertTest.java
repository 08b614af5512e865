/*
 * Checks the expert screens reached from the tips home page. The last cell of the hot-expert strip
 * opens a ranking list with five tabs. There, following an expert changes the button, the server's
 * user record and the followed tab, and the hit-rate tab is ordered by rate. An expert cell opens
 * the profile, whose follow raises the fan count by one. follows() reads the server's stored data
 * to confirm what the screens claim.
 */
package com.nc.nominate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nc.main.ui.MainActivity;
import com.nc.nominate.ui.expert.ExpertDetailActivity;
import com.nc.nominate.ui.expert.ExpertListActivity;
import com.nc.nominate.ui.expert.ExpertListFragment;
import com.nc.nominate.ui.nominate.NominateFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.Model;

/** The expert list with its rankings and follow, and the expert profile. */
public class ExpertTest extends NominateTestBase {

    private RecyclerView hotExperts(MainActivity activity) {
        View view = page(nominateMain(activity), NominateFragment.class).getView();
        RecyclerView experts = view.findViewById(R.id.hot_expert_recyclerview);
        // The strip holds ten cells, and the rankings test clicks child 9, the last one, to open
        // the full list.
        waitFor("the hot experts", () -> experts.getChildCount() == 10);
        return experts;
    }

    /**
     * Looks up the logged-in user by USER in the server's stored data, and answers false when that
     * user is absent.
     */
    private boolean follows(String expertId) {
        for (Model.User u : server.store().data.users) {
            if (u.id.equals(USER)) {
                return u.followExperts.contains(expertId);
            }
        }
        return false;
    }

    /**
     * Finds a ranking tab's fragment by its type, which is the tab index as a string; the pager is
     * read only for the count in the failure message.
     */
    private static RecyclerView list(ExpertListActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExpertListFragment && ((ExpertListFragment) f).getType().equals(String.valueOf(tab))) {
                return ((ExpertListFragment) f).recyclerView;
            }
        }
        throw new AssertionError("no tab " + tab + " of " + pager.getAdapter().getCount());
    }

    @Test
    public void moreOpensTheRankingsWhereExpertsAreFollowed() {
        // Logged in before launch, so the follow clicks reach the server instead of asking for
        // login.
        login();
        MainActivity main = launch(true).get();
        click(hotExperts(main).getChildAt(9));
        ExpertListActivity activity = opened(ExpertListActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("关注", "全部", "命中", "连红", "连黑"), titles);

        // 全部: every expert with a follow button; following one
        RecyclerView all = list(activity, 1);
        // Waits for as many rows as the server has experts, and for at least one laid-out child,
        // so a row can be looked up by name.
        waitFor("all experts", () -> all.getAdapter().getItemCount() == server.store().data.experts.size()
                && all.getChildCount() > 0);
        View row = row(all, "绿茵数据师");
        TextView concern = row.findViewById(R.id.concern);
        assertEquals("+ 关注", concern.getText().toString());
        click(concern);
        // The toast confirms the follow; then the server's record for expert 302 and the row's new
        // label are checked.
        waitFor("the follow", () -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(follows("302"));
        assertEquals("已关注", ((TextView) row(all, "绿茵数据师").findViewById(R.id.concern)).getText().toString());

        // 关注: the followed experts, without rank or follow button
        click(tabs.getTabAt(0).view);
        RecyclerView followed = list(activity, 0);
        // Two rows: the expert just followed and one more already in the user's follows.
        waitFor("the followed experts", () -> followed.getChildCount() == 2);
        assertEquals(View.GONE, followed.getChildAt(0).findViewById(R.id.concern).getVisibility());

        // 命中: ranked by hit rate, highest first, with the rate shown
        click(tabs.getTabAt(2).view);
        RecyclerView hit = list(activity, 2);
        waitFor("the hit-rate ranking", () -> hit.getChildCount() > 1);
        // label_num_tv holds the hit rate as a whole number; the first row's is at least the
        // second's, and the first row is ranked 1.
        int best = Integer.parseInt(((TextView) hit.getChildAt(0).findViewById(R.id.label_num_tv)).getText().toString());
        int next = Integer.parseInt(((TextView) hit.getChildAt(1).findViewById(R.id.label_num_tv)).getText().toString());
        assertTrue(best >= next);
        assertEquals("1", ((TextView) hit.getChildAt(0).findViewById(R.id.sn)).getText().toString());
        assertEquals("命中率", ((TextView) hit.getChildAt(0).findViewById(R.id.label_desc_tv)).getText().toString());
    }

    @Test
    public void profileShowsRecordAndTipsAndFollows() {
        login();
        MainActivity main = launch(true).get();
        RecyclerView experts = hotExperts(main);
        View cell = row(experts, "绿茵数据");
        click(cell);
        ExpertDetailActivity activity = opened(ExpertDetailActivity.class);
        TextView fans = activity.findViewById(R.id.fans_num);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The profile is ready once the fan count is filled and the list has more than one child.
        waitFor("the profile", () -> fans.getText().length() > 0 && list.getChildCount() > 1);
        assertEquals("绿茵数据师", ((TextView) activity.findViewById(R.id.nickname)).getText().toString());
        List<String> shown = texts(list);
        // The list holds the 近期战绩 header, a second text starting with 近, and a line starting with
        // 在售方案.
        assertTrue(shown.toString(), shown.contains("近期战绩") && shown.get(1).startsWith("近"));
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.startsWith("在售方案")));

        // The fan count reads as a number followed by 粉丝; stripping the suffix gives the count
        // before the follow.
        int before = Integer.parseInt(fans.getText().toString().replace("粉丝", ""));
        TextView concern = activity.findViewById(R.id.concern);
        assertEquals("+ 关注", concern.getText().toString());
        click(concern);
        waitFor("the follow", () -> "已关注".contentEquals(concern.getText()));
        // After following, the count shows one more, e.g. 12粉丝 becomes 13粉丝.
        assertEquals((before + 1) + "粉丝", fans.getText().toString());
        assertTrue(follows("302"));
    }
}
