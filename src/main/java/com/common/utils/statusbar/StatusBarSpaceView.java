/*
 * Reserves an empty strip exactly as tall as the status bar. Each constructor runs init, which
 * reads the height once from StatusBarUtils, or uses zero in the layout editor. onMeasure then
 * forces that height while passing the parent's width spec through, and draw paints nothing.
 */
package com.common.utils.statusbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import unnamed.StatusBarUtils;

/**
 * 状态栏高度占位控件
 */
public class StatusBarSpaceView extends View {
    private int statusBarHeight;

    public StatusBarSpaceView(Context context) {
        super(context);
        init();
    }

    public StatusBarSpaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatusBarSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StatusBarSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // A VISIBLE view is made INVISIBLE, which still takes space in layout; a GONE view stays
        // GONE and collapses.
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.INVISIBLE);
        }

        if (!isInEditMode()) {
            statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            statusBarHeight = 0;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY overrides wrap_content or any XML height, so a 72 px status bar always gives a
        // 72 px strip.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(statusBarHeight, MeasureSpec.EXACTLY)
        );
    }

    /**
     * Because super.draw is skipped, background and foreground are not drawn either.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
    }
}
