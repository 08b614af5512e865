/*
 * Lists followed experts as swipeable rows, each with an avatar, a name and a delete area revealed
 * by swiping. A single FocusManager shared by all rows is bound to each row's swipe layout by
 * expert id and tracks which rows are open. Taps on the row body and on the delete area go to the
 * OnFocusItemClickListener. Each tap passes the expert captured at bind time and the holder's
 * adapter position at click time.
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
import com.component.swipereveallayout.SwipeRevealLayout;
import com.core.bean.expert.ExpertListBean;
import com.nc.user.R;

import unnamed.FocusManager;
import unnamed.ImageLoader;

public class MineFocusListAdapter extends BasePageAdapter<ExpertListBean.Expert, MineFocusListAdapter.ViewHolder> {

    private final FocusManager focusManager = new FocusManager();
    private OnFocusItemClickListener listener;

    @NonNull
    @Override
    public	ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Recorded before bind so that bind reads the item for this exact position.
        viewHolder.bindPosition = i;
        viewHolder.bind();
    }

    public void setOnFocusItemClickListener(OnFocusItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnFocusItemClickListener {

        void onItemClick(View view, int position, ExpertListBean.Expert expert);

        void onDeleteClick(View view, int position, ExpertListBean.Expert expert);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SwipeRevealLayout swipeLayout;
        private View deleteLayout;
        private View itemLeft;
        private ImageView headImage;
        private TextView nickname;
        /**
         * NO_POSITION until the first bind; after that, the position from the latest
         * onBindViewHolder call.
         */
        private int bindPosition = RecyclerView.NO_POSITION;

        public ViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_focus_list_item, parent, false));
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            swipeLayout = itemView.findViewById(R.id.swipe_layout);
            deleteLayout = itemView.findViewById(R.id.delete_layout);
            itemLeft = itemView.findViewById(R.id.item_left);
            headImage = itemView.findViewById(R.id.head_image);
            nickname = itemView.findViewById(R.id.nickname);
        }

        public void bind() {
            final FocusManager focusManager = MineFocusListAdapter.this.focusManager;
            // The item is taken from the position passed to onBindViewHolder, not the holder's
            // current adapter position.
            final ExpertListBean.Expert expert = getItem(bindPosition);
            final String expertId = expert.id;
            if (null != focusManager) {
                // Binds this recycled swipe layout to the current expert's id, since RecyclerView
                // reuses the same view for other experts.
                focusManager.bind(swipeLayout, expertId);
            }

            // Listeners are replaced on every bind, so their captured expert and id match the
            // row's current item.
            itemLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An opened swipe item is closed first instead of being clicked
                    if (null != focusManager && focusManager.isOpened(expertId)) {
                        focusManager.close(expertId);
                        return;
                    }

                    if (null != listener) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION while the row is
                        // being removed, even though expert is still the one bound.
                        listener.onItemClick(v, getAdapterPosition(), expert);
                    }
                }
            });

            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no open-state check here: the delete tap is forwarded whenever a
                    // listener is set.
                    if (null != listener) {
                        listener.onDeleteClick(v, getAdapterPosition(), expert);
                    }
                }
            });

            ImageLoader.loadImage(headImage.getContext(),  headImage, expert.img);
            nickname.setText(expert.name);
        }
    }
}
