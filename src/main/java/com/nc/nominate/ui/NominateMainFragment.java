/*
 * Hosts three pages (attention, recommend, hot) in a ViewPager linked to the component TabLayout,
 * and opens on recommend. Another component can switch tabs by sending a broadcast; its receiver
 * is registered in onViewCreated and unregistered in onDestroyView. Selecting the attention page
 * is intercepted when the session is not logged in: login runs first and the page changes only
 * after it succeeds. When the fragment is hidden, it goes back to recommend and asks the attention
 * page to load if needed.
 */
package com.nc.nominate.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseFragment;
import com.common.data.LoginResult;
import com.component.base.CommonFragmentPagerAdapter;
import com.component.tablayout.TabLayout;
import com.nc.nominate.R;
import com.nc.nominate.ui.hot.HotFragment;
import com.nc.nominate.ui.nominate.NominateFragment;
import com.nc.nominate.ui.nominateStar.NominateStarFragment;

import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.RouteNavigator;
import unnamed.UserSession;

@Route(path = "/nominate/NominateMain")
public class NominateMainFragment extends BaseFragment {

    /**
     * The tab constants are pager positions and also keys in fragments; TAB_TITLES must list
     * titles in the same order.
     */
    public static final int TAB_RECOMMEND = 1;

    private static final int TAB_ATTENTION = 0;

    private static final int TAB_HOT = 2;

    private static final int DEFAULT_TAB = TAB_RECOMMEND;

    private static final String[] TAB_TITLES = {"关注", "推荐", "热门"};

    private ViewPager viewPager;

    private UserSession presenter;

    /**
     * Keyed by tab constant and handed to the pager adapter; refreshStarFragment reads the
     * attention entry back from it.
     */
    private volatile SparseArray<Fragment> fragments;

    private BroadcastReceiver tabSelectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the tab-select action is handled; any other action is ignored.
            switch (action) {
                case "broadcast_action_nominate_main_select_tab": {
                    // When the extra is missing, the recommend tab is used. selectTab catches any
                    // exception thrown while switching.
                    selectTab(intent.getIntExtra("extra_nominate_main_select_tab", DEFAULT_TAB));
                    break;
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nominate_main, container, false);
    }

    @Override
    public void onDestroyView() {
        LoginHelper.unregisterReceiver(getContext(), tabSelectReceiver);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = UserSession.getInstance();
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.viewpager);
        // A limit equal to the page count keeps all three pages alive, so the instances stored in
        // fragments stay in use.
        viewPager.setOffscreenPageLimit(TAB_TITLES.length);
        fragments = new SparseArray<>();
        fragments.put(TAB_ATTENTION, NominateStarFragment.newInstance());
        fragments.put(TAB_RECOMMEND, NominateFragment.newInstance());
        fragments.put(TAB_HOT, HotFragment.newInstance());
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), TAB_TITLES, fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Opening on recommend avoids landing on the attention page, which needs login.
        viewPager.setCurrentItem(DEFAULT_TAB);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            // Selecting the attention tab while logged out asks for login first
            @Override
            public boolean interceptTabSelect(TabLayout.Tab tab) {
                // Position 0 is TAB_ATTENTION. Returning true blocks the switch, and
                // selectTabAfterLogin moves the pager itself once login succeeds.
                if ((0 == tab.getPosition()) && !presenter.isLogin()) {
                    selectTabAfterLogin(tab.getPosition());
                    return true;
                }
                return false;
            }
        });
        // Paired with the unregister call in onDestroyView so the receiver does not outlive the
        // view.
        LoginHelper.registerReceiver(getContext(), tabSelectReceiver);
    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();
        // Moving back to recommend means the next time the fragment is shown it does not open on
        // the attention page.
        viewPager.setCurrentItem(TAB_RECOMMEND);
        refreshStarFragment();
    }

    /**
     * 刷新Fragment
     */
    private void refreshStarFragment() {
        // The cast relies on onViewCreated having put a NominateStarFragment under TAB_ATTENTION.
        NominateStarFragment fragment = (NominateStarFragment) fragments.get(TAB_ATTENTION);
        fragment.loadIfNeeded();
    }

    public void selectTabAfterLogin(int tab) {
        RouteNavigator.oneKeyLogin(getActivity(), new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                // Scrolls smoothly to the page once login succeeds; if login is cancelled, the
                // current tab is left unchanged.
                viewPager.setCurrentItem(tab, true);
            }

            @Override
            public void onLoginCancel() {

            }
        });
    }

    public void selectTab(int tab) {
        // Exceptions are caught and printed, including the NullPointerException thrown if this
        // runs before onViewCreated has set viewPager.
        try {
            viewPager.setCurrentItem(tab);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
