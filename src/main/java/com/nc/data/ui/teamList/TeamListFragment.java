/*
 * Shows a season's team lists as two vertical lists: a type list and, beside it, the team table of
 * the selected entry. A load starts either from loadData or from a pull on the refresh header, and
 * both paths end in requestData, which asks the presenter for the current season. The presenter
 * answers through showTeamList and finishRefreshing. The received list is kept in teamDataList so
 * that a rebuilt view can be refilled without a new request.
 */
package com.nc.data.ui.teamList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.data.TeamListBean;
import com.nc.data.R;
import com.nc.data.adapter.DataResultListTypeAdapter;
import com.nc.data.adapter.DataTeamListAdapter;
import com.nc.data.ui.competitionDetail.CompetitionBaseFragment;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.ListUtils;
import unnamed.TeamListPresenter;
import unnamed.TeamListView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class TeamListFragment extends CompetitionBaseFragment<TeamListPresenter> implements TeamListView{
    private RecyclerView typeRecyclerView, infoRecyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the last list passed to showTeamList; onViewCreated re-renders it when the view is
     * rebuilt and no load is pending.
     */
    private List<TeamListBean.DataBean> teamDataList;

    private void initViews(View view) {
        typeRecyclerView = view.findViewById(R.id.typeRv);
        infoRecyclerView = view.findViewById(R.id.infoRv);

        typeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Both adapters start empty here and are later fetched back by casting getAdapter(), so
        // showInfo and showTypeList rely on these exact adapter classes.
        typeRecyclerView.setAdapter(new DataResultListTypeAdapter<TeamListBean.DataBean>());
        infoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        infoRecyclerView.setAdapter(new DataTeamListAdapter());

        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        //头部
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Runs both for a user pull and for autoRefresh in loadData, so every load goes
                // through requestData.
                requestData();
            }
        });
    }

    private void showInfo(TeamListBean.DataBean initData, boolean showEmpty) {
        try {
            // With null initData, both the rows and the columns reach the adapter as null.
            // showEmpty lets resetPresenter clear the table quietly, while the calls after data
            // arrives show the empty state. Any exception from the cast or the adapter call is
            // printed and swallowed.
            DataTeamListAdapter adapter = (DataTeamListAdapter) infoRecyclerView.getAdapter();
            adapter.setTeams(initData != null ? initData.getData() : null, initData != null ? initData.getColumn() : null, showEmpty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTypeList(List<TeamListBean.DataBean> dataList, DataResultListTypeAdapter.OnItemSelectListener<TeamListBean.DataBean> listener) {
        try {
            DataResultListTypeAdapter<TeamListBean.DataBean> adapter = (DataResultListTypeAdapter) typeRecyclerView.getAdapter();
            adapter.setData(dataList, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestData() {
        // The season id is read from the base fragment at call time, so a refresh after a season
        // change asks for the new season.
        getPresenter().requestTeamList(getSeasonId());
    }

    @Override
    public void loadData() {
        super.loadData();
        // The layout refuses to refresh while it is still busy (finishing an earlier refresh): the
        // load then goes without the header.
        if (!refreshLayout.autoRefresh()) {
            requestData();
        }
    }

    @Override
    public void resetPresenter() {
        super.resetPresenter();
        try {
            // Clears the presenter state, stops any running header animation, then empties both
            // lists without the empty state, so the fragment stays blank until the next load.
            getPresenter().reset();
            refreshLayout.finishRefresh();
            showTypeList(null, null);
            showInfo(null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public TeamListPresenter createPresenter() {
        return new TeamListPresenter();
    }

    @Override
    public void finishRefreshing() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showTeamList(List<TeamListBean.DataBean> data) {
        // Marks the data as present, so that onViewCreated may re-render the cached list instead
        // of waiting for a load.
        needLoad = false;
        this.teamDataList = data;
        TeamListBean.DataBean firstBean = null;
        // For example, three entries show the type list and open entry 0. An empty list hides the
        // type list and calls showInfo(null, true).
        if (ListUtils.size(data) > 0) {
            typeRecyclerView.setVisibility(View.VISIBLE);
            firstBean = data.get(0);
        } else {
            typeRecyclerView.setVisibility(View.GONE);
        }
        // Selecting a type replaces the table with that entry's data and columns.
        showTypeList(data, new DataResultListTypeAdapter.OnItemSelectListener<TeamListBean.DataBean>() {
            @Override
            public void onItemSelected(TeamListBean.DataBean item) {
                showInfo(item, true);
            }
        });
        showInfo(firstBean, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_team_list_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Runs only after a restore once data has arrived; otherwise the view stays empty until
        // loadData runs.
        if (savedInstanceState != null && !needLoad) {
            showTeamList(teamDataList);
        }
    }

}
