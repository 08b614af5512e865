package com.nc.data;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.component.base.CommonFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.nc.data.ui.competitionDetail.CompetitionDetailActivity;
import com.nc.data.ui.dataMain.DataMainFragment;
import com.nc.main.ui.MainActivity;
import com.nc.xrsport.AppTestBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The data tab's tests: the app from its start, the 数据 tab, and helpers that let the app's clock run (the
 * refresh layouts start their loads after a delay) and read what the screens show.
 */
public abstract class DataTestBase extends AppTestBase {

    /** Starts the app and taps the 数据 tab; returns the data tab once its hot competitions show. */
    protected DataMainFragment openDataTab() {
        MainActivity main = launch(true).get();
        TabLayout navigation = main.findViewById(com.nc.main.R.id.navigation);
        navigation.getTabAt(2).view.performClick();
        settle("the data tab", () -> find(main, DataMainFragment.class) != null);
        DataMainFragment data = find(main, DataMainFragment.class);
        settle("hot competitions", () -> count(data.getView(), R.id.hotCompetitionRv) > 0);
        return data;
    }

    /** Runs the main looper with the app's clock moving (50 ms steps) until the condition holds, or fails after 10 s. */
    protected static void settle(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's clock run for the given time (animations, delayed posts). */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    protected static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /** The adapter's item count of the RecyclerView with that id under root (0 when none). */
    protected static int count(View root, int id) {
        RecyclerView rv = root == null ? null : root.findViewById(id);
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Lays out the RecyclerView (a 1080x1920 screen) and returns its row views, in order. */
    protected static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** Every text shown under the view, depth first (visible views only). */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            for (View row : rows((RecyclerView) view)) {
                collect(row, out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
    }

    /** The first visible view under root that shows exactly this text (rows of lists included), or null. */
    protected static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof RecyclerView) {
            for (View row : rows((RecyclerView) root)) {
                View found = findText(row, text);
                if (found != null) {
                    return found;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, as a finger does: the nearest view up from it that listens to clicks. */
    protected static void tap(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            fail("nothing to tap at " + view);
        }
        v.performClick();
        idle();
    }

    protected static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            fail("no \"" + text + "\" in " + texts(root));
        }
        tap(view);
    }

    protected static void selectTab(TabLayout tabs, int position) {
        tabs.getTabAt(position).view.performClick();
        idle();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** From the app's start: the 数据 tab, then the hot competition of that name; returns its detail screen, loaded. */
    protected CompetitionDetailActivity openCompetition(String hotName) {
        DataMainFragment data = openDataTab();
        tapText(data.getView().findViewById(R.id.hotCompetitionRv), hotName);
        CompetitionDetailActivity detail = startedActivity(data.getActivity(), CompetitionDetailActivity.class);
        settle("the competition's seasons", () -> text(detail, R.id.competitionSessionTv).length() > 0);
        return detail;
    }

    /** Shows the competition's tab at that position (比赛, 积分榜, 球员榜, 球队榜) and returns its view. */
    protected static View competitionTab(CompetitionDetailActivity detail, int position) {
        selectTab(detail.findViewById(R.id.tab_layout), position);
        ViewPager pager = detail.findViewById(R.id.competitionContent);
        pass(500);
        return ((CommonFragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The activity the given one started last must be that class, with that string extra. */
    protected static void assertStarted(Activity from, String className, String extra, String value) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !className.equals(intent.getComponent().getClassName())) {
            fail("expected " + className + " to start, got " + intent);
        }
        org.junit.Assert.assertEquals(value, intent.getStringExtra(extra));
    }

    /** Scrolls the picker to that value as a finger does: its listener hears of the change. */
    protected static void scroll(android.widget.NumberPicker picker, int value) {
        try {
            java.lang.reflect.Method set = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(picker, value, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static android.widget.PopupWindow popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
