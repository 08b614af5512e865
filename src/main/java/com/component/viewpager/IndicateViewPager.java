/*
 * Draws a row of page indicators over a ViewPager, one drawable per adapter page, with a distinct
 * drawable for the current page. When an adapter extending the nested abstract adapter is set, a
 * change listener asks it for the selected and unselected drawables and copies their starting
 * bounds as size templates. draw then lays those templates out along the bottom edge after the
 * pages are drawn. Gravity, side padding, spacing and bottom distance can be changed at any time,
 * and each setter invalidates the view so the row is redrawn. The nested adapter also keeps
 * removed page views and passes one back to createView when it adds a page.
 */
package com.component.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

/**
 * IndicateViewPager
 * <p>
 * 指示器绘制类
 */
public class IndicateViewPager extends ViewPager {
  /**
   * Values in dp; the constructor multiplies them by screen density, so density 2 gives 20 px
   * spacing and a 26 px bottom distance.
   */
  private static final int DEFAULT_SPACING = 10;
  private static final int DEFAULT_BOTTOM_DISTANCE = 13;

  private Drawable selectedDrawable, unselectedDrawable;
  /**
   * Size templates copied from the drawables' bounds when the adapter is set; draw only moves them
   * with offsetTo and passes them to setBounds, so their width and height stay as the adapter
   * chose.
   */
  private Rect selectedBounds, unselectedBounds;
  private int itemSpacing, bottomDistance;
  private int gravity = Gravity.CENTER_HORIZONTAL;
  private int horizontalPadding = 0;

  public final Paint paint = new Paint();

  public IndicateViewPager(Context context) {
    this(context, null);
  }

  public IndicateViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);

    paint.setAntiAlias(true);
    DisplayMetrics dm = getResources().getDisplayMetrics();
    itemSpacing = (int) (DEFAULT_SPACING * dm.density);
    bottomDistance = (int) (DEFAULT_BOTTOM_DISTANCE * dm.density);

    // Runs on each adapter swap, so the drawables are created once per adapter rather than per
    // frame. Any other adapter type clears both drawables, which makes draw skip the indicator.
    addOnAdapterChangeListener((viewPager, oldAdapter, newAdapter) -> {
      if (newAdapter instanceof IndicatePagerAdapter) {
        IndicatePagerAdapter adapter = (IndicatePagerAdapter) newAdapter;
        selectedDrawable = adapter.createSelectedDrawable(getContext());
        unselectedDrawable = adapter.createUnselectedDrawable(getContext());
        if (selectedDrawable != null) {
          // Copied so the size survives the setBounds calls that draw later makes on the drawable.
          selectedBounds = new Rect(selectedDrawable.getBounds());
        }
        if (unselectedDrawable != null) {
          unselectedBounds = new Rect(unselectedDrawable.getBounds());
        }
      } else {
        selectedDrawable = null;
        unselectedDrawable = null;
      }
    });
  }

  @Override
  public void draw(Canvas canvas) {
    // Pages are drawn first so the indicator sits on top of them.
    super.draw(canvas);

    final PagerAdapter adapter = getAdapter();
    if (selectedDrawable == null || unselectedDrawable == null ||
        adapter == null) {
      return;
    }

    final int adapterCurrentItem = getAdapterCurrentItem();
    final int count = getAdapterCount();
    // A single page shows no indicator. Example: three 24 px drawables with 20 px spacing give an
    // indicatorWidth of 72 and a spacingWidth of 40.
    if (count > 1) {
      final int indicatorWidth = selectedDrawable.getBounds().width()
          + (count - 1) * unselectedDrawable.getBounds().width();
      final int spacingWidth = (count - 1) * itemSpacing;
      int l = 0;
      int r = 0;

      // 支持Layout模式
      int gravity;
      // Resolves START and END into LEFT or RIGHT using the layout direction; before API 17 the
      // layout is treated as left-to-right.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        gravity = Gravity.getAbsoluteGravity(this.gravity, getLayoutDirection());
      } else {
        gravity = Gravity.getAbsoluteGravity(this.gravity, 0);
      }
      switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
        case Gravity.CENTER_HORIZONTAL:
          // Centers the row within the padded width: on a 1080 px view with no padding and the
          // sizes above, l = (1080 - 72 - 40) / 2 = 484.
          l = (getWidth() -
              horizontalPadding -
              horizontalPadding -
              indicatorWidth -
              spacingWidth) / 2 + horizontalPadding;
          r = getWidth() -
              horizontalPadding;
          break;
        case Gravity.LEFT:
          l = horizontalPadding;
          r = getWidth();
          break;
        case Gravity.RIGHT:
          l = getWidth() -
              horizontalPadding -
              indicatorWidth -
              spacingWidth;
          r = getWidth() -
              horizontalPadding;
        // Other horizontal gravities leave l and r at 0, so the loop below draws nothing.
        default:
          break;
      }

      // This becomes the top edge of each drawable, so the row starts bottomDistance above the
      // view's bottom and extends downward by its own height.
      final int bottom = getHeight() - bottomDistance;
      // Stops once l reaches r, so drawables past the right limit are not drawn.
      for (int i = 0; l < r && i < count; i++) {
        if (adapterCurrentItem == i) {
          // getScrollX is added because the canvas scrolls with the pages; without it the
          // indicator would slide away with the first page.
          selectedBounds.offsetTo(getScrollX() + l, bottom);
          selectedDrawable.setBounds(selectedBounds);
          selectedDrawable.draw(canvas);

          l += selectedBounds.width() + itemSpacing;
        } else {
          unselectedBounds.offsetTo(getScrollX() + l, bottom);
          unselectedDrawable.setBounds(unselectedBounds);
          unselectedDrawable.draw(canvas);

          l += unselectedBounds.width() + itemSpacing;
        }
      }
    }
  }

  /**
   * Both values are raw pixels, unlike the density-scaled defaults set in the constructor.
   */
  public void setIndicatorLayout(int bottom, int spacing) {
    bottomDistance = bottom;
    itemSpacing = spacing;

    invalidate();
  }

  public int getAdapterCount() {
    PagerAdapter adapter = getAdapter();
    return adapter == null ? 0 : adapter.getCount();
  }

  public int getAdapterCurrentItem() {
    return getCurrentItem();
  }

  public void setGravityWithPadding(int gravity, int horizontalPadding) {
    this.gravity = gravity;
    this.horizontalPadding = horizontalPadding;
    invalidate();
  }

  public void setGravity(int gravity) {
    setGravityWithPadding(gravity, 0);
  }

  public static abstract class IndicatePagerAdapter<T> extends PagerAdapter {
    public List<T> data;
    public OnPageItemClickListener itemClickListener;

    //recycled views
    private Deque<View> recycledViews = new LinkedList<>();

    public IndicatePagerAdapter(List<T> data) {
      this.data = data;
    }

    public interface OnPageItemClickListener {
      void onPageItemClick(ViewPager pager, View v, int index);
    }

    public T getItem(int index) {
      return data == null ? null : data.get(index);
    }

    @Override
    public int getCount() {
      return data == null ? 0 : data.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      recycledViews.add((View) object);
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
    }

    public abstract Drawable createSelectedDrawable(Context context);

    public abstract Drawable createUnselectedDrawable(Context context);

    @Override
    public int getItemPosition(@NonNull Object object) {
      // Returning POSITION_NONE makes the pager drop and recreate every page on
      // notifyDataSetChanged, so setData also refreshes pages already shown.
      return POSITION_NONE;
    }

    /**
     * 填充ViewPager页的数据
     * 设计convertView的原因在于对资源的复用
     */
    public abstract View createView(ViewGroup container, View convertView, int position);

    public void setData(List<T> data) {
      this.data = data;
      notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      View view = createView(container, recycledViews.pollFirst(), position);
      container.addView(view);
      return view;
    }

    public void setOnPageItemClickListener(OnPageItemClickListener onPageItemClickListener) {
      this.itemClickListener = onPageItemClickListener;
    }
  }

  /**
   * Supplies filled 12 by 2 dp rectangles, red for the current page and white for the others, and
   * builds no page views of its own.
   */
  public static class SimpleIndicatePagerAdapter<T> extends IndicatePagerAdapter<T> {
    private static final int ITEM_WIDTH = 12;
    private static final int ITEM_HEIGHT = 2;

    private Context context;

    public SimpleIndicatePagerAdapter(Context context, List<T> data) {
      super(data);
      this.context = context;
    }

    @Override
    public Drawable createSelectedDrawable(Context context) {
      RectShape rs = new RectShape();
      ShapeDrawable dw = new ShapeDrawable(rs);
      dw.getPaint().setColor(Color.RED);
      dw.getPaint().setStyle(Paint.Style.FILL);
      dw.setBounds(0, 0, (int) (ITEM_WIDTH * context.getResources().getDisplayMetrics().density),
          (int) (ITEM_HEIGHT * context.getResources().getDisplayMetrics().density));
      return dw;
    }

    @Override
    public Drawable createUnselectedDrawable(Context context) {
      RectShape rs = new RectShape();
      ShapeDrawable dw = new ShapeDrawable(rs);
      dw.getPaint().setColor(Color.WHITE);
      dw.getPaint().setStyle(Paint.Style.FILL);
      dw.setBounds(0, 0, (int) (ITEM_WIDTH * context.getResources().getDisplayMetrics().density),
          (int) (ITEM_HEIGHT * context.getResources().getDisplayMetrics().density));
      return dw;
    }

    @Override
    public View createView(ViewGroup container, View convertView, int position) {
      // simple indicate pagerAdapter no view
      return null;
    }
  }
}
