/*
 * Lists honours for either a player or a team. Each row shows a logo, a name, the number of
 * seasons and one flow tag per season. The adapter is generic over the item type. onBindViewHolder
 * checks each item's runtime type and routes it to bindPlayerHoner or bindTeamHoner, and both feed
 * the same bindHoner so both kinds of row are drawn identically. An item of any other type, or a
 * null item, matches neither branch and is not bound.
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

import com.common.widget.flowlayout.FlowLayout;
import com.common.widget.flowlayout.TagFlowLayout;
import com.core.bean.data.PlayerBaseInfoBean;
import com.core.bean.data.TeamBaseInfoBean;
import com.nc.data.R;

import java.util.List;

import unnamed.FlowTagAdapter;
import unnamed.ImageLoader;
import unnamed.ListUtils;

public class DataHonerAdapter<T> extends RecyclerView.Adapter<DataHonerAdapter.HonerViewHolder> {

    /**
     * Kept by reference. A null list gives an item count of 0.
     */
    private final List<T> items;

    public DataHonerAdapter(List<T> mData) {
        this.items = mData;
    }

    @Override
    public void onBindViewHolder(@NonNull HonerViewHolder holder, int position) {
        T t = items.get(position);
        // instanceof is false for null, so a null element skips both branches and never reaches
        // the null fallback inside the bind methods.
        if (t instanceof PlayerBaseInfoBean.HonerBean) {
            holder.bindPlayerHoner((PlayerBaseInfoBean.HonerBean)t, position);
        } else if (t instanceof TeamBaseInfoBean.TeamHonerBean) {
            holder.bindTeamHoner((TeamBaseInfoBean.TeamHonerBean)t, position);
        }

    }

    @NonNull
    @Override
    public HonerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HonerViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        if (null != items) {
            return items.size();
        }
        return 0;
    }

    public static class HonerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView logo;
        private final TextView nameView;
        private final TagFlowLayout seasonLayout;
        private final TextView sessionCount;

        public HonerViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.honerLogoImg);
            nameView = itemView.findViewById(R.id.honerNameTv);
            seasonLayout = itemView.findViewById(R.id.honerYearFl);
            sessionCount = itemView.findViewById(R.id.honer_session_count);
        }

        @SuppressLint("SetTextI18n")
        private void bindHoner(int pos, String honerLogo, String honerName, List<String> honerSeason) {
            // The divider is hidden only above the first row. For example, position 0 gets GONE
            // and position 1 gets VISIBLE.
            itemView.findViewById(R.id.honerLine).setVisibility((pos != 0) ? View.VISIBLE : View.GONE);
            // The same default drawable is passed in both image slots.
            ImageLoader.loadImage(itemView.getContext(), logo, honerLogo, R.drawable.default_honer_logo, R.drawable.default_honer_logo, false);
            nameView.setText(honerName);

            // The count drives the badge. For example, three seasons show "3", and a count of 0
            // hides the badge.
            int seasonCount = ListUtils.size(honerSeason);
            if (seasonCount > 0) {
                // Concatenating with "" turns the int into text. This concatenation is what the
                // SetTextI18n suppression covers.
                sessionCount.setText(seasonCount + "");
                sessionCount.setVisibility(View.VISIBLE);
            } else {
                sessionCount.setVisibility(View.GONE);
            }

            // A new FlowTagAdapter is set on every bind, so a recycled row's tags are rebuilt from
            // the current season list. Each tag inflates its own item view and shows one season
            // string.
            seasonLayout.setAdapter(new FlowTagAdapter<String>(honerSeason) {
                @Override
                public View getView(FlowLayout parent, int position, String session) {
                    View inflate = LayoutInflater.from(itemView.getContext()).inflate(R.layout.data_honer_flowlayout_item, parent, false);
                    TextView textView = inflate.findViewById(R.id.textView);
                    textView.setText(session);
                    return inflate;
                }
            });
        }

        public void bindPlayerHoner(PlayerBaseInfoBean.HonerBean bean, int pos) {
            if (bean == null) {
                // A null bean is swapped for an empty one, so bindHoner still runs and overwrites
                // the recycled row instead of skipping it.
                bean = new PlayerBaseInfoBean.HonerBean();
            }
            bindHoner(pos, bean.getHonerLogo(), bean.getHonerName(), bean.getHonerSeason());
        }

        public void bindTeamHoner(TeamBaseInfoBean.TeamHonerBean bean, int pos) {
            if (bean == null) {
                bean = new TeamBaseInfoBean.TeamHonerBean();
            }
            // Team honours take their seasons from getList, where player honours use
            // getHonerSeason.
            bindHoner(pos, bean.getHonerLogo(), bean.getHonerName(), bean.getList());
        }

        public HonerViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_detail_honer_item_2, parent, false));
        }
    }
}
