/*
 * Binds a paged list of experts into rows showing rank, avatar, name, recent hit record, streaks,
 * sale count and a follow view. The string passed to setType picks a display mode that bind reads
 * on every row, deciding which rank, label and follow views appear and what the label number
 * shows. Row taps go to the base adapter's onItemClickListener, and taps on the follow view go to
 * the ConcernClickListener with the position and its item. setType must be called before rows
 * bind, since bind calls type.equals directly.
 */
package com.nc.nominate.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.widget.textview.CompoundTextView;
import com.component.base.BasePageAdapter;
import com.core.bean.expert.ExpertListBean;
import com.nc.nominate.R;

import unnamed.UiHelper;
import unnamed.ImageLoader;
import unnamed.SpanTextUtils;

public class ExpertListAdapter extends BasePageAdapter<ExpertListBean.Expert, ExpertListAdapter.ExpertViewHolder> {
    /**
     * Display mode read by bind: "0", "2", "3" and "4" each have a branch in its switch, and any
     * other value takes the default branch.
     */
    private String type;
    /**
     * May stay null, in which case follow-view taps do nothing.
     */
    private ConcernClickListener concernClickListener;

    public interface ConcernClickListener {
        void onConcernClick(int position, ExpertListBean.Expert expert);
    }

    @Override
    public void setPageSize(int pageSize) {
        super.setPageSize(pageSize);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpertViewHolder holder, int position) {
        // The item comes from the base adapter's getItem; when it is null, bind returns early and
        // a recycled row keeps the values from its previous item.
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public ExpertViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExpertViewHolder(parent);
    }

    /**
     * Only rows bound after this call use the new mode, because nothing here asks the adapter to
     * rebind.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setOnConcernClickListener(ConcernClickListener listener) {
        this.concernClickListener = listener;
    }

    public class ExpertViewHolder extends RecyclerView.ViewHolder {

        private TextView rankTv;
        private ImageView avatarIv;
        private TextView nameTv;
        private TextView recentHitTv;
        private CompoundTextView hitComboTv;
        private TextView missComboTv;
        private TextView descTv;
        private TextView labelNumTv;
        private TextView labelPercentTv;
        private TextView labelDescTv;
        private TextView concernTv;

        public ExpertViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.nominate_expert_list_item, parent, false));
        }

        public ExpertViewHolder(@NonNull View itemView) {
            super(itemView);
            rankTv = itemView.findViewById(R.id.sn);
            avatarIv = itemView.findViewById(R.id.head);
            nameTv = itemView.findViewById(R.id.author);
            recentHitTv = itemView.findViewById(R.id.recent_hit);
            hitComboTv = itemView.findViewById(R.id.hit_combo);
            missComboTv = itemView.findViewById(R.id.miss_combo);
            descTv = itemView.findViewById(R.id.desc_tv);
            labelNumTv = itemView.findViewById(R.id.label_num_tv);
            labelPercentTv = itemView.findViewById(R.id.label_persent_tv);
            labelDescTv = itemView.findViewById(R.id.label_desc_tv);
            UiHelper.applyOswaldFont(rankTv);
            UiHelper.applyOswaldFont(labelNumTv);
            UiHelper.applyOswaldFont(labelPercentTv);
            concernTv = itemView.findViewById(R.id.concern);
            concernTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it follows inserts and
                    // removals; NO_POSITION means the row has no current position, and the tap is
                    // dropped.
                    final int position = getAdapterPosition();
                    if (concernClickListener != null && position != RecyclerView.NO_POSITION) {
                        concernClickListener.onConcernClick(position, getItem(position));
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, ExpertListAdapter.this, getAdapterPosition());
                    }
                }
            });
        }

        public void bind(ExpertListBean.Expert item) {
            if (item == null) {
                return;
            }
            // The rank comes from the adapter position, not from the item: positions 0, 1 and 2
            // each get their own color, every later position shares a fourth, and position 4 shows
            // rank 5.
            final int postion = getAdapterPosition();
            if (postion == 0) {
                rankTv.setTextColor(0xFF008E33);
            } else if (postion == 1) {
                rankTv.setTextColor(0xFFED7607);
            } else if (postion == 2) {
                rankTv.setTextColor(0xFFEC4F4F);
            } else {
                rankTv.setTextColor(0xFF999999);
            }
            rankTv.setText(String.valueOf(postion + 1));
            ImageLoader.loadImage(avatarIv.getContext(), avatarIv, item.img);
            nameTv.setText(item.name);
            // Concatenates allnum and hitnum around fixed characters, e.g. allnum 10 and hitnum 7
            // give "近10中7".
            recentHitTv.setText("近" + item.allnum + "中" + item.hitnum);
            hitComboTv.setTexts(item.hitcombo, "连红");
            missComboTv.setText(item.misscombo + "连黑");
            // The activated state and the text both follow isFocus, so a followed expert shows an
            // inactive view with the first label.
            concernTv.setActivated(!item.isFocus());
            concernTv.setText(item.isFocus() ? "已关注" : "+ 关注");
            concernTv.setVisibility(type.equals("0") ? View.GONE : View.VISIBLE);
            // When salenum is null, empty or not a whole number, parseLong throws, the empty catch
            // swallows it and num stays 0, so the row shows the no-sales text; for "12" it shows
            // three colored parts with "12条" in the middle.
            long num = 0;
            try {
                num = Long.parseLong(item.salenum);
            } catch (Exception e) {
            }
            if (num > 0) {
                SpanTextUtils.setColoredTexts(descTv,
                        new String[]{"共有", num + "条", "在售推荐"},
                        new int[]{0xFF666666, 0xFF008E33, 0xFF666666});
            } else {
                descTv.setTextColor(0xFF666666);
                descTv.setText("暂无在售推荐");
            }
            // Mode "0" hides rank, follow view and label numbers; "2" shows hitper with the
            // percent view; "3" shows the hit streak; "4" shows the miss streak; any other mode
            // hides rank and labels and shows the follow view.
            switch (type) {
                case "0":
                    rankTv.setVisibility(View.GONE);
                    concernTv.setVisibility(View.GONE);
                    labelNumTv.setVisibility(View.GONE);
                    labelPercentTv.setVisibility(View.GONE);
                    break;
                case "2":
                    rankTv.setVisibility(View.VISIBLE);
                    concernTv.setVisibility(View.GONE);
                    labelNumTv.setTextColor(0xFFF52C2C);
                    labelNumTv.setText(item.hitper);
                    labelNumTv.setVisibility(View.VISIBLE);
                    labelPercentTv.setVisibility(View.VISIBLE);
                    labelDescTv.setTextColor(0xFF999999);
                    labelDescTv.setText("命中率");
                    break;
                case "3":
                    rankTv.setVisibility(View.VISIBLE);
                    concernTv.setVisibility(View.GONE);
                    labelNumTv.setTextColor(0xFFF52C2C);
                    labelNumTv.setText(item.hitcombo);
                    labelNumTv.setVisibility(View.VISIBLE);
                    labelPercentTv.setVisibility(View.GONE);
                    labelDescTv.setTextColor(0xFFF52C2C);
                    labelDescTv.setText("连红");
                    break;
                case "4":
                    rankTv.setVisibility(View.VISIBLE);
                    concernTv.setVisibility(View.GONE);
                    labelNumTv.setTextColor(0xFF666666);
                    labelNumTv.setText(item.misscombo);
                    labelNumTv.setVisibility(View.VISIBLE);
                    labelPercentTv.setVisibility(View.GONE);
                    labelDescTv.setTextColor(0xFF666666);
                    labelDescTv.setText("连黑");
                    break;
                default:
                    rankTv.setVisibility(View.GONE);
                    labelNumTv.setVisibility(View.GONE);
                    labelPercentTv.setVisibility(View.GONE);
                    concernTv.setVisibility(View.VISIBLE);
                    break;
            }
            // Mode "4" shows the miss streak in place of the recent record; in other modes the hit
            // streak appears only when hitcombo is non-empty, so null or "" hides it.
            missComboTv.setVisibility(type.equals("4") ? View.VISIBLE : View.GONE);
            recentHitTv.setVisibility(type.equals("4") ? View.GONE : View.VISIBLE);
            hitComboTv.setVisibility(type.equals("4") || TextUtils.isEmpty(item.hitcombo) ? View.GONE : View.VISIBLE);
        }
    }
}
