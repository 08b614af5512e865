package com.nc.nominate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.common.data.LoginResult;
import com.core.bean.user.LoginResultBean;
import com.nc.main.ui.MainActivity;
import com.nc.main.ui.MainFragment;
import com.nc.nominate.ui.NominateMainFragment;
import com.nc.xrsport.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.UserSession;

/**
 * The recommend screens as a user reaches them: the 推荐 tab of the main screen and what it opens. A tall phone
 * screen, so that a whole detail page is laid out.
 */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class NominateTestBase extends AppTestBase {
    /** The data's preset user: balance 100, follows expert 301, holds coupons. */
    protected static final String USER = "10001";
    protected static final String PHONE = "13800138000";

    /** Logs the preset user in as the one-key login does: a carrier token, the server's login, the session. */
    protected void login() {
        LoginResultBean bean = ApiClient.getApi().login(server.oneKeyToken(PHONE), null, null, "1").blockingFirst();
        UserSession.getInstance().saveLoginResult(new LoginResult(PHONE, "", bean));
    }

    protected static NominateMainFragment nominateMain(MainActivity activity) {
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        NominateMainFragment fragment = (NominateMainFragment) main.getChildFragmentManager()
                .findFragmentByTag(MainFragment.fragmentTag(MainFragment.NOMINATE_TAB_INDEX));
        assertNotNull("the recommend tab", fragment);
        return fragment;
    }

    protected static <T extends Fragment> T page(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Builds the activity the app started last (from an activity or the application), as the system would. */
    protected static <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** The visible texts under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The list row (a direct child of the list) showing a text that contains part. */
    protected static View row(RecyclerView list, String part) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String text : texts(list.getChildAt(i))) {
                if (text.contains(part)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row shows " + part + " in " + texts(list));
    }

    /** The visible TextView under view whose text equals text. */
    protected static TextView textView(View view, String text) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
