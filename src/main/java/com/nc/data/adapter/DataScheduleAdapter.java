/*
 * Shows one competition group as a single row, with its name on top and its matches in a nested
 * vertical list. setSchedule replaces the content with that one group, or with nothing when given
 * null. Each bind hands the group's schedule list to a fresh DataScheduleMatchAdapter.
 */
package com.nc.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.core.bean.data.GroupScheduleBean;
import com.nc.data.R;

import unnamed.UiHelper;

public class DataScheduleAdapter extends BaseRecyclerAdapter<GroupScheduleBean, DataScheduleAdapter.DataScheduleViewHolder> {

    @NonNull
    @Override
    public DataScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataScheduleViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull DataScheduleViewHolder holder, int position) {
        GroupScheduleBean bean = getItem(position);
        holder.bind(bean);
    }

    /**
     * The list holds at most one entry. Clearing first means a null bean empties the view instead
     * of leaving the previous group in place.
     */
    public void setSchedule(GroupScheduleBean bean) {
        dataList.clear();
        if (bean != null) {
            dataList.add(bean);
        }
        notifyDataSetChanged();
    }

    public static class DataScheduleViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final RecyclerView scheduleList;

        public DataScheduleViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_competition_schedule_item, parent, false));
        }

        public DataScheduleViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.scheduleNameTv);
            scheduleList = itemView.findViewById(R.id.scheduleRv);
            // The layout manager is set once per holder; only the adapter changes on each bind.
            scheduleList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        }


        public void bind(GroupScheduleBean bean) {
            // A null bean is swapped for a default one so the getters below still have an object
            // to call.
            if (bean == null) {
                bean = new GroupScheduleBean();
            }

            // The text is the Chinese name, a space, then the other name, each passed through
            // UiHelper.nullToEmpty.
            nameView.setText(UiHelper.nullToEmpty(bean.getNameZH()) + " " + UiHelper.nullToEmpty(bean.getName()));

            // A new adapter on each bind means the nested list always shows this group's matches,
            // even after the holder is recycled for another group.
            DataScheduleMatchAdapter matchAdapter = new DataScheduleMatchAdapter(bean.getScheduleList());
            scheduleList.setAdapter(matchAdapter);
        }


    }

}
