/*
 * Hosts seven result pages in a tabbed ViewPager, one MatchResultFunnelListFragment per key, and
 * forwards filter, count and refresh calls to whichever page is current. The keys run from "6"
 * down to "0", and the pager opens on the last one.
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

import unnamed.MatchPresenter;
import unnamed.DateUtil;

public class MatchResultFragment extends BaseDelayFragment<MatchPresenter> {

    /**
     * Page keys, one per tab in this order, handed to the pager adapter with the page class. The
     * funnel page subtracts its getType() value in days from today when it builds its match date.
     */
    private static final String[] TAB_KEYS = {"6", "5", "4", "3", "2", "1", "0"};
    private static final String[] TAB_TITLES = DateUtil.getRecentDayTitles(7, true);

    /**
     * Returns null when the pager has no adapter; the callers below use the result directly.
     */
    private MatchResultFunnelListFragment getCurrentFunnelFragment() {
        CommonDelayFragmentPagerAdapter pagerAdapter =
                (CommonDelayFragmentPagerAdapter) viewPager.getAdapter();
        if (pagerAdapter != null) {
            return (MatchResultFunnelListFragment) pagerAdapter.getFragment(viewPager.getCurrentItem());
        }
        return null;
    }

    private ViewPager viewPager;

    @Override
    public void onDataReady(View view, @Nullable Bundle state) {
        super.onDataReady(view, state);
        final TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.viewpager);
        // A limit equal to the page count means swiping back does not destroy pages or their
        // loaded lists.
        viewPager.setOffscreenPageLimit(TAB_KEYS.length);
        final CommonDelayFragmentPagerAdapter pagerAdapter = new CommonDelayFragmentPagerAdapter<>(getChildFragmentManager(), TAB_KEYS, TAB_TITLES, MatchResultFunnelListFragment.class);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Opens on the last tab, key "0".
        viewPager.setCurrentItem(TAB_KEYS.length - 1);
    }

    @Override
    public MatchPresenter createPresenter() {
        return new MatchPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.match_frag_schedule, container, false);
    }

    public void applySelectedSet(HashSet<String> selectedSet) {
        getCurrentFunnelFragment().applySelectedSet(selectedSet);
    }

    public HashSet<String> getSelectedSet() {
        return getCurrentFunnelFragment().getSelectedSet();
    }

    public Map<String, Integer> getMatchCounts() {
        return getCurrentFunnelFragment().getMatchCounts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception, such as when no page is ready yet, is ignored.
        try {
            refreshCurrentFunnel();
        } catch (Exception e) {

        }
    }

    public void refreshCurrentFunnel() {
        getCurrentFunnelFragment().refreshWithNotify();
    }
}
