/*
 * Shows one team's intelligence notes as rows of text. The constructor fixes the team, bindData
 * copies that team's entries into the shared items list and refreshes, and the RecyclerView
 * callbacks read the same list to choose a holder and its text. An instance only ever holds rows
 * of one view type.
 */
package com.nc.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.match.MatchIntelligenceBean;
import com.nc.match.R;

import unnamed.AdapterItemList;
import unnamed.ListUtils;

/**
 * 情报
 */
public class MatchDetailIntelligenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HOME = 0;
    private static final int VIEW_TYPE_GUEST = 1;

    /**
     * Set only by the constructor; it chooses both the list bindData reads and the view type those
     * rows get.
     */
    private boolean isHome = true;
    private final AdapterItemList items = new AdapterItemList();

    public MatchDetailIntelligenceAdapter(boolean isHome) {
        this.isHome = isHome;
    }

    /**
     * Clears first, so a null bean or an empty list for the chosen team leaves no rows. The other
     * team's list is ignored even when it has entries.
     */
    public void bindData(MatchIntelligenceBean.DataBean data) {
        items.clear();

        if (data != null) {
            if (isHome && ListUtils.size(data.home) > 0) {
                items.addAll(VIEW_TYPE_HOME, data.home);
            } else if (!isHome && ListUtils.size(data.guest) > 0) {
                items.addAll(VIEW_TYPE_GUEST, data.guest);
            }
        }

        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.getType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object object = getItem(position);
        // String.valueOf renders each entry through its toString, and renders a null entry as the
        // text "null".
        if (holder instanceof IntelligenceHomeViewHolder) {
            ((IntelligenceHomeViewHolder) holder).bind(String.valueOf(object));
        } else if (holder instanceof IntelligenceGuestViewHolder) {
            ((IntelligenceGuestViewHolder) holder).bind(String.valueOf(object));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Returns null for any other type; bindData only ever adds these two.
        switch (viewType) {
            case VIEW_TYPE_HOME:
                return new IntelligenceHomeViewHolder(parent);
            case VIEW_TYPE_GUEST:
                return new IntelligenceGuestViewHolder(parent);
        }
        return null;
    }

    public static class IntelligenceHomeViewHolder extends RecyclerView.ViewHolder {

        public IntelligenceHomeViewHolder(@NonNull View itemView) {
            super(itemView);
            homeTv = itemView.findViewById(R.id.intelligence_home_tv);
        }

        public IntelligenceHomeViewHolder(@NonNull ViewGroup viewGroup) {
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_detail_intelligence_home_item, viewGroup, false));
        }

        private final TextView homeTv;

        public void bind(String content) {
            homeTv.setText(content);
        }
    }

    public static class IntelligenceGuestViewHolder extends RecyclerView.ViewHolder {

        public IntelligenceGuestViewHolder(@NonNull View itemView) {
            super(itemView);
            guestTv = itemView.findViewById(R.id.intelligence_guest_tv);
        }

        public IntelligenceGuestViewHolder(@NonNull ViewGroup viewGroup) {
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_detail_intelligence_guest_item, viewGroup, false));
        }

        private final TextView guestTv;

        public void bind(String content) {
            guestTv.setText(content);
        }
    }
}
