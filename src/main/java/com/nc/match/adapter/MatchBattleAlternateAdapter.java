/*
 * Lists substitute players for the match battle view. The adapter wraps the list passed to its
 * constructor and reads it directly for both the count and binding. Each static holder shows the
 * avatar, shirt number, name and a position label from MatchIconUtil. A null list yields no rows,
 * and a null player clears the row.
 */
package com.nc.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.match.MatchBattleArrayBean;
import com.nc.match.R;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.MatchIconUtil;

/**
 * 比赛 战况-替补 Adapter
 */
public class MatchBattleAlternateAdapter extends RecyclerView.Adapter<MatchBattleAlternateAdapter.AlternateViewHolder> {

    /**
     * Held by reference, not copied. Callers who change the list must notify the adapter
     * themselves, because this class never calls a notify method.
     */
    private final List<MatchBattleArrayBean.MatchPlayerBean> players;

    public MatchBattleAlternateAdapter(List<MatchBattleArrayBean.MatchPlayerBean> players) {
        this.players = players;
    }

    @Override
    public void onBindViewHolder(@NonNull AlternateViewHolder holder, int position) {
        holder.bind(players.get(position));
    }

    @NonNull
    @Override
    public AlternateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlternateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_alternate_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // The null guard makes RecyclerView see zero items instead of failing on a null list.
        return players != null ? players.size() : 0;
    }

    public static class AlternateViewHolder extends RecyclerView.ViewHolder {

        private final ImageView playerHeadView;
        private final TextView playerNumView;
        private final TextView playerNameView;
        private final TextView playerPosView;

        public AlternateViewHolder(@NonNull View itemView) {
            super(itemView);

            playerHeadView = itemView.findViewById(R.id.playerHeadImg);
            playerNumView = itemView.findViewById(R.id.playerNumTv);
            playerNameView = itemView.findViewById(R.id.playerNameTv);
            playerPosView = itemView.findViewById(R.id.playerPosTv);
        }

        public void bind(MatchBattleArrayBean.MatchPlayerBean player) {
            // Each field falls back to null when player is null, so a recycled row is emptied
            // instead of keeping the previous player's data.
            ImageLoader.loadImage(itemView.getContext(), playerHeadView, player != null ? player.logo : null);
            playerNumView.setText(player != null ? player.shirt_number : null);
            playerNameView.setText(player != null ? player.getShowName() : null);
            playerPosView.setText(player != null ? MatchIconUtil.getPositionName(player.position) : null);
        }

    }
}
