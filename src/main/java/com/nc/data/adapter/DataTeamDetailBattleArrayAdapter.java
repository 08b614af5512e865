/*
 * Turns a team's lineup into a vertical list of sections: a coach section first, then one section
 * per position group, then a bottom spacer row. An empty empty-state row stands in when there is
 * nothing to show. fillBattleArray rebuilds the shared dataList from one
 * TeamBattleArrayBean.DataBean. getItemViewType then tells the rows apart by the runtime class of
 * each entry: a raw coach List or a TeamPositionPlayerBean. Each section holds its own nested
 * RecyclerView, and every bind gives it a fresh child adapter, so the list keeps no per-row state.
 */
package com.nc.data.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.component.viewHolder.CommonBottomSpaceViewHolder;
import com.component.viewHolder.EmptyOrNetworkErrorViewHolder;
import com.core.bean.data.TeamBattleArrayBean;
import com.core.bean.data.TeamPositionPlayerBean;
import com.nc.data.R;

import java.util.List;

import unnamed.ListUtils;

/**
 * 【阵容】
 */
public class DataTeamDetailBattleArrayAdapter extends BaseRecyclerAdapter<Object, RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_COACH = 1;//教练阵容
    private static final int VIEW_TYPE_POSITION = 2;//其它位置阵容
    /**
     * Has no entry in dataList; it is only reported for the extra last position that getItemCount
     * adds.
     */
    private static final int VIEW_TYPE_BOTTOM_SPACE = 3;


    /**
     * Rebuilds the list from scratch, so repeated calls replace rather than append. data itself
     * must be non-null, because its getters are called directly.
     */
    public void fillBattleArray(TeamBattleArrayBean.DataBean data) {
        dataList.clear();
        // The coach list goes in as a raw List rather than a wrapper bean; getItemViewType spots
        // it later by scanning for CoachBean elements.
        if (ListUtils.size(data.getCoach()) > 0) dataList.add(data.getCoach());
        // Position groups are added in a fixed order (forward, midfield, defender, goalkeeper),
        // and that order is the display order; empty groups are left out entirely.
        if (ListUtils.size(data.getF()) > 0)
            dataList.add(new TeamPositionPlayerBean("前锋", data.getF()));
        if (ListUtils.size(data.getM()) > 0)
            dataList.add(new TeamPositionPlayerBean("中场", data.getM()));
        if (ListUtils.size(data.getD()) > 0)
            dataList.add(new TeamPositionPlayerBean("后卫", data.getD()));
        if (ListUtils.size(data.getG()) > 0)
            dataList.add(new TeamPositionPlayerBean("门将", data.getG()));
        // A full refresh is used because the list length and row types can change completely
        // between calls.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the bottom spacer; e.g. coach plus two position groups gives 3 entries
        // and a count of 4, with position 3 being the spacer.
        if (dataList != null && dataList.size() > 0) {
            return super.getItemCount() + 1;
        }
        // An empty list still yields a single row, so the empty-state holder is shown.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || dataList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        } else if (position == getItemCount() - 1) {
            return VIEW_TYPE_BOTTOM_SPACE;
        } else {
            Object obj = getItem(position);
            if (obj instanceof TeamPositionPlayerBean) {
                return VIEW_TYPE_POSITION;
            } else if (obj instanceof List) {
                for (Object o1 : ((List) obj)) {
                    if (o1 instanceof TeamBattleArrayBean.CoachBean) {
                        return VIEW_TYPE_COACH;
                    }
                }
            }
            // Entries matching neither shape fall back to the base adapter's view type.
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The spacer holder matches no branch and is left unbound.
        if (holder instanceof EmptyOrNetworkErrorViewHolder) {
            ((EmptyOrNetworkErrorViewHolder) holder).bind();
        } else if (holder instanceof CoachViewHolder) {
            ((CoachViewHolder) holder).bindCoach((List<TeamBattleArrayBean.CoachBean>) getItem(position));
        } else if (holder instanceof PositionViewHolder) {
            ((PositionViewHolder) holder).bindPosition((TeamPositionPlayerBean) getItem(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                return new EmptyOrNetworkErrorViewHolder(parent);
            case VIEW_TYPE_COACH:
                return new CoachViewHolder(parent);
            case VIEW_TYPE_POSITION:
                return new PositionViewHolder(parent);
            case VIEW_TYPE_BOTTOM_SPACE:
                return new CommonBottomSpaceViewHolder(parent);
        }
        return null;
    }

    public static class CoachViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView coachPlayerListView;


        public CoachViewHolder(@NonNull View itemView) {
            super(itemView);

            coachPlayerListView = itemView.findViewById(R.id.playerRv);

            // The layout manager is set once per holder; only the adapter changes on each bind.
            coachPlayerListView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        }

        public CoachViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_battle_array_coach_item, parent, false));
        }

        @SuppressLint("SetTextI18n")
        public void bindCoach(List<TeamBattleArrayBean.CoachBean> data) {
            // A new child adapter is made on every bind, so a recycled holder never shows the
            // previous coach list.
            BaseRecyclerAdapter<TeamBattleArrayBean.CoachBean, DataTeamBattleArrayCoachAdapter.CoachViewHolder> adapter = new DataTeamBattleArrayCoachAdapter();
            coachPlayerListView.setAdapter(adapter);
            adapter.replaceData(data);
        }
    }

    public static class PositionViewHolder extends RecyclerView.ViewHolder {
        private final TextView positionTitleView;
        private final RecyclerView playerListView;


        public PositionViewHolder(@NonNull View itemView) {
            super(itemView);

            positionTitleView = itemView.findViewById(R.id.subTitleTv);
            playerListView = itemView.findViewById(R.id.playerRv);

            // Players in a position group are laid out two per row.
            playerListView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2, LinearLayoutManager.VERTICAL, false));
        }

        public PositionViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_battle_array_player_item, parent, false));
        }

        public void bindPosition(TeamPositionPlayerBean data) {
            // A null group falls back to an empty bean, so the title and child list are still set
            // rather than keeping a recycled row's old content.
            if (data == null) data = new TeamPositionPlayerBean();
            positionTitleView.setText(data.getTeamPosition());
            BaseRecyclerAdapter<TeamBattleArrayBean.PlayerDetailBean, DataTeamBattleArrayPlayerAdapter.PlayerViewHolder> adapter = new DataTeamBattleArrayPlayerAdapter();
            playerListView.setAdapter(adapter);
            adapter.replaceData(data.getPlayerList());
        }
    }
}
