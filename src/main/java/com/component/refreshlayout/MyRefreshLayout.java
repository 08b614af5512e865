/*
 * Wraps one content view in a pull-to-refresh container that also drives load-more and a status
 * overlay. Touches go through onInterceptTouchEvent and onTouchEvent, which start a drag once a
 * downward move passes the touch slop while the content cannot scroll up. moveTo then shifts
 * content, status view and footer together by each change in scrollOffset and reports it to the
 * header. On release the header decides whether a refresh starts, and animateTo either parks the
 * content at the header's over-scroll distance or slides it back to 0. The refreshing and
 * loadingMore flags are shared by every path and block new pulls, loads and reloads until
 * finishRefreshing or finishLoadingMore clears them.
 */
package com.component.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.refreshlayout.header.MyRefreshHeaderView;

import unnamed.RefreshComponent;
import unnamed.RefreshHeader;

/**
 * Pull-to-refresh layout around one content view (its first child that is not a header). Pulling
 * the content down past the header's height starts a refresh; scrolling a RecyclerView content to
 * its end loads more. A status view over the content shows empty, error (with retry) or loading.
 * The header is a RefreshHeader child, or a MyRefreshHeaderView when the layout declares none.
 */
public class MyRefreshLayout extends ViewGroup implements RefreshComponent {

    public interface OnRefreshLoadListener {
        /**
         * Pulled down and released past the header.
         */
        void onRefresh(MyRefreshLayout layout);

        /**
         * Content scrolled to its end while loading more is enabled and there is more data.
         */
        void onLoadMore(MyRefreshLayout layout);

        /**
         * A load the layout starts without a pull: the error view's retry. The layout counts as
         * refreshing until finishRefreshing.
         */
        void onReload(MyRefreshLayout layout);
    }

    /**
     * Half of the finger's travel becomes pull: a 200 px move past the slop gives an offset of
     * -100.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length in milliseconds of every animateTo slide, both back to rest and into the refreshing
     * position.
     */
    private static final long SCROLL_DURATION = 300L;
    /**
     * Footer height in dp, turned into px with the display density in onFinishInflate; density 2
     * gives 80 px.
     */
    private static final int FOOTER_HEIGHT_DP = 40;
    /**
     * Value of activePointerId between gestures, set again on up and cancel.
     */
    private static final int INVALID_POINTER = -1;

    /**
     * First non-header child found in onFinishInflate; measure, layout and touch handling all read
     * it, so the layout needs at least one such child.
     */
    private View target;
    private RefreshHeader header;
    /**
     * The same object as header, held as a View for the fallback measure and layout paths.
     */
    private View headerView;
    private SimpleStatusView statusView;
    /**
     * Visible only while a load-more runs; checkLoadMore shows it and finishLoadingMore hides it.
     */
    private TextView footerView;
    private OnRefreshLoadListener listener;

    private boolean refreshEnabled = true;
    private boolean loadEnabled = true;
    /**
     * Set by startRefresh or reload and cleared only by finishRefreshing; while set, touches are
     * not handled and checkLoadMore and reload do nothing.
     */
    private boolean refreshing;
    /**
     * Set by checkLoadMore and cleared by finishLoadingMore; blocks touches, reload and a second
     * load-more.
     */
    private boolean loadingMore;
    private boolean noMoreData;

    /**
     * Content offset: 0 at rest, negative while the content is pulled down.
     */
    private int scrollOffset;
    /**
     * The running slide; animateTo cancels it before starting another, so one animator at a time
     * feeds moveTo.
     */
    private ValueAnimator scrollAnimator;

    /**
     * Minimum downward travel in px before a pull counts as a drag, from the platform's
     * ViewConfiguration.
     */
    private final int touchSlop;
    private boolean dragging;
    private int activePointerId = INVALID_POINTER;
    private float initialDownY;
    /**
     * Point the pull is measured from: the down Y plus the slop, so the content does not jump by
     * the slop when the drag starts.
     */
    private float initialMotionY;

    public MyRefreshLayout(Context context) {
        this(context, null);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first RefreshHeader child becomes the header and only the first other child
        // becomes the target; further children are left as they are.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
                headerView = child;
            } else if (target == null) {
                target = child;
            }
        }
        // Added after the inflated children, so it is drawn above the content it covers.
        statusView = new SimpleStatusView(getContext());
        // The error view's retry goes through reload, which marks the layout refreshing and shows
        // the loading state.
        statusView.setOnRetryClickListener(new SimpleStatusView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        addView(statusView);

        footerView = new TextView(getContext());
        footerView.setText("\u6b63\u5728\u52a0\u8f7d\u2026");
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundColor(0xFFFFFFFF);
        footerView.setTextColor(0xFF999999);
        footerView.setVisibility(GONE);
        // The footer's pixel height is kept in its layout params because onMeasure reads it back
        // from there as an exact height.
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT,
                Math.round(FOOTER_HEIGHT_DP * getResources().getDisplayMetrics().density)));

        // Falls back to the default header only when inflation supplied none.
        if (header == null) {
            MyRefreshHeaderView defaultHeader = new MyRefreshHeaderView(getContext());
            header = defaultHeader;
            headerView = defaultHeader;
            addView(defaultHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // Load-more is triggered only for a RecyclerView target; other content never reaches
        // onLoadMore.
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Only scrolls toward the end (dy > 0) can reach it, so upward scrolls skip
                    // the check.
                    if (dy > 0) {
                        checkLoadMore();
                    }
                }
            });
        }
    }

    public void setOnRefreshLoadListener(OnRefreshLoadListener listener) {
        this.listener = listener;
    }

    public SimpleStatusView getStatusView() {
        return statusView;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadEnabled(boolean enabled) {
        loadEnabled = enabled;
    }

    /**
     * @param noMore true when the last page has been loaded; loading more stops until it is
     *               cleared
     */
    public void setLoadFinished(boolean noMore) {
        noMoreData = noMore;
    }

    /**
     * Does nothing unless refreshing. When onRefreshFinish returns false the content slides back
     * to 0; when it returns true scrollOffset is left as it is.
     */
    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (!header.onRefreshFinish(this, scrollOffset)) {
            animateTo(0);
        }
    }

    /**
     * Clears the flag and hides the footer even if no load-more was running.
     */
    public void finishLoadingMore() {
        loadingMore = false;
        footerView.setVisibility(GONE);
    }

    public void showContent() {
        statusView.showContent();
    }

    public void showEmpty() {
        statusView.showEmpty();
    }

    public void showError() {
        statusView.showError();
    }

    /**
     * Sets the empty view's text and button (null for none).
     */
    public void setEmptyHint(String hint, String buttonText, SimpleStatusView.OnButtonClickListener listener) {
        statusView.setEmptyContent(hint, buttonText, listener);
    }

    /**
     * Moves a child by dy; the header follows the content with it.
     */
    public void offsetChild(View child, int dy) {
        child.offsetTopAndBottom(dy);
    }

    /**
     * Starts a load without moving the content. Because refreshing is set, touch and load-more
     * stay blocked until finishRefreshing, which then finds scrollOffset at 0 and animateTo
     * returns without animating.
     */
    private void reload() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        statusView.showLoading();
        if (listener != null) {
            listener.onReload(this);
        }
    }

    /**
     * All conditions must hold: loading enabled, more data, no refresh or load running, a
     * listener, and a target that can no longer scroll down, i.e. is at its end.
     */
    private void checkLoadMore() {
        if (loadEnabled && !noMoreData && !refreshing && !loadingMore && listener != null
                && !target.canScrollVertically(1)) {
            loadingMore = true;
            footerView.setVisibility(VISIBLE);
            listener.onLoadMore(this);
        }
    }

    /**
     * range is negative because pulled offsets are negative: a 150 px header gives -150, the
     * offset where the header is fully shown.
     */
    private void startRefresh() {
        refreshing = true;
        int range = -header.getOverScrollDistance();
        animateTo(range);
        header.onRefreshStart(scrollOffset, range, 0);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /**
     * header.onRelease is always called first. A refresh starts only when the content is actually
     * pulled and canStartRefresh agrees; with the default header of 150 px, releasing at -160
     * refreshes and at -100 slides back to 0.
     */
    private void release() {
        int range = -header.getOverScrollDistance();
        header.onRelease(scrollOffset, range, 0);
        if (scrollOffset != 0 && header.canStartRefresh(this, scrollOffset, range, 0)) {
            startRefresh();
        } else {
            animateTo(0);
        }
    }

    /**
     * Cancelling first keeps an older animation from still calling moveTo; a target equal to the
     * current offset animates nothing. Each frame goes through moveTo with backScrolling true.
     */
    private void animateTo(int offset) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (offset == scrollOffset) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(scrollOffset, offset);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((int) animation.getAnimatedValue(), true);
            }
        });
        scrollAnimator.start();
    }

    /**
     * Works in deltas: content, status view and footer move by -delta, so going from 0 to -50
     * moves them 50 px down. The header is not moved here; it gets the delta through onScroll,
     * after scrollOffset is updated so it sees the new offset.
     */
    private void moveTo(int offset, boolean backScrolling) {
        int delta = offset - scrollOffset;
        if (delta == 0) {
            return;
        }
        scrollOffset = offset;
        target.offsetTopAndBottom(-delta);
        statusView.offsetTopAndBottom(-delta);
        footerView.offsetTopAndBottom(-delta);
        header.onScroll(this, scrollOffset, delta, scrollOffset != 0, backScrolling);
    }

    /**
     * True while the content can still scroll toward its top; a pull starts only once it cannot.
     */
    private boolean canChildScrollUp() {
        return target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or loading more the layout never intercepts, so the content keeps every
        // touch.
        if (!isEnabled() || !refreshEnabled || refreshing || loadingMore || target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first pointer is tracked; a second finger does not take over the
                // gesture.
                activePointerId = ev.getPointerId(0);
                initialDownY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                activePointerId = INVALID_POINTER;
                break;
            default:
                break;
        }
        // Once dragging starts, returning true takes the rest of the gesture away from the
        // content.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !refreshEnabled || refreshing || loadingMore || target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                initialDownY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                startDragIfPulled(ev);
                int index = ev.findPointerIndex(activePointerId);
                if (dragging && index >= 0) {
                    // Down at y=100 with slop 8 sets initialMotionY to 108; a move to 308 gives
                    // pull 100 and offset -100. Moving back above the start clamps to 0 rather
                    // than a positive offset.
                    float pull = (ev.getY(index) - initialMotionY) * DRAG_RATE;
                    moveTo(-Math.max(0, Math.round(pull)), false);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real drag is released; a tap ends without any animation.
                if (dragging) {
                    dragging = false;
                    release();
                }
                activePointerId = INVALID_POINTER;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts a drag only for a downward move larger than touchSlop from the down point while the
     * content is at its top; upward moves never start one.
     */
    private void startDragIfPulled(MotionEvent ev) {
        int index = ev.findPointerIndex(activePointerId);
        if (dragging || index < 0 || canChildScrollUp()) {
            return;
        }
        float y = ev.getY(index);
        if (y - initialDownY > touchSlop) {
            dragging = true;
            initialMotionY = initialDownY + touchSlop;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        target.measure(widthSpec, heightSpec);
        statusView.measure(widthSpec, heightSpec);
        footerView.measure(widthSpec, MeasureSpec.makeMeasureSpec(footerView.getLayoutParams().height,
                MeasureSpec.EXACTLY));
        if (!header.measureInParent(this, widthMeasureSpec, heightMeasureSpec)) {
            headerView.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() - scrollOffset;
        int width = target.getMeasuredWidth();
        int height = target.getMeasuredHeight();
        target.layout(left, top, left + width, top + height);
        statusView.layout(left, top, left + width, top + height);
        int footerTop = top + height - footerView.getMeasuredHeight();
        footerView.layout(left, footerTop, left + width, top + height);
        if (!header.layoutInParent(this, scrollOffset, left, top, left + width, top + height, width, height)) {
            headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
