/*
 * Moves an IndicateViewPager forward one page at a time, driven by a single delayed task posted to
 * the view's own queue. setAdapter, attaching, a finished or cancelled touch, and any data change
 * all call restartAutoScroll. That method first removes any pending task, so at most one waits,
 * and then posts a fresh one only while the view is attached. Detaching and touch down only remove
 * the task. The task reposts itself after each step, so the cycle stops on its own once the page
 * count is one or less.
 */
package com.component.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Banner pager with indicator that moves to the next page every few seconds, from the last back
 * to the first. It pauses while touched and while off the window.
 */
public class AutoScrollViewPager extends IndicateViewPager {
    /**
     * Milliseconds between steps, and also the first wait after any restart.
     */
    private static final long AUTO_SCROLL_DELAY = 3000L;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            int count = getAdapterCount();
            if (count > 1) {
                // Wraps with modulo: with 4 pages, page 3 goes to (3 + 1) % 4 = 0. The count > 1
                // check means one page or none leaves the task unposted until the next restart.
                setCurrentItem((getCurrentItem() + 1) % count);
                postDelayed(this, AUTO_SCROLL_DELAY);
            }
        }
    };

    /**
     * Any data change starts the wait for the next page again.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            restartAutoScroll();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter given to setAdapter.
     */
    public IndicatePagerAdapter getSelfAdapter() {
        return (IndicatePagerAdapter) getAdapter();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistered from the old adapter first, so its later changes no longer reset this
            // pager's timer.
            oldAdapter.unregisterDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Resets the wait so the first step comes a full delay after the new adapter is set.
        restartAutoScroll();
    }

    private void restartAutoScroll() {
        stopAutoScroll();
        // A detached view posts nothing; onAttachedToWindow starts the cycle later.
        if (isAttachedToWindow()) {
            postDelayed(autoScrollTask, AUTO_SCROLL_DELAY);
        }
    }

    private void stopAutoScroll() {
        removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending step is removed so it does not run while the pager is off the window.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pauses on the first finger down and restarts a full delay after the gesture ends or is
        // cancelled; the event is still passed on, so paging by hand keeps working.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                restartAutoScroll();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
