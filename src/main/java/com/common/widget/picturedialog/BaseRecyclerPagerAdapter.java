/*
 * A PagerAdapter that keeps each view removed by destroyItem in a deque and passes one back to
 * createPageView when the pager instantiates a new page, so a subclass can rebind an existing view
 * instead of building another. The backing array supplies both getCount and getItem. setData swaps
 * the array and notifies the pager, and because getItemPosition answers POSITION_NONE, every live
 * page is destroyed and rebuilt through that same recycle path. Subclasses supply the page view by
 * overriding createPageView.
 */
package com.common.widget.picturedialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Desc:实现简单的复用，便于Viewpager重用View
 * <p>
 */
public abstract class BaseRecyclerPagerAdapter<T> extends PagerAdapter {

    public T[] data;

    public BaseRecyclerPagerAdapter(T[] data) {
        this.data = data;
    }

    public T getItem(int position) {
        // Returns null when the array is null, empty or too short, e.g. position 3 on a
        // three-element array.
        if (data != null && data.length != 0 && data.length > position) {
            return data[position];
        }
        return null;
    }

    public void setData(T[] data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view goes into the recycle deque before it leaves the container, so the next
        // instantiateItem can hand it back out.
        recycledViews.add((View) object);
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are always rebuilt after notifyDataSetChanged, which setData calls
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the page view itself, so identity comparison is enough.
        return view == object;
    }

    /**
     * pollFirst yields null while the deque is empty, so the first pages get a null recycledView
     * and later pages get views destroyed earlier.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // reuse
        View itemView = createPageView(container, recycledViews.pollFirst(), position);
        container.addView(itemView);
        return itemView;
    }

    //////////////////   Clicking the event callback is separated from the view's internal design  ////////////

    public interface OnPageItemClickListener {
        void onPageItemClick(ViewPager pager, View convertView, int position);
    }

    /**
     * Stored by setOnPageItemClickListener; this class never calls it itself.
     */
    public OnPageItemClickListener pageItemClickListener;

    public void setOnPageItemClickListener(OnPageItemClickListener listener) {
        this.pageItemClickListener = listener;
    }

    /////////////////   重用相关   //////////////////
    private Deque<View> recycledViews = new ArrayDeque<>( 3 );

    /**
     * createView
     *
     * @param container
     * @param recycledView may be null 这玩意大家可以跟ListView里面的getView内容一样的处理,实际上就是内部多增加一个缓存池管理优化
     * @param position
     * @return
     */
    public View createPageView(ViewGroup container, View recycledView, final int position) {
        // The base returns null. Subclasses bind the item at position, reusing recycledView when
        // it is not null.
        return null;
    }

}
