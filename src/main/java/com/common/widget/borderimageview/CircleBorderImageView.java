/*
 * Draws the bitmap as a circle inside the base class's centered square, with an optional ring
 * around it.
 */
package com.common.widget.borderimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.common.R;

public class CircleBorderImageView extends BaseCenterCropBorderImageView {

    private final RectF borderRect = new RectF();
    private float circleRadius;
    private float borderRadius;

    public CircleBorderImageView(Context context) {
        this(context, null);
    }

    public CircleBorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BorderImageView, defStyleAttr, 0);
        borderRadius = ta.getDimensionPixelSize(R.styleable.BorderImageView_biv_circle_radius, 0);
        ta.recycle();
    }

    /**
     * The ring radius is half the square's side minus half the stroke, so the stroke ends at the
     * square's edge. The image circle is inset by borderWidth - 1 per side, so it reaches under
     * the stroke. With side 60 and borderWidth 3, the ring radius is 28.5 and the stroke covers 27
     * to 30 from the center, while the image radius is 28.
     */
    @Override
    public void computeBounds(final RectF drawableBounds, final RectF drawableRect) {
        super.computeBounds(drawableBounds, drawableRect);
        this.borderRect.set(drawableBounds);
        this.borderRadius = Math.min((this.borderRect.height() - this.borderWidth)/2f, (this.borderRect.width() - this.borderWidth)/2f);
        if (this.borderWidth > 0) {
            drawableRect.inset(this.borderWidth - 1.0f, this.borderWidth - 1.0f);
        }
        this.circleRadius = Math.min(drawableRect.height()/2.0f, drawableRect.width()/2.0f);
    }

    @Override
    public void drawShape(Canvas canvas, Paint bitmapPaint, RectF drawableRect, Paint borderPaint) {
        super.drawShape(canvas,bitmapPaint,drawableRect,borderPaint);
        canvas.drawCircle(drawableRect.centerX(), drawableRect.centerY(), this.circleRadius, bitmapPaint);
        // With a zero border width the ring is not drawn at all.
        if (this.borderWidth > 0) {
            canvas.drawCircle(this.borderRect.centerX(), this.borderRect.centerY(), this.borderRadius, borderPaint);
        }
    }
}
