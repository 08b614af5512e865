/*
 * Base adapter that holds items in a list and forwards clicks. The inner BaseViewHolder registers
 * itself as click listener on views passed to bindClickListener, and its clicks reach the
 * adapter's OnItemClickListener with the current adapter position. Both constructors leave
 * dataList non-null, which getItemCount depends on.
 */
package com.component.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public OnItemClickListener onItemClickListener;
    public List<T> dataList;

    public BaseRecyclerAdapter() {
        this.dataList = new ArrayList<>();
    }

    /**
     * A given list is kept by reference, so later changes through the adapter also change the
     * caller's list.
     */
    public BaseRecyclerAdapter(List<T> dataList) {
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
    }

    public boolean isEmpty() {
        return dataList == null || dataList.size() == 0;
    }

    public void dispatchItemClick(View view, BaseRecyclerAdapter adapter, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, adapter, position);
        }
    }

    public void replaceData(List<T> list) {
        dataList.clear();
        // The list is filled only when ListUtils.size reports items, so null or empty input just
        // clears it; rows are then redrawn in full.
        if (ListUtils.size(list) > 0) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        if (dataList == null) {
            return null;
        }
        // Out-of-range positions, including RecyclerView.NO_POSITION, give null instead of
        // throwing.
        if (position < 0 || position >= dataList.size()) {
            return null;
        } else {
            return dataList.get(position);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemCLKListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    /**
     * Inner rather than static, so each holder reaches dispatchItemClick of its enclosing adapter.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bindClickListener(View view) {
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is RecyclerView.NO_POSITION (-1) while a layout is pending, and
            // such a click is not passed on.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                dispatchItemClick(v, BaseRecyclerAdapter.this, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, BaseRecyclerAdapter adapter, int position);
    }
}
