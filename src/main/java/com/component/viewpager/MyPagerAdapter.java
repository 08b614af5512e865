/*
 * Base adapter for an endlessly looping pager backed by an array. With more than one item it
 * reports Integer.MAX_VALUE pages and maps each page position back to an array index with a
 * modulo. Subclasses supply page views through createView, which receives a view stored by
 * destroyItem when one is available, and they name the drawable resources used for the indicator.
 */
package com.component.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayDeque;
import java.util.Deque;

public abstract class MyPagerAdapter<T> extends PagerAdapter {
  public T[] data;
  public OnPageItemClickListener itemClickListener;

  //recycled views
  private Deque<View> recycledViews = new ArrayDeque<>(3);

  public MyPagerAdapter(T[] data) {
    this.data = data;
  }

  public interface OnPageItemClickListener {
    void onPageItemClick(ViewPager pager, View v, int index);
  }

  public T getItem(int realPosition) {
    return data[realPosition];
  }

  public int getRealCount() {
    if (data == null) return 0;
    return data.length;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    recycledViews.add((View) object);
    container.removeView((View) object);
  }

  public abstract long getItemId();

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  public abstract int getUnselectedResId();

  public abstract int getSelectedResId();

  @Override
  public int getItemPosition(@NonNull Object object) {
    return POSITION_NONE;
  }

  /**
   * Returns -1 for an empty array or a negative position; otherwise, with 3 items, position 7 maps
   * to index 1.
   */
  public final int getRealPosition(int position) {
    return getRealCount() == 0 || position < 0 ? -1 : position % getRealCount();
  }

  /**
   * 填充ViewPager页的数据
   * 设计convertView的原因在于对资源的复用
   */
  public View createView(ViewGroup container, View convertView, int position) {
    return null;
  }

  @Override
  public final int getCount() {
    int realCount = getRealCount();
    return realCount > 1 ? Integer.MAX_VALUE : realCount;
  }

  public void setData(T[] data) {
    this.data = data;
    notifyDataSetChanged();
  }

  @Override
  public final Object instantiateItem(@NonNull ViewGroup container, int position) {
    View view = createView(container, recycledViews.pollFirst(), getRealPosition(position));
    container.addView(view);
    return view;
  }

  public void setOnPageItemClickListener(OnPageItemClickListener onPageItemClickListener) {
    this.itemClickListener = onPageItemClickListener;
  }
}
