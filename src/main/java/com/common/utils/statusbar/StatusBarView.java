/*
 * Fills the status bar area with a plain view whose height equals the status bar, so its
 * background colours that strip. Each constructor calls init, which reads the height once from
 * StatusBarUtils, or uses zero in the layout editor. onMeasure forces that height while keeping
 * the width spec. Unlike StatusBarSpaceView, this view keeps its visibility and draws normally.
 */
package com.common.utils.statusbar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import unnamed.StatusBarUtils;

/**
 * 用来填充 状态栏 的占位控件
 */
public class StatusBarView extends View {
    private int statusBarHeight;

    public StatusBarView(Context context) {
        super(context);
        init();
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            statusBarHeight = 0;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is read only at construction, so a later change in status bar size is not
        // picked up until the view is recreated.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(statusBarHeight, MeasureSpec.EXACTLY)
        );
    }
}
