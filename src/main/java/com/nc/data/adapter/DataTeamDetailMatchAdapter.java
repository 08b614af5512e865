/*
 * Draws the matches inside one schedule date group and opens a match's detail page when its row is
 * tapped. DataTeamDetailCompetitionAdapter creates this adapter for each date group. bindMatch
 * receives the row position, so it can hide the top divider line on the first match only.
 */
package com.nc.data.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.core.bean.data.TeamDetailCompetitionBean;
import com.nc.data.R;

import unnamed.DateFormatter;
import unnamed.UiHelper;
import unnamed.RouteNavigator;

public class DataTeamDetailMatchAdapter extends BaseRecyclerAdapter<TeamDetailCompetitionBean.CompetitionBean, DataTeamDetailMatchAdapter.MatchViewHolder> {


    @Override
    public void onBindViewHolder(@NonNull MatchViewHolder holder, int position) {
        // The position is passed along because bindMatch uses it to decide whether the top line
        // shows.
        holder.bindMatch(getItem(position), position);
    }

    @NonNull
    @Override
    public MatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MatchViewHolder(parent);
    }

    public static class MatchViewHolder extends RecyclerView.ViewHolder {

        private final View topLineView;
        private final View contentView;
        private final TextView matchTimeView;
        private final TextView homeNameView;
        private final TextView guestNameView;

        public MatchViewHolder(@NonNull View itemView) {
            super(itemView);

            topLineView = itemView.findViewById(R.id.topLineV);
            contentView = itemView.findViewById(R.id.contentV);
            matchTimeView = itemView.findViewById(R.id.matchTimeAndNameTv);
            homeNameView = itemView.findViewById(R.id.homeNameTv);
            guestNameView = itemView.findViewById(R.id.guestNameTv);

        }

        public MatchViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_team_detail_competition_item_2, parent, false));
        }

        @SuppressLint("SetTextI18n")
        public void bindMatch(TeamDetailCompetitionBean.CompetitionBean data, int pos) {
            // Hiding the line at position 0 leaves dividers only between matches, not above the
            // first.
            topLineView.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
            if (data == null) data = new TeamDetailCompetitionBean.CompetitionBean();
            // Builds two lines: the formatted match time, then the sClassName value. Each part
            // goes through UiHelper.nullToEmpty first, so a missing part adds no text of its own.
            matchTimeView.setText(UiHelper.nullToEmpty(DateFormatter.formatMatchTime(data.getMatchTime())) + "\n" + UiHelper.nullToEmpty(data.getsClassName()));
            homeNameView.setText(data.getHomeTeamName());
            guestNameView.setText(data.getGuestTeamName());
            // Copied to a final local so the click listener captures this bind's id rather than
            // reading the holder later.
            final String matchId = data.getMatchId();
            // The listener is replaced on every bind, so a recycled row always opens its current
            // match.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without a match id ignore taps instead of navigating.
                    if (!TextUtils.isEmpty(matchId)) {
                        RouteNavigator.openMatchDetailWithState(itemView.getContext(), matchId, "8");
                    }
                }
            });
        }
    }
}
