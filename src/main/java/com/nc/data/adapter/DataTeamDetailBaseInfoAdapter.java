/*
 * Builds a team detail page from up to two content rows, basic information and a list of honours,
 * followed by a bottom spacer row. setTeamInfo rebuilds the row list, and getItemCount adds the
 * spacer or, when there is nothing to show, reports a single empty-state row. getItemViewType maps
 * each position to a row kind from the object stored there, and onCreateViewHolder and
 * onBindViewHolder create and fill the matching holder. The whole honour list is stored as one
 * item and shown through a nested DataHonerAdapter.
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
import com.core.bean.data.TeamBaseInfoBean;
import com.nc.data.R;

import java.util.List;

import unnamed.ListUtils;
import unnamed.UiHelper;

public class DataTeamDetailBaseInfoAdapter extends BaseRecyclerAdapter<Object, RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_BASE_INFO = 1;
    private static final int TYPE_HONER = 2;
    private static final int TYPE_BOTTOM_SPACE = 3;

    public void setTeamInfo(TeamBaseInfoBean.DataBean data) {
        // Rows are rebuilt from scratch on each call, in a fixed order: basic information first,
        // then honours.
        dataList.clear();

        // A null bean, or one with neither basic information nor honours, leaves the list empty so
        // that the empty-state row shows.
        if (data == null
                || (data.getBasicInformation() == null && ListUtils.size(data.getTeamHonerList()) == 0)) {
        } else {
            if (data.getBasicInformation() != null) {
                dataList.add(data.getBasicInformation());
            }

            if (ListUtils.size(data.getTeamHonerList()) > 0) {
                // The whole honour list goes in as a single item, so it takes one row rather than
                // one row per honour.
                dataList.add(data.getTeamHonerList());
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Empty data still yields one row, for the empty state; otherwise one extra row is added
        // for the bottom spacer. For example, info plus honours gives 3 rows: info at 0, honours
        // at 1 and the spacer at 2.
        return dataList == null || dataList.size() <= 0 ? 1 : super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || dataList.size() == 0) {
            return TYPE_EMPTY;
        } else {
            // The last position is the spacer and is checked before getItem, since it has no data
            // item of its own.
            if (position == getItemCount() - 1) {
                return TYPE_BOTTOM_SPACE;
            } else {
                Object o = getItem(position);

                if (o instanceof TeamBaseInfoBean.BasicInformationBean) {
                    return TYPE_BASE_INFO;
                } else if (o instanceof List) {
                    for (Object o2 : ((List) o)) {
                        if (o2 instanceof TeamBaseInfoBean.TeamHonerBean) {
                            return TYPE_HONER;
                        }
                    }
                }

                // An item that matches neither kind falls back to the base adapter's view type.
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type. The spacer holder matches no
        // branch, so it is left as inflated, and the casts rely on getItemViewType having chosen
        // the holder from the same item's class.
        if (holder instanceof EmptyOrNetworkErrorViewHolder) {
            ((EmptyOrNetworkErrorViewHolder) holder).showEmpty();
        } else if (holder instanceof BaseInfoViewHolder) {
            ((BaseInfoViewHolder) holder).bind((TeamBaseInfoBean.BasicInformationBean) getItem(position));
        } else if (holder instanceof HonerViewHolder) {
            ((HonerViewHolder) holder).bind((List<TeamBaseInfoBean.TeamHonerBean>) getItem(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_EMPTY:
                return new EmptyOrNetworkErrorViewHolder(parent);
            case TYPE_BOTTOM_SPACE:
                return new CommonBottomSpaceViewHolder(parent);
            case TYPE_BASE_INFO:
                return new BaseInfoViewHolder(parent);
            case TYPE_HONER:
                return new HonerViewHolder(parent);
            default:
                return null;
        }
    }

    public static class BaseInfoViewHolder extends RecyclerView.ViewHolder {

        private final TextView foundationTimeView;
        private final TextView countryNameView;
        private final TextView venueNameView;
        private final TextView capacityView;
        private final TextView teamUrlView;

        public BaseInfoViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_team_baseinfo_item, parent, false));
        }

        public BaseInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            foundationTimeView = itemView.findViewById(R.id.foundationTimeTv);
            countryNameView = itemView.findViewById(R.id.countryNameTv);
            venueNameView = itemView.findViewById(R.id.venueNameTv);
            capacityView = itemView.findViewById(R.id.capacityTv);
            teamUrlView = itemView.findViewById(R.id.teamUrlTv);
        }

        @SuppressLint("SetTextI18n")
        public void bind(TeamBaseInfoBean.BasicInformationBean basicInformationBean) {
            if (basicInformationBean == null) {
                // A null bean is replaced by a default one so each field below goes through the
                // same empty handling.
                basicInformationBean = new TeamBaseInfoBean.BasicInformationBean();
            }

            // The foundation time shows a dash when it is empty or starts with "0"; any other
            // value is shown as given.
            foundationTimeView.setText(TextUtils.isEmpty(basicInformationBean.getFoundationTime()) || basicInformationBean.getFoundationTime().startsWith("0") ? "-" : basicInformationBean.getFoundationTime());
            countryNameView.setText(UiHelper.dashIfEmpty(basicInformationBean.getCountryName()));
            venueNameView.setText(UiHelper.dashIfEmpty(basicInformationBean.getVenueName()));
            capacityView.setText(UiHelper.dashIfEmpty(basicInformationBean.getCapacity()));
            teamUrlView.setText(UiHelper.dashIfEmpty(basicInformationBean.getTeamUrl()));
        }

    }

    public static class HonerViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView honerList;

        public HonerViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_player_honer_item, parent, false));
        }

        public HonerViewHolder(@NonNull View itemView) {
            super(itemView);
            honerList = itemView.findViewById(R.id.honerRv);
            // The vertical layout manager is set once here; bind only swaps the adapter.
            honerList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        }

        public void bind(List<TeamBaseInfoBean.TeamHonerBean> honerList) {
            // A new DataHonerAdapter is set on each bind so a recycled holder shows the list it
            // was just given.
            this.honerList.setAdapter(new DataHonerAdapter<>(honerList));
        }

    }

}
