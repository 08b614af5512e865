/*
 * Draws a radar chart: concentric polygon rings and spokes, a filled polygon whose vertices sit at
 * each item's value as a fraction of the outer radius, and a name and bracketed value beyond each
 * spoke. computeSizes derives the spoke count and angle from the items, with ten placeholder
 * spokes when none are set, and buildRings caches the ring vertices from them. onDraw moves the
 * origin to the view centre and draws rings, axes, polygon and labels in that order, so later
 * layers sit on top. All drawing shares one Paint, and each step sets the paint state it needs
 * before drawing. setData swaps the items and repeats the size and ring steps before redrawing.
 */
package com.nc.data.component.abilityView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

import unnamed.AbilityItem;

public class AbilityView extends View {

    /**
     * Float, not int, so the ring radius ratio in buildRings divides as floating point; with ints,
     * (4 - 1) / 4 would truncate to 0.
     */
    private float ringCount;
    /**
     * Vertices per ring, indexed [ring][spoke] and relative to the view centre; index 0 is the
     * outermost ring.
     */
    private ArrayList<ArrayList<PointF>> ringPoints;
    private float radius;
    /**
     * Radians between neighbouring spokes, 2π divided by itemCount.
     */
    private float angleStep;
    private int itemCount;
    /**
     * Data polygon vertices, rebuilt on each draw by drawDataPolygon and then read by drawPolygon
     * and drawVertexDots.
     */
    private ArrayList<PointF> polygonPoints;
    private AbilityItem[] items;
    private Paint paint, textPaint;
    /**
     * Measured size from onMeasure; onDraw translates by half of each to centre the chart.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Truncates toward zero, so 0.5dp at density 1.0 gives 0.5 and becomes 0.
     */
    public static int dpToPxInt(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static float dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * A value of 100 reaches the outer ring: with the 80dp radius, a value of 50 puts the vertex
     * 40dp from the centre along its spoke. Subtracting π/2 starts spoke 0 straight up, because
     * canvas y grows downward, and later spokes follow clockwise.
     */
    private void drawDataPolygon(Canvas canvas) {
        if (items == null) {
            return;
        }
        polygonPoints = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            // The 100f literal forces floating-point division, so a value of 37 gives 0.37 rather
            // than 0.
            double rate = items[i].getValue() / 100f;
            float r = radius * (float)rate;
            float cosX = (float) (r * Math.cos(angleStep * i - Math.PI / 2));
            float sinY = (float) (r * Math.sin(angleStep * i - Math.PI / 2));
            polygonPoints.add(new PointF(cosX, sinY));
        }
        // The fill goes first so the outline and the dots are drawn over it.
        drawPolygon(canvas, Paint.Style.FILL, 0x33e7443a);
        drawPolygon(canvas, Paint.Style.STROKE, 0xffe7443a);
        drawVertexDots(canvas);
    }

    /**
     * Joins the points in spoke order and closes back to the first; polygonPoints must already
     * hold itemCount entries, so this runs only after drawDataPolygon fills them.
     */
    private void drawPolygon(Canvas canvas, Paint.Style style, int color) {
        canvas.save();
        paint.setStrokeWidth(dpToPxInt(getContext(), 1));
        paint.setColor(color);
        paint.setStyle(style);
        Path path = new Path();
        for (int i = 0; i < itemCount; i++) {
            float x = polygonPoints.get(i).x;
            float y = polygonPoints.get(i).y;
            if (i == 0) {
                path.moveTo(x, y);
            }else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    /**
     * Adds one 2dp-radius circle per vertex to a single path so all dots draw in one call.
     */
    private void drawVertexDots(Canvas canvas) {
        canvas.save();
        paint.setStrokeWidth(0);
        paint.setColor(0xffe7443a);
        paint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        for (int i = 0; i < itemCount; i++) {
            path.addCircle(polygonPoints.get(i).x, polygonPoints.get(i).y, dpToPxInt(getContext(), 2), Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    /**
     * Places each label 20dp beyond the outer radius on its spoke's angle, centred horizontally by
     * textPaint's CENTER alignment.
     */
    private void drawLabels(Canvas canvas) {
        // Like the polygon, no labels without data: the placeholder spokes have no items.
        if (items == null) {
            return;
        }
        canvas.save();
        ArrayList<PointF> labelPoints = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            double r = radius + dpToPx(getContext(), 20);
            float cosX = (float) (r * Math.cos(angleStep * i - Math.PI / 2));
            float sinY = (float) (r * Math.sin(angleStep * i - Math.PI / 2));
            labelPoints.add(new PointF(cosX, sinY));
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        for (int i = 0; i < itemCount; i++) {
            float x = labelPoints.get(i).x;
            float y = labelPoints.get(i).y;

            if (!TextUtils.isEmpty(items[i].getName())) {
                textPaint.setColor(0xff333333);
                // Raising the baseline by the font's bottom keeps the name's descenders above the
                // anchor point.
                canvas.drawText(items[i].getName(), x, y - fontMetrics.bottom, textPaint);
                // top is negative, so this moves y down by the font's top extent and puts the
                // bracketed value on a line under the name; without a name the value sits on the
                // anchor itself.
                y -= fontMetrics.top;
            }
            textPaint.setColor(0xffe7443a);
            canvas.drawText("[" + items[i].getValue() + "]", x, y, textPaint);
        }
        canvas.restore();

    }

    /**
     * Outlines the outermost ring and draws a spoke from the centre to each of its vertices; it
     * relies on buildRings having filled ring 0.
     */
    private void drawAxes(Canvas canvas) {
        canvas.save();
        paint.setColor(Color.parseColor("#FFCCCCCC"));
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        for (int i = 0; i < itemCount; i++) {
            float x = ringPoints.get(0).get(i).x;
            float y = ringPoints.get(0).get(i).y;
            if (i == 0) {
                path.moveTo(x, y);
            }else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
        for (int i = 0; i < itemCount; i++) {
            canvas.drawLine(0, 0, ringPoints.get(0).get(i).x, ringPoints.get(0).get(i).y, paint);
        }
        canvas.restore();
    }

    /**
     * Draws every ring as a closed polygon with one Path, reset after each ring so a ring's lines
     * are not drawn again with the next one.
     */
    private void drawRings(Canvas canvas) {
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        for (int j = 0; j < ringCount; j++) {
            switch (j) {
                case 0:
                    paint.setColor(Color.parseColor("#FFCCCCCC"));
                    break;
                case 1:
                    paint.setColor(Color.parseColor("#FFCCCCCC"));
                    break;
                case 2:
                    paint.setColor(Color.parseColor("#FFCCCCCC"));
                    break;
                case 3:
                    paint.setColor(Color.parseColor("#FFCCCCCC"));
                    break;
            }

            for (int i = 0; i < itemCount; i++) {

                float x = ringPoints.get(j).get(i).x;
                float y = ringPoints.get(j).get(i).y;
                if (i == 0) {
                    path.moveTo(x, y);
                }else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, paint);
            path.reset();
        }

        canvas.restore();
    }

    private void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(dpToPxInt(getContext(), 0.5f));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xff333333);
        // Text size is in sp so labels follow the user's font scale.
        textPaint.setTextSize(spToPx(getContext(), 12));

    }

    // Concentric polygon rings, outermost first
    private void buildRings() {
        // Reusing the list lets setData and onSizeChanged rebuild rings without allocating a new
        // outer list.
        if (ringPoints == null) {
            ringPoints = new ArrayList<>();
        }else {
            ringPoints.clear();
        }
        for (int j = 0; j < ringCount; j++) {
            ArrayList<PointF> points = new ArrayList<>();
            for (int i = 0; i < itemCount; i++) {
                // Ring j sits at (ringCount - j) / ringCount of the radius: with 4 rings that is
                // 1, 0.75, 0.5 and 0.25.
                double r = radius * ((ringCount - j) / ringCount);
                float cosX = (float) (r * Math.cos(angleStep * i - Math.PI / 2));
                float sinY = (float) (r * Math.sin(angleStep * i - Math.PI / 2));
                points.add(new PointF(cosX, sinY));
            }
            ringPoints.add(points);
        }
    }

    /**
     * An empty array gives zero spokes, so angleStep becomes infinite but no loop reads it. The
     * radius is a fixed 80dp whatever the view size.
     */
    private void computeSizes() {
        if (items == null) {
            itemCount = 10;
        }else {
            itemCount = items.length;
        }
        radius = dpToPx(getContext(), 80);
        ringCount = 4f;
        angleStep = (float) ((Math.PI * 2) / itemCount);
    }


    public static int spToPxInt(Context context, float sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

    public static float spToPx(Context context, float sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }


    public AbilityView(Context context) {
        this(context, null);
    }

    public AbilityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sizes, rings and paints are ready before any data arrives, so the rings and axes of the
     * placeholder frame can draw at once.
     */
    public AbilityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        computeSizes();
        buildRings();
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(viewWidth / 2, viewHeight / 2);
        drawRings(canvas);
        drawAxes(canvas);
        drawDataPolygon(canvas);
        drawLabels(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize takes the spec size in both AT_MOST and EXACTLY modes, so a wrap_content
        // chart fills the space offered.
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeSizes();
        buildRings();
    }

    /**
     * A null array is ignored and the current items stay; otherwise the array is kept by
     * reference, so later changes to its items show on the next draw.
     */
    public void setData(AbilityItem[] items) {
        if (items == null) {
            return;
        }
        this.items = items;
        computeSizes();
        buildRings();
        invalidate();

    }
}
