/*
 * Hosts five match-list pages in a ViewPager linked to a TabLayout, opening on position 1 and
 * returning there whenever the fragment is hidden. The funnel button opens a filter dialog filled
 * from the counts and current selection of the page now showing, and the set the user confirms is
 * passed back to whichever page is current at that moment. Every helper works the same way: it
 * takes the current pager position, fetches that page from the adapter and casts it to the class
 * at that position in the classes array. Choosing position 0 while logged out is held back until
 * login succeeds, and every accepted tab selection refreshes that page.
 */
package com.nc.match.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseFragment;
import com.common.data.LoginResult;
import com.component.base.BaseDelayFragment;
import com.component.base.CommonDelayMultipleFragmentPagerAdapter;
import com.component.tablayout.TabLayout;
import com.nc.match.R;
import com.nc.match.component.groupedadapter.GroupEntity;
import com.nc.match.ui.filter.MatchFilterDialogFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import unnamed.GroupEntityUtils;
import unnamed.LoginCallback;
import unnamed.RouteNavigator;
import unnamed.UserSession;

/**
 * 新赛事页面
 *
 */
@Route(path = "/match/Match")
public class MatchFragment extends BaseFragment {
    /**
     * Assigned in onViewCreated; every helper below reads it without a null check, so they may
     * only run after the view exists.
     */
    private ViewPager viewPager;
    // 默认选中的bar
    private static final int defaultTabIndex = 1;
    /**
     * Matched by index with tabIds and the classes array in onViewCreated; position 0 is the
     * followed-matches page that needs login.
     */
    private static final String[] tabTitles = new String[]{"关注", "重要", "即时", "赛程", "赛果"};
    /**
     * Its length also sets the offscreen page limit.
     */
    private static final String[] tabIds = new String[]{"0", "1", "2", "3", "4"};

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.match_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Session singleton whose login state gates position 0.
     */
    private UserSession filterManager;

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be assigned before the tab listener is added, since interceptTabSelect calls
        // isLogin on it.
        filterManager = UserSession.getInstance();

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.viewpager);//绑定ViewPage
        // With the limit equal to the page count (5), pages once created are kept rather than
        // destroyed, so getFragment can still reach a page the user has left.
        viewPager.setOffscreenPageLimit(tabIds.length);

        view.findViewById(R.id.match_funnel_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterDialog();
            }
        });

        // This order must match tabTitles; the casts in the dispatch methods assume index 0 is
        // MatchStarFragment, 1 is MatchImportanceFragment and so on.
        Class[] classes = new Class[]{MatchStarFragment.class, MatchImportanceFragment.class,
                MatchInstantFragment.class, MatchScheduleFragment.class, MatchResultFragment.class};
        final CommonDelayMultipleFragmentPagerAdapter adapter = new CommonDelayMultipleFragmentPagerAdapter(getChildFragmentManager(), tabIds, tabTitles, classes);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager so the tab strip highlights position 1 as well.
        viewPager.setCurrentItem(defaultTabIndex);
        // 未登录时选中“关注”tab需先登录
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public boolean interceptTabSelect(TabLayout.Tab tab) {
                // Returning true consumes the selection, so the pager stays on its old page;
                // selectTab moves it to position 0 only after a successful login.
                if (tab.getPosition() == 0 && !filterManager.isLogin()) {
                    selectTab(tab.getPosition());
                    return true;
                }
                return false;
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                refreshTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void openFilterDialog() {
        // Reuses the dialog found by tag so a second copy is not stacked, but sets its arguments
        // and listener again each time so they follow the page now showing.
        MatchFilterDialogFragment fragment = (MatchFilterDialogFragment) getChildFragmentManager()
                .findFragmentByTag(MatchFilterDialogFragment.class.getName());
        if (fragment == null)
            fragment = new MatchFilterDialogFragment();
        fragment.setArguments(MatchFilterDialogFragment.buildArguments(
                collectFilterCounts(), getSelectedFilterSet()));
        fragment.setListener(
                new MatchFilterDialogFragment.FilterConfirmListener() {
                    @Override
                    public void onFilterConfirmed(HashSet<String> selectedMatchSet) {
                        applyFilterSet(selectedMatchSet);
                    }
                }
        );
        // Showing is skipped when the dialog is already attached, which keeps a double tap from
        // adding it twice.
        if (!fragment.isAdded()) {
            fragment.show(getChildFragmentManager(), MatchFilterDialogFragment.class.getName());
        }
    }

    /**
     * Returns null when there is no adapter or the position is outside 0 to 4; each page class
     * names its getter differently, for example position 2 reads getSelectedSet.
     */
    private HashSet<String> getSelectedFilterSet() {
        final CommonDelayMultipleFragmentPagerAdapter adapter =
                (CommonDelayMultipleFragmentPagerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            final BaseDelayFragment fragment = adapter.getFragment(viewPager.getCurrentItem());
            int index = viewPager.getCurrentItem();
            switch (index) {
                case 0:
                    return ((MatchStarFragment) fragment).getFilterNames();
                case 1:
                    return ((MatchImportanceFragment) fragment).getSelectedFilterSet();
                case 2:
                    return ((MatchInstantFragment) fragment).getSelectedSet();
                case 3:
                    return ((MatchScheduleFragment) fragment).getFilterNames();
                case 4:
                    return ((MatchResultFragment) fragment).getSelectedSet();
                default:
                    break;
            }
        }
        return null;
    }

    private ArrayList<GroupEntity> collectFilterCounts() {
        final CommonDelayMultipleFragmentPagerAdapter adapter =
                (CommonDelayMultipleFragmentPagerAdapter) viewPager.getAdapter();
        // Stays null when there is no adapter, and is still passed on to GroupEntityUtils.
        Map<String, Integer> countMap = null;
        if (adapter != null) {
            final BaseDelayFragment fragment = adapter.getFragment(viewPager.getCurrentItem());
            int index = viewPager.getCurrentItem();
            switch (index) {
                case 0:
                    countMap = ((MatchStarFragment) fragment).getCountMap();
                    break;
                case 1:
                    countMap = ((MatchImportanceFragment) fragment).getFilterCounts();
                    break;
                case 2:
                    countMap = ((MatchInstantFragment) fragment).getMatchCounts();
                    break;
                case 3:
                    countMap = ((MatchScheduleFragment) fragment).getCountMap();
                    break;
                case 4:
                    countMap = ((MatchResultFragment) fragment).getMatchCounts();
                    break;
                default:
                    break;
            }
        }
        return GroupEntityUtils.toGroupEntities(countMap);
    }

    /**
     * Dispatches on the position current when the dialog is confirmed, calling each page's own
     * method for applying a filter.
     */
    private void applyFilterSet(HashSet<String> selectedMatchSet) {
        final CommonDelayMultipleFragmentPagerAdapter adapter =
                (CommonDelayMultipleFragmentPagerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            final BaseDelayFragment fragment = adapter.getFragment(viewPager.getCurrentItem());

            switch (viewPager.getCurrentItem()) {
                case 0:
                    ((MatchStarFragment) fragment).updateFilter(selectedMatchSet);
                    break;
                case 1:
                    ((MatchImportanceFragment) fragment).applyFilter(selectedMatchSet);
                    break;
                case 2:
                    ((MatchInstantFragment) fragment).filterBySelectedSet(selectedMatchSet);
                    break;
                case 3:
                    ((MatchScheduleFragment) fragment).setFilterNames(selectedMatchSet);
                    break;
                case 4:
                    ((MatchResultFragment) fragment).applySelectedSet(selectedMatchSet);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();
        // The next time the fragment is shown it starts again on the default tab.
        viewPager.setCurrentItem(defaultTabIndex);
    }

    /**
     * 登录后选中指定的tab
     *
     * @param index
     */
    public void selectTab(final int index) {
        // Runs one-key login; cancelling changes nothing, and only a successful login moves the
        // pager.
        RouteNavigator.oneKeyLogin(getActivity(), new LoginCallback() {

            @Override
            public void onLoginCancel() {
            }

            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                // Indices outside the pager's current child count are ignored.
                if (index >= 0 && index < viewPager.getChildCount()) {
                    if (viewPager == null) {
                        return;
                    }
                    viewPager.setCurrentItem(index);
                }
            }

        });

    }

    /**
     * 刷新第一个fragment
     */
    public void refreshFirstTab() {
        // Called by child pages after a follow or unfollow so the followed list stays current.
        refreshTab(0);
    }

    /**
     * 刷新所有fragment
     */
    private void refreshAllTabs() {
        // Walks all five positions; pages not yet created are skipped inside refreshTab.
        for (int i = 0; i < tabTitles.length; i++) {
            refreshTab(i);
        }
    }

    private void refreshTab(int index) {
        CommonDelayMultipleFragmentPagerAdapter adapter = (CommonDelayMultipleFragmentPagerAdapter) viewPager
                .getAdapter();
        if (adapter != null) {
            BaseDelayFragment fragment = adapter.getFragment(index);
            // A page the adapter has not yet created cannot be refreshed, so the call returns.
            if (fragment == null) {
                return;
            }
            switch (index) {
                case 0:
                    ((MatchStarFragment) fragment).finishRefresh(fragment.isUserVisible());
                    break;
                case 1:
                    ((MatchImportanceFragment) fragment).refreshWithNotify();
                    break;
                case 2:
                    ((MatchInstantFragment) fragment).refreshWithNotify();
                    break;
                case 3:
                    ((MatchScheduleFragment) fragment).refreshFunnelList();
                    break;
                case 4:
                    ((MatchResultFragment) fragment).refreshCurrentFunnel();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置当前tab.
     *
     * @param position
     */
    public void setCurrentTab(int position) {
        // Any exception from setCurrentItem is caught and only printed.
        try {
            viewPager.setCurrentItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
