/*
 * Shows a team's schedule as date groups. Each row has a date heading and a nested list of that
 * date's matches, drawn by DataTeamDetailMatchAdapter. Like the lineup list, it adds one bottom
 * spacer row after the data. When the data is empty it shows a single empty-state row instead. Row
 * types are picked by position alone: empty state, spacer at the last position, or a date group
 * everywhere else.
 */
package com.nc.data.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.component.viewHolder.CommonBottomSpaceViewHolder;
import com.component.viewHolder.EmptyOrNetworkErrorViewHolder;
import com.core.bean.data.TeamDetailCompetitionBean;
import com.nc.data.R;

/**
 * 赛程
 */
public class DataTeamDetailCompetitionAdapter extends BaseRecyclerAdapter<TeamDetailCompetitionBean.DataBean, RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_COMPETITION = 1;
    private static final int VIEW_TYPE_BOTTOM_SPACE = 2;

    @Override
    public int getItemCount() {
        // e.g. 3 date groups give a count of 4; position 3 is the spacer, and positions 0 to 2 map
        // straight to dataList.
        if (dataList != null && dataList.size() > 0) {
            return super.getItemCount() + 1;
        }
        // With no data, the single row is the empty-state holder.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || dataList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        } else if (position == getItemCount() - 1) {
            return VIEW_TYPE_BOTTOM_SPACE;
        }
        return VIEW_TYPE_COMPETITION;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Spacer holders fall through every branch and are not bound.
        if (holder instanceof EmptyOrNetworkErrorViewHolder) {
            ((EmptyOrNetworkErrorViewHolder) holder).bind();
        } else if (holder instanceof CompetitionViewHolder) {
            ((CompetitionViewHolder) holder).bindCompetition(getItem(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                return new EmptyOrNetworkErrorViewHolder(parent);
            case VIEW_TYPE_COMPETITION:
                return new CompetitionViewHolder(parent);
            case VIEW_TYPE_BOTTOM_SPACE:
                return new CommonBottomSpaceViewHolder(parent);
        }
        return null;
    }

    public static class CompetitionViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView matchListView;
        private final TextView dateView;

        public CompetitionViewHolder(@NonNull View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.competitionSubTv);
            matchListView = itemView.findViewById(R.id.competitionRv);

            // The vertical layout manager is set once; each bind only swaps the adapter.
            matchListView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        }

        public CompetitionViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_team_detail_competition_item, parent, false));
        }

        @SuppressLint("SetTextI18n")
        public void bindCompetition(TeamDetailCompetitionBean.DataBean data) {
            // A null group becomes an empty bean, so the date text and child list are still reset
            // on a recycled row.
            if (data == null) data = new TeamDetailCompetitionBean.DataBean();
            dateView.setText(data.getDate());
            // A fresh DataTeamDetailMatchAdapter per bind keeps one group's matches from leaking
            // into another after recycling.
            BaseRecyclerAdapter<TeamDetailCompetitionBean.CompetitionBean, DataTeamDetailMatchAdapter.MatchViewHolder> adapter = new DataTeamDetailMatchAdapter();
            matchListView.setAdapter(adapter);
            adapter.replaceData(data.getResult());
        }
    }
}
