/*
 * Draws a horizontal line through the vertical middle of each laid-out text line, on top of the
 * text, like a strikethrough. The line paint starts with the current text colour, and
 * setTextColor(int) keeps it in step. setLineVisible and setLineWidth change the flag or the paint
 * and then redraw.
 */
package com.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LineTextView extends AppCompatTextView {
    public final Paint linePaint;
    public boolean lineVisible = true;
    public Rect lineBounds = new Rect();

    public LineTextView(Context context) {
        this(context, null);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(getCurrentTextColor());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineVisible) {
            // Draw a line through the middle of each text line.
            for (int i = 0; i < getLineCount(); i++) {
                getLineBounds(i, lineBounds);
                // Halfway between the line's top and bottom bounds, so bounds from 10 to 40 put
                // the line at y 25.
                int centerY = lineBounds.top + lineBounds.height() / 2;
                // The line spans the left and right bounds that getLineBounds reports, not only
                // the width of the glyphs.
                canvas.drawLine(lineBounds.left, centerY, lineBounds.right, centerY, linePaint);
            }
        }
    }

    public void setLineVisible(boolean visible) {
        this.lineVisible = visible;
        invalidate();
    }

    /**
     * @param width 线宽
     */
    public void setLineWidth(float width) {
        // A stroke width of 0, the Paint default, draws a one-pixel hairline.
        linePaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        linePaint.setColor(color);
    }
}
