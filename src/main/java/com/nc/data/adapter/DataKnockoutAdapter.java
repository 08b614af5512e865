/*
 * Lists knockout entries, each drawn as a single TextView whose colour, size and text all come
 * from its bean. The constructor adds the given beans to the base adapter's dataList. A null or
 * empty input instead starts the list with one "VS" entry, so the view has a row to show.
 * onBindViewHolder passes each item to bindKnockout.
 */
package com.nc.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.core.bean.data.KnockoutMatchBean;
import com.nc.data.R;

import java.util.List;

public class DataKnockoutAdapter extends BaseRecyclerAdapter<KnockoutMatchBean, DataKnockoutAdapter.TextViewHolder> {

    public DataKnockoutAdapter(List<KnockoutMatchBean> data) {
        if (null == data || data.size() == 0) {
            // This placeholder is what a null or empty input turns into, so the constructor never
            // leaves dataList empty.
            dataList.add(new KnockoutMatchBean("VS", 0xff666666, 9.0F));
        } else {
            // The elements are added into the base adapter's own dataList rather than the caller's
            // list being kept.
            dataList.addAll(data);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        holder.bindKnockout(getItem(position));
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextViewHolder(parent);
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.textTv);
        }

        public void bindKnockout(KnockoutMatchBean bean) {
            if (bean == null) {
                // A null bean is replaced by a default one, so all three setters still run and
                // overwrite the recycled row's previous style and text.
                bean = new KnockoutMatchBean();
            }

            text.setTextColor(bean.getTextColor());
            // TextView.setTextSize(float) reads the value as scaled pixels (sp).
            text.setTextSize(bean.getTextSize());
            text.setText(bean.getContent());
        }

        public TextViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_knockout_info_item, parent, false));
        }
    }
}
