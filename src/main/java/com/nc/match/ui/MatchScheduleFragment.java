/*
 * Hosts a tab strip over a pager of seven pages, each one a MatchScheduleFunnelListFragment that
 * the pager adapter builds from a key and a title. The filter, count and refresh calls on this
 * fragment are forwarded to whichever page is currently shown. The pager and its adapter are set
 * up in onDataReady, so these forwarding calls depend on that having run.
 */
package com.nc.match.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.component.base.BaseDelayFragment;
import com.component.base.CommonDelayFragmentPagerAdapter;
import com.component.tablayout.TabLayout;
import com.nc.match.R;

import java.util.HashSet;
import java.util.Map;

import unnamed.DateUtil;
import unnamed.MatchPresenter;

/**
 * 赛程数据
 */
public class MatchScheduleFragment extends BaseDelayFragment<MatchPresenter> {
    /**
     * One key per page; the array length also sets the pager's offscreen limit.
     */
    private static final String[] pageKeys = {"0", "1", "2", "3", "4", "5", "6",};
    /**
     * Seven labels, one per key, computed once when the class is loaded.
     */
    private static final String[] pageTitles = DateUtil.getDateLabels(7, true);
    private ViewPager viewPager;

    /**
     * Returns the page at the pager's current position, or null while no adapter is set. The
     * public methods below dereference the result directly.
     */
    private MatchScheduleFunnelListFragment getFunnelListFragment() {
        MatchScheduleFunnelListFragment fragment = null;
        CommonDelayFragmentPagerAdapter fragmentPagerAdapter = (CommonDelayFragmentPagerAdapter) viewPager.getAdapter();
        if (fragmentPagerAdapter != null) {
            fragment = (MatchScheduleFunnelListFragment) fragmentPagerAdapter.
                    getFragment(viewPager.getCurrentItem());
        }
        return fragment;
    }

    @Override
    public void onDataReady(View root, @Nullable Bundle savedInstanceState) {
        super.onDataReady(root, savedInstanceState);

        TabLayout tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.viewpager);
        // A limit equal to the page count keeps all seven pages alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(pageKeys.length);
        CommonDelayFragmentPagerAdapter fragmentPagerAdapter = new CommonDelayFragmentPagerAdapter(getChildFragmentManager(),
                pageKeys,
                pageTitles,
                MatchScheduleFunnelListFragment.class);
        viewPager.setAdapter(fragmentPagerAdapter);
        // Tabs take their labels from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    public void setFilterNames(HashSet<String> filterNames) {
        getFunnelListFragment().updateFilter(filterNames);
    }

    public HashSet<String> getFilterNames() {
        return getFunnelListFragment().getFilterNames();
    }

    public Map<String, Integer> getCountMap() {
        return getFunnelListFragment().getCountMap();
    }

    @Override
    public MatchPresenter createPresenter() {
        return new MatchPresenter();
    }


    public void refreshFunnelList()
    {
        getFunnelListFragment().refreshWithNotify();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.match_frag_schedule, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the visible page on every resume; any exception is dropped, such as when no
        // page exists yet.
        try {
            refreshFunnelList();
        }catch (Exception ex)
        {
        }
    }

}
