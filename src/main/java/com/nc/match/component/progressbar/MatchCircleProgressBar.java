/*
 * Draws a two-colour ring: a white disc, a background ring, a left-coloured segment grown from the
 * 9 o'clock point and a right-coloured segment grown from the 3 o'clock point, with each side's
 * value printed in the padding beside the ring. Attributes are read once in the constructor, then
 * initPaints builds the paints and the fixed geometry that onMeasure and onDraw share.
 * setCurrentValues turns the two values into four half-arc angles and starts one ValueAnimator per
 * angle. Each update flows through applyAnimatedValue into updateFromAnimation, which writes the
 * angle and the printed number back into fields. onDraw reads those fields and requests another
 * draw at its end, which is what puts animation frames on screen.
 */
package com.nc.match.component.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.nc.match.R;

/**
 * 左右圆弧进度条控件（双进度）
 * 可自定义属性：
 * 1、左右两段的颜色及中间文字颜色（left_color,right_color,content_color）
 * 2、背景圆弧的宽度及进度圆弧宽度（back_width,front_width）
 * 3、总角度（total_angle）
 * 4、最大值（max_value）
 * 5、左右两段的进度（left_current_value,right_current_value）
 * 6、中间文字（is_need_content,string_content）
 * 7、整体的大小（diameter）
 */
public class MatchCircleProgressBar extends View {
    /**
     * Set on the canvas in onDraw so every paint used there also gets anti-aliasing and bitmap
     * filtering.
     */
    private PaintFlagsDrawFilter drawFilter;
    /**
     * Snapshot of the four angles taken in setCurrentValues before new targets are set; they are
     * the animators' start values, so a new animation continues from what is currently drawn.
     */
    private float prevLeftSweep;
    private float prevLeftArc;
    private float prevRightArc;
    private float prevRightSweep;
    /**
     * Codes that pick which angle field an animator drives; updateFromAnimation and
     * getAngleForDirection switch on them.
     */
    private static final int ANIM_LEFT_SWEEP = 0;
    private static final int ANIM_LEFT_ARC = 1;
    private static final int ANIM_RIGHT_ARC = 2;
    private static final int ANIM_RIGHT_SWEEP = 3;

    private Paint fillPaint; // 中间实心圆
    private Paint leftArcPaint;
    private Paint rightArcPaint;
    private Paint backArcPaint;
    private Paint valuePaint; // 绘制数值paint
    private TextPaint contentPaint;
    private RectF arcRect;
    private float centerX, centerY; // 中心点

    private int diameter = 104; // 外圆直径
    /**
     * drawArc measures angles clockwise from 3 o'clock, so 180 anchors the left segment at 9
     * o'clock and baseAngle 0 anchors the right one at 3 o'clock.
     */
    private float startAngle = 180;
    private float baseAngle = 0;
    private float totalAngle = 360; // 总角度
    /**
     * Each side is two half-arcs from its anchor, one with a positive (clockwise) sweep and one
     * negative, so a side spans value * degreesPerValue degrees centred on the anchor; left 30 and
     * right 70 give degreesPerValue 3.6, left ±54 and right ±126, together 360.
     */
    private float leftSweepAngle = 0;
    private float leftArcAngle = 0;
    private float rightArcAngle = 0;
    private float rightSweepAngle = 0;
    /**
     * Kept equal to totalAngle / maxValue by setMaxValues, the only place that sets it.
     */
    private float degreesPerValue; // 每个值对应的角度
    private float maxValue = 100;
    /**
     * The numbers printed in onDraw; while animating, updateFromAnimation derives them from the
     * sweep angles so the text counts along with the arcs.
     */
    private float leftValue = 0;
    private float rightValue = 0;

    /**
     * Field initializers run after the View constructor, so getContext() inside dpToPx already
     * returns the context here.
     */
    private float backWidth = dpToPx(6); // 周边圆弧宽度
    private float frontWidth = dpToPx(6); // 进度圆弧宽度
    private float textSize = dpToPx(12); // 内文字大小
    private int animDuration = 2000; // 动画时长

    /**
     * Space on each side of the ring where onDraw centres the two numbers.
     */
    private float sidePadding = dpToPx(25); // 左右两边对应的padding
    private float innerSpacing = dpToPx(3.5f); // 两个弧的间隔

    private int leftColor = 0xffee3d33;
    private int rightColor = 0xff3194ff;
    private int contentColor = 0xffbbbbbb;

    private String backColorHex = "#FFFFFF";
    private String contentText = "";
    private boolean showContent;

    public MatchCircleProgressBar(Context context) {
        this(context, null, 0);
    }

    public MatchCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchCircleProgressBar(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first because initPaints builds geometry and paints from
        // backWidth, diameter and the colours.
        initAttributes(context, attrs);
        initPaints();
    }

    public static void applyAnimatedValue(MatchCircleProgressBar matchCircleProgressBar, ValueAnimator animation, int anim) {
        matchCircleProgressBar.updateFromAnimation(animation,anim);
    }

    /**
     * 根据dp转换为像素
     */
    private int dpToPx(float dp) {
        // Worked example: density 2.75 and dp 6 give 16.5 + 0.5 = 17.0, cast to 17; the signed
        // half rounds negative values away from zero as well.
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (density * dp + ((dp >= 0) ? 0.5f : -0.5f));
    }

    private float getAngleForDirection(int direction) {
        switch (direction) {
            case ANIM_LEFT_SWEEP:
                return leftSweepAngle;
            case ANIM_LEFT_ARC:
                return leftArcAngle;
            case ANIM_RIGHT_ARC:
                return rightArcAngle;
            case ANIM_RIGHT_SWEEP:
                return rightSweepAngle;
        }
        return -1;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        leftColor = arr.getColor(R.styleable.CircleProgressBar_left_color, 0xffee3d33);
        rightColor = arr.getColor(R.styleable.CircleProgressBar_right_color, 0xff3194FF);
        contentColor = arr.getColor(R.styleable.CircleProgressBar_content_color, 0xffbbbbbb);
        totalAngle = arr.getInteger(R.styleable.CircleProgressBar_total_angle, 360);

        backWidth = arr.getDimension(R.styleable.CircleProgressBar_back_width, dpToPx(6));
        frontWidth = arr.getDimension(R.styleable.CircleProgressBar_front_width, dpToPx(6));
        diameter = (int) arr.getDimension(R.styleable.CircleProgressBar_diameter, dpToPx(26 * 2));
        showContent = arr.getBoolean(R.styleable.CircleProgressBar_is_need_content, false);
        // TypedArray.getString returns null when the attribute is absent; onDraw skips the text in
        // that case.
        contentText = arr.getString(R.styleable.CircleProgressBar_string_content);

        leftValue = arr.getFloat(R.styleable.CircleProgressBar_left_current_value, 0);
        rightValue = arr.getFloat(R.styleable.CircleProgressBar_right_current_value, 0);
        maxValue = arr.getFloat(R.styleable.CircleProgressBar_max_value, 100);
        // Sets degreesPerValue before the value setters below compute angles from it.
        setMaxValues(maxValue);
        // At this point maxValue already holds max_value, so a single positive side is completed
        // to that maximum, and two zero sides get half the ring each. When both sides are
        // positive, their sum becomes the maximum instead.
        if (leftValue > 0 && rightValue > 0) {
            setCurrentValues(leftValue, rightValue);
        } else if (leftValue > 0) {
            setLeftCurrentValues(leftValue);
        } else if (rightValue > 0) {
            setRightCurrentValues(rightValue);
        } else {
            setCurrentValues(leftValue, rightValue);
        }
        // setCurrentValues replaces maxValue with the sum when that sum is positive, so this
        // restores maxValue and degreesPerValue to the max_value attribute.
        setMaxValues(maxValue);
        arr.recycle();
    }

    private void initPaints() {
        arcRect = new RectF();
        // The stroke is centred on the rect edge, so insetting by half the stroke width keeps the
        // ring inside the measured bounds; sidePadding plus innerSpacing shifts it right past the
        // left number area.
        arcRect.left = backWidth / 2 + sidePadding + innerSpacing;
        arcRect.top = backWidth / 2;
        arcRect.right = backWidth / 2 + sidePadding + diameter + innerSpacing;
        arcRect.bottom = backWidth / 2 + diameter;

        // Half of the width and height that onMeasure reports, which is also the centre of
        // arcRect, so the disc and the ring share a centre.
        centerX = (sidePadding * 2 + diameter + backWidth + innerSpacing * 2) / 2;
        centerY = (backWidth + diameter) / 2;

        // 中心实心圆
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        // 后景背景圆paint
        backArcPaint = new Paint();
        backArcPaint.setAntiAlias(true);
        backArcPaint.setStyle(Paint.Style.STROKE);
        backArcPaint.setStrokeWidth(backWidth);
        backArcPaint.setColor(Color.parseColor(backColorHex));
        backArcPaint.setStrokeCap(Paint.Cap.ROUND);

        // 前景左半圆paint
        leftArcPaint = new Paint();
        leftArcPaint.setAntiAlias(true);
        leftArcPaint.setStyle(Paint.Style.STROKE);
        leftArcPaint.setStrokeWidth(frontWidth);
        leftArcPaint.setColor(leftColor);

        // 前景右半圆paint
        rightArcPaint = new Paint();
        rightArcPaint.setAntiAlias(true);
        rightArcPaint.setStyle(Paint.Style.STROKE);
        rightArcPaint.setStrokeWidth(frontWidth);
        rightArcPaint.setColor(rightColor);

        // 中间文字paint
        contentPaint = new TextPaint();
        contentPaint.setTextSize(textSize);
        contentPaint.setColor(contentColor);
        contentPaint.setAntiAlias(true);
        contentPaint.setStrokeWidth(8);

        // 绘制数值文字paint
        valuePaint = new Paint();
        valuePaint.setTextSize(dpToPx(15));
        valuePaint.setColor(Color.BLACK);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * Does not invalidate itself; the new values reach the screen through the invalidate at the
     * end of onDraw. The value line inverts the half-angle formula: a sweep of 54 with
     * degreesPerValue 3.6 gives 54 / 3.6 * 2 = 30.
     */
    private void updateFromAnimation(ValueAnimator valueAnimator, int direction) {
        switch (direction) {
            case ANIM_LEFT_SWEEP:
                leftSweepAngle = (float) valueAnimator.getAnimatedValue();
                leftValue = leftSweepAngle / degreesPerValue * 2;
                break;
            case ANIM_LEFT_ARC:
                leftArcAngle = (float) valueAnimator.getAnimatedValue();
                break;
            case ANIM_RIGHT_ARC:
                rightArcAngle = (float) valueAnimator.getAnimatedValue();
                break;
            case ANIM_RIGHT_SWEEP:
                rightSweepAngle = (float) valueAnimator.getAnimatedValue();
                rightValue = rightSweepAngle / degreesPerValue * 2;
                break;
        }
    }

    /**
     * 开启动画
     * * @param from 动画开始值
     *
     * @param to 动画结束值
     * @param mDuration 动画时间
     * @param direction 动画指针
     */
    private void startArcAnimation(float from, float to, int mDuration, final int direction) {
        // Each call makes a separate animator; nothing here cancels an animator started by an
        // earlier call.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(mDuration);
        valueAnimator.setTarget(getAngleForDirection(direction));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
               MatchCircleProgressBar.applyAnimatedValue(MatchCircleProgressBar.this,animation, direction);

            }
        });
        valueAnimator.start();
    }

    // 获取屏幕宽度
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public String getContentText() {
        return contentText;
    }

    //设置左右当前值
    public void setCurrentValues(float leftCurrentValues, float rightCurrentValues) {

        // The sum is taken before negatives are clamped, and both the maximum update and the zero
        // check below use it.
        float allValue = leftCurrentValues + rightCurrentValues;
        // A positive sum becomes the new maximum, so the two sides together span exactly
        // totalAngle.
        if (allValue > 0)
            setMaxValues(leftCurrentValues + rightCurrentValues);

        if (leftCurrentValues < 0) leftCurrentValues = 0;
        if (rightCurrentValues < 0) rightCurrentValues = 0;
        leftValue = leftCurrentValues;
        rightValue = rightCurrentValues;
        prevLeftSweep = leftSweepAngle;
        prevLeftArc = leftArcAngle;
        prevRightArc = rightArcAngle;
        prevRightSweep = rightSweepAngle;

        // Zero total: each half-arc gets maxValue * degreesPerValue / 4, which is totalAngle / 4
        // (90 for 360), splitting the ring evenly at once with no animation while both printed
        // values stay 0.
        if (allValue == 0) {
            this.leftSweepAngle = maxValue / 2 * degreesPerValue / 2;
            this.leftArcAngle = -maxValue / 2 * degreesPerValue / 2;
            this.rightArcAngle = -maxValue / 2 * degreesPerValue / 2;
            this.rightSweepAngle = maxValue / 2 * degreesPerValue / 2;
            invalidate();
            return;
        }
        // Targets are ± half of each side's span, matching the layout described on the angle
        // fields.
        startArcAnimation(prevLeftSweep, degreesPerValue * leftCurrentValues / 2, animDuration, ANIM_LEFT_SWEEP);
        startArcAnimation(prevLeftArc, -leftCurrentValues * degreesPerValue / 2, animDuration, ANIM_LEFT_ARC);
        startArcAnimation(prevRightArc, -rightCurrentValues * degreesPerValue / 2, animDuration, ANIM_RIGHT_ARC);
        startArcAnimation(prevRightSweep, rightCurrentValues * degreesPerValue / 2, animDuration, ANIM_RIGHT_SWEEP);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        // 画中间实心圆
        canvas.drawCircle(centerX, centerY, diameter / 2f, fillPaint);
        // 后景圆环
        canvas.drawArc(arcRect, startAngle, totalAngle, false, backArcPaint);//start角为时钟位9点方向—顺时针为正，360圆
        // 前景左半圆环
        canvas.drawArc(arcRect, startAngle - 1, leftSweepAngle, false, leftArcPaint);
        canvas.drawArc(arcRect, startAngle + 1, leftArcAngle, false, leftArcPaint);
        // 前景右半圆环
        canvas.drawArc(arcRect, baseAngle + 1, rightArcAngle, false, rightArcPaint);
        canvas.drawArc(arcRect, baseAngle - 1, rightSweepAngle, false, rightArcPaint);
        // 绘制文字
        Paint.FontMetrics fontMetrics = valuePaint.getFontMetrics();
        // Offset from the text's vertical centre to its baseline; with top -20 and bottom 5 it is
        // 12.5 - 5 = 7.5, so drawing at centerY + 7.5 centres the digits on the ring's middle.
        float leftBaseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(String.valueOf(Math.round(leftValue)), (sidePadding) / 2, centerY + leftBaseline, valuePaint);
        // Mirrors the left number, placed half the side padding in from the right edge.
        canvas.drawText(String.valueOf(Math.round(rightValue)), getMeasuredWidth() - (sidePadding) / 2, centerY + leftBaseline, valuePaint);

        if (showContent && getContentText() != null) {

            // The layout spans the whole canvas width; the translate then centres the first line's
            // measured width horizontally and the whole block's height vertically, and later lines
            // share the first line's left edge.
            StaticLayout myStaticLayout = new StaticLayout(getContentText(), contentPaint,
                    canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

            float w1 = contentPaint.measureText(getContentText().split("\n")[0]);
            canvas.save();
            canvas.translate(canvas.getWidth() / 2 - w1 / 2,
                    canvas.getHeight() / 2 - myStaticLayout.getHeight() / 2);
            myStaticLayout.draw(canvas);
            canvas.restore();
        }

        // Requests another frame after every draw, so the view redraws continuously and animator
        // updates become visible.
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size comes only from the geometry fields; the measure specs are not consulted.
        int width = (int) ((sidePadding * 2) + diameter + backWidth + innerSpacing * 2);
        int height = (int) (backWidth + diameter);
        this.setMeasuredDimension(width, height);
    }

    //动画时长
    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    //周边圆弧宽度
    public void setBgArcWidth(int bgArcWidth) {
        // Stores the value only; the paint keeps its old stroke width until initPaints runs again,
        // which setDiameter does, while onMeasure reads backWidth directly.
        this.backWidth = bgArcWidth;
    }

    public void setContent(String content) {
        contentText = content;
        invalidate();
    }

    // 设置直径
    public void setDiameter(int diameter) {
        // The argument is in dp; initPaints then rebuilds the geometry and all paints for the new
        // size.
        this.diameter = dpToPx(diameter);
        initPaints();
    }

    public void setLeftCurrentValues(float leftCurrentValues) {
        // The right side receives maxValue minus the left, so the sum equals maxValue and the
        // maximum stays the same.
        this.setCurrentValues(leftCurrentValues, maxValue - leftCurrentValues);
    }

    //最大比例
    public void setMaxValues(float maxValues) {
        this.maxValue = maxValues;
        // A maxValue of 0 makes this float division infinite.
        this.degreesPerValue = totalAngle / maxValue;
    }

    //进度条宽度
    public void setProgressWidth(int progressWidth) {
        this.frontWidth = progressWidth;
    }

    public void setRightCurrentValues(float rightCurrentValues) {
        this.setCurrentValues(maxValue - rightCurrentValues, rightCurrentValues);
    }

    // 设置文本大小
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
