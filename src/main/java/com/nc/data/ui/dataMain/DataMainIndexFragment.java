/*
 * Shows one area's page: it reads the area bean passed in its arguments and lists that bean's data
 * in a vertical list. When an item is unfolded, the list scrolls to that item. Its view callbacks
 * do nothing, so the page shows only the data it received in its arguments.
 */
package com.nc.data.ui.dataMain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseMvpFragment;
import com.core.bean.data.CompetitionPageBean;
import com.core.bean.data.HotCompetitionBean;
import com.nc.data.R;
import com.nc.data.adapter.DataMainIndexAdapter;

import java.util.List;

import unnamed.DataMainPresenter;
import unnamed.DataMainView;

public class DataMainIndexFragment extends BaseMvpFragment<DataMainPresenter> implements DataMainView {

    /**
     * DataMainFragment stores the area bean under this key when it creates a page.
     */
    public static final String AREA_DATA_KEY = "area_data";

    @Override
    public DataMainPresenter createPresenter() {
        return new DataMainPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_main_page_index_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView areaRecycler = view.findViewById(R.id.countryRv);
        areaRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        Bundle args = getArguments();
        CompetitionPageBean.DataBean areaData = null;
        // Missing arguments or a missing bean give the adapter null data.
        if (args != null) {
            areaData = args.getParcelable(AREA_DATA_KEY);
        }
        areaRecycler.setAdapter(new DataMainIndexAdapter(areaData != null ? areaData.getData() : null)
                .setUnfoldListener(new DataMainIndexAdapter.OnUnfoldListener() {
                    @Override
                    public void onUnfoldChanged(int position, boolean unfold) {
                        // Only unfolding scrolls, so that the expanded item is brought into view;
                        // folding keeps the current scroll position.
                        if (unfold) {
                            areaRecycler.scrollToPosition(position);
                        }
                    }
                }));
    }

    @Override
    public void showHotAndAreas(List<HotCompetitionBean.DataBean> hotCompetitionDataBeans, List<CompetitionPageBean.DataBean> competitionPageDataBeans) {

    }

    @Override
    public void finishRefreshing() {

    }
}
