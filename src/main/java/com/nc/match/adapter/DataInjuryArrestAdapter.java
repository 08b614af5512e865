/*
 * Lists injured or suspended players on the match data screen. Items live in the base adapter.
 * Each bind loads the player's photo through ImageLoader and fills the name, position and injury
 * type into the row inflated by the ViewGroup constructor.
 */
package com.nc.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.core.bean.match.MatchDataAnalysisBean;
import com.nc.match.R;

import unnamed.ImageLoader;

/**
 * 数据  伤病停赛  Adapter
 */
public class DataInjuryArrestAdapter extends BaseRecyclerAdapter<MatchDataAnalysisBean.InjuredPlayerBean, DataInjuryArrestAdapter.InjuryArrestHolder> {

    @Override
    public void onBindViewHolder(@NonNull InjuryArrestHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public InjuryArrestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InjuryArrestHolder(parent);
    }

    public class InjuryArrestHolder extends RecyclerView.ViewHolder {

        private ImageView playerHeadView;
        private TextView playerNameView;
        private TextView positionView;
        private TextView reasonView;

        /**
         * Looks up the four row views once per holder, so bind only has to set content.
         */
        public InjuryArrestHolder(@NonNull View itemView) {
            super(itemView);
            playerHeadView = itemView.findViewById(R.id.player_head);
            playerNameView = itemView.findViewById(R.id.player_name);
            positionView = itemView.findViewById(R.id.position);
            reasonView = itemView.findViewById(R.id.reason);
        }

        public void bind(MatchDataAnalysisBean.InjuredPlayerBean item) {
            // The image is loaded into the existing ImageView using that view's own context, and
            // photo is passed through as given.
            ImageLoader.loadImage(playerHeadView.getContext(), playerHeadView, item.photo);
            playerNameView.setText(item.playerName);
            positionView.setText(item.playerPositionName);
            reasonView.setText(item.injuredType);
        }

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row itself. The
         * parent is still used to supply layout params.
         */
        public InjuryArrestHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_detail_data_injury_arrest_item, parent, false));
        }
    }
}
