/*
 * Draws the bitmap as a rounded rectangle in the base class's centered square, with an optional
 * rounded border stroked along that square.
 */
package com.common.widget.borderimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.common.R;

public class RoundedBorderImageView extends BaseCenterCropBorderImageView {

    private final RectF borderRect = new RectF();
    private final float cornerRadius;

    public RoundedBorderImageView(Context context) {
        this(context, null);
    }

    public RoundedBorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedBorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BorderImageView, defStyleAttr, 0);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.BorderImageView_biv_round_radius, 0);
        ta.recycle();
    }

    /**
     * The border rectangle keeps the full square, while the image rectangle is inset by
     * borderWidth - 1 on each side, which is 2 px for a 3 px border.
     */
    @Override
    public void computeBounds(final RectF drawableBounds, final RectF drawableRect) {
        super.computeBounds(drawableBounds, drawableRect);
        this.borderRect.set(drawableBounds);
        if (this.borderWidth > 0) {
            drawableRect.inset(this.borderWidth - 1.0f, this.borderWidth - 1.0f);
        }
    }

    @Override
    public void drawShape(Canvas canvas, Paint bitmapPaint, RectF drawableRect, Paint borderPaint) {
        super.drawShape(canvas,bitmapPaint,drawableRect,borderPaint);
        // Both shapes use the same corner radius, although the image rectangle is the smaller of
        // the two.
        canvas.drawRoundRect(drawableRect, this.cornerRadius, this.cornerRadius, bitmapPaint);
        if (this.borderWidth > 0) {
            // The stroke is centered on the square's edge, so half of its width falls outside the
            // square.
            canvas.drawRoundRect(this.borderRect, this.cornerRadius, this.cornerRadius, borderPaint);
        }
    }
}
