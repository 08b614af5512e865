/*
 * Lists on-sale schemes inside the on-sale block of ExpertDetailAdapter. BaseRecyclerAdapter holds
 * the items and the click listener. onCreateViewHolder inflates one row layout for every view
 * type, and onBindViewHolder delegates to the holder's bindData, which reads its scheme by adapter
 * position. A row tap reports this adapter and the position to onItemClickListener, and the
 * listener reads the scheme back through getItem.
 */
package com.nc.nominate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.core.bean.expert.ExpertSchemeListBean;
import com.nc.nominate.R;

import java.util.List;

import unnamed.AvatarHelper;
import unnamed.DateFormatter;
import unnamed.ListUtils;
import unnamed.SpanTextUtils;
import unnamed.UiHelper;

public class ExpertDetailOnSaleAdapter extends BaseRecyclerAdapter<ExpertSchemeListBean.SchemeBean, ExpertDetailOnSaleAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView wordsView;
        public TextView leagueView;
        public TextView timeView;
        public TextView priceView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            wordsView = itemView.findViewById(R.id.nominate_words);
            leagueView = itemView.findViewById(R.id.league_info);
            timeView = itemView.findViewById(R.id.publish_time);
            priceView = itemView.findViewById(R.id.price);
            itemView.setOnClickListener(this);
        }

        public ViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nominate_expert_advice_sales_item, parent, false));
        }

        /**
         * The text styling matches the history rows in ExpertDetailAdapter: three colored
         * segments, with the title keeping the view's own color.
         */
        public void bindData() {
            final ExpertSchemeListBean.SchemeBean data = getItem(getAdapterPosition());
            SpanTextUtils.setColoredTexts(wordsView,
                    new String[]{"[" + data.gamename + "]", UiHelper.refundLabel(data.refund), data.title},
                    new int[]{0xffc4453e, 0xfff52c2c, wordsView.getCurrentTextColor()});
            final List<ExpertSchemeListBean.MatchBean> matches = data.matches;
            // Only the first match is shown. An empty match list clears the text so a recycled row
            // doesn't show stale match details.
            if (ListUtils.size(matches) > 0) {
                final ExpertSchemeListBean.MatchBean match = matches.get(0);
                String s = DateFormatter.formatMatchTime(match.matchtime) + "   [" + match.leaguename + "]   "
                        + match.hometeam + " VS " + match.guestteam;
                leagueView.setText(s);
            } else {
                leagueView.setText("");
            }
            timeView.setText(data.showdate + "发布");
            // Unlike history rows, on-sale rows show a price instead of a hit flag.
            AvatarHelper.setPrice(priceView, data.price);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it reflects the row's current place in this
            // adapter.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, ExpertDetailOnSaleAdapter.this, getAdapterPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ExpertDetailOnSaleAdapter.ViewHolder holder, int position) {
        // The position argument goes unused because bindData reads the item through
        // getAdapterPosition().
        holder.bindData();
    }

    @NonNull
    @Override
    public ExpertDetailOnSaleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }
}
