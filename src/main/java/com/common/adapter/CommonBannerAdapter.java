/*
 * Banner pager adapter for BannerBean items, built on the indicator pager base class. It supplies
 * the selected and unselected indicator drawables sized in dp, and one full-stretch ImageView per
 * page. Each image view passes clicks to the base class's item listener and loads the item's image
 * URL with a default placeholder.
 */
package com.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.common.R;
import com.component.viewpager.IndicateViewPager;
import com.core.bean.app.BannerBean;

import java.util.List;

import unnamed.ImageLoader;

public class CommonBannerAdapter extends IndicateViewPager.SimpleIndicatePagerAdapter<BannerBean.DataBean> {

  public CommonBannerAdapter(Context context, List<BannerBean.DataBean> list) {
    super(context, list);
  }

  @Override public Drawable createSelectedDrawable(Context context) {
    Drawable drawable =
        ContextCompat.getDrawable(context, R.drawable.shape_banner_indicate_selected);
    // Bounds are 20 by 6 dp, converted with the screen density. At density 3.0 that gives 60 by 18
    // pixels, and the int cast truncates fractions.
    drawable.setBounds(0, 0, (int) (20 * context.getResources().getDisplayMetrics().density),
        (int) (6 * context.getResources().getDisplayMetrics().density));
    return drawable;
  }

  @Override public Drawable createUnselectedDrawable(Context context) {
    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_banner_indicate);
    // The unselected dot is narrower at 7 by 6 dp, so 21 by 18 pixels at density 3.0.
    drawable.setBounds(0, 0, (int) (7 * context.getResources().getDisplayMetrics().density),
        (int) (6 * context.getResources().getDisplayMetrics().density));
    return drawable;
  }

  @Override
  public View createView(final ViewGroup parent, View convertView, final int position) {
    // A recycled view is reused. Its click listener is replaced below, so it always reports the
    // current position.
    ImageView imageview = (ImageView) convertView;
    if (imageview == null) {
      imageview = new ImageView(parent.getContext());
    }
    imageview.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // listener inherited from the base pager adapter
        if (itemClickListener != null) {
          // parent is cast to ViewPager, so this adapter must be attached to one.
          itemClickListener.onPageItemClick((ViewPager) parent, v, position);
        }
      }
    });
    // FIT_XY stretches the image to fill the page without keeping its aspect ratio.
    imageview.setScaleType(ImageView.ScaleType.FIT_XY);
    BannerBean.DataBean item = getItem(position);
    ImageLoader.loadImage(parent.getContext(), imageview, item.image, R.drawable.common_banner_default);
    return imageview;
  }
}
