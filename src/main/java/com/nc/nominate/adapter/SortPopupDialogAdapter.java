/*
 * Shows sort options in a RecyclerView and highlights the row whose value matches the stored
 * selection. Rows are looked up in a SparseArray. When nothing is selected yet, binding picks the
 * first item bound. A click stores the tapped item as the selection, rebinds every row through
 * notifyDataSetChanged so the old highlight clears, and then fires the argument-less listener,
 * which reads the choice back with getSelectedItem.
 */
package com.nc.nominate.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.nominate.SortTitleBean;
import com.nc.nominate.R;

public class SortPopupDialogAdapter extends RecyclerView.Adapter<SortPopupDialogAdapter.ViewHolder> {


    private SparseArray<SortTitleBean.DataBean> items;
    private OnItemClickListener listener;
    /**
     * Matched against rows by getValue() with equals, not by identity; it may be a copy made
     * during binding rather than one of the items.
     */
    private SortTitleBean.DataBean selectedItem;


    public interface OnItemClickListener {
        void onClick();
    }



    public SortPopupDialogAdapter(SparseArray<SortTitleBean.DataBean> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setSelectedItem(SortTitleBean.DataBean dataBeanSortTitle) {
        this.selectedItem = dataBeanSortTitle;
    }

    public SortTitleBean.DataBean getSelectedItem() {
        return selectedItem;
    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list, so no rows are bound.
        return (items != null) ?  items.size() : 0;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.nominate_sort_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // SparseArray.get takes a key, so the adapter position is used as a key; rows only get
        // data when the keys run 0..size-1. A missing key yields null, and bind then returns
        // without updating the recycled view.
        holder.bind(items.get(position), listener, this);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final ImageView  iconView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.sort_tv);
            iconView  = itemView.findViewById(R.id.sort_img);
        }

        public void bind(final SortTitleBean.DataBean item, final OnItemClickListener listener,final SortPopupDialogAdapter baseAdapter) {
            if (item == null) return;

            // A row is unselected only when a selection exists and this row's value is null or
            // differs. Example: with selected value "2", a row with "3" is cleared and a row with
            // "2" is highlighted.
            if (getSelectedItem()!=null&&(item.getValue()==null||!item.getValue().equals(getSelectedItem().getValue()))){
                titleView.setSelected(false);
                iconView.setSelected(false);
            }else {
                // With nothing selected yet, the first bound item becomes the selection
                if (getSelectedItem()==null){
                    setSelectedItem(new SortTitleBean.DataBean(item.getTitle(),item.getValue()));
                }
                titleView.setSelected(true);
                iconView.setSelected(true);
            }
            titleView.setText(item.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the item itself, replacing any copy made during binding.
                    setSelectedItem(item);
                    if (baseAdapter != null){
                        baseAdapter.notifyDataSetChanged();
                    }
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
        }
    }
}
