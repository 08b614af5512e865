/*
 * Shows one event icon per substitution incident. The adapter holds the list given to its
 * constructor and reports zero items when that list is null. Each bind maps the incident's type_v2
 * to an icon resource through MatchIconUtil.
 */
package com.nc.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.match.MatchBattleArrayBean;
import com.nc.match.R;

import java.util.List;

import unnamed.MatchIconUtil;

/**
 * 换人事件 Adapter
 */
public class MatchBattleSubstitutionEventAdapter extends RecyclerView.Adapter<MatchBattleSubstitutionEventAdapter.SubstitutionEventHolder> {

    private final List<MatchBattleArrayBean.IncidentsBean> incidents;

    public MatchBattleSubstitutionEventAdapter(List<MatchBattleArrayBean.IncidentsBean> incidents) {
        this.incidents = incidents;
    }

    @Override
    public void onBindViewHolder(@NonNull SubstitutionEventHolder holder, int position) {
        holder.bind(incidents.get(position));
    }

    @NonNull
    @Override
    public SubstitutionEventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubstitutionEventHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_battle_change_event_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return incidents != null ? incidents.size() : 0;
    }

    public static class SubstitutionEventHolder extends RecyclerView.ViewHolder {

        public SubstitutionEventHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(MatchBattleArrayBean.IncidentsBean item) {
            // Null entries return early, leaving whatever icon the reused view already showed.
            if (item == null) return;

            // The icon view is looked up on every bind because this holder caches no view fields.
            ImageView eventImg = itemView.findViewById(R.id.eventImg);
            // The concatenation converts type_v2 to its String form before the icon lookup.
            eventImg.setImageResource(MatchIconUtil.getEventIconRes(item.type_v2 + ""));

        }
    }
}
