/*
 * Shows a user's coupons as a RecyclerView list whose rows look and act differently depending on
 * each coupon's state. The adapter keeps the list it is given by reference, so the owner can
 * refill that same list and notify the adapter instead of building a new one. Each row is inflated
 * once into a ViewHolder that caches its child views. bind then repaints every state-dependent
 * view, because rows are recycled between coupons. A coupon counts as usable only when it is
 * neither used nor expired, and only usable rows react to a tap.
 */
package com.nc.user.coupon.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.user.CouponBean;
import com.nc.user.R;

import java.util.List;

import unnamed.DateFormatter;
import unnamed.LoginHelper;
import unnamed.UiHelper;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller, not copied, so changes made outside appear after a notify call.
     */
    private final List<CouponBean.DataBean> coupons;

    public CouponAdapter(List<CouponBean.DataBean> coupons) {
        this.coupons = coupons;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows and onBindViewHolder never
        // indexes into null.
        return coupons != null && coupons.size() > 0 ? coupons.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's own ViewHolder type is bound; any other holder is left as created.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(coupons.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_coupon_list_item, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final View couponView;
        private final TextView descText;
        private final TextView sourceText;
        private final TextView dateText;
        private final TextView moneyText;
        private final ImageView moneyImage;
        private final ImageView flagImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once here, so bind, which runs on every scroll, does no view
            // search.
            couponView = itemView.findViewById(R.id.coupon_v);
            sourceText = itemView.findViewById(R.id.coupon_source_tv);
            moneyText = itemView.findViewById(R.id.coupon_money_tv);
            moneyImage = itemView.findViewById(R.id.coupon_money_img);
            descText = itemView.findViewById(R.id.coupon_desc_tv);
            dateText = itemView.findViewById(R.id.coupon_date_tv);
            flagImage = itemView.findViewById(R.id.coupon_flag_img);
            // The font is set once per holder. bind only changes color and text, so the font stays
            // applied after recycling.
            UiHelper.applyOswaldFont(moneyText);
        }

        public void bind(CouponBean.DataBean coupon) {
            int textColor;
            // A null entry hides the row. The else branch must restore visibility, or a recycled
            // holder that once showed null would stay hidden.
            if (coupon == null) {
                itemView.setVisibility(View.GONE);
                return;
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
            // Both branches set flagImage visibility, because a recycled holder may still show the
            // stamp of its previous coupon.
            if (!coupon.isUse() && !coupon.isExpire()) {
                //可用优惠卷
                flagImage.setVisibility(View.GONE);
                // Opaque red in ARGB. The same color is later applied to all four texts.
                textColor = 0xFFFF2C26;
                couponView.setBackgroundResource(R.drawable.user_coupon_able_bg);
                sourceText.setBackgroundResource(R.drawable.user_coupon_first_bg);
                moneyImage.setImageResource(R.drawable.icon_diamond);
            } else {
                //不可用的优惠卷
                couponView.setBackgroundResource(R.drawable.user_coupon_bg_gray);
                sourceText.setBackgroundResource(R.drawable.user_coupon_first_gray);
                textColor = Color.GRAY;
                moneyImage.setImageResource(R.drawable.user_diamond_gray);
                // When a coupon is both used and expired, the used stamp takes priority.
                if (coupon.isUse()) {
                    flagImage.setImageResource(R.drawable.user_hasuse);
                } else {
                    flagImage.setImageResource(R.drawable.user_expired);
                }
                flagImage.setVisibility(View.VISIBLE);
            }
            sourceText.setTextColor(textColor);
            moneyText.setTextColor(textColor);
            descText.setTextColor(textColor);
            dateText.setTextColor(textColor);
            sourceText.setText(coupon.getName());
            moneyText.setText(coupon.getMinus());
            descText.setText(coupon.getDesc());

            // The fixed prefix is followed by the end time as DateFormatter renders it.
            dateText.setText("有效期至" + DateFormatter.format(coupon.getEndtime()));

            // A new listener is created on each bind and captures this row's coupon, so a recycled
            // holder never acts on the previous one.
            couponView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A usable coupon is spent on a tip: back to the main screen's recommend list.
                    if (!coupon.isUse() && !coupon.isExpire()) {
                        // Finishing casts the item view's context to Activity, so this path works
                        // only when the list is shown with an Activity context.
                        LoginHelper.backToMain(itemView.getContext());
                        LoginHelper.showRecommendTab(itemView.getContext());
                        ((Activity) itemView.getContext()).finish();
                    }
                }
            });
        }
    }
}
