/*
 * Builds the data home screen. Pull-to-refresh asks the presenter for hot competitions and areas,
 * and showHotAndAreas shows or hides the horizontal hot row and builds the area tabs once.
 * Selecting a tab shows a DataMainIndexFragment for that area in containerV. Each page is created
 * once per area, found again later by its tag, and hidden rather than removed when another tab is
 * chosen.
 */
package com.nc.data.ui.dataMain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseMvpFragment;
import com.component.tablayout.TabLayout;
import com.core.bean.data.CompetitionPageBean;
import com.core.bean.data.HotCompetitionBean;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.nc.data.R;
import com.nc.data.adapter.DataMainHotAdapter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.DataMainPresenter;
import unnamed.DataMainView;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

@Route(path = "/data/Data")
public class DataMainFragment extends BaseMvpFragment<DataMainPresenter> implements DataMainView {

    private CollapsingToolbarLayout collapsingToolbar;
    private SmartRefreshLayout refreshLayout;
    private TextView hotCompetitionTitle;
    private RecyclerView hotCompetitionRecycler;
    private TabLayout tabLayout;
    private View hotCompetitionSpace;

    private void initViews(View view) {
        collapsingToolbar = view.findViewById(R.id.cltl);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        hotCompetitionTitle = view.findViewById(R.id.hotCompetitionTv);
        hotCompetitionRecycler = view.findViewById(R.id.hotCompetitionRv);
        tabLayout = view.findViewById(R.id.tab_layout);

        hotCompetitionSpace = view.findViewById(R.id.hotCompetitionSpace);

        hotCompetitionRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The adapter starts with null data; showHotAndAreas replaces it on each load.
        hotCompetitionRecycler.setAdapter(new DataMainHotAdapter(null));


        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(60.0F);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The results arrive through showHotAndAreas, and finishRefreshing stops the
                // header.
                getPresenter().loadHotAndAreas();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                DataMainFragment.this.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public boolean interceptTabSelect(TabLayout.Tab tab) {
                return false;
            }
        });
    }

    /**
     * The page currently shown in containerV. It is null for a fresh view, which is the case that
     * showFragment uses to hide restored pages.
     */
    private Fragment currentFragment;

    private void showFragment(FragmentTransaction transaction, Fragment item) {
        // Selecting the page that is already shown commits nothing.
        if (currentFragment == item) return;

        transaction.show(item);
        if (currentFragment != null) transaction.hide(currentFragment);
        else {
            // After recreation, area pages restored in containerV may still be visible.
            for (Fragment restored : getChildFragmentManager().getFragments()) {
                if (restored != item && restored.getId() == R.id.containerV) transaction.hide(restored);
            }
        }
        // commitAllowingStateLoss lets a tab switch that happens after the state has been saved go
        // through without throwing.
        transaction.commitAllowingStateLoss();
        currentFragment = item;
    }

    private void onTabSelected(int selectPos) {
        CompetitionPageBean.DataBean nationalZone = null;
        if (tabLayout.getChildCount() > 0) {
            // Each tab's tag holds its area bean, which updateAreaTabs sets.
            nationalZone = (CompetitionPageBean.DataBean) tabLayout.getTabAt(selectPos).getTag();
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = null;
        // A page is found again only through its area bean's toString, so that text must stay the
        // same for an area across calls. Example: select A, and a page tagged with A's text is
        // added; select B, and a second page is added; select A again, and the first page is
        // found, shown, and B's page is hidden.
        String fragmentTag = nationalZone != null ? nationalZone.toString() : "";
        if (nationalZone != null) {
            fragment = getChildFragmentManager().findFragmentByTag(fragmentTag);
        }
        if (fragment == null) {
            fragment = new DataMainIndexFragment();
            Bundle args = new Bundle();
            if (nationalZone != null) args.putParcelable(DataMainIndexFragment.AREA_DATA_KEY, nationalZone);
            fragment.setArguments(args);
            transaction.add(R.id.containerV, fragment, fragmentTag);
        }
        showFragment(transaction, fragment);
    }

    private void updateAreaTabs(List<CompetitionPageBean.DataBean> competitionPageDataBeans) {
        // No areas hides the whole collapsing toolbar.
        if (competitionPageDataBeans == null || competitionPageDataBeans.size() == 0) {
            collapsingToolbar.setVisibility(View.GONE);
        } else {
            // Tabs are built only once, so a later refresh does not change them even if the areas
            // differ.
            if (tabLayout.getTabCount() == 0) {
                int pos = 0;
                for (CompetitionPageBean.DataBean areaData : competitionPageDataBeans) {
                    if (null == areaData) continue;
                    // Null areas are skipped without advancing pos, so the first non-null area
                    // becomes the selected tab.
                    tabLayout.addTab(tabLayout.newTab().setText(areaData.getName()).setTag(areaData), pos == 0);
                    pos++;
                }
            }
            // The toolbar is shown only if at least one tab exists.
            if (tabLayout.getTabCount() > 0) {
                collapsingToolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public DataMainPresenter createPresenter() {
        return new DataMainPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_main_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // Starts the first load through the refresh listener, with the header showing.
        refreshLayout.autoRefresh();
    }

    @Override
    public void showHotAndAreas(List<HotCompetitionBean.DataBean> hotCompetitionDataBeans, List<CompetitionPageBean.DataBean> competitionPageDataBeans) {
        // The title, list and spacer are shown only for a non-empty hot list.
        if (hotCompetitionDataBeans != null && hotCompetitionDataBeans.size() > 0) {
            hotCompetitionTitle.setVisibility(View.VISIBLE);
            hotCompetitionRecycler.setVisibility(View.VISIBLE);
            hotCompetitionSpace.setVisibility(View.VISIBLE);
        } else {
            hotCompetitionTitle.setVisibility(View.GONE);
            hotCompetitionRecycler.setVisibility(View.GONE);
            hotCompetitionSpace.setVisibility(View.GONE);
        }
        hotCompetitionRecycler.setAdapter(new DataMainHotAdapter(hotCompetitionDataBeans));
        updateAreaTabs(competitionPageDataBeans);
    }

    @Override
    public void finishRefreshing() {
        refreshLayout.finishRefresh();
    }
}
