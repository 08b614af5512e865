package com.component.viewHolder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.R;

/**
 * Empty row that leaves a gap at the end of a list.
 */
public class CommonBottomSpaceViewHolder extends RecyclerView.ViewHolder {

    public CommonBottomSpaceViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_bottom_space, parent, false));
    }
}
