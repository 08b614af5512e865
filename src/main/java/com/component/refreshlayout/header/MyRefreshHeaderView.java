/*
 * Header view for MyRefreshLayout that shows a rotating, fading refresh icon above the layout's
 * content. The parent drives it through the RefreshHeader callbacks: measureInParent sizes it to
 * the content width, layoutInParent places it just above the top padding, and onScroll moves it
 * with the drag while turning the pull distance into icon rotation and opacity. The measured
 * height doubles as the full pull distance, so every progress value depends on measurement having
 * happened first. onRefreshStart and onRefreshFinish start and stop the icon's animation, which
 * takes over the icon while it runs.
 */
package com.component.refreshlayout.header;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.common.R;
import com.component.refreshlayout.MyRefreshLayout;

import unnamed.RefreshComponent;
import unnamed.RefreshHeader;
import unnamed.RefreshIconDrawable;

public class MyRefreshHeaderView extends LinearLayout implements RefreshHeader {

    private static final int backgroundColor = 0xFFFAFAFA;

    public ImageView imageView;
    /**
     * Shared by initView, onScroll and the refresh callbacks, so it must exist before the parent
     * sends any scroll or refresh event.
     */
    public RefreshIconDrawable progressDrawable;

    public MyRefreshHeaderView(Context context) {
        super(context);
        initView();
    }

    public MyRefreshHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyRefreshHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor calls this, so the inflated layout must contain refresh_header_image or
     * imageView stays null and the next line fails.
     */
    private void initView() {
        inflate(getContext(), R.layout.layout_refresh_header, this);
        imageView = findViewById(R.id.refresh_header_image);

        // The bitmap is decoded once per view instance and wrapped, so rotation and alpha are
        // applied to the drawable rather than to the ImageView.
        progressDrawable = new RefreshIconDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.refresh_icon));
        imageView.setImageDrawable(progressDrawable);

        // 居中对齐
        setGravity(Gravity.CENTER);
    }

    @Override
    public boolean layoutInParent(MyRefreshLayout parent, int scrollY, int targetLeft, int targetTop, int targetRight,
            int targetBottom, int targetWidget, int targetHeight) {
        // Header sits directly above the parent's content area, shifted by the scroll offset
        int left = parent.getPaddingLeft();
        // With paddingTop 0, height 150 and scrollY -150, top becomes 0, so the header is fully
        // visible once the parent has scrolled back by its height.
        int top = parent.getPaddingTop() - getMeasuredHeight() - scrollY;
        layout(left, top, left + getMeasuredWidth(), top + getMeasuredHeight());
        return true;
    }

    @Override
    public boolean measureInParent(MyRefreshLayout parent, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // 排除左右padding
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth() - parent.getPaddingLeft()
                - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        // AT_MOST lets the layout's own height win, capped at the parent's inner height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight() - parent.getPaddingTop()
                - parent.getPaddingBottom(), View.MeasureSpec.AT_MOST);
        measure(widthSpec, heightSpec);
        return true;
    }

    /**
     * The parent calls this on each scroll step; distance is the total offset, deltaY the change
     * since the previous step.
     */
    @Override
    public void onScroll(MyRefreshLayout parent, int distance, int deltaY, boolean visible, boolean backScrolling) {
        // One header height of pull equals a full turn: with height 200 and distance -100 this
        // gives -180 degrees.
        float progress = (float) distance / getOverScrollDistance() * 360f;
        // Moves the header by the step itself so it tracks the content without a new layout pass.
        parent.offsetChild(this, -deltaY);

        // While refreshing, the running animation owns rotation and alpha, so drag updates are
        // skipped to avoid fighting it.
        if (!progressDrawable.isRunning()) {
            progressDrawable.setProgressRotation(progress);
            // 透明度
            int alpha = Math.min((int) ((float) -distance / getOverScrollDistance() / 2 * 255), 255);
            progressDrawable.setAlpha(alpha);
        }

        // When scrolling back, a refreshing parent reports the refresh hook, otherwise the revert
        // hook.
        if (backScrolling) {
            if (!parent.isRefreshing()) {
                onRevertStart();
            } else {
                onRefreshing();
            }
        }
    }

    @Override
    public boolean canStartRefresh(RefreshComponent scrollTarget, int distance, int overScrollRange, int type) {
        // Refresh starts only for type 0 and only while distance is at most overScrollRange.
        return distance <= overScrollRange && type == 0;
    }

    @Override
    public void onRelease(int distance, int overScrollRange, int type) {

    }

    @Override
    public boolean onRefreshFinish(RefreshComponent scrollTarget, int distance) {
        progressDrawable.stop();
        // Stops the icon but returns false for the parent to interpret.
        return false;
    }

    @Override
    public void onRefreshStart(int distance, int overScrollRange, int type) {
        progressDrawable.start();
    }

    @Override
    public int getOverScrollDistance() {
        // Header height is the pull distance that onScroll treats as full progress.
        return getMeasuredHeight();
    }

    public void onRevertStart() {

    }

    public void onRefreshing() {

    }
}
