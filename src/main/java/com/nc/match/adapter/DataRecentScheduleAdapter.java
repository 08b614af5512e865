/*
 * Shows a team's recent and upcoming fixtures on the match data screen. Each row carries the date,
 * competition, teams, a score text supplied by the bean, and an interval field. The row for the
 * current match is recolored in the theme color. Items come from the base adapter, and bind
 * restyles every view on each call because holders are reused.
 */
package com.nc.match.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.core.bean.match.MatchDataAnalysisBean;
import com.nc.match.R;

import unnamed.DateFormatter;

/**
 * 数据  近期赛程  Adapter
 */
public class DataRecentScheduleAdapter extends BaseRecyclerAdapter<MatchDataAnalysisBean.ScheduleBean, DataRecentScheduleAdapter.RecentScheduleHolder> {

    @Override
    public void onBindViewHolder(@NonNull RecentScheduleHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public RecentScheduleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecentScheduleHolder(parent);
    }

    public class RecentScheduleHolder extends RecyclerView.ViewHolder {

        private TextView matchDateView;
        private TextView matchNameView;
        private TextView homeTeamView;
        private TextView scoreView;
        private TextView guestTeamView;
        private TextView intervalView;

        public RecentScheduleHolder(@NonNull View itemView) {
            super(itemView);
            matchDateView = itemView.findViewById(R.id.match_date);
            matchNameView = itemView.findViewById(R.id.match_name);
            homeTeamView = itemView.findViewById(R.id.home_team);
            scoreView = itemView.findViewById(R.id.score);
            guestTeamView = itemView.findViewById(R.id.guest_team);
            intervalView = itemView.findViewById(R.id.interval);
        }

        public void bind(MatchDataAnalysisBean.ScheduleBean item) {
            // Uses the same striping as the head-to-head list: even positions are white and odd
            // ones take the other fixed color.
            itemView.setBackgroundColor(getAdapterPosition() % 2 == 0 ? Color.WHITE : 0xFFFAFAFA);

            matchDateView.setText(DateFormatter.format("yyyy/MM/dd", "yyyy-MM-dd HH:mm:ss", item.matchTime));
            matchNameView.setText(item.sClassName);
            homeTeamView.setText(item.homeTeam);
            // Score text comes from the bean's getScoreShowText rather than the raw scores, so the
            // bean decides what this cell shows.
            scoreView.setText(item.getScoreShowText());
            guestTeamView.setText(item.guestTeam);
            intervalView.setText(item.IntervalDays);

            // Both branches set all six text colors. Otherwise a recycled holder that last showed
            // the current match would keep the theme color on an unrelated row.
            if (item.isCurrentMatch()) {
                // ContextCompat.getColor resolves the theme color resource against the row's
                // context, once for each of the six views.
                matchDateView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.theme_color));
                matchNameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.theme_color));
                homeTeamView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.theme_color));
                scoreView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.theme_color));
                guestTeamView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.theme_color));
                intervalView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.theme_color));
            } else {
                // Fixed fallback colors: the date uses one shade and the other five views share
                // another.
                matchDateView.setTextColor(0xFF666666);
                matchNameView.setTextColor(0xFF333333);
                homeTeamView.setTextColor(0xFF333333);
                scoreView.setTextColor(0xFF333333);
                guestTeamView.setTextColor(0xFF333333);
                intervalView.setTextColor(0xFF333333);
            }
        }

        /**
         * Inflates the recent-schedule row using the parent's context and layout params, leaving
         * attachment to RecyclerView.
         */
        public RecentScheduleHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_detail_data_recent_schedule_item, parent, false));
        }
    }
}
