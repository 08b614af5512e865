/*
 * Renders a league standings table, with one row per team, or a single empty/network-error row
 * when the team list is null or empty. Each team row shows the rank taken from the adapter
 * position, the logo, the short name, matches played, won/draw/loss, goals for/against and points,
 * and is tinted with the team's own colour. Tapping a row opens that team's detail page. The
 * adapter owns a map from zone name to row index and hands it to every bind, so a zone label
 * appears on just one row per zone.
 */
package com.nc.data.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.viewHolder.EmptyOrNetworkErrorViewHolder;
import com.core.bean.data.LeagueTableBean;
import com.nc.data.R;

import java.util.HashMap;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.RouteNavigator;
import unnamed.UiHelper;

public class DataLeagueTableTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public final static int TYPE_EMPTY = 0;
    public final static int TYPE_TEAM = 1;

    private final List<LeagueTableBean.TeamDataBean> teams;
    /**
     * Maps a zone name to the lowest row position bound so far with that name. It is filled during
     * binding and lives as long as the adapter, so its content depends on which rows have been
     * bound.
     */
    private final HashMap<String, Integer> relegationPositions;

    public DataLeagueTableTeamAdapter(List<LeagueTableBean.TeamDataBean> mDataList) {
        this.teams = mDataList;
        relegationPositions = new HashMap<>();
    }

    private void clearRelegationPositions(){
        relegationPositions.clear();
    }

    @Override
    public int getItemCount() {
        // With no teams the count is 1, not 0, so the placeholder row gets a slot; getItemViewType
        // uses the same emptiness test so the two stay in step.
        return teams != null && teams.size() > 0 ? teams.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return teams == null || teams.size() <= 0 ? TYPE_EMPTY : TYPE_TEAM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class, chosen from the view type in onCreateViewHolder, decides how the row
        // is bound; team rows also receive the shared zone map.
        if (holder instanceof EmptyOrNetworkErrorViewHolder) {
            ((EmptyOrNetworkErrorViewHolder) holder).bind();
        } else if (holder instanceof DataLeagueTableTeamViewHolder) {
            ((DataLeagueTableTeamViewHolder) holder).bind(teams.get(position), position, relegationPositions);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_EMPTY ? new EmptyOrNetworkErrorViewHolder(parent) : new DataLeagueTableTeamViewHolder(parent);
    }

    public static class DataLeagueTableTeamViewHolder extends RecyclerView.ViewHolder{

        private final View itemLayout;
        private final TextView numText;
        private final ImageView logoImg;
        private final TextView teamNameText;
        private final TextView matchCountText;
        private final TextView recordText;
        private final TextView goalText;
        private final TextView scoreText;
        private final TextView labelText;
        public DataLeagueTableTeamViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.leagueTableItemV);
            numText = itemView.findViewById(R.id.leagueTableNumTv);
            logoImg = itemView.findViewById(R.id.leagueTableLogoImg);
            teamNameText = itemView.findViewById(R.id.leagueTableTeamTv);
            matchCountText = itemView.findViewById(R.id.leagueTableMatchCountTv);
            recordText = itemView.findViewById(R.id.leagueTableRecordTv);
            goalText = itemView.findViewById(R.id.leagueTableGoalTv);
            scoreText = itemView.findViewById(R.id.leagueTableScoreTv);
            labelText = itemView.findViewById(R.id.leagueTableLabelTv);

            // These colours never vary per team, so they are set once per holder rather than on
            // every bind; 0xff333333 is an opaque ARGB value.
            numText.setTextColor(0xff333333);
            teamNameText.setTextColor(0xff333333);
            matchCountText.setTextColor(0xff333333);
            recordText.setTextColor(0xff333333);
            goalText.setTextColor(0xff333333);
            scoreText.setTextColor(0xff333333);
        }

        @SuppressLint("SetTextI18n")
        public void bind(LeagueTableBean.TeamDataBean team, int pos, HashMap<String, Integer> positions){
            if (team == null)
                return;

            // The rank is the position plus one, so the first row reads 1.
            numText.setText((pos + 1) + "");
            ImageLoader.loadImage(itemView.getContext(), logoImg, team.getTeamLogo());
            teamNameText.setText(team.getTeamShortName());
            matchCountText.setText(team.getTotal());
            // Each count goes through UiHelper.zeroIfEmpty before the parts are joined, giving
            // text such as "10/5/3" for won/draw/loss.
            recordText.setText(UiHelper.zeroIfEmpty(team.getWon()) + "/" + UiHelper.zeroIfEmpty(team.getDraw()) + "/" + UiHelper.zeroIfEmpty(team.getLoss()));
            goalText.setText(UiHelper.zeroIfEmpty(team.getGoals()) + "/" + UiHelper.zeroIfEmpty(team.getGoalsAgainst()));
            scoreText.setText(team.getPoints());
            String relegationName = team.getRelegationName();
            // The label is shown only on the highest-ranked row of each zone
            if (!TextUtils.isEmpty(relegationName)){
                // For example, zone "X" first bound at row 17 stores 17 and shows the label. Row
                // 18 then finds 17 >= 18 false and hides it, and scrolling back to row 17 passes
                // 17 >= 17 and shows it again. If row 16 binds later with the same zone, 17 >= 16
                // stores 16 and the label moves up.
                if (!positions.containsKey(relegationName) || positions.get(relegationName) >= pos){
                    positions.put(relegationName, pos);
                    // Zone names containing 降级 get the 0xff777777 background and all others get
                    // 0xffff5222.
                    labelText.setBackgroundColor(relegationName.contains("降级") ? 0xff777777 : 0xffff5222);
                    labelText.setText(relegationName);
                    labelText.setVisibility(View.VISIBLE);
                }else{
                    // Every branch sets the label's visibility, because holders are recycled and
                    // could otherwise keep a label from an earlier row.
                    labelText.setVisibility(View.GONE);
                }
            }else{
                labelText.setVisibility(View.GONE);
            }
            // The row background comes from the bean's own colour value, so rows differ per team.
            itemLayout.setBackgroundColor(team.getIntColor());

            // A new listener is set on each bind, so a recycled holder opens the team it currently
            // shows.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteNavigator.openTeamDetail(itemView.getContext(), team.getTeamId());
                }
            });
        }

        public DataLeagueTableTeamViewHolder(@NonNull ViewGroup parent) {
            // Inflates the row without attaching it, so the parent supplies the layout params and
            // RecyclerView does the attaching.
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_league_table_team_item, parent, false));
        }
    }
}
