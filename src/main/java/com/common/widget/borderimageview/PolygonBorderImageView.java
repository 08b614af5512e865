/*
 * Draws the bitmap inside a rectangle whose four corners are cut out as rectangular notches, and
 * outlines the same shape with the border paint. The shape spans the whole padded content area,
 * not the base class's centered square. The shader matrix still maps the bitmap to that square, so
 * outside the square the CLAMP tile mode stretches the edge pixels.
 */
package com.common.widget.borderimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.common.R;

public class PolygonBorderImageView extends BaseCenterCropBorderImageView {

    private final float cornerWidth;
    private final float cornerHeight;

    /**
     * Reused across draws and reset on each build, so a returned path holds only until the next
     * call.
     */
    private Path polygonPath = null;

    public PolygonBorderImageView(Context context) {
        this(context, null);
    }

    public PolygonBorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolygonBorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BorderImageView, defStyleAttr, 0);
        cornerWidth = ta.getDimensionPixelSize(R.styleable.BorderImageView_biv_polygon_corner_width, 0);
        cornerHeight = ta.getDimensionPixelSize(R.styleable.BorderImageView_biv_polygon_corner_height, 0);
        ta.recycle();
    }

    @Override
    public void drawShape(Canvas canvas, Paint bitmapPaint, RectF drawableRect, Paint borderPaint) {
        super.drawShape(canvas, bitmapPaint, drawableRect, borderPaint);

        float mWidth = getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        float mHeight = getHeight() - this.getPaddingTop() - this.getPaddingBottom();

        // Lengths of the straight edges between notches. For a 100x60 content area with 10x8
        // corners, longLine is 80 and shortLine is 44. If either is zero or negative, nothing is
        // drawn.
        float longLine = mWidth - cornerWidth * 2;
        float shortLine = mHeight - cornerHeight * 2;

        if(longLine > 0 && shortLine > 0) {
            Path path = buildPolygonPath(longLine, shortLine, getPaddingLeft() + cornerWidth, getPaddingTop() + cornerHeight, cornerWidth, cornerHeight);
            canvas.drawPath(path, bitmapPaint);
            canvas.drawPath(path, borderPaint);
        }
    }

    /**
     * Traces the outline clockwise from the inner corner of the top-left notch. It goes up to the
     * top edge, along it by longLine, down into the top-right notch and out to the side edge, then
     * on around all four notches until it returns to the start. With startX 10, startY 8, longLine
     * 80, shortLine 44 and 10x8 notches, the top edge runs from x 10 to 90 at y 0, and the left
     * edge runs from y 8 to 52 at x 0.
     */
    public Path buildPolygonPath(float longLine,float shortLine, float startX, float startY,float angleLong, float angleShort) {
        if(polygonPath == null) {
            polygonPath = new Path();
        } else {
            polygonPath.reset();
        }

        polygonPath.moveTo(startX, startY);
        polygonPath.lineTo(startX, startY - angleShort);

        polygonPath.lineTo(startX + longLine, startY - angleShort);
        polygonPath.lineTo(startX + longLine, startY - angleShort + angleShort);

        polygonPath.lineTo(startX + longLine + angleLong, startY - angleShort + angleShort);
        polygonPath.lineTo(startX + longLine + angleLong, startY - angleShort + angleShort + shortLine);

        polygonPath.lineTo(startX + longLine + angleLong - angleLong, startY - angleShort + angleShort +shortLine);
        polygonPath.lineTo(startX + longLine + angleLong - angleLong, startY - angleShort + angleShort +shortLine + angleShort);

        polygonPath.lineTo(startX + longLine + angleLong - angleLong - longLine, startY - angleShort + angleShort +shortLine + angleShort);
        polygonPath.lineTo(startX + longLine + angleLong - angleLong - longLine, startY - angleShort + angleShort +shortLine + angleShort - angleShort);

        polygonPath.lineTo(
                startX + longLine + angleLong - angleLong - longLine - angleLong,
                startY - angleShort + angleShort +shortLine + angleShort - angleShort
        );
        polygonPath.lineTo(
                startX + longLine + angleLong - angleLong - longLine - angleLong,
                startY - angleShort + angleShort +shortLine + angleShort - angleShort - shortLine
        );

        polygonPath.lineTo(
                startX + longLine + angleLong - angleLong - longLine - angleLong + angleLong,
                startY - angleShort + angleShort +shortLine + angleShort - angleShort - shortLine
        );

        return polygonPath;
    }
}
