/*
 * Pages five expert-list tabs (follow, all, hit, win streak, lose streak) as ExpertListFragment
 * instances, created by CommonDelayFragmentPagerAdapter from type codes, and opens on "all". The
 * follow tab at position 0 needs login: selecting it starts the login flow, and on success the
 * current page refreshes. onResume also refreshes that tab whenever it is showing. Results for
 * REQUEST_LOGIN refresh the current page on success and otherwise move back to the default tab.
 */
package com.nc.nominate.ui.expert;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseNoActionBarActivity;
import com.common.data.LoginResult;
import com.component.base.BaseDelayViewFragment;
import com.component.base.CommonDelayFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.nc.nominate.R;

import unnamed.LoginCallback;
import unnamed.RouteNavigator;

@Route(path = "/nominate/ExpertList")
public class ExpertListActivity extends BaseNoActionBarActivity {

    /**
     * The type codes go to each page in TAB_TYPES order; that order must match TAB_TITLES and the
     * pager positions.
     */
    public static final String TYPE_FOLLOW = "0";

    public static final String TYPE_ALL = "1";

    public static final String TYPE_HIT = "2";

    public static final String TYPE_WIN_STREAK = "3";

    public static final String TYPE_LOSE_STREAK = "4";

    private static final int REQUEST_LOGIN = 1;

    private static final int DEFAULT_TAB_INDEX = 1;

    private static final String[] TAB_TYPES = {
            TYPE_FOLLOW,
            TYPE_ALL,
            TYPE_HIT,
            TYPE_WIN_STREAK,
            TYPE_LOSE_STREAK
    };

    private static final String[] TAB_TITLES = {
            "关注",
            "全部",
            "命中",
            "连红",
            "连黑"
    };

    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.nominate_expert_activity;
    }

    @Override
    public String getTitleText() {
        return "专家";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_LOGIN:
                if (resultCode == RESULT_OK) {
                    // On success the current page reloads with its new login state; on any other
                    // result the pager leaves the follow tab for "all".
                    refreshFragment(viewPager.getCurrentItem());
                } else {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(DEFAULT_TAB_INDEX);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        // A limit equal to the tab count keeps all five pages alive once they are created.
        viewPager.setOffscreenPageLimit(TAB_TYPES.length);
        CommonDelayFragmentPagerAdapter<ExpertListFragment> adapter = new CommonDelayFragmentPagerAdapter<>(getSupportFragmentManager(),
                TAB_TYPES, TAB_TITLES, ExpertListFragment.class);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(DEFAULT_TAB_INDEX);

        // The listener is added after the default tab is set, so the initial selection does not
        // trigger it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the follow page triggers login. Cancelling leaves that page showing, and
                // onResume will refresh it later.
                if (position == 0) {
                    requireLoginThenRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the follow page each time the activity resumes while that page is current, so
        // it picks up follow changes made on other screens.
        if (viewPager.getCurrentItem() == 0) {
            refreshFragment(0);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void requireLoginThenRefresh() {
        RouteNavigator.oneKeyLogin(this, new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                refreshFragment(viewPager.getCurrentItem());
            }

            @Override
            public void onLoginCancel() {

            }
        });
    }

    public void refreshFragment(int index) {
        @SuppressWarnings("unchecked")
        CommonDelayFragmentPagerAdapter<ExpertListFragment> adapter = (CommonDelayFragmentPagerAdapter<ExpertListFragment>) viewPager.getAdapter();
        // getFragment may return null for a page not created yet; the instanceof check then skips
        // the refresh.
        BaseDelayViewFragment fragment = adapter.getFragment(index);
        if (fragment instanceof ExpertListFragment) {
            ((ExpertListFragment) fragment).refreshWithNotify();
        }
    }

    public void selectTabSafely(int tabIndex) {
        // Exceptions from switching pages are caught and printed instead of being passed to the
        // caller.
        try {
            viewPager.setCurrentItem(tabIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
