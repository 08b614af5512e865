/*
 * Lets a row slide its main view left over a secondary view pinned at the right edge, using a
 * ViewDragHelper for touches and settling and direct offsets for unanimated open and close. Every
 * position change of the main view passes through updateState, which changes opened only at the
 * two end positions and notifies the listener once per change. onLayout reads opened to place the
 * main view, so an open requested before the first layout takes effect there.
 */
package com.component.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * List row that slides its main view (the last child) to the left to reveal the secondary view
 * (the first child) at its right edge, by a swipe or by open/close.
 */
public class SwipeRevealLayout extends ViewGroup {

    public interface SwipeListener {
        void onOpened(SwipeRevealLayout view);

        void onClosed(SwipeRevealLayout view);
    }

    private View mainView;
    private View secondaryView;
    private final ViewDragHelper dragHelper;
    /**
     * 300 dp per second in px: the release speed past which a fling alone decides open or closed;
     * density 3 gives 900.
     */
    private final float minFlingVelocity;
    /**
     * Changes only when the main view reaches an end position, or through open before the first
     * layout; positions in between leave it as it is.
     */
    private boolean opened;
    private SwipeListener swipeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        minFlingVelocity = 300 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        secondaryView = getChildAt(0);
        mainView = getChildAt(getChildCount() - 1);
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isClosed() {
        return !opened;
    }

    public void open(boolean animation) {
        // Before the first layout the secondary view has no width yet; onLayout then lays the
        // main view out open.
        if (!ViewCompat.isLaidOut(this)) {
            // The listener is not told of this change.
            opened = true;
            return;
        }
        moveMainTo(openLeft(), animation);
    }

    public void close(boolean animation) {
        moveMainTo(closedLeft(), animation);
    }

    private int closedLeft() {
        return getPaddingLeft();
    }

    /**
     * Shifted left by the secondary's current width: no padding and a 200 px secondary give -200.
     */
    private int openLeft() {
        return getPaddingLeft() - secondaryView.getWidth();
    }

    /**
     * Animated moves hand the view to the drag helper and depend on computeScroll; otherwise the
     * helper is stopped and the view offset at once, and updateState runs here because a direct
     * offset does not reach the drag callback.
     */
    private void moveMainTo(int left, boolean animation) {
        if (animation) {
            dragHelper.smoothSlideViewTo(mainView, left, mainView.getTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            mainView.offsetLeftAndRight(left - mainView.getLeft());
            updateState(left);
        }
    }

    /**
     * Open also needs a secondary width above 0: with width 0 both ends are equal and the row
     * counts as closed.
     */
    private void updateState(int mainLeft) {
        boolean nowOpened;
        if (mainLeft == openLeft() && secondaryView.getWidth() > 0) {
            nowOpened = true;
        } else if (mainLeft == closedLeft()) {
            nowOpened = false;
        } else {
            return;
        }
        // Only a real change notifies, so repeated frames at an end call the listener once.
        if (nowOpened != opened) {
            opened = nowOpened;
            if (swipeListener != null) {
                if (opened) {
                    swipeListener.onOpened(this);
                } else {
                    swipeListener.onClosed(this);
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        // Advances a slide or settle by one frame and schedules the next until the helper reports
        // it done; each step reaches onViewPositionChanged.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the later events of the gesture coming here for the helper.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured first only to size the row from its content; both views are then measured again
        // with exact heights equal to the inner height.
        measureChild(mainView, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(mainView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(mainView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The secondary view is as high as the row.
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        // The secondary's width follows its own layout params within the row's width spec.
        int secondaryWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                secondaryView.getLayoutParams().width);
        secondaryView.measure(secondaryWidthSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        mainView.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        secondaryView.layout(right - secondaryView.getMeasuredWidth(), top, right,
                top + secondaryView.getMeasuredHeight());
        // Uses the measured width because the secondary's width may not be set yet on the first
        // layout.
        int mainLeft = opened ? getPaddingLeft() - secondaryView.getMeasuredWidth() : getPaddingLeft();
        mainView.layout(mainLeft, top, mainLeft + mainView.getMeasuredWidth(), top + mainView.getMeasuredHeight());
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == mainView;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return secondaryView.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // With a 200 px secondary and no padding, a drag to -250 stays at -200 and a drag to
            // 30 stays at 0.
            return Math.max(openLeft(), Math.min(left, closedLeft()));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
                // A horizontal swipe keeps the list from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Called for drags and every settle frame; updateState ignores the positions in
            // between.
            updateState(left);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            boolean open;
            // A fast fling to the left opens and to the right closes; a slower release opens once
            // past half the secondary width: with 200 px, a left of -120 opens and -80 closes.
            if (xvel <= -minFlingVelocity) {
                open = true;
            } else if (xvel >= minFlingVelocity) {
                open = false;
            } else {
                open = releasedChild.getLeft() < closedLeft() - secondaryView.getWidth() / 2;
            }
            dragHelper.settleCapturedViewAt(open ? openLeft() : closedLeft(), releasedChild.getTop());
            // Starts the computeScroll frame loop that carries the settle to its end.
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }
    }
}
