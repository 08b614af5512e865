/*
 * Shows competitions in a RecyclerView, one row each with a logo and a name, and opens the
 * competition detail page when a row is tapped. onCreateViewHolder goes through the holder's
 * ViewGroup constructor, which inflates the row layout and delegates to the View constructor that
 * looks up the child views. onBindViewHolder then passes the bean at that position to
 * bindCompetition.
 */
package com.nc.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.data.CompetitionPageBean;
import com.nc.data.R;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.RouteNavigator;

public class DataCountryCompetitionAdapter extends RecyclerView.Adapter<DataCountryCompetitionAdapter.CountryCompetitionViewHolder> {

    /**
     * The caller's list is kept as is, not copied. A null list is allowed and makes getItemCount
     * report 0.
     */
    private final List<CompetitionPageBean.CompetitionBean> beans;

    public DataCountryCompetitionAdapter(List<CompetitionPageBean.CompetitionBean> dataBeanList) {
        this.beans = dataBeanList;
    }

    @Override
    public void onBindViewHolder(@NonNull CountryCompetitionViewHolder holder, int position) {
        holder.bindCompetition(beans.get(position));
    }

    @NonNull
    @Override
    public CountryCompetitionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CountryCompetitionViewHolder(parent);
    }


    @Override
    public int getItemCount() {
        if (null != beans) {
            return beans.size();
        }
        return 0;
    }

    public static class CountryCompetitionViewHolder extends RecyclerView.ViewHolder {
        private final ImageView logo;
        private final TextView name;

        public CountryCompetitionViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logoImg);
            name = itemView.findViewById(R.id.nameTv);
        }

        public void bindCompetition(CompetitionPageBean.CompetitionBean bean) {
            //判空处理
            if (bean == null) {
                // Returning early leaves the recycled row showing the logo, name and click target
                // of whatever bean it was last bound to.
                return;
            }

            ImageLoader.loadImage(itemView.getContext(), logo, bean.getLogo(), 0, 0, false);
            name.setText(bean.getName());
            // A new listener replaces the old one on every bind, so a recycled row opens the id
            // and name of the bean it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteNavigator.openCompetitionDetail(itemView.getContext(), bean.getId(), bean.getName());
                }
            });
        }

        public CountryCompetitionViewHolder(@NonNull ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // passed only so the layout params resolve.
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_country_competiton_item, parent, false));
        }
    }
}
