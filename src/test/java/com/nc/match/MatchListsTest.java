/*
 * Drives the 比赛 tab of the main screen under Robolectric and checks each of its five pages against
 * the server's Store. The list the app shows is compared with ids computed straight from the
 * store's matches and sorted by kick-off. Tests open the tab through openMatchTab, take a page
 * from the pager's adapter, wait until its adapter has rows, and read rows from the RecyclerView
 * after scrolling them into view. Login tests grant phone state, accept consent and then drive
 * AuthPageActivity. The match field is set by openMatchTab and read by every page helper, so
 * openMatchTab must run first.
 */
package com.nc.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chuanglan.shanyan_sdk.AuthPageActivity;
import com.component.base.BaseDelayViewFragment;
import com.component.base.CommonDelayFragmentPagerAdapter;
import com.component.base.CommonDelayMultipleFragmentPagerAdapter;
import com.component.tablayout.TabLayout;
import com.core.bean.match.MatchInstantListBean.DataBean;
import com.nc.main.ui.MainActivity;
import com.nc.main.ui.MainFragment;
import com.nc.match.ui.MatchFragment;
import com.nc.match.ui.filter.MatchFilterDialogFragment;
import com.nc.xrsport.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stub.server.Model;
import stub.server.Store;
import unnamed.UserSession;

/**
 * The 比赛 tab's list pages, reached from the app's start against the server stand-in.
 */
public class MatchListsTest extends AppTestBase {
    /**
     * Page positions in the 比赛 pager, in the same order as the tab titles asserted below.
     */
    private static final int STAR = 0, IMPORTANT = 1, INSTANT = 2, SCHEDULE = 3, RESULT = 4;
    private MatchFragment match;

    @Test
    public void matchTabShowsFiveSubTabsAndTheImportantMatchesAtTheServersPosition() {
        openMatchTab();
        TabLayout tabs = match.getView().findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(List.of("关注", "重要", "即时", "赛程", "赛果"), titles);
        assertEquals(IMPORTANT, pager(match).getCurrentItem());

        // The hot competitions' matches of the week, day by day; the server marks today's first match.
        List<String> expected = new ArrayList<>();
        // Position in the expected list of today's first id. For example, if days -3 to -1 hold
        // four hot matches, marked is 4, and the list must open with that row at the top.
        int marked = -1;
        for (int day = -3; day <= 3; day++) {
            final int d = day;
            // Only matches of hot competitions count. Looping days -3 to 3 and sorting each day's
            // subset by kick-off gives a day-by-day order.
            List<String> ofDay = ids(m -> m.day == d && store().competitions.get(m.comp).hot);
            if (day == 0) marked = expected.size();
            expected.addAll(ofDay);
        }
        BaseDelayViewFragment<DataBean, ?> page = waitForRows(page(IMPORTANT));
        assertEquals(expected, ids(page));
        RecyclerView list = page.getView().findViewById(R.id.refresh_recyclerview);
        // findFirstVisibleItemPosition gives the top row, so the list must open already scrolled
        // to today's first match.
        assertEquals(marked, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void followedTabAsksForLoginThenListsWhatTheUserFollows() {
        allowPhoneState();
        // Passing true makes this a new user who consents first, which sets up the login page used
        // by logInOnAuthPage.
        openMatchTab(true);
        BaseDelayViewFragment<DataBean, ?> important = waitForRows(page(IMPORTANT));
        tab(match, STAR).performClick();
        idle();
        // Tapping 关注 while logged out leaves the pager on 重要 and starts the auth page instead.
        assertEquals(IMPORTANT, pager(match).getCurrentItem());
        logInOnAuthPage();
        // After login the pager moves to 关注 without another tap.
        waitFor("the 关注 tab after login", () -> pager(match).getCurrentItem() == STAR);
        waitFor("the empty hint", () -> texts(page(STAR).getView()).contains("您还没有收藏比赛"));
        click(page(STAR).getView(), "去看更多比赛 >");
        assertEquals(IMPORTANT, pager(match).getCurrentItem());

        // Keeps the first row's bean before tapping, so its scheduleId can be looked up in the
        // store afterwards.
        DataBean followed = waitForRows(important).getAdapter().getItem(0);
        row(important, 0).findViewById(R.id.star).performClick();
        waitForStar(important, 0, true);
        // followedIds reads the store directly, so this checks what the server recorded and not
        // just the star icon.
        assertTrue(followedIds().contains(followed.scheduleId));

        tab(match, STAR).performClick();
        BaseDelayViewFragment<DataBean, ?> star = waitForRows(page(STAR));
        assertEquals(List.of(followed.scheduleId), ids(star));
        row(star, 0).findViewById(R.id.star).performClick();
        // Unfollowing from the 关注 page must both empty the server's list and remove the row.
        waitFor("the unfollow", () -> followedIds().isEmpty() && star.getAdapter().getItemCount() == 0);
    }

    @Test
    public void instantListShowsTodaysMatchesAndPollsEvery30Seconds() {
        // Replaces RxJava's computation scheduler with a test clock, so polling runs only when the
        // test moves time. The finally block resets the plugins so that later tests get the real
        // schedulers.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            openMatchTab();
            tab(match, INSTANT).performClick();
            BaseDelayViewFragment<DataBean, ?> page = page(INSTANT);
            // Each check triggers due actions first, because with the test clock nothing runs
            // until it is told to.
            waitFor("the first poll", () -> {
                clock.triggerActions();
                return page.getAdapter().getItemCount() > 0;
            });
            // The instant list holds today's matches plus any live match from another day.
            assertEquals(ids(m -> m.day == 0 || Store.isLive(m)), ids(page));

            // The row position is taken once and reused after the poll, so the poll must keep the
            // row order.
            int index = ids(page).indexOf("5023");
            String before = text(row(page, index), R.id.score);
            server.publishGoal("5023", true);
            // The goal is already in the store, but after 29 seconds the score must be unchanged,
            // so no poll has run yet. The extra second reaches 30, and the next poll must bring
            // the store's new score.
            clock.advanceTimeBy(29, TimeUnit.SECONDS);
            idle();
            assertEquals(before, text(row(page, index), R.id.score));
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            Model.Match m = store().matches.get("5023");
            waitFor("the next poll", () -> text(row(page, index), R.id.score).equals(m.hs + ":" + m.gs));

            // After two polls the filter still counts each match once.
            MatchFilterDialogFragment dialog = openFilter();
            // The filter's count must equal the rows shown, so a poll that added duplicate matches
            // would fail this check.
            assertEquals("(" + ids(page).size() + ")", text(dialog.getView(), R.id.count));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void scheduleListsTheMatchesOfTheChosenDay() {
        openMatchTab();
        tab(match, SCHEDULE).performClick();
        idle();
        Fragment schedule = page(SCHEDULE);
        TabLayout days = schedule.getView().findViewById(R.id.tab_layout);
        // There are seven day tabs; tab 1 is tomorrow, and its title starts with the month-day
        // text from monthDay(1).
        assertEquals(7, days.getTabCount());
        assertTrue(days.getTabAt(1).getText().toString().startsWith(monthDay(1)));
        days.getTabAt(1).view.performClick();
        BaseDelayViewFragment<DataBean, ?> tomorrow = waitForRows(innerPage(schedule, 1));
        // A day's schedule lists only the unfinished matches of that day, in kick-off order.
        assertEquals(ids(m -> m.day == 1 && !Store.isFinished(m)), ids(tomorrow));
        // Row 0's home team must be the home team of 5025, which is therefore tomorrow's earliest
        // unfinished match.
        assertEquals(store().teams.get(store().matches.get("5025").home).name, text(row(tomorrow, 0), R.id.home_team));
    }

    @Test
    public void resultsListTheFinishedMatchesOfThePastDays() {
        openMatchTab();
        tab(match, RESULT).performClick();
        idle();
        Fragment results = page(RESULT);
        TabLayout days = results.getView().findViewById(R.id.tab_layout);
        // The last tab, index 6, is selected when the page opens; index 5 carries yesterday's
        // month-day.
        assertEquals(6, days.getSelectedTabPosition());
        assertTrue(days.getTabAt(5).getText().toString().startsWith(monthDay(-1)));
        days.getTabAt(5).view.performClick();
        BaseDelayViewFragment<DataBean, ?> yesterday = waitForRows(innerPage(results, 5));
        assertEquals(ids(m -> m.day == -1 && Store.isFinished(m)), ids(yesterday));
        Model.Match first = store().matches.get(ids(yesterday).get(0));
        assertEquals(first.hs + ":" + first.gs, text(row(yesterday, 0), R.id.score));
        // 完 is the status text of a finished row.
        assertEquals("完", text(row(yesterday, 0), R.id.match_status));
    }

    @Test
    public void scheduleAndResultsLoadWhenNoMatchHasTips() {
        // Clears the tips in the store before the app loads anything, so both lists load with no
        // match carrying tips.
        store().data.tips.clear();
        openMatchTab();
        tab(match, SCHEDULE).performClick();
        idle();
        BaseDelayViewFragment<DataBean, ?> today = waitForRows(innerPage(page(SCHEDULE), 0));
        assertEquals(ids(m -> m.day == 0 && !Store.isFinished(m)), ids(today));
        tab(match, RESULT).performClick();
        idle();
        Fragment results = page(RESULT);
        ((TabLayout) results.getView().findViewById(R.id.tab_layout)).getTabAt(5).view.performClick();
        BaseDelayViewFragment<DataBean, ?> yesterday = waitForRows(innerPage(results, 5));
        assertEquals(ids(m -> m.day == -1 && Store.isFinished(m)), ids(yesterday));
    }

    @Test
    public void matchRowShowsStatusMinuteScoreCardsCornersAndBadges() {
        openMatchTab();
        BaseDelayViewFragment<DataBean, ?> page = waitForRows(page(IMPORTANT));
        List<String> ids = ids(page);

        // 5022 serves as a live match and 5024 as one not started. The expected texts are built
        // from the store's values for these matches.
        Model.Match live = store().matches.get("5022");
        View row = row(page, ids.indexOf("5022"));
        assertEquals(live.minute, text(row, R.id.match_status));
        assertEquals(View.VISIBLE, row.findViewById(R.id.second_unit).getVisibility());
        assertEquals(live.hs + ":" + live.gs, text(row, R.id.score));
        assertEquals("半场：" + live.hhs + "-" + live.ghs, text(row, R.id.half_score));
        List<Integer> corners = live.stats.get("corners");
        assertEquals("角球：" + corners.get(0) + "-" + corners.get(1), text(row, R.id.corner_score));
        // The slots are home red, home yellow, guest red and guest yellow, in the same order as
        // the views array. Event type 3 adds 1 and type 4 adds 0 to a base of 0 (home) or 2
        // (guest). For example, a home type-3 event goes to slot 1 and a guest type-4 event goes
        // to slot 2. Only the store's shownEvents are counted.
        int[] cards = new int[4];
        for (Model.Event e : store().shownEvents(live)) {
            if (e.type == 4 || e.type == 3) cards[(e.home ? 0 : 2) + (e.type == 3 ? 1 : 0)]++;
        }
        int[] views = {R.id.home_red, R.id.home_yellow, R.id.guest_red, R.id.guest_yellow};
        for (int i = 0; i < 4; i++) {
            View card = row.findViewById(views[i]);
            // A card badge is GONE at zero and otherwise shows its count.
            assertEquals(cards[i] > 0 ? View.VISIBLE : View.GONE, card.getVisibility());
            if (cards[i] > 0) assertEquals(String.valueOf(cards[i]), ((TextView) card).getText().toString());
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.liveImg).getVisibility());

        View notStarted = row(page, ids.indexOf("5024"));
        assertEquals("未开始", text(notStarted, R.id.match_status));
        assertEquals("VS", text(notStarted, R.id.score));
        assertEquals(View.GONE, notStarted.findViewById(R.id.half_score).getVisibility());
        assertEquals(View.GONE, notStarted.findViewById(R.id.corner_score).getVisibility());
        // The badge reads the number of tips whose matches include 5024, followed by 推荐.
        long tips = store().data.tips.stream().filter(t -> t.matches.contains("5024")).count();
        assertEquals(tips + "推荐", text(notStarted, R.id.recommend_entrance));
        assertStar(notStarted, false);
    }

    @Test
    public void filterKeepsOnlyTheChosenLeagues() {
        openMatchTab();
        BaseDelayViewFragment<DataBean, ?> page = waitForRows(page(IMPORTANT));
        int all = page.getAdapter().getItemCount();
        MatchFilterDialogFragment dialog = openFilter();
        View view = dialog.getView();
        // A–Z groups by the league's initial: 亚冠 under Y, 中超 under Z; every league starts ticked.
        List<String> groups = new ArrayList<>();
        // Group headers are the TextViews with id group_name, collected in tree order.
        for (TextView header : findAll(view, TextView.class, new ArrayList<>())) {
            if (header.getId() == R.id.group_name) groups.add(header.getText().toString());
        }
        assertEquals(List.of("Y", "Z"), groups);
        assertTrue(checkBox(view, "亚冠").isChecked() && checkBox(view, "中超").isChecked());
        // Inverting an all-ticked list unticks both leagues. Tapping the box's parent row then
        // ticks 亚冠 again.
        view.findViewById(R.id.invert_selection).performClick();
        idle();
        assertFalse(checkBox(view, "亚冠").isChecked() || checkBox(view, "中超").isChecked());
        ((View) checkBox(view, "亚冠").getParent()).performClick();
        idle();
        assertTrue(checkBox(view, "亚冠").isChecked());
        view.findViewById(R.id.confirm).performClick();
        idle();

        List<String> shown = new ArrayList<>();
        // Reads nameJS from each bean; after confirm, every remaining match must be a 亚冠 match.
        for (int i = 0; i < page.getAdapter().getItemCount(); i++) shown.add(page.getAdapter().getItem(i).nameJS);
        assertFalse(shown.isEmpty());
        assertTrue(shown.stream().allMatch("亚冠"::equals));

        dialog = openFilter();
        // check_all restores every league, and the page must return to the full count taken before
        // filtering.
        dialog.getView().findViewById(R.id.check_all).performClick();
        dialog.getView().findViewById(R.id.confirm).performClick();
        idle();
        assertEquals(all, page.getAdapter().getItemCount());
    }

    @Test
    public void loggedOutStarAsksForLoginAndFailuresAreReported() {
        allowPhoneState();
        openMatchTab(true);
        BaseDelayViewFragment<DataBean, ?> page = waitForRows(page(IMPORTANT));
        // A star tap while logged out leads to the auth page; after login nothing is followed and
        // the pager stays on 重要.
        row(page, 0).findViewById(R.id.star).performClick();
        idle();
        logInOnAuthPage();
        assertEquals(IMPORTANT, pager(match).getCurrentItem());
        assertTrue(followedIds().isEmpty());

        // With the server stopped, the follow request fails, bringing a toast and an unlit star.
        // Switching to another page and back then reloads the list and shows the error layout.
        server.stop();
        row(page, 0).findViewById(R.id.star).performClick();
        waitFor("the failure toast", () -> "关注失败，请稍后再试~".equals(ShadowToast.getTextOfLatestToast()));
        assertStar(row(page, 0), false);
        tab(match, INSTANT).performClick();
        tab(match, IMPORTANT).performClick();
        waitFor("the error view", () -> page.getView().findViewById(R.id.status_error_layout).isShown());
    }

    @Test
    public void starOnTheScheduleFollowsThenUnfollows() {
        allowPhoneState();
        openMatchTab(true);
        tab(match, SCHEDULE).performClick();
        BaseDelayViewFragment<DataBean, ?> today = waitForRows(innerPage(page(SCHEDULE), 0));
        String id = today.getAdapter().getItem(0).scheduleId;
        row(today, 0).findViewById(R.id.star).performClick();
        idle();
        logInOnAuthPage();
        // The first tap only led to login, so a second tap is needed to follow.
        row(today, 0).findViewById(R.id.star).performClick();
        waitForStar(today, 0, true);
        assertTrue(followedIds().contains(id));
        row(today, 0).findViewById(R.id.star).performClick();
        waitForStar(today, 0, false);
        assertFalse(followedIds().contains(id));
    }

    // ---- the way there ----

    private void openMatchTab() {
        openMatchTab(false);
    }

    /** As a new user when consenting is true: the consent dialog first (it starts the SDKs, one-key login's too). */
    private void openMatchTab(boolean consenting) {
        // The launch argument is the negation of consenting, so openMatchTab(true) calls
        // launch(false), the same call the consent tests use to get the dialog.
        MainActivity activity = launch(!consenting).get();
        if (consenting) {
            // Taps confirm on every showing dialog that has a message_tv, the view that identifies
            // the consent dialog.
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.message_tv) != null) {
                    dialog.findViewById(R.id.confirm_btn).performClick();
                }
            }
            idle();
        }
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        TabLayout tabs = main.getView().findViewById(R.id.navigation);
        tabs.getTabAt(MainFragment.MATCH_TAB_INDEX).view.performClick();
        idle();
        // The match page is found in the main fragment's child manager by the tag that
        // MainFragment gives to the match tab index.
        match = (MatchFragment) main.getChildFragmentManager()
                .findFragmentByTag(MainFragment.fragmentTag(MainFragment.MATCH_TAB_INDEX));
    }

    private static ViewPager pager(Fragment host) {
        return host.getView().findViewById(R.id.viewpager);
    }

    private static View tab(Fragment host, int index) {
        return ((TabLayout) host.getView().findViewById(R.id.tab_layout)).getTabAt(index).view;
    }

    @SuppressWarnings("unchecked")
    private <F extends Fragment> F page(int index) {
        // Outer pages come from the match pager's adapter by position. The unchecked cast returns
        // whatever type the caller asks for, so a wrong type fails only where the page is used.
        return (F) ((CommonDelayMultipleFragmentPagerAdapter<?>) pager(match).getAdapter()).getFragment(index);
    }

    @SuppressWarnings("unchecked")
    private static BaseDelayViewFragment<DataBean, ?> innerPage(Fragment host, int index) {
        // Schedule and result pages hold their own pager of day pages, which is read the same way.
        return (BaseDelayViewFragment<DataBean, ?>) ((CommonDelayFragmentPagerAdapter<?>) pager(host).getAdapter())
                .getFragment(index);
    }

    private static BaseDelayViewFragment<DataBean, ?> waitForRows(BaseDelayViewFragment<DataBean, ?> page) {
        // Rows count as loaded once the adapter has at least one item, so a page that stays empty
        // makes waitFor fail with this description.
        waitFor("the list of " + page.getClass().getSimpleName(), () -> page.getAdapter().getItemCount() > 0);
        return page;
    }

    /** The row view of an adapter position, scrolled into view. */
    private static View row(BaseDelayViewFragment<DataBean, ?> page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.refresh_recyclerview);
        // Scrolls and then idles so that the holder for this position is laid out;
        // findViewHolderForAdapterPosition returns null for a position with no attached holder.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private MatchFilterDialogFragment openFilter() {
        match.getView().findViewById(R.id.match_funnel_entry).performClick();
        idle();
        // The dialog is looked up in the match fragment's child manager, using its class name as
        // the tag.
        return (MatchFilterDialogFragment) match.getChildFragmentManager()
                .findFragmentByTag(MatchFilterDialogFragment.class.getName());
    }

    private static void allowPhoneState() {
        // Granted through the Robolectric shadow before the tab opens, in each test that logs in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** The one-key login page opened by the app: its login button, as the user taps it. */
    private static void logInOnAuthPage() {
        // Takes the next started intent, which must be the auth page. It builds that activity from
        // the intent and taps the first Button in its tree, then waits until the session reports a
        // login.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthPageActivity.class.getName(), intent.getComponent().getClassName());
        AuthPageActivity page = Robolectric.buildActivity(AuthPageActivity.class, intent).setup().get();
        idle();
        find(page.getWindow().getDecorView(), Button.class).performClick();
        waitFor("the login", () -> UserSession.getInstance().isLogin());
        idle();
    }

    // ---- the server's data ----

    private Store store() {
        return server.store();
    }

    /** Ids of the data's matches that pass, by kick-off. */
    private List<String> ids(Predicate<Model.Match> pick) {
        List<Model.Match> list = new ArrayList<>();
        for (Model.Match m : store().data.matches) if (pick.test(m)) list.add(m);
        // Sorted by the store's kickoff for each match, the order the app's lists are expected to
        // show.
        list.sort((a, b) -> store().kickoff(a).compareTo(store().kickoff(b)));
        List<String> ids = new ArrayList<>();
        for (Model.Match m : list) ids.add(m.id);
        return ids;
    }

    private static List<String> ids(BaseDelayViewFragment<DataBean, ?> page) {
        List<String> ids = new ArrayList<>();
        // Collects the scheduleId of each adapter item, in adapter order.
        for (int i = 0; i < page.getAdapter().getItemCount(); i++) ids.add(page.getAdapter().getItem(i).scheduleId);
        return ids;
    }

    private List<String> followedIds() {
        // Reads under the store's lock and copies the list, so the assertions see a fixed snapshot
        // for the session's current user id.
        synchronized (store()) {
            return new ArrayList<>(store().users.get(UserSession.getInstance().getUserId()).followMatches);
        }
    }

    private String monthDay(int day) {
        LocalDate date = store().date(day);
        // Formats as a two-digit month, a dash and a two-digit day; for example, month 3 and day 7
        // give 03-07.
        return String.format("%02d-%02d", date.getMonthValue(), date.getDayOfMonth());
    }

    // ---- views ----

    private static boolean starLight(View row) {
        ImageView star = row.findViewById(R.id.star);
        // A star counts as lit when its drawable was created from match_star_light, as recorded by
        // the Robolectric shadow.
        return shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.match_star_light;
    }

    private static void assertStar(View row, boolean light) {
        assertEquals(light, starLight(row));
    }

    private static void waitForStar(BaseDelayViewFragment<DataBean, ?> page, int position, boolean light) {
        // Fetches the row again on every check, because the holder at that position may be rebound
        // between polls.
        waitFor("the star " + (light ? "lit" : "grey"), () -> starLight(row(page, position)) == light);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static CheckBox checkBox(View root, String league) {
        for (CheckBox box : findAll(root, CheckBox.class, new ArrayList<>())) {
            // Matches the label exactly and fails the test when no box carries the league.
            if (box.getText().toString().equals(league)) return box;
        }
        throw new AssertionError("no league " + league);
    }

    private static void click(View root, String text) {
        for (TextView view : findAll(root, TextView.class, new ArrayList<>())) {
            // Only shown TextViews with exactly this text are candidates; the first one is tapped,
            // then the looper idles.
            if (view.isShown() && view.getText().toString().equals(text)) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static <V extends View> V find(View root, Class<V> type) {
        // Returns the first match in depth-first order; get(0) throws IndexOutOfBoundsException
        // when nothing matches.
        return findAll(root, type, new ArrayList<>()).get(0);
    }

    private static <V extends View> List<V> findAll(View view, Class<V> type, List<V> out) {
        // Depth first, with a parent added before its children and hidden views included; callers
        // such as texts and click filter by isShown.
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findAll(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView view : findAll(root, TextView.class, new ArrayList<>())) {
            // Keeps only the shown, non-empty texts, in tree order.
            if (view.isShown() && view.getText().length() > 0) out.add(view.getText().toString());
        }
        return out;
    }
}
