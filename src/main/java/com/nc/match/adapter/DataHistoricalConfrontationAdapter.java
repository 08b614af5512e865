/*
 * Shows head-to-head match history in a RecyclerView, capped at maxCount rows. The base adapter
 * holds the list, and getItemCount trims it to the cap. Each holder inflates its row layout and
 * fills in the date, competition, teams, full-time score and half-time score from one MatchBean.
 * Rows are striped by adapter position, and the score is colored by which side won.
 */
package com.nc.match.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.core.bean.match.MatchDataAnalysisBean;
import com.nc.match.R;

import java.util.List;

import unnamed.DateFormatter;

/**
 * 数据  历史交锋  Adapter
 */
public class DataHistoricalConfrontationAdapter extends BaseRecyclerAdapter<MatchDataAnalysisBean.MatchBean, DataHistoricalConfrontationAdapter.HistoricalConfrontationHolder> {

    /**
     * Row cap that starts at 1, so only the first match shows until setMaxCount raises it. Values
     * above the list size have no effect because getItemCount takes the minimum.
     */
    private int maxCount = 1;

    /**
     * Returns the base adapter's full dataList, so callers see every match even when fewer rows
     * are shown.
     */
    public List<MatchDataAnalysisBean.MatchBean> getMatches() {
        return dataList;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoricalConfrontationHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public HistoricalConfrontationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoricalConfrontationHolder(parent);
    }

    /**
     * The item count changes with the cap, so the whole list is refreshed. For example, with 10
     * matches, moving the cap from 1 to 5 goes from one row to five.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return Math.min(super.getItemCount(), maxCount);
    }

    public class HistoricalConfrontationHolder extends RecyclerView.ViewHolder {

        private TextView matchDateView;
        private TextView matchNameView;
        private TextView homeTeamView;
        private TextView scoreView;
        private TextView halfScoreView;
        private TextView guestTeamView;

        public HistoricalConfrontationHolder(@NonNull View itemView) {
            super(itemView);
            matchDateView = itemView.findViewById(R.id.match_date);
            matchNameView = itemView.findViewById(R.id.match_name);
            homeTeamView = itemView.findViewById(R.id.home_team);
            scoreView = itemView.findViewById(R.id.score);
            halfScoreView = itemView.findViewById(R.id.half_score);
            guestTeamView = itemView.findViewById(R.id.guest_team);
        }

        public void bind(MatchDataAnalysisBean.MatchBean item) {
            // Even positions are white and odd ones take the other fixed color. The color is set
            // on every bind so a recycled holder never keeps the stripe of its previous position.
            itemView.setBackgroundColor(getAdapterPosition() % 2 == 0 ? Color.WHITE : 0xFFFAFAFA);

            // Date text comes from DateFormatter with the two fixed patterns shown; the
            // recent-schedule rows use the same call, so both lists format dates alike.
            matchDateView.setText(DateFormatter.format("yyyy/MM/dd", "yyyy-MM-dd HH:mm:ss", item.matchTime));
            matchNameView.setText(item.sClassName);
            homeTeamView.setText(item.homeTeamName);
            guestTeamView.setText(item.guestTeamName);
            scoreView.setText(item.homeScore + "-" + item.guestScore);
            scoreView.setTextColor(getScoreColor(item.homeScore, item.guestScore));
            halfScoreView.setText("(" + item.homeHalfScore + "-" + item.guestHalfScore + ")");
        }

        public HistoricalConfrontationHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_detail_data_historical_confrontation_item, parent, false));
        }

        /**
         * Picks one of three colors: home ahead, guest ahead, or level. For example, 2-1 takes the
         * first color and 1-1 the last.
         */
        private int getScoreColor(int homeScore, int guestScore) {
            if (homeScore > guestScore) {
                return 0xFFEE3D33;
            } else if (homeScore < guestScore) {
                return 0xFF33A373;
            } else {
                return 0xFF3194FF;
            }
        }
    }
}
