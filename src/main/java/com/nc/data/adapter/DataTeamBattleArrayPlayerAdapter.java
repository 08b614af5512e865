/*
 * Lists a team's players with a head image, name and shirt number, and opens the player detail
 * screen when a row with a player id is tapped. Each row reads a PlayerDetailBean: its nested
 * PlayerBean supplies the image, name and id, and the detail bean supplies the shirt number.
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

import com.component.base.BaseRecyclerAdapter;
import com.core.bean.data.TeamBattleArrayBean;
import com.nc.data.R;

import unnamed.ImageLoader;
import unnamed.RouteNavigator;
import unnamed.UiHelper;

public class DataTeamBattleArrayPlayerAdapter extends BaseRecyclerAdapter<TeamBattleArrayBean.PlayerDetailBean, DataTeamBattleArrayPlayerAdapter.PlayerViewHolder> {

    @NonNull
    @Override
    public PlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayerViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public static class PlayerViewHolder extends RecyclerView.ViewHolder {

        private final ImageView headImage;
        private final TextView nameView;
        private final TextView numberView;

        public PlayerViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_battle_array_player_item_2, parent, false));
        }

        public PlayerViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.headImg);
            nameView = itemView.findViewById(R.id.nameTv);
            numberView = itemView.findViewById(R.id.teamNumTv);
        }

        public void bind(TeamBattleArrayBean.PlayerDetailBean playerDetailBean) {
            // Both the detail bean and its nested player are defaulted when null, so every later
            // getter has an object to call.
            if (playerDetailBean == null) {
                playerDetailBean = new TeamBattleArrayBean.PlayerDetailBean();
            }

            TeamBattleArrayBean.PlayerBean player = playerDetailBean.getPlayer();
            if (player == null) {
                player = new TeamBattleArrayBean.PlayerBean();
            }

            ImageLoader.loadImage(itemView.getContext(), headImage, player.getLogo());
            // The Chinese name is preferred, and the English name is used only when the Chinese
            // one is empty. The result goes through UiHelper.dashIfEmpty.
            nameView.setText(UiHelper.dashIfEmpty(TextUtils.isEmpty(player.getName_zh()) ? player.getName_en() : player.getName_zh()));

            // -1 marks a missing number: a null or non-numeric shirt number makes parseInt throw
            // and leaves num unchanged.
            int num = -1;
            try {
                num = Integer.parseInt(playerDetailBean.getShirt_number());
            } catch (Exception e){
                // ignore
            }
            // Single digits from 1 to 9 get a leading zero, 0 and larger numbers print as they
            // are, and negatives print as a dash. For example, 7 gives "07号", 0 gives "0号", 23
            // gives "23号", and an unparsable value gives "-号".
            numberView.setText((num >= 0 ? ((num < 10 && num != 0) ? "0" : "") + num : "-") + "号");

            final String playerId = player.getId();
            // The listener is reset on every bind so a recycled row opens the player it now shows;
            // a row with an empty id does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(playerId)) {
                        RouteNavigator.openPlayerDetail(PlayerViewHolder.this.itemView.getContext(), playerId);
                    }
                }
            });
        }

    }

}
