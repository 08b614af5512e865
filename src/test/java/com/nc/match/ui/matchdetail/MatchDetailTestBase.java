package com.nc.match.ui.matchdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.data.LoginResult;
import com.core.bean.match.MatchInstantListBean;
import com.core.bean.match.MatchListBean;
import com.core.bean.user.LoginResultBean;
import com.nc.main.ui.MainActivity;
import com.nc.match.R;
import com.nc.xrsport.AppTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ApiClient;
import unnamed.RouteNavigator;
import unnamed.UserSession;

/**
 * Opens a match's detail screen from the app's start the way the match lists do: the list row of the match
 * (today's list with the tip counts) handed to RouteNavigator.openMatchDetailFromInstant. Data: 5022 is live
 * (second half, clock stopped at 67'), 5024 starts later today and has tips.
 */
public abstract class MatchDetailTestBase extends AppTestBase {
    static final String LIVE = "5022";
    static final String UPCOMING = "5024";
    /** The user of data.json. */
    static final String PHONE = "13800138000";

    static {
        // bindService reaches the app's own services (the chat SDK's MatchChatService), as on a device
        System.setProperty("robolectric.bindRealServices", "true");
    }

    protected ActivityController<MainActivity> main;
    protected ActivityController<MatchDetailActivity> detail;

    @Before
    public void stopClock() {
        server.setClockRunning(false);
    }

    /** Starts the app (consent given before) and opens the match. */
    protected MatchDetailActivity openMatch(String matchId) {
        main = launch(true);
        RouteNavigator.openMatchDetailFromInstant(main.get(), matchId, listRow(matchId));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), intent.getComponent().getClassName());
        detail = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup();
        idle();
        return detail.get();
    }

    /** The match's row as the list pages build it: convertToMe plus the tip count. */
    static MatchInstantListBean.DataBean listRow(String matchId) {
        String ts = Long.toString(System.currentTimeMillis() / 1000);
        MatchListBean list = ApiClient.getApi().getInstantMatchList(ts, "YOUR_APP_KEY", "1").blockingFirst();
        String[][] tips = ApiClient.getApi().getRecommendStatistic().blockingFirst().data;
        for (Object[] row : list.data) {
            MatchInstantListBean.DataBean bean = new MatchInstantListBean.DataBean().convertToMe(row);
            if (!matchId.equals(bean.scheduleId)) continue;
            for (String[] t : tips) {
                if (t[0].equals(matchId)) {
                    bean.isRecommend = true;
                    bean.recommendCount = Long.parseLong(t[1]);
                }
            }
            return bean;
        }
        throw new AssertionError("match " + matchId + " not in today's list");
    }

    /** A user who logged in before, through the app's one-key login call. */
    protected void loggedIn() {
        LoginResultBean bean = ApiClient.getApi().login(server.oneKeyToken(PHONE), null, null, "1").blockingFirst();
        UserSession.getInstance().saveLoginResult(new LoginResult(PHONE, "", bean));
    }

    /** Selects the tab with this title and answers its fragment once its view exists. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T tab(MatchDetailActivity activity, String title) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i, false);
                settle();
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (f.getView() != null && f.getArguments() != null && String.valueOf(i).equals(
                            ((com.component.base.BaseDelayFragment) f).getType())) {
                        return (T) f;
                    }
                }
            }
        }
        throw new AssertionError("no tab " + title);
    }

    static List<String> tabTitles(MatchDetailActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        return titles;
    }

    /** Runs the main looper and its clock a little (refresh animations, posted work). */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Like waitFor, with the main looper's clock moving, so animations and delayed posts run too. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the view under root that shows this text. */
    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("nothing shows " + text, v);
        v.performClick();
        settle();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        TextView v = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        return v.getText().toString();
    }

    /** All texts shown under a view, in layout order (for rows of a list). */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The texts of every row of a list, laying each row out in turn. */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = row(list, i);
            out.add(holder == null ? "" : String.join(" ", texts(holder.itemView)));
        }
        return out;
    }

    /** The row at a position, scrolled into view and laid out. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position);
    }
}
