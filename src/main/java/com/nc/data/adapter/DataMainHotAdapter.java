/*
 * Shows a list of hot competitions, each row holding a logo and a name; tapping a row routes to
 * that competition's detail page using its id and name. The list passed to the constructor is kept
 * as given, and a null list gives zero rows.
 */
package com.nc.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.data.HotCompetitionBean;
import com.nc.data.R;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.RouteNavigator;

public class DataMainHotAdapter extends RecyclerView.Adapter<DataMainHotAdapter.HotCompetitionViewHolder> {

    /**
     * The same list object the caller passed in, so changes the caller makes to it show up after a
     * notify call on this adapter.
     */
    private final List<HotCompetitionBean.DataBean> dataList;

    public DataMainHotAdapter(List<HotCompetitionBean.DataBean> dataBeanList) {
        this.dataList = dataBeanList;
    }

    @Override
    public void onBindViewHolder(@NonNull HotCompetitionViewHolder holder, int position) {
        // Binds by index straight from the stored list, so the list must not shrink without a
        // matching notify call.
        holder.bind(dataList.get(position));
    }

    @NonNull
    @Override
    public HotCompetitionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotCompetitionViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows rather than throwing.
        return dataList != null ? dataList.size() : 0;
    }

    public static class HotCompetitionViewHolder extends RecyclerView.ViewHolder{

        private final ImageView logoImg;
        private final TextView nameText;

        public HotCompetitionViewHolder(@NonNull View itemView) {
            super(itemView);
            logoImg = itemView.findViewById(R.id.logoImg);
            nameText = itemView.findViewById(R.id.nameTv);
        }

        public void bind(HotCompetitionBean.DataBean data){
            // A null entry returns early and leaves the recycled row showing whatever it held
            // before.
            if (data == null){
                return;
            }
            ImageLoader.loadImage(itemView.getContext(), logoImg, data.getLogo(), 0, 0, false);
            nameText.setText(data.getNameJS());
            // The listener is replaced on every bind, so the click uses the id and name of the
            // item currently bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteNavigator.openCompetitionDetail(itemView.getContext(), data.getSclassId(), data.getNameJS());
                }
            });
        }

        public HotCompetitionViewHolder(@NonNull ViewGroup parent) {
            // Inflates the item layout unattached, for RecyclerView to attach.
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_hot_competiton_item, parent, false));
        }
    }
}
