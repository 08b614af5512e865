/*
 * Shows a player's transfer history from a list given at construction, using a plain
 * RecyclerView.Adapter with no base class. Each row shows the transfer time, a fee or transfer
 * type, and the from and to teams with their logos. A divider separates rows, but none appears
 * above the first.
 */
package com.nc.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.data.PlayerBaseInfoBean;
import com.nc.data.R;

import java.util.List;

import unnamed.DateFormatter;
import unnamed.UiHelper;
import unnamed.ImageLoader;

public class DataTransferAdapter extends RecyclerView.Adapter<DataTransferAdapter.TransferViewHolder> {

    /**
     * Holds the list reference passed to the constructor; the adapter never modifies it itself.
     */
    private final List<PlayerBaseInfoBean.TransferBean> transfers;

    public DataTransferAdapter(List<PlayerBaseInfoBean.TransferBean> mData) {
        this.transfers = mData;
    }

    @Override
    public void onBindViewHolder(@NonNull TransferViewHolder holder, int position) {
        holder.bindTransfer(transfers.get(position), position);
    }

    @NonNull
    @Override
    public TransferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TransferViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the view simply shows no rows.
        return transfers != null ? transfers.size() : 0;
    }

    public static class TransferViewHolder extends RecyclerView.ViewHolder {
        private final View dividerView;
        private final TextView timeView;
        private final TextView typeOrFeeView;
        private final TextView fromNameView;
        private final TextView toNameView;
        private final ImageView fromLogoView;
        private final ImageView toLogoView;


        public TransferViewHolder(@NonNull View itemView) {
            super(itemView);

            dividerView = itemView.findViewById(R.id.dividerLine);
            timeView = itemView.findViewById(R.id.transferTimeTv);
            typeOrFeeView = itemView.findViewById(R.id.transferTypeOrMoneyTv);
            fromNameView = itemView.findViewById(R.id.transferFromNameTv);
            toNameView = itemView.findViewById(R.id.transferToNameTv);
            fromLogoView = itemView.findViewById(R.id.transferFromLogoImg);
            toLogoView = itemView.findViewById(R.id.transferToLogoImg);
        }

        public TransferViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_player_transfer_item_2, parent, false));
        }

        public void bindTransfer(PlayerBaseInfoBean.TransferBean data, int pos) {
            // A null entry becomes an empty bean, so every view below is still overwritten on a
            // recycled row.
            if (data == null) data = new PlayerBaseInfoBean.TransferBean();

            // Position 0 hides the divider, so lines appear only between transfers.
            dividerView.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);

            timeView.setText(UiHelper.dashIfEmpty(DateFormatter.format(data.getTransferTime())));
            // Transfers show a fee and other moves show their type text. For a transfer, the fee
            // is first passed through UiHelper.zeroIfEmpty, and a result of "0" is shown as the
            // "免费" label. Any other fee is shown as its raw string.
            if (data.isTransfer()) {
                String fee = UiHelper.zeroIfEmpty(data.getTransferFee());
                typeOrFeeView.setText("0".equals(fee) ? "免费" : data.getTransferFee());
            } else {
                typeOrFeeView.setText(data.getTransferTypeString());
            }
            // Empty team names go through UiHelper.dashIfEmpty, the same helper used for the time
            // text above.
            fromNameView.setText(UiHelper.dashIfEmpty(data.getFromTeam()));
            toNameView.setText(UiHelper.dashIfEmpty(data.getToTeam()));
            ImageLoader.loadImage(itemView.getContext(), fromLogoView, data.getFromTeamLogo());
            ImageLoader.loadImage(itemView.getContext(), toLogoView, data.getToTeamLogo());
        }
    }
}
