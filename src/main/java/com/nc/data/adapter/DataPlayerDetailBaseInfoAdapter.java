/*
 * Shows a player's profile as up to three sections (base info, transfer history and honours),
 * followed by a bottom spacer row, or one empty/error row when there is nothing to show. setData
 * flattens the bean into the inherited dataList as mixed objects: the base-info bean itself, plus
 * each non-empty list as a single item. getItemViewType tells these apart by class, and tells
 * lists apart by their element class. onCreateViewHolder maps the type to a holder, and
 * onBindViewHolder casts the item back. The transfer and honour sections each host a nested
 * vertical list whose adapter is rebuilt on every bind.
 */
package com.nc.data.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.component.viewHolder.CommonBottomSpaceViewHolder;
import com.component.viewHolder.EmptyOrNetworkErrorViewHolder;
import com.core.bean.data.PlayerBaseInfoBean;
import com.nc.data.R;

import java.util.List;

import unnamed.DateFormatter;
import unnamed.ListUtils;
import unnamed.UiHelper;

public class DataPlayerDetailBaseInfoAdapter extends BaseRecyclerAdapter<Object, RecyclerView.ViewHolder> {

    /**
     * View-type ids; TYPE_BOTTOM_SPACE has no backing item in dataList.
     */
    private final static int TYPE_EMPTY = 0;
    private final static int TYPE_BASE_INFO = 1;
    private final static int TYPE_TRANSFER = 2;
    private final static int TYPE_HONER = 3;
    private final static int TYPE_BOTTOM_SPACE = 4;

    /**
     * The list is cleared first, and notifyDataSetChanged runs in every case, so a null or
     * all-empty bean leaves no items and the placeholder row appears. Items keep a fixed order
     * (base info, then transfers, then honours), and missing parts are skipped. For example, a
     * bean with base info and honours but no transfers yields two items.
     */
    public void setData(PlayerBaseInfoBean.DataBean dataBean){
        dataList.clear();
        if (dataBean != null
                        && (
                                dataBean.getBaseInfo() != null
                                || ListUtils.size(dataBean.getTransferList()) != 0
                                || ListUtils.size(dataBean.getHonerList()) != 0
                        )
        ) {
            if (dataBean.getBaseInfo() != null) {
                dataList.add(dataBean.getBaseInfo());
            }
            if (ListUtils.size(dataBean.getTransferList()) > 0) {
                dataList.add(dataBean.getTransferList());
            }
            if (ListUtils.size(dataBean.getHonerList()) > 0) {
                dataList.add(dataBean.getHonerList());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With items present, one slot is added for the bottom spacer: two items give a count of
        // 3, and position 2 is the spacer.
        return dataList == null || dataList.size() <= 0 ? 1 : super.getItemCount()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || dataList.size() == 0)
            return TYPE_EMPTY;
        // The last position is checked before getItem because the spacer has no backing item.
        if (position == getItemCount()-1)
            return TYPE_BOTTOM_SPACE;
        Object item = getItem(position);

        if (item instanceof PlayerBaseInfoBean.BaseInfoBean)
            return TYPE_BASE_INFO;
        else if (item instanceof List){
            // A list takes the type of the first element that is a transfer or honour bean.
            // setData adds only non-empty lists, so normally the first element settles it.
            for (Object o : (List<?>) item) {
                if (o instanceof PlayerBaseInfoBean.TransferBean)
                    return TYPE_TRANSFER;
                else if (o instanceof PlayerBaseInfoBean.HonerBean)
                    return TYPE_HONER;
            }
        }
        // Items that match neither case fall back to the base adapter's view type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The spacer holder matches no branch here, and it needs no data.
        if(holder instanceof EmptyOrNetworkErrorViewHolder){
            ((EmptyOrNetworkErrorViewHolder) holder).bind();
        }else if(holder instanceof BaseInfoViewHolder){
            ((BaseInfoViewHolder) holder).bind((PlayerBaseInfoBean.BaseInfoBean) getItem(position));
        }else if(holder instanceof TransferViewHolder){
            ((TransferViewHolder) holder).bindTransfers((List<PlayerBaseInfoBean.TransferBean>) getItem(position));
        }else if(holder instanceof HonerViewHolder){
            ((HonerViewHolder) holder).bindHoners((List<PlayerBaseInfoBean.HonerBean>) getItem(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each id from getItemViewType maps to its own holder class.
        switch (viewType){
            case TYPE_BASE_INFO:
                return new BaseInfoViewHolder(parent);
            case TYPE_TRANSFER:
                return new TransferViewHolder(parent);
            case TYPE_HONER:
                return new HonerViewHolder(parent);
            case TYPE_BOTTOM_SPACE:
                return new CommonBottomSpaceViewHolder(parent);
            case TYPE_EMPTY:
                return new EmptyOrNetworkErrorViewHolder(parent);
        }
        return null;
    }

    public static class BaseInfoViewHolder extends RecyclerView.ViewHolder{

        private final TextView nameText;
        private final TextView birthdayText;
        private final TextView socialStatusText;
        private final TextView shortNumText;
        private final TextView positionText;
        private final TextView teamNameText;

        public BaseInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.fullNameTv);
            birthdayText = itemView.findViewById(R.id.birthdayTv);
            socialStatusText = itemView.findViewById(R.id.socialStatusTv);
            shortNumText = itemView.findViewById(R.id.shortNumTv);
            positionText = itemView.findViewById(R.id.positionTv);
            teamNameText = itemView.findViewById(R.id.teamNameTv);
        }

        @SuppressLint("SetTextI18n")
        public void bind(PlayerBaseInfoBean.BaseInfoBean bean){
            // A null bean is swapped for an empty one, so every field goes through the same
            // empty-value handling instead of keeping text from a previous bind.
            if (bean == null)
                bean = new PlayerBaseInfoBean.BaseInfoBean();
            nameText.setText(UiHelper.dashIfEmpty(bean.getName()));
            birthdayText.setText(UiHelper.dashIfEmpty(DateFormatter.format(bean.getBirthday())));
            // If the market value after zeroIfEmpty equals "0" (case ignored), "-" is shown.
            // Otherwise the value is shown followed by the currency, which is first passed through
            // nullToEmpty.
            socialStatusText.setText(!"0".equalsIgnoreCase(UiHelper.zeroIfEmpty(bean.getMarketValue())) ? UiHelper.zeroIfEmpty(bean.getMarketValue()) + UiHelper.nullToEmpty(bean.getMarketValueCurrency()) : "-");
            // A shirt number such as "7" shows as "7号", and an empty one shows "-".
            shortNumText.setText(!TextUtils.isEmpty(bean.getShortNum()) ? bean.getShortNum() + "号" : "-");
            positionText.setText(UiHelper.dashIfEmpty(bean.getPositionName()));
            teamNameText.setText(UiHelper.dashIfEmpty(bean.getTeamName()));
        }

        public BaseInfoViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_player_baseinfo_item, parent, false));
        }
    }

    public static class TransferViewHolder extends RecyclerView.ViewHolder{

        private final RecyclerView transferRecycler;

        public TransferViewHolder(@NonNull View itemView) {
            super(itemView);
            transferRecycler = itemView.findViewById(R.id.transferRv);

            // The layout manager is set once per holder, and only the adapter changes between
            // binds.
            transferRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        }

        public void bindTransfers(List<PlayerBaseInfoBean.TransferBean> transferList){
            // A new DataTransferAdapter on each bind makes a recycled section show the current
            // transfer list.
            transferRecycler.setAdapter(new DataTransferAdapter(transferList));
        }

        public TransferViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_player_transfer_item, parent, false));
        }
    }

    public static class HonerViewHolder extends RecyclerView.ViewHolder{

        private final RecyclerView honerRecycler;

        public HonerViewHolder(@NonNull View itemView) {
            super(itemView);
            honerRecycler = itemView.findViewById(R.id.honerRv);

            // Set once per holder, like the transfer section.
            honerRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        }

        public void bindHoners(List<PlayerBaseInfoBean.HonerBean> honerList){
            // A new DataHonerAdapter on each bind, for the same recycling reason as the transfer
            // section.
            honerRecycler.setAdapter(new DataHonerAdapter<>(honerList));
        }

        public HonerViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_player_honer_item, parent, false));
        }
    }
}
