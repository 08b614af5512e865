/*
 * Lists coaches as rows with a head image and a name; each row is bound from one CoachBean taken
 * from the base adapter's data.
 */
package com.nc.data.adapter;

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
import unnamed.UiHelper;

public class DataTeamBattleArrayCoachAdapter extends BaseRecyclerAdapter<TeamBattleArrayBean.CoachBean, DataTeamBattleArrayCoachAdapter.CoachViewHolder> {

    @NonNull
    @Override
    public CoachViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoachViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull CoachViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public static class CoachViewHolder extends RecyclerView.ViewHolder {

        private final ImageView headImage;
        private final TextView nameView;

        public CoachViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_battle_array_coach_item_2, parent, false));
        }

        public CoachViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.headImg);
            nameView = itemView.findViewById(R.id.nameTv);
        }

        public void bind(TeamBattleArrayBean.CoachBean coachBean) {
            // A null entry becomes a default bean, so the image load and the name text still run;
            // an empty name then goes through UiHelper.dashIfEmpty like any other.
            if (coachBean == null) {
                coachBean = new TeamBattleArrayBean.CoachBean();
            }

            // ImageLoader gets the logo straight from the bean, with no empty check here.
            ImageLoader.loadImage(itemView.getContext(), headImage, coachBean.getLogo());
            nameView.setText(UiHelper.dashIfEmpty(coachBean.getName()));
        }

    }

}
