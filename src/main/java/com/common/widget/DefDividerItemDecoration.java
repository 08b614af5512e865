/*
 * Draws a divider after each RecyclerView item and reserves space for it. Constructors start from
 * the theme's listDivider drawable and usually replace it with a filled rectangle of a given
 * colour and dp size, or with a given drawable. In VERTICAL orientation, getItemOffsets adds the
 * divider's intrinsic height below each item; in HORIZONTAL it adds the intrinsic width to the
 * right. onDraw then paints into that strip, calling drawHorizontal for VERTICAL and drawVertical
 * for HORIZONTAL. The last item gets no divider unless showLastDivider is set.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link RecyclerView.ItemDecoration} which can draw dividers for {@link LinearLayoutManager}
 */
public class DefDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 0;
    private static final String TAG = "DividerItem";
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Scratch rectangle reused for each child's bounds, so drawing allocates nothing per item.
     */
    private final Rect bounds = new Rect();
    private boolean showLastDivider;
    private Drawable divider;
    private int orientation;

    public DefDividerItemDecoration(Context context, int color, float heightInDp) {
        this(context, VERTICAL, color, heightInDp, false);
    }

    // Transparent divider of the given size
    public DefDividerItemDecoration(Context context, int width) {
        // The size is taken as dp in VERTICAL orientation, so the transparent shape just adds an
        // empty gap below each item.
        this(context, Color.TRANSPARENT, (float) width);
    }

    public DefDividerItemDecoration(Context context, int orientationInt, Drawable drawable) {
        this(context, orientationInt, false);
        setDrawable(drawable);
    }

    public DefDividerItemDecoration(Context context, int color, float heightInDp, boolean lastDivider) {
        this(context, VERTICAL, color, heightInDp, lastDivider);
    }

    public DefDividerItemDecoration(
            Context context, int orientationInt,
            int color, float heightInDp, boolean lastDivider) {
        this(context, orientationInt, lastDivider);
        ShapeDrawable shape = new ShapeDrawable(new RectShape());
        shape.getPaint().setColor(color);
        shape.getPaint().setStyle(Paint.Style.FILL);
        float density = context.getResources().getDisplayMetrics().density;
        // The dp to px conversion truncates: at density 3, 0.5 dp gives 1 px, but 0.3 dp gives 0
        // px and reserves no space at all.
        int height = (int) (density * heightInDp);
        // Only the dimension that the offsets and drawing read is set: VERTICAL reads intrinsic
        // height, HORIZONTAL reads intrinsic width.
        if (orientationInt == VERTICAL) {
            shape.setIntrinsicHeight(height);
        } else {
            shape.setIntrinsicWidth(height);
        }
        setDrawable(shape);
    }

    public DefDividerItemDecoration(Context context, int orientationInt, boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        // The theme divider is a default that the other constructors overwrite through
        // setDrawable. If it is null, offsets are zero and nothing is drawn.
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        setOrientation(orientationInt);
    }

    private void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        c.save();
        int left;
        int right;
        int top;
        int bottom;
        // With clipToPadding, the divider spans only the padded area and the canvas is clipped to
        // it; otherwise it spans the whole parent. The save and restore around this keep the clip
        // from affecting later drawing.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(left, top, right, bottom);
        } else {
            left = 0;
            right = parent.getWidth();
            top = 0;
            bottom = parent.getHeight();
        }

        int childCount = parent.getChildCount();
        int lastItem = state.getItemCount() - 1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int childAdapterPosition = parent.getChildAdapterPosition(child);
            // lastItem is the adapter count minus one. With 5 items, positions 0 to 3 get a bar
            // and position 4 gets one only if showLastDivider is set; a position of -1 also gets
            // one.
            if (showLastDivider || childAdapterPosition < lastItem) {
                // child left right
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                // The bounds include the decoration offset, so the bar ends at the item's outer
                // right edge inside the reserved strip. Adding the translation keeps it attached
                // to items that are animating.
                right = bounds.right + Math.round(child.getTranslationX());
                left = right - divider.getIntrinsicWidth();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
        c.restore();
    }

    private void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        c.save();
        int left;
        int right;
        int top;
        int bottom;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(left, top, right, bottom);
        } else {
            left = 0;
            right = parent.getWidth();
            top = 0;
            bottom = parent.getHeight();
        }
        int childCount = parent.getChildCount();
        int lastItem = state.getItemCount() - 1;

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int childAdapterPosition = parent.getChildAdapterPosition(child);
            if (showLastDivider || childAdapterPosition < lastItem) {
                // child top bottom
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // The same rule applies to the bottom edge: with bounds.bottom 300 and a 2 px
                // divider, the bar covers 298 to 300.
                bottom = bounds.bottom + Math.round(child.getTranslationY());
                top = bottom - divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        } /* assert divider != null */
        if (orientation == VERTICAL) {
            // divider 依附于最后在底部
            int lastItem = state.getItemCount() - 1;
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            // This must match the rule used in drawing; otherwise space is reserved with no
            // divider, or a divider overlaps the next item.
            if (!showLastDivider && childAdapterPosition >= lastItem) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
        } else {
            int lastItem = state.getItemCount() - 1;
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (!showLastDivider && childAdapterPosition >= lastItem) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // drawVertical reads bounds through the layout manager, so drawing is skipped until one is
        // set.
        if (parent.getLayoutManager() == null || null == divider) {
            return;
        } /* assert parent.getLayoutManager() != null && divider != null */
        if (orientation == VERTICAL) {
            drawHorizontal(c, parent, state);
        } else {
            drawVertical(c, parent, state);
        }
    }

    public void setDrawable(@NonNull Drawable drawable) {
        if (drawable == null) {
            // The check runs in spite of @NonNull, because the annotation alone does not stop a
            // null at runtime.
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider = drawable;
    }

    public void setOrientation(int orientation) {
        // Only 0 and 1 are accepted; anything else throws.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }
}
