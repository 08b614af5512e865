package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Vertical layout around a TextView child that shows at most MAX_LINES lines until expanded. Below
 * the text an indicator (an ImageView child, or one added here) appears only when the text is
 * longer; a tap on it expands or collapses the text.
 */
public class MaxLineTextLayout extends LinearLayout {
    public static final int MAX_LINES = 2;

    public TextView textView;
    public View indicatorView;
    public boolean expanded;

    public MaxLineTextLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MaxLineTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public MaxLineTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (textView == null && child instanceof TextView) {
                textView = (TextView) child;
            } else if (indicatorView == null && child instanceof ImageView) {
                indicatorView = child;
            }
        }
        if (indicatorView == null) {
            ImageView indicator = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            addView(indicator, lp);
            indicatorView = indicator;
        }
        initIndicator();
        updateViews();
    }

    public void initIndicator() {
        indicatorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expand()) {
                    collapse();
                }
            }
        });
    }

    /**
     * Lines and indicator are worked out again in the next measure pass.
     */
    public void updateViews() {
        requestLayout();
    }

    /**
     * @return true if the text was collapsed and now is expanded
     */
    public boolean expand() {
        if (expanded) {
            return false;
        }
        expanded = true;
        updateViews();
        return true;
    }

    /**
     * @return true if the text was expanded and now is collapsed
     */
    public boolean collapse() {
        if (!expanded) {
            return false;
        }
        expanded = false;
        updateViews();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (textView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // First pass with every line, to learn whether the text is longer than the cap.
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean overflow = textView.getLineCount() > MAX_LINES;
        indicatorView.setVisibility(overflow ? VISIBLE : GONE);
        textView.setMaxLines(overflow && !expanded ? MAX_LINES : Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
