/*
 * Shows a capped list of expert avatars. At most MAX_ITEMS rows are reported, the first MAX_ITEMS
 * - 1 show an expert's avatar and shortened name, and the last slot, when reached, shows a fixed
 * "more" entry instead of an expert. Row clicks go to the inherited onItemClickListener with the
 * adapter position, so the more slot reaches the listener like any expert row.
 */
package com.nc.nominate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.core.bean.expert.ExpertListBean;
import com.nc.nominate.R;

import unnamed.ImageLoader;
import unnamed.UiHelper;

public class NominateHotExpertAdapter extends BaseRecyclerAdapter<ExpertListBean.Expert, NominateHotExpertAdapter.ExpertViewHolder> {

    /**
     * Caps the row count: 25 experts give 10 rows, while 3 experts give 3 rows and no "more" slot.
     */
    public static final int MAX_ITEMS = 10;

    @Override
    public int getItemCount() {
        return Math.min(super.getItemCount(),MAX_ITEMS);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpertViewHolder holder, int position) {
        // Binds by the position passed in rather than by getAdapterPosition.
        holder.bind(position);
    }

    @NonNull
    @Override
    public ExpertViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExpertViewHolder(parent);
    }

    public class ExpertViewHolder extends RecyclerView.ViewHolder {

        private ImageView headPortrait;
        private TextView nickname;

        public ExpertViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nominate_hot_expert_item,
                            parent,
                            false));
        }

        public ExpertViewHolder(@NonNull View itemView) {
            super(itemView);
            headPortrait = itemView.findViewById(R.id.head_portrait);
            nickname = itemView.findViewById(R.id.nickname);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, NominateHotExpertAdapter.this, getAdapterPosition());
                    }
                }
            });
        }

        public void bind() {
            int pos = getAdapterPosition();
            bind(pos);
        }

        private void bind(int pos) {
            // the last visible slot shows a "more" entry instead of an expert
            if(pos >= 0 && pos < MAX_ITEMS-1){
                ExpertListBean.Expert expert = getItem(pos);
                ImageLoader.loadImage(headPortrait.getContext(), headPortrait, expert.img, R.drawable.default_mine_head);
                // Names are shortened through UiHelper.ellipsize with a limit of 4.
                nickname.setText(UiHelper.ellipsize(expert.name,4));
            }else if(pos == MAX_ITEMS-1){
                ImageLoader.loadImage(headPortrait.getContext(), headPortrait, null, R.drawable.nominate_hot_expert_more);
                nickname.setText("更多");
            }
        }
    }

}
