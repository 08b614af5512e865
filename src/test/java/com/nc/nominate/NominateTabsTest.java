/*
 * Drives the main screen's recommend home under Robolectric and checks its three tabs against the
 * test server's data. It covers the 推荐 list with its banners, hot experts, sort titles, paging,
 * free filter and price-sort popup; the 关注 tab, which needs a login first and reloads on resume;
 * and the 热门 tab. Each test launches MainActivity, finds the home fragment with nominateMain and
 * then the tab's fragment by type with page. Loads are asynchronous, so each check polls with
 * waitFor. Expected totals and id sets come from the server store's tips instead of fixed numbers.
 */
package com.nc.nominate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chuanglan.shanyan_sdk.AuthPageActivity;
import com.component.tablayout.TabLayout;
import com.core.bean.nominate.NominateListBean;
import com.nc.main.ui.MainActivity;
import com.nc.nominate.adapter.NominateAdapter;
import com.nc.nominate.ui.NominateMainFragment;
import com.nc.nominate.ui.hot.HotFragment;
import com.nc.nominate.ui.nominate.NominateFragment;
import com.nc.nominate.ui.nominateStar.NominateStarFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.server.Model;
import unnamed.ApiClient;
import unnamed.UserSession;

/** The recommend home and its tabs: 推荐, 关注, 热门. */
public class NominateTabsTest extends NominateTestBase {

    /**
     * Reads the adviceid of every item the NominateAdapter holds, in adapter order, whether or not
     * its row is laid out. The cast fails if the list uses another adapter.
     */
    private List<String> adviceIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (NominateListBean.Nominate n : ((NominateAdapter) list.getAdapter()).getDataList()) {
            ids.add(n.adviceid);
        }
        return ids;
    }

    /** The tips on sale of these experts. */
    private Set<String> onSaleOf(String... experts) {
        // A set, so callers compare it with adviceIds only as sets, ignoring order. With no
        // experts given, the result is empty.
        Set<String> ids = new HashSet<>();
        for (Model.Tip t : server.store().data.tips) {
            // A tip counts only if the store treats it as on sale and its expert is one of those
            // given, so an expired tip of a followed expert is left out.
            if (server.store().onSale(t) && List.of(experts).contains(t.expert)) {
                ids.add(t.id);
            }
        }
        return ids;
    }

    /**
     * The total the recommend list must reach once load-more has brought in every page.
     */
    private int tipsOnSale() {
        int n = 0;
        for (Model.Tip t : server.store().data.tips) {
            if (server.store().onSale(t)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void recommendTabShowsBannersHotExpertsSortTitlesAndPagedTips() {
        // The recommend page is the NominateFragment child of the home fragment in the launched
        // activity.
        NominateFragment recommend = page(nominateMain(launch(true).get()), NominateFragment.class);
        View view = recommend.getView();
        RecyclerView list = view.findViewById(R.id.recyclerview);
        RecyclerView experts = view.findViewById(R.id.hot_expert_recyclerview);
        LinearLayout titles = view.findViewById(R.id.sort_title_ll);
        // The tips, the sort titles and the hot experts load separately. The wait holds until all
        // three are present: 10 tips, 4 titles and 10 expert children.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10 && titles.getChildCount() == 4
                && experts.getChildCount() == 10);

        assertEquals(View.VISIBLE, view.findViewById(R.id.top_banner).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.mid_banner).getVisibility());
        // The tenth hot-expert child is the "更多" entry, not an expert.
        assertEquals("更多", texts(experts.getChildAt(9)).get(0));
        assertEquals(List.of("全部", "免费", "中超", "亚冠"), texts(titles));
        NominateListBean.Nominate first = ((NominateAdapter) list.getAdapter()).getDataList().get(0);
        List<String> row = texts(list.getChildAt(0));
        // A paid row shows the author and the price with 红钻 appended, for example price "8" as
        // "8红钻". A tip priced "0" may instead show 免费.
        assertTrue(row.toString(), row.contains(first.authname) && row.contains(first.price + "红钻")
                || "0".equals(first.price) && row.contains("免费"));

        // the next page, to the end of the tips on sale
        SmartRefreshLayout bottom = view.findViewById(R.id.bottom_refresh_layout);
        bottom.autoLoadMore();
        // One load-more brings the adapter count up to every tip on sale, so the list then holds
        // all of them.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == tipsOnSale());
        // the footer settles on "no more data"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // a sort title: only free tips
        click(textView(titles, "免费"));
        // The free filter must shrink the list below the total. Each remaining price is parsed as
        // a BigDecimal and must have signum 0, so both "0" and "0.00" pass.
        waitFor("the free tips", () -> list.getAdapter().getItemCount() < tipsOnSale());
        for (NominateListBean.Nominate n : ((NominateAdapter) list.getAdapter()).getDataList()) {
            assertEquals(0, new BigDecimal(n.price).signum());
        }

        // the sort popup: dearest first; choosing closes it and reloads
        click(textView(titles, "免费"));
        // The sort popup is found as the application's latest popup window, not through the
        // fragment.
        click(view.findViewById(R.id.sort_title_tv));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView sorts = popup.getContentView().findViewById(R.id.sort_rcv);
        // The popup's list is measured and laid out by hand so that its rows exist as children for
        // row() to search.
        sorts.measure(0, 0);
        sorts.layout(0, 0, 1000, 1000);
        click(row(sorts, "价格降序"));
        assertFalse(popup.isShowing());
        // Descending order is checked on the reloaded first page: the first of the 10 tips must
        // cost strictly more than the tenth. For example 28 then 8 passes, while two equal prices
        // would fail.
        waitFor("the tips by price", () -> {
            List<NominateListBean.Nominate> data = ((NominateAdapter) list.getAdapter()).getDataList();
            return data.size() == 10 && new BigDecimal(data.get(0).price).compareTo(new BigDecimal(data.get(9).price)) > 0;
        });
        // After the choice, the sort title shows the chosen order.
        assertEquals("价格降序", ((android.widget.TextView) view.findViewById(R.id.sort_title_tv)).getText().toString());
        // the reloaded list pages on again
        bottom.autoLoadMore();
        // The re-sorted list still pages on to the full count.
        waitFor("the second page by price", () -> list.getAdapter().getItemCount() == tipsOnSale());
    }

    @Test
    public void attentionTabAsksForLoginThenListsTheFollowedExpertsTips() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        // a first start: consenting starts the SDKs, the one-key login among them
        ActivityController<MainActivity> controller = launch(false);
        // The lambda can't assign a local variable, so this one-element array carries the found
        // button out of it. If several showing dialogs have a confirm_btn, the last one wins.
        View[] consent = {null};
        waitFor("the consent dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.confirm_btn) != null) {
                    consent[0] = d.findViewById(R.id.confirm_btn);
                }
            }
            return consent[0] != null;
        });
        click(consent[0]);
        NominateMainFragment home = nominateMain(controller.get());
        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        // With no user logged in, the pager starts on the recommend tab.
        assertEquals(NominateMainFragment.TAB_RECOMMEND, pager.getCurrentItem());
        NominateStarFragment star = page(home, NominateStarFragment.class);
        RecyclerView list = star.getView().findViewById(R.id.recyclerview);

        // Tab 0 is 关注. While logged out, tapping it leaves the pager where it was and starts the
        // login page instead.
        click(tabs.getTabAt(0).view);
        assertEquals("logged out, 关注 stays closed", NominateMainFragment.TAB_RECOMMEND, pager.getCurrentItem());
        // The main activity is paused, as it would be under a new activity, before opened builds
        // the started login page.
        controller.pause();
        AuthPageActivity auth = opened(AuthPageActivity.class);
        Button loginButton = null;
        // The login button is taken to be the last Button among the decor view's touchables. If
        // there is none, click receives null and the test fails.
        for (View v : auth.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button) {
                loginButton = (Button) v;
            }
        }
        click(loginButton);
        // A successful login both sets the session and moves the pager to 关注, which is index 0.
        waitFor("the login", () -> UserSession.getInstance().isLogin() && pager.getCurrentItem() == 0);
        controller.resume();

        // the tips on sale of expert 301, whom the preset user follows
        waitFor("the followed experts' tips", () -> list.getAdapter().getItemCount() > 0);
        // Compared as sets: exactly the on-sale tips of expert 301, with no tip from any other
        // expert.
        assertEquals(onSaleOf("301"), new HashSet<>(adviceIds(list)));
        // The first row's texts include this display name.
        assertTrue(texts(list.getChildAt(0)).contains("老周看球"));
    }

    @Test
    public void attentionListReloadsOnResume() {
        // Logging in before launch lets the 关注 tab open on the first tap.
        login();
        ActivityController<MainActivity> controller = launch(true);
        NominateMainFragment home = nominateMain(controller.get());
        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        click(tabs.getTabAt(0).view);
        RecyclerView list = page(home, NominateStarFragment.class).getView().findViewById(R.id.recyclerview);
        waitFor("the followed experts' tips", () -> onSaleOf("301").equals(new HashSet<>(adviceIds(list))));

        // followed elsewhere (another screen), then back here: expert 303's tips are listed too
        ApiClient.getApi().changeFocus(USER, "303", "1").blockingFirst();
        // The follow is made through the API, so the screen learns of it only by reloading. The
        // pause and resume trigger that reload, and the list must then equal the union of both
        // experts' on-sale tips.
        controller.pause().resume();
        waitFor("the list with expert 303", () -> onSaleOf("301", "303").equals(new HashSet<>(adviceIds(list))));
    }

    @Test
    public void hotTabShowsBannerHotMatchesAndHotTips() {
        NominateMainFragment home = nominateMain(launch(true).get());
        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        // Tab 2 is 热门.
        click(tabs.getTabAt(2).view);
        HotFragment hot = page(home, HotFragment.class);
        RecyclerView list = hot.getView().findViewById(R.id.recyclerview);
        // More than one child means the banner row and at least the matches row are laid out.
        waitFor("the hot rows", () -> list.getChildCount() > 1);

        // banner, the matches with tips on sale (most tipped first), the title, then the best-selling tips
        assertTrue(list.getChildAt(0).findViewById(R.id.top_banner) != null);
        // The second row nests its own list of matches.
        RecyclerView matches = list.getChildAt(1).findViewById(R.id.recyclerview);
        List<String> match = texts(matches.getChildAt(0));
        // A match row shows "VS", and its last visible text ends with 人.
        assertTrue(match.toString(), match.contains("VS") && match.get(match.size() - 1).endsWith("人"));
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(2, 0);
        // Idling applies the scroll. Afterwards child 0 is adapter position 2, the title row, and
        // child 1 is the first hot tip.
        idle();
        assertEquals("热门推荐", texts(list.getChildAt(0)).get(0));
        List<String> tip = texts(list.getChildAt(1));
        // A tip row ends with the 购买 button text.
        assertTrue(tip.toString(), tip.get(tip.size() - 1).equals("购买"));
    }
}
