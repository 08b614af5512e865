/*
 * Turns whatever image is set on this ImageView into a bitmap shader and leaves the drawing of the
 * shape to subclasses. Each image setter converts the drawable to a bitmap. updateShader then
 * takes a square centered in the padded content area, lets computeBounds shrink the fill
 * rectangle, builds a center-crop matrix for that rectangle and invalidates. onDraw hands the
 * prepared bitmap paint, fill rectangle and border paint to drawShape. Size changes rerun the
 * shader step, and an update requested before construction finishes waits until the end of the
 * constructor.
 */
package com.common.widget.borderimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.common.R;

public class BaseCenterCropBorderImageView extends ImageView {

    private static final int colorBitmapSize = 2;//颜色填充，bitmap的高宽

    private static final float defaultBorderWidthScale = 1f;
    private static final int defaultBorderColor = 0xFFA4A097;

    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
    private Bitmap sourceBitmap;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;
    private final Paint bitmapPaint = new Paint();
    private final RectF drawableRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    public final float borderWidth;
    private final int borderColor;
    private final Paint borderPaint;
    /**
     * Stays false while the ImageView constructor runs. An image setter called from there only
     * sets pendingUpdate, and this constructor replays the update once its paints exist.
     */
    private boolean initialized;
    private boolean pendingUpdate;

    public BaseCenterCropBorderImageView(Context context) {
        this(context, null);
    }

    public BaseCenterCropBorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCenterCropBorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BorderImageView, defStyleAttr, 0);
        // Dimensions come back in pixels, so the 1dp default becomes 3 px on a density-3 screen.
        this.borderWidth = ta.getDimensionPixelSize(R.styleable.BorderImageView_biv_border_width, (int) (defaultBorderWidthScale * density));
        this.borderColor = ta.getColor(R.styleable.BorderImageView_biv_border_color, defaultBorderColor);
        ta.recycle();

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        // Calls the ImageView setter directly, because this class's override only checks the type
        // and never passes it on.
        super.setScaleType(defaultScaleType);
        this.initialized = true;
        if (this.pendingUpdate) {
            this.updateShader();
            this.pendingUpdate = false;
        }
    }

    /**
     * Largest square that fits the content area, centered along the longer axis. A 120x80 view
     * with 10 px padding gives a 100x60 area, a side of 60 and the square (30, 10, 90, 70).
     */
    private RectF getCenteredSquare() {
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getHeight() - getPaddingTop() - getPaddingBottom();
        final int squareSide = Math.min(width, height);
        final float x = getPaddingLeft() + (width - squareSide)/2f;
        final float y = getPaddingTop() + (height - squareSide)/2f;
        return new RectF(x, y, x + squareSide, y + squareSide);
    }

    /**
     * Returns a BitmapDrawable's own bitmap, or paints any other drawable into a new ARGB_8888
     * bitmap of its intrinsic size. Returns null for a null drawable or when creation fails, for
     * example on a non-positive size.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            // A ColorDrawable reports no intrinsic size, so it is painted into a 2x2 bitmap that
            // the shader then stretches.
            if(drawable instanceof ColorDrawable){
                bitmap = Bitmap.createBitmap(colorBitmapSize, colorBitmapSize, bitmapConfig);
            }else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            }
            final Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void updateBitmap() {
        this.sourceBitmap = drawableToBitmap(getDrawable());
        this.updateShader();
    }

    // Hook for subclasses: adjust drawableRect (area the bitmap fills) from the centered square bounds.
    public void computeBounds(final RectF drawableBounds, final RectF drawableRect) {

    }

    /**
     * Before construction ends the update is only recorded. With both width and height zero there
     * is nothing to fit yet. With no bitmap the view is only invalidated, and onDraw then draws
     * nothing.
     */
    private void updateShader() {
        if(!this.initialized) {
            this.pendingUpdate = true;
            return;
        }

        if(getWidth() == 0 && getHeight() == 0) {
            return;
        }

        if(this.sourceBitmap == null) {
            this.invalidate();
            return;
        }

        this.shader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        this.bitmapHeight = this.sourceBitmap.getHeight();
        this.bitmapWidth = this.sourceBitmap.getWidth();

        final RectF drawableBounds = getCenteredSquare();
        this.drawableRect.set(drawableBounds);

        // The fill rectangle starts as the full square. Subclasses may shrink it here, and the
        // matrix below is built from whatever it ends up as.
        computeBounds(drawableBounds, this.drawableRect);

        this.updateMatrix();
        this.invalidate();
    }

    /**
     * Center-crop mapping: scale the bitmap so it covers drawableRect on both axes, then center
     * the overflow. For a 200x100 bitmap in a 50x50 rectangle, 200*50 > 50*100, so scale is 50/100
     * = 0.5. The scaled width of 100 overflows by 50, so dx is -25 and dy is 0.
     */
    private void updateMatrix() {
        final float scale;
        final float dx;
        final float dy;

        this.shaderMatrix.set(null);

        if (this.bitmapWidth * this.drawableRect.height() > this.drawableRect.width() * this.bitmapHeight) {
            scale = this.drawableRect.height() / this.bitmapHeight;
            dx = (this.drawableRect.width() - this.bitmapWidth * scale) * 0.5f;
            dy = 0;
        } else {
            scale = this.drawableRect.width() / this.bitmapWidth;
            dx = 0;
            dy = (this.drawableRect.height() - this.bitmapHeight * scale) * 0.5f;
        }

        this.shaderMatrix.setScale(scale, scale);
        // Offsets are rounded by adding 0.5 and truncating, so a dx of -25 becomes -24, then
        // shifted to the rectangle's top-left corner.
        this.shaderMatrix.postTranslate((int) (dx + 0.5f) + this.drawableRect.left, (int) (dy + 0.5f) + this.drawableRect.top);
        this.shader.setLocalMatrix(this.shaderMatrix);
    }

    @Override
    public ScaleType getScaleType() {
        return defaultScaleType;
    }

    // Hook for subclasses: draw the shape with the bitmap paint and the border paint.
    public void drawShape(Canvas canvas, Paint bitmapPaint, RectF drawableRect, Paint borderPaint){

    }

    /**
     * Skips the ImageView drawing, so only the subclass shape appears, and nothing is drawn
     * without a bitmap.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (this.sourceBitmap == null) {
            return;
        }
        drawShape(canvas, bitmapPaint, drawableRect, borderPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.updateBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.updateBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        this.updateBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        this.updateBitmap();
    }

    /**
     * Accepts only CENTER_CROP and then ignores it. Any other type throws
     * IllegalArgumentException.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if(scaleType != defaultScaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}
