/*
 * Shows a single-choice list of player or team entries, each row labelled from its bean's label,
 * and tracks one selected row. setData installs the rows and the listener, moves the selection
 * into range and reports the current choice at once. A row click moves the selection, redraws
 * every row so only one looks selected, then reports the clicked item. The selection is shown
 * through the view's selected state, which the row background selector reads.
 */
package com.nc.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.core.bean.data.PlayerListBean;
import com.core.bean.data.TeamListBean;
import com.nc.data.R;

import java.util.List;

public class DataResultListTypeAdapter<T> extends BaseRecyclerAdapter<T, DataResultListTypeAdapter.DataResultListTypeViewHolder<T>> {

    /**
     * Index of the highlighted row; -1 means none yet. It survives setData calls, so a reload
     * keeps the same index when it still fits the new list.
     */
    private int selectedPosition = -1;
    private OnItemSelectListener<T> listener;

    @NonNull
    @Override
    public DataResultListTypeViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataResultListTypeViewHolder<>(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull DataResultListTypeViewHolder<T> holder, final int position) {
        final T item = getItem(position);
        holder.bind(item);

        boolean isSelected = position == selectedPosition;
        holder.setSelectedState(isSelected);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time becomes the selection. notifyDataSetChanged
                // rebinds all rows so the old row drops its selected state before the listener
                // hears of the new item.
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });
    }

    public void setData(@Nullable List<T> data, @Nullable OnItemSelectListener<T> onSelectListener) {
        this.listener = onSelectListener;
        super.replaceData(data);
        if (dataList.size() > 0) {
            // A missing or out-of-range selection falls back to the first row: index 3 with a new
            // list of 2 items becomes 0, while index 1 with 2 items is kept. An empty list leaves
            // the index unchanged.
            if (selectedPosition <= -1 || selectedPosition >= dataList.size()) {
                selectedPosition = 0;
            }
        }
        if (onSelectListener != null) {
            // The listener hears the current choice straight away, or null when the list is empty,
            // so a caller can load data for the default row without waiting for a click.
            onSelectListener.onItemSelected((selectedPosition > -1 && selectedPosition < dataList.size()) ? dataList.get(selectedPosition) : null);
        }
    }

    public interface OnItemSelectListener<T> {
        void onItemSelected(@Nullable T t);
    }

    public static class DataResultListTypeViewHolder<T> extends RecyclerView.ViewHolder {

        private final TextView titleView;

        public DataResultListTypeViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_result_list_type_item, parent, false));
        }

        public DataResultListTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setBackgroundResource(R.drawable.data_result_list_type_bg_selector);
            titleView = itemView.findViewById(R.id.textV);
        }

        public void bind(T e) {
            String title = "";
            // Only these two bean types carry a label; any other item, or null, leaves the title
            // empty.
            if (e instanceof PlayerListBean.DataBean) {
                title = ((PlayerListBean.DataBean) e).getLabel();
            } else if (e instanceof TeamListBean.DataBean) {
                title = ((TeamListBean.DataBean) e).getLabel();
            }
            titleView.setText(title);
        }

        public void setSelectedState(boolean selected) {
            // 通过设置 selected 状态来触发背景选择器
            itemView.setSelected(selected);
            // The title gets the same state as the row, so any state-based styling on it matches
            // the row.
            titleView.setSelected(selected);
        }
    }
}
