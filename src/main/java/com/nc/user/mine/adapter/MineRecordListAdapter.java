/*
 * Lists account records. Each row shows a two-colour title made of the refund label and the
 * business type, the record time, and the amount in a colour the item supplies.
 */
package com.nc.user.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BasePageAdapter;
import com.core.bean.user.AccountWaterBean;
import com.nc.user.R;

import unnamed.SpanTextUtils;
import unnamed.UiHelper;

public class MineRecordListAdapter extends BasePageAdapter<AccountWaterBean.DataBean, MineRecordListAdapter.ViewHolder> {

    @NonNull
    @Override
    public	ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Passes the bound position directly, unlike the no-argument bind, which reads
        // getAdapterPosition.
        viewHolder.bind(i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView time;
        private TextView money;

        public ViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_record_list_item, parent, false));
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            money = itemView.findViewById(R.id.money);
        }

        public void bind() {
            bind(getAdapterPosition());
        }

        private void bind(int position) {
            // The item is taken from the position given to the bind call.
            AccountWaterBean.DataBean item = getItem(position);

            // Same colouring as the order list: the refund label in -709588, then the ibiztype
            // text in the view's current text colour.
            SpanTextUtils.setColoredTexts(title, new String[] {
                    UiHelper.refundLabel(item.refund),
                    item.ibiztype
            }, new int[] {
                    -709588,
                    title.getCurrentTextColor()
            });

            time.setText(item.time);
            money.setText(item.getShowMoneyText());
            // Colour is set on every bind because the view is recycled across records and would
            // otherwise keep the previous row's colour.
            money.setTextColor(item.getMoneyTextColor());
        }
    }
}
