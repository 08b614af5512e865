/*
 * Nested scroll view that forwards touches landing on its header view to an optional listener, and
 * stops a child's fling as soon as a new touch begins. A child's non-touch pre-scroll is recorded
 * as the flinging target; the next intercepted event stops it if it is a RecyclerView and clears
 * the record, and the end of nested scrolling clears it too. Both touch overrides always defer to
 * the superclass for the actual result.
 */
package com.component.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class CustomNestedScrollView2 extends CustomNestedScrollView {

    /**
     * Receives only events whose coordinates fall inside headerView; events outside it are not
     * reported.
     */
    public interface HeaderViewTouchListener {

        void onHeaderIntercept(MotionEvent motionEvent);

        void onTouchEvent(MotionEvent motionEvent);
    }

    public CustomNestedScrollView2(Context context) {
        super(context);
    }

    public CustomNestedScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null means header touches are not forwarded.
     */
    public HeaderViewTouchListener headerTouchListener;
    // Child that is currently flinging, stopped as soon as a new touch arrives
    public View nestedScrollTarget;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (headerTouchListener != null) {
            if (isTouchInView(headerView, x, y)) {
                headerTouchListener.onHeaderIntercept(ev);
            }
        }
        // Checked on every intercepted event, so any new touch halts a RecyclerView fling before
        // the superclass decides whether to intercept; other view types are only forgotten.
        if (nestedScrollTarget != null) {
            if (nestedScrollTarget instanceof RecyclerView) {
                ((RecyclerView) nestedScrollTarget).stopScroll();
            }
            nestedScrollTarget = null;
        }
        // The listener call and fling stop never change the intercept decision.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (headerTouchListener != null) {
            if (isTouchInView(headerView, x, y)) {
                headerTouchListener.onTouchEvent(ev);
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @Nullable int[] consumed, int type) {
        // Only TYPE_NON_TOUCH pre-scrolls, which follow a lifted finger, mark the target as
        // flinging.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            nestedScrollTarget = target;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        super.onStopNestedScroll(target, type);
        // Cleared after the superclass handles the stop, for either scroll type.
        nestedScrollTarget = null;
    }

    public void setOnHeaderViewTouchListener(HeaderViewTouchListener onHeaderViewTouchListener) {
        this.headerTouchListener = onHeaderViewTouchListener;
    }
}
