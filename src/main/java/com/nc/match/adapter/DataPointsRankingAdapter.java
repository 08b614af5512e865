/*
 * Fills the points-table rows from PointsRankingBean objects held by the base adapter. Each holder
 * caches eight TextViews, and bind copies the bean's fields straight into them, joining goals and
 * losses into one cell.
 */
package com.nc.match.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.nc.match.R;

import unnamed.PointsRankingBean;

/**
 * 数据 积分排名 Adapter
 */
public class DataPointsRankingAdapter extends BaseRecyclerAdapter<PointsRankingBean, DataPointsRankingAdapter.PointsRankingHolder> {

    @Override
    public void onBindViewHolder(@NonNull PointsRankingHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public PointsRankingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PointsRankingHolder(parent);
    }

    public class PointsRankingHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView totalView;
        private TextView winView;
        private TextView drawView;
        private TextView awayView;
        private TextView goalAndLossView;
        private TextView pointsView;
        private TextView rankingView;

        /**
         * All view lookups happen here, once per holder, so binding a recycled row costs no
         * findViewById calls.
         */
        public PointsRankingHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            totalView = itemView.findViewById(R.id.total);
            winView = itemView.findViewById(R.id.win);
            drawView = itemView.findViewById(R.id.draw);
            awayView = itemView.findViewById(R.id.away);
            goalAndLossView = itemView.findViewById(R.id.goal_and_loss);
            pointsView = itemView.findViewById(R.id.points);
            rankingView = itemView.findViewById(R.id.ranking);
        }

        public void bind(PointsRankingBean item) {
            // Striping is the reverse of the other data lists in this package: even positions take
            // the fixed non-white color and odd ones are white.
            itemView.setBackgroundColor(getAdapterPosition() % 2 == 0 ? 0xFFFAFAFA : Color.WHITE);

            // These fields are passed to setText as they are, with no formatting or null handling.
            titleView.setText(item.title);
            totalView.setText(item.total);
            winView.setText(item.win);
            drawView.setText(item.draw);
            awayView.setText(item.away);
            // Goals and losses share one cell as goal/loss; for example, 12 and 8 give "12/8".
            goalAndLossView.setText(item.goal + "/" + item.loss);
            pointsView.setText(item.points);
            rankingView.setText(item.ranking);
        }

        /**
         * Inflates the ranking row layout against the parent without attaching it, since
         * RecyclerView adds the view when it lays it out.
         */
        public PointsRankingHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_detail_data_points_ranking_item, parent, false));
        }
    }
}
