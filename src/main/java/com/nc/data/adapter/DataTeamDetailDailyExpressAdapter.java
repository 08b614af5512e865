/*
 * Lists a team's short news bulletins through the paging base adapter. Each row shows the bulletin
 * text and a formatted creation time. There is no empty or spacer row here; every position maps to
 * one item from getItem.
 */
package com.nc.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BasePageAdapter;
import com.core.bean.data.TeamDailyExpressBean;
import com.nc.data.R;

import unnamed.DateFormatter;

/**
 * 微快报
 */
public class DataTeamDetailDailyExpressAdapter extends BasePageAdapter<TeamDailyExpressBean.DataBean, DataTeamDetailDailyExpressAdapter.DailyExpressViewHolder> {

    /**
     * Only delegates to the base implementation; paging behaviour stays entirely in
     * BasePageAdapter.
     */
    @Override
    public void setPageSize(int pageSize) {
        super.setPageSize(pageSize);
    }

    @Override
    public void onBindViewHolder(@NonNull DailyExpressViewHolder holder, int position) {
        holder.bindExpress(getItem(position));
    }

    @NonNull
    @Override
    public DailyExpressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DailyExpressViewHolder(parent);
    }

    public static class DailyExpressViewHolder extends RecyclerView.ViewHolder {

        private final TextView contentView;
        private final TextView dataView;

        public DailyExpressViewHolder(@NonNull View itemView) {
            super(itemView);

            contentView = itemView.findViewById(R.id.contentTv);
            dataView = itemView.findViewById(R.id.dataTv);

        }

        public DailyExpressViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_team_detail_daily_express_item, parent, false));
        }


        public void bindExpress(TeamDailyExpressBean.DataBean data) {
            // A null item is replaced by an empty bean, so both text views are still overwritten
            // when a holder is reused.
            if (data == null) data = new TeamDailyExpressBean.DataBean();
            contentView.setText(data.getBulletinInfo());
            // The raw creation time is passed through DateFormatter.formatCreateTime before
            // display.
            dataView.setText(DateFormatter.formatCreateTime(data.getCreateTime()));
        }
    }
}
