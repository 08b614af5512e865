/*
 * Renders the matches of one schedule group as rows showing the match time, both teams with their
 * logos, and either a vs marker or the full-time and half-time scores. The adapter only reads the
 * list it is given. Each bind fills one holder, picks which score views to show from the match's
 * finished flag, and sets a click handler that opens the match detail screen for that schedule id.
 */
package com.nc.data.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.data.CompetitionScheduleBean;
import com.core.bean.match.MatchArgBean;
import com.nc.data.R;

import java.util.List;

import unnamed.DateFormatter;
import unnamed.ImageLoader;
import unnamed.RouteNavigator;
import unnamed.UiHelper;

public class DataScheduleMatchAdapter extends RecyclerView.Adapter<DataScheduleMatchAdapter.MatchViewHolder> {

    /**
     * The caller's list is kept by reference and is never changed here; null is allowed and counts
     * as empty.
     */
    private final List<CompetitionScheduleBean.DataBean> items;

    public DataScheduleMatchAdapter(List<CompetitionScheduleBean.DataBean> mDataList) {
        this.items = mDataList;
    }

    @NonNull
    @Override
    public MatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MatchViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull MatchViewHolder holder, int position) {
        // With a null list getItemCount returns 0; the check also keeps items.get from being
        // called on null.
        if (items != null) {
            holder.bind(position, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class MatchViewHolder extends RecyclerView.ViewHolder {

        private final View topLine;
        private final View clickArea;
        private final TextView timeView;
        private final TextView homeNameView;
        private final ImageView homeLogoView;
        private final TextView guestNameView;
        private final ImageView guestLogoView;
        private final TextView vsView;
        private final TextView scoreView;
        private final TextView halfScoreView;

        public MatchViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_competition_schedule_item_2, parent, false));
        }

        public MatchViewHolder(@NonNull View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.scheduleTopLine);
            clickArea = itemView.findViewById(R.id.scheduleV);
            timeView = itemView.findViewById(R.id.scheduleTimeTv);
            homeNameView = itemView.findViewById(R.id.homeNameTv);
            homeLogoView = itemView.findViewById(R.id.homeLogoImg);
            guestNameView = itemView.findViewById(R.id.guestNameTv);
            guestLogoView = itemView.findViewById(R.id.guestLogoImg);
            vsView = itemView.findViewById(R.id.scheduleVsTv);
            UiHelper.applyOswaldFont(vsView);
            scoreView = itemView.findViewById(R.id.scheduleScoreTv);
            UiHelper.applyOswaldFont(scoreView);
            halfScoreView = itemView.findViewById(R.id.scheduleHalfTv);
        }


        public void bind(int pos, CompetitionScheduleBean.DataBean dataBean) {
            // The divider above a row is hidden only for the first row, so lines appear between
            // matches but not above the list.
            topLine.setVisibility(pos != 0 ? View.VISIBLE : View.GONE);

            if (dataBean == null){
                // A null entry is replaced by a default bean so the rest of the row still binds.
                dataBean = new CompetitionScheduleBean.DataBean();
            }

            timeView.setText(DateFormatter.formatMatchTime(dataBean.getMatchTime()));
            homeNameView.setText(dataBean.getHomeTeam());
            ImageLoader.loadImage(itemView.getContext(), homeLogoView, dataBean.getHomeTeamLogo());
            guestNameView.setText(dataBean.getGuestTeam());
            ImageLoader.loadImage(itemView.getContext(), guestLogoView, dataBean.getGuestTeamLogo());

            // Both score texts are built even when they stay hidden. For example, home 2, guest 1
            // and a half-time of 1 and 0 give "2 - 1" and "(1-0)"; null parts become empty through
            // UiHelper.nullToEmpty.
            scoreView.setText(UiHelper.nullToEmpty(dataBean.getHomeScore()) + " - " + UiHelper.nullToEmpty(dataBean.getGuestScore()));
            halfScoreView.setText("(" + UiHelper.nullToEmpty(dataBean.getHomeHalfScore()) + "-" + UiHelper.nullToEmpty(dataBean.getGuestHalfScore()) + ")");

            // A finished match shows both scores and hides the vs marker; any other match shows
            // only the vs marker.
            if (dataBean.isMatchFinished()) {
                vsView.setVisibility(View.GONE);
                scoreView.setVisibility(View.VISIBLE);
                halfScoreView.setVisibility(View.VISIBLE);
            } else {
                vsView.setVisibility(View.VISIBLE);
                scoreView.setVisibility(View.GONE);
                halfScoreView.setVisibility(View.GONE);
            }

            final String scheduleId = dataBean.getScheduleId();
            // The id and argument are captured at bind time, and the listener is replaced on each
            // bind, so a click always uses the data of the match the row currently shows.
            final MatchArgBean matchArg = new MatchArgBean(true, "", "", true, true, false, false, dataBean.getMatchState());
            clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row without a schedule id ignores the click.
                    if (TextUtils.isEmpty(scheduleId)) {
                        return;
                    }
                    RouteNavigator.openMatchDetailWithArg(MatchViewHolder.this.itemView.getContext(), scheduleId, matchArg);
                }
            });
        }

    }

}
