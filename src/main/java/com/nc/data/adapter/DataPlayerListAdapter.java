/*
 * Shows a ranked list of players for one statistic. Each row holds the rank, logo, short name,
 * team name and the value of the statistic named by key. setData stores key and showEmpty before
 * passing the list to the base adapter, so both are in place when rows bind. With an empty list,
 * one placeholder row appears only if showEmpty is true; otherwise there are no rows. Tapping a
 * player name opens the player's detail page, and tapping the team name opens the team's.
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
import com.core.bean.data.PlayerListBean;
import com.nc.data.R;

import java.util.List;

import org.json.JSONObject;

import unnamed.ImageLoader;
import unnamed.JsonConverter;
import unnamed.RouteNavigator;

public class DataPlayerListAdapter extends BaseRecyclerAdapter<PlayerListBean.PlayerBean, RecyclerView.ViewHolder> {

    public final static int TYPE_EMPTY = 0;
    public final static int TYPE_PLAYER = 1;

    /**
     * When the list is empty, decides whether the placeholder row is shown or nothing is.
     */
    private boolean showEmpty;
    /**
     * Names the serialized bean field whose value fills the count column; every row uses the same
     * key.
     */
    private String key;

    /**
     * Both fields are assigned before replaceData, so any rebinding that replaceData triggers sees
     * the new key and flag.
     */
    public void setData(List<PlayerListBean.PlayerBean> data, String key, boolean showEmpty) {
        this.showEmpty = showEmpty;
        this.key = key;
        super.replaceData(data);
    }

    @Override
    public int getItemCount() {
        // For example, an empty list with showEmpty false gives 0 rows, and with showEmpty true it
        // gives 1.
        return dataList.size() > 0 ? super.getItemCount() : showEmpty ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is empty and showEmpty is false the count is 0, so the TYPE_PLAYER result
        // in that case is never requested.
        return dataList == null || dataList.size() <= 0 ? (showEmpty ? TYPE_EMPTY : TYPE_PLAYER) : TYPE_PLAYER;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof EmptyOrNetworkErrorViewHolder){
            ((EmptyOrNetworkErrorViewHolder) holder).bind();
        }else if(holder instanceof DataPlayerListViewHolder){
            ((DataPlayerListViewHolder) holder).bind(dataList.get(position), position, key);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_EMPTY ? new EmptyOrNetworkErrorViewHolder(parent) : new DataPlayerListViewHolder(parent);
    }

    public static class DataPlayerListViewHolder extends RecyclerView.ViewHolder {

        private final TextView numText;
        private final ImageView logoImg;
        private final TextView nameText;
        private final TextView teamNameText;
        private final TextView countText;
        /**
         * One converter per holder, reused on every bind.
         */
        private final JsonConverter converter;

        public DataPlayerListViewHolder(@NonNull View itemView) {
            super(itemView);

            numText = itemView.findViewById(R.id.numTv);
            logoImg = itemView.findViewById(R.id.playerLogoImg);
            nameText = itemView.findViewById(R.id.playerNameTv);
            teamNameText = itemView.findViewById(R.id.teamNameTv);
            countText = itemView.findViewById(R.id.countTv);
            converter = new JsonConverter();
        }

        @SuppressLint("SetTextI18n")
        public void bind(PlayerListBean.PlayerBean player, int pos, String key) {
            if (player == null)
                return;

            // The rank is the position plus one.
            numText.setText((pos + 1) + "");
            ImageLoader.loadImage(itemView.getContext(), logoImg, player.getPlayerLogo());
            nameText.setText(player.getPlayerNameShort());
            teamNameText.setText(player.getTeamName());
            // The statistic to show is looked up by key in the player's JSON form
            try {
                // The bean is serialized to JSON and the field named by key is read from it, so
                // any field the converter writes can be shown without code for each field. For
                // example, a field "x" holding 12 shows "12". getString throws for a missing key,
                // and any exception, including one from a null key, leaves the text empty.
                JSONObject object = new JSONObject(converter.toJson(player));
                countText.setText(object.getString(key));
            } catch (Exception e) {
                countText.setText("");
            }

            // Listeners are replaced on every bind, so clicks use the ids of the player currently
            // bound.
            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteNavigator.openPlayerDetail(itemView.getContext(), player.getPlayerId());
                }
            });

            teamNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteNavigator.openTeamDetail(itemView.getContext(), player.getTeamId());
                }
            });
        }

        public DataPlayerListViewHolder(@NonNull ViewGroup parent) {
            // Inflates the item layout unattached, for RecyclerView to attach.
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_player_list_item, parent, false));
        }
    }
}
