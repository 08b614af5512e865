/*
 * Lists purchased advice orders. Each row shows a two-colour title, and, when the order has
 * matches, the first match's time, league and teams. It also shows the publish date and a result
 * flag whose image depends on whether the advice won. Tapping a row forwards the adapter and the
 * tapped position to the inherited onItemClickListener.
 */
package com.nc.user.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BasePageAdapter;
import com.core.bean.nominate.NominateListBean;
import com.core.bean.user.PurchasedAdviceListBean;
import com.nc.user.R;

import unnamed.DateFormatter;
import unnamed.ListUtils;
import unnamed.SpanTextUtils;
import unnamed.UiHelper;

public class MineOrderListAdapter extends BasePageAdapter<PurchasedAdviceListBean.DataBean, MineOrderListAdapter.ViewHolder> {

    @NonNull
    @Override
    public	ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The position argument is not passed on; bind reads the holder's adapter position
        // instead.
        viewHolder.bind();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView leagueInfo;
        private TextView publishTime;
        private ImageView resultFlag;

        public ViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_order_list_item, parent, false));
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            leagueInfo = itemView.findViewById(R.id.league_info);
            publishTime = itemView.findViewById(R.id.publish_time);
            resultFlag = itemView.findViewById(R.id.result_flag);

            // Set once per holder in the constructor; the position is read at click time, so it
            // follows the row as items move.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(v, MineOrderListAdapter.this, getAdapterPosition());
                    }
                }
            });
        }

        public void bind() {
            PurchasedAdviceListBean.DataBean item = getItem(getAdapterPosition());

            // Draws the refund label in the fixed colour -709588, followed by the title in the
            // view's current text colour.
            SpanTextUtils.setColoredTexts(title, new String[] {
                    UiHelper.refundLabel(item.refund),
                    item.title
            }, new int[] {
                    -709588,
                    title.getCurrentTextColor()
            });

            if (ListUtils.size(item.matches) > 0) {
                leagueInfo.setVisibility(View.VISIBLE);

                NominateListBean.Match match = item.matches.get(0);
                String matchTime = DateFormatter.format(match.matchtime);
                String vsTeam = match.hometeam + " VS " + match.guestteam;
                // With formatted time T, league L, home team A and guest team B this reads "T
                // [L]    A VS B"; matches after the first are ignored.
                leagueInfo.setText(matchTime + "    [" + match.leaguename + "]    " + vsTeam);
            } else {
                leagueInfo.setVisibility(View.GONE);
            }

            publishTime.setText(item.showdate + "发布");

            // Visibility and image are set independently, so the image is updated even while the
            // flag is hidden.
            resultFlag.setVisibility(item.showFlag() ? View.VISIBLE : View.GONE);
            resultFlag.setImageResource(item.won() ? R.drawable.nominate_hit_result_flag_red : R.drawable.nominate_hit_result_flag_black);
        }
    }

}
