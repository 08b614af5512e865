/*
 * Draws a horizontal score bar: a left-coloured line and a right-coloured line split at the left
 * score's share of the total, the two scores at the bar's ends and an optional title centred
 * above. setScores stores the scores and the split ratio, and setTitle stores the title; both
 * request a redraw. onMeasure records viewWidth and viewHeight, which onDraw uses for all
 * positions, so drawing relies on a prior measure pass.
 */
package com.nc.match.component.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带比分线状进度条控件
 */
public class MatchLineScoreBar extends View {

    //线的宽度
    private int barStrokeWidth = dpToPx(4);

    //比分字体大小
    private float scoreTextSize = dpToPx(16);
    private float titleTextSize = dpToPx(14);

    //线之间的间隔
    private int barGap = dpToPx(3);

    private int textOffset = dpToPx(4); //文字距离

    /**
     * Fixed in initPaints; no attributes are read for them.
     */
    private int leftColor;
    private int rightColor;
    private int textColor;
    private int titleColor;

    private int leftScore; // 左边分数
    private int rightScore; // 右边分数
    private String title = "";
    private Paint barPaint;
    private Paint scorePaint; // 数字文字paint
    private Paint titlePaint;

    /**
     * Written only by onMeasure and read by onDraw.
     */
    private int viewWidth, viewHeight;

    /**
     * Fraction of the width given to the left line; 0.5 splits it evenly.
     */
    private float ratio = 0.5f; // 左边占比

    public MatchLineScoreBar(Context context) {
        this(context, null, 0);
    }

    public MatchLineScoreBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchLineScoreBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 根据dp转换为像素
     */
    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to nearest for positive dp: density 2.75 and dp 3 give 8.25 + 0.5, cast to 8.
        return (int) (dp * density + 0.5f);
    }

    private void initPaints() {
        leftColor = Color.rgb(238, 61, 51);
        rightColor = Color.rgb(49, 148, 255);
        textColor = 0xff000000;
        titleColor = Color.parseColor("#333333");
        leftScore = 0;
        rightScore = 0;

        // 线paint
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barStrokeWidth);

        // 数字文字paint
        scorePaint = new Paint();
        scorePaint.setAntiAlias(true);
        scorePaint.setTextSize(scoreTextSize);
        scorePaint.setColor(textColor);
        scorePaint.setTextAlign(Paint.Align.CENTER);
        scorePaint.setTypeface(Typeface.DEFAULT_BOLD);

        // 文字paint
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setColor(titleColor);
        titlePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 计算左边占比
     */
    private void updateRatio(int left, int right) {

        // Two zero scores would divide by zero, so they get an even split.
        if (left == 0 && right == 0) {
            ratio = 0.50f;
        } else {
            // Example: scores 3 and 1 give 3 / 4 = 0.75.
            ratio = (float) left / (left + right);
        }
    }

    /**
     * 设置比分
     *
     * @param left 左边分数
     * @param right 右边分数
     */
    public void setScores(int left, int right) {
        this.leftScore = left;
        this.rightScore = right;
        updateRatio(left, right);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 上面文字
        Paint.FontMetrics fontMetrics = scorePaint.getFontMetrics();
        // Offset from the text's vertical centre to its baseline, used to centre the scores
        // vertically.
        float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float w1 = scorePaint.measureText(String.valueOf(this.leftScore));
        // Centre alignment at w1 / 2 puts the number's left edge at x = 0; y is the middle of the
        // space above the bar, raised by textOffset.
        canvas.drawText(this.leftScore + "", w1 / 2, (viewHeight - barStrokeWidth) / 2.0f + baseline - textOffset, scorePaint);
        // 左进度
        barPaint.setColor(leftColor);
        // The bar line sits at viewHeight - barStrokeWidth, with the stroke centred on it.
        canvas.drawLine(0, viewHeight - barStrokeWidth,
                viewWidth * ratio - barGap / 2.0f, viewHeight - barStrokeWidth, barPaint);

        // 上面文字
        float w2 = scorePaint.measureText(String.valueOf(this.rightScore));

        // Centre at viewWidth - w2 / 2 puts the number's right edge at the view's right edge.
        canvas.drawText(this.rightScore + "", viewWidth - w2 / 2, (viewHeight - barStrokeWidth) / 2.0f + baseline - textOffset, scorePaint);
        // 右进度
        barPaint.setColor(rightColor);
        // The two lines leave a gap of barGap centred on the split; width 300, ratio 0.75 and a
        // 6px gap end the left line at 222 and start the right one at 228.
        canvas.drawLine(viewWidth * ratio + barGap / 2.0f, viewHeight - barStrokeWidth,
                viewWidth, viewHeight - barStrokeWidth, barPaint);

        // 中间标题
        if (!TextUtils.isEmpty(title)) {
            Paint.FontMetrics titleFontMetrics = titlePaint.getFontMetrics();
            float titleBaseline = (titleFontMetrics.bottom - titleFontMetrics.top) / 2 - titleFontMetrics.bottom;
            canvas.drawText(title, viewWidth / 2.0f, (viewHeight - barStrokeWidth) / 2.0f + titleBaseline - textOffset, titlePaint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // With UNSPECIFIED the width is 0, so the bar shows only under a parent that gives a
        // width.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            //使用测量给出的宽度
            this.viewWidth = width;
        } else {
            //未指定时宽度为0
            this.viewWidth = 0;
        }

        // Only EXACTLY keeps the given height; otherwise the height is the bar, the offset and the
        // score text size, and an AT_MOST limit is not applied.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // let height = scoreFontSize + barStrokeWidth + textOffset
            height = (int) (barStrokeWidth + textOffset + scoreTextSize);
        }

        this.viewHeight = height;
        // onMeasure must end with setMeasuredDimension; super.onMeasure is not called, so these
        // are the reported sizes.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    // 设置标题
    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

}
