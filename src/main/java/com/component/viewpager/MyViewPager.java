/*
 * Extends ViewPager with automatic page advance and a row of indicator dots drawn over the pages.
 * Both features need a MyPagerAdapter: setAdapter registers a data observer, loads the two
 * indicator drawables from the adapter's resource ids, scales their bounds to the indicator height
 * and starts the timer. AutoScrollTask posts itself on the view every two seconds. Touches,
 * adapter swaps and data changes stop it and restart it after a full delay, and detaching from the
 * window stops it. draw maps the looping page position back to an array index so the highlighted
 * dot matches the real item.
 */
package com.component.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * MyViewPager
 * <p>
 * 支持轮播
 * 支持指示器绘制
 */
public class MyViewPager extends ViewPager {
  private static final long AUTO_SCROLL_DELAY = 2000L;
  private static final int UNSET_VALUE = -1;

  private static final int SHADOW_COLOR = 0x80FFFFFF;
  private static final int DEFAULT_DOT_RADIUS = 5;
  private static final int DEFAULT_BOTTOM_MARGIN = 15;
  private static final int DEFAULT_SPACING = 5;

  /**
   * In pixels: 5 dp scaled by density gives both the indicator height and the spacing, and the
   * bottom margin is 15 dp.
   */
  private final int indicatorHeight;
  private final int indicatorSpacing;
  private final int bottomMargin;

  private Drawable selectedDrawable, unselectedDrawable;
  private Rect selectedBounds, unselectedBounds;

  private final AutoScrollTask autoScrollTask = new AutoScrollTask();
  private AdapterDataObserver observer;

  public final Paint paint = new Paint();

  public MyViewPager(Context context) {
    this(context, null);
  }

  public MyViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);

    paint.setAntiAlias(true);
    DisplayMetrics dm = getResources().getDisplayMetrics();
    indicatorHeight = (int) (DEFAULT_DOT_RADIUS * dm.density);
    indicatorSpacing = indicatorHeight;
    bottomMargin = (int) (DEFAULT_BOTTOM_MARGIN * dm.density);

  }

  /**
   * Keeps the drawable's aspect ratio at indicatorHeight: with density 3 the height is 15 px, so a
   * 40 by 20 intrinsic drawable gets a scale of 0.75 and bounds of 30 by 15.
   */
  private void fitBoundsToIndicatorHeight(Rect bounds, Drawable dw) {
    float scale = indicatorHeight / (float) dw.getIntrinsicHeight();
    bounds.set(0, 0, (int) (dw.getIntrinsicWidth() * scale),
        (int) (dw.getIntrinsicHeight() * scale));
  }

  /**
   * Restarts the timer with a full delay whenever the adapter reports changed or invalidated data.
   */
  public class AdapterDataObserver extends DataSetObserver {
    @Override
    public void onChanged() {
      super.onChanged();
      autoScrollTask.start(false);
    }

    @Override
    public void onInvalidated() {
      super.onInvalidated();
      autoScrollTask.start(false);
    }
  }

  public final class AutoScrollTask implements Runnable {
    public boolean running;

    public void start(boolean immediate) {
      // Stopping first leaves at most one pending callback, so repeated starts do not speed up the
      // advance. Nothing is posted unless a MyPagerAdapter with pages is set.
      stop();
      PagerAdapter adapter = getAdapter();
      if (adapter != null && adapter instanceof MyPagerAdapter && adapter.getCount() > 0) {
        if (immediate) {
          post(this);
        } else {
          postDelayed(this, AUTO_SCROLL_DELAY);
        }
        running = true;
      }
    }

    public void stop() {
      if (running) {
        removeCallbacks(this);
        running = false;
      }
    }

    @Override
    public void run() {
      PagerAdapter adapter = getAdapter();
      // With a looping MyPagerAdapter this count is Integer.MAX_VALUE, so the index keeps growing
      // instead of wrapping; a single item stops the task.
      int count = adapter == null ? 0 : getAdapter().getCount();
      if (count > 1) {
        int nextItem = getCurrentItem() + 1;
        if (nextItem >= count) {
          nextItem = 0;
        }
        setCurrentItem(nextItem);
        // Reposting from run keeps the cycle going until stop removes the callback.
        postDelayed(this, AUTO_SCROLL_DELAY);
      } else {
        stop();
      }
    }
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // 绘制指示器，进行一些变量设置
    if (selectedDrawable == null || unselectedDrawable == null) {
      return;
    }

    int count, currentItem;
    PagerAdapter adapter = getAdapter();
    if (adapter instanceof MyPagerAdapter) {
      MyPagerAdapter pagerAdapter = (MyPagerAdapter) adapter;
      count = pagerAdapter.getRealCount();
      // The pager position can be far past the array size; getRealPosition folds it back so the
      // dot for the right item is highlighted.
      currentItem = pagerAdapter.getRealPosition(getCurrentItem());
    } else {
      count = adapter.getCount();
      currentItem = getCurrentItem();
    }

    if (count > 0) {
      int indicatorWidth = selectedBounds.width() + (count - 1) * unselectedBounds.width();
      int spacingWidth = (count - 1) * indicatorSpacing;
      int l = (getWidth() - indicatorWidth - spacingWidth) / 2;
      // Chosen so the dot's bottom edge sits bottomMargin above the view's bottom.
      int bottom = getHeight() - bottomMargin - indicatorHeight;
      for (int i = 0; l < getWidth() && i < count; i++) {
        if (currentItem == i) {
          // getScrollX keeps the dots fixed on screen while the canvas scrolls with the pages.
          selectedBounds.offsetTo(getScrollX() + l, bottom);
          selectedDrawable.setBounds(selectedBounds);
          selectedDrawable.draw(canvas);

          l += selectedBounds.width() + indicatorSpacing;
        } else {
          unselectedBounds.offsetTo(getScrollX() + l, bottom);
          unselectedDrawable.setBounds(unselectedBounds);
          unselectedDrawable.draw(canvas);

          l += unselectedBounds.width() + indicatorSpacing;
        }
      }
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    autoScrollTask.start(false);
  }

  @Override
  public void onDetachedFromWindow() {
    // Stopped before detaching so no queued run keeps advancing a view that has left the window.
    autoScrollTask.stop();
    super.onDetachedFromWindow();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Handled here as well as in onTouchEvent because a child may consume the gesture: a press
    // pauses auto-scroll, and release or cancel restarts it after a full delay.
    int action = ev.getAction() & MotionEvent.ACTION_MASK;
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        autoScrollTask.stop();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        autoScrollTask.start(false);
        break;
      default:
        break;
    }

    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    int action = ev.getAction() & MotionEvent.ACTION_MASK;
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        autoScrollTask.stop();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        autoScrollTask.start(false);
        break;
      default:
        break;
    }

    return super.onTouchEvent(ev);
  }

  @Override
  public void setAdapter(PagerAdapter adapter) {
    final PagerAdapter oldAdapter = getAdapter();
    // The observer is detached from the old adapter first so that adapter's data changes no longer
    // restart the timer.
    if (oldAdapter instanceof MyPagerAdapter) {
      if (observer != null) {
        oldAdapter.unregisterDataSetObserver(observer);
      }
      if (oldAdapter.getCount() > 0) {
        autoScrollTask.stop();
      }
    }

    super.setAdapter(adapter);
    if (adapter instanceof MyPagerAdapter) {
      if (observer == null) {
        // One observer is created on first use and reused across adapters.
        observer = new AdapterDataObserver();
      }
      adapter.registerDataSetObserver(observer);
      selectedDrawable = getResources().getDrawable(((MyPagerAdapter) adapter).getSelectedResId());
      if (selectedBounds == null) {
        selectedBounds = new Rect();
      }
      fitBoundsToIndicatorHeight(selectedBounds, selectedDrawable);
      unselectedDrawable = getResources().getDrawable(((MyPagerAdapter) adapter).getUnselectedResId());
      if (unselectedBounds == null) {
        unselectedBounds = new Rect();
      }
      fitBoundsToIndicatorHeight(unselectedBounds, unselectedDrawable);
      autoScrollTask.start(false);
    } else {
      // Any other adapter clears the drawables and bounds, so draw returns early and shows no
      // indicator.
      selectedDrawable = null;
      selectedBounds = null;
      unselectedDrawable = null;
      unselectedBounds = null;
    }
  }
}
