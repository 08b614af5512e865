package com.component.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * Nested scroll view whose content starts with a header (the first child of its only child). A
 * nested child scrolling up first scrolls the header out of sight, then scrolls itself.
 */
public class CustomNestedScrollView extends NestedScrollView {
    public View headerView;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(0);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            headerView = ((ViewGroup) content).getChildAt(0);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @Nullable int[] consumed, int type) {
        if (headerView != null && dy > 0 && getScrollY() < headerView.getBottom()) {
            int scroll = Math.min(dy, headerView.getBottom() - getScrollY());
            scrollBy(0, scroll);
            if (consumed != null) {
                consumed[1] = scroll;
            }
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    /**
     * Whether the point (x, y), in this view's coordinates as in its touch events, lies on view.
     */
    public boolean isTouchInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] viewLocation = new int[2];
        int[] selfLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        getLocationOnScreen(selfLocation);
        int left = viewLocation[0] - selfLocation[0];
        int top = viewLocation[1] - selfLocation[1];
        return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
    }
}
