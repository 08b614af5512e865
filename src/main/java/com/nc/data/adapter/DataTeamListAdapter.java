/*
 * Shows a ranked team list for a chosen statistic. setTeams supplies the teams, the JSON key of
 * the statistic to display, and whether an empty list should show an empty-state row. Each row
 * shows rank (position plus one), logo, name, and the statistic value. The value is read by
 * converting the team to JSON and looking up sortKey. Tapping the name or the logo opens that
 * team's detail page.
 */
package com.nc.data.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.component.viewHolder.EmptyOrNetworkErrorViewHolder;
import com.core.bean.data.TeamListBean;
import com.nc.data.R;

import java.util.List;

import org.json.JSONObject;

import unnamed.JsonConverter;
import unnamed.ImageLoader;
import unnamed.RouteNavigator;

public class DataTeamListAdapter extends BaseRecyclerAdapter<TeamListBean.TeamBean, RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    /**
     * Decides whether an empty list renders one empty-state row or nothing at all.
     */
    private boolean showEmpty;
    /**
     * JSON field name whose value each row shows in the count column; shared by all rows.
     */
    private String sortKey;

    /**
     * The flags are stored before replaceData, so any refresh that call starts already reads the
     * new values.
     */
    public void setTeams(List<TeamListBean.TeamBean> teams, String sortKey, boolean showEmpty) {
        this.showEmpty = showEmpty;
        this.sortKey = sortKey;
        super.replaceData(teams);
    }

    @Override
    public int getItemCount() {
        // Non-empty data uses the base count; empty data gives 1 row when showEmpty is true, else
        // 0 rows.
        return dataList.size() > 0 ? super.getItemCount() : showEmpty ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The only case that yields VIEW_TYPE_EMPTY is an empty list with showEmpty true; every
        // other case is an item row.
        return dataList == null || dataList.size() <= 0 ? showEmpty ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Item rows read dataList by position directly, so positions must line up with the list
        // handed to setTeams.
        if (holder instanceof EmptyOrNetworkErrorViewHolder) {
            ((EmptyOrNetworkErrorViewHolder) holder).bind();
        } else if (holder instanceof DataTeamListViewHolder) {
            ((DataTeamListViewHolder) holder).bindTeam(dataList.get(position), position, sortKey);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_EMPTY ? new EmptyOrNetworkErrorViewHolder(parent) : new DataTeamListViewHolder(parent);
    }

    public static class DataTeamListViewHolder extends RecyclerView.ViewHolder {

        private final TextView numView;
        private final ImageView logoView;
        private final TextView nameView;
        private final TextView countView;
        private final JsonConverter teamLogic;

        public DataTeamListViewHolder(@NonNull View itemView) {
            super(itemView);

            numView = itemView.findViewById(R.id.numTv);
            logoView = itemView.findViewById(R.id.teamLogoImg);
            nameView = itemView.findViewById(R.id.teamNameTv);
            countView = itemView.findViewById(R.id.countTv);

            // Each holder owns its own converter, used only to serialize a team for the sortKey
            // lookup.
            teamLogic = new JsonConverter();
        }

        public DataTeamListViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_team_list_item, parent, false));
        }

        @SuppressLint("SetTextI18n")
        public void bindTeam(TeamListBean.TeamBean team, int pos, String sortKey) {
            // A null team leaves the row's views untouched.
            if (team == null) return;
            // Rank is one-based: position 0 shows "1", position 9 shows "10".
            numView.setText(pos + 1 + "");
            ImageLoader.loadImage(itemView.getContext(), logoView, team.getTeamLogo());
            nameView.setText(team.getTeamName());
            // The value shown is looked up by the sort key in the team's JSON form
            try {
                JSONObject object = new JSONObject(teamLogic.toJson(team));
                countView.setText(object.getString(sortKey));
            } catch (Exception e) {
                countView.setText("");
            }

            // Name and logo open the same team detail page; both listeners are reassigned on each
            // bind for the current team.
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteNavigator.openTeamDetail(itemView.getContext(), team.getTeamId());
                }
            });
            logoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteNavigator.openTeamDetail(itemView.getContext(), team.getTeamId());
                }
            });

        }
    }
}
