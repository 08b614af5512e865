/*
 * Works out the spacing around each row of a grouped grid and paints the dividers, asking the
 * adapter for each view's type, group and in-group child index. getItemOffsets reserves the space
 * and onDraw fills those same spaces for the views on screen, so the two must agree on which gap
 * belongs to which row type. Columns come from the child's index within its group, not from its
 * adapter position, so each group starts again at column zero.
 */
package com.nc.match.component.groupedadapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grouped grid: a gap below each header, below each footer, below each row of
 * children and between child columns. A gap is painted with its drawable when one is given and
 * left empty otherwise.
 */
public class GroupedGridItemDecoration extends RecyclerView.ItemDecoration {

    private final GroupedRecyclerViewAdapter adapter;
    private final int headerDividerSize;
    private final Drawable headerDivider;
    private final int footerDividerSize;
    private final Drawable footerDivider;
    private final int childRowDividerSize;
    private final Drawable childRowDivider;
    private final int childColumnDividerSize;
    private final Drawable childColumnDivider;

    public GroupedGridItemDecoration(GroupedRecyclerViewAdapter adapter,
                                     int headerDividerSize, Drawable headerDivider,
                                     int footerDividerSize, Drawable footerDivider,
                                     int childRowDividerSize, Drawable childRowDivider,
                                     int childColumnDividerSize, Drawable childColumnDivider) {
        this.adapter = adapter;
        this.headerDividerSize = headerDividerSize;
        this.headerDivider = headerDivider;
        this.footerDividerSize = footerDividerSize;
        this.footerDivider = footerDivider;
        this.childRowDividerSize = childRowDividerSize;
        this.childRowDivider = childRowDivider;
        this.childColumnDividerSize = childColumnDividerSize;
        this.childColumnDivider = childColumnDivider;
    }

    /**
     * Falls back to one column when the manager is not a grid, which makes every child a
     * full-width cell in column zero.
     */
    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int type = adapter.judgeType(position);
        if (type == GroupedRecyclerViewAdapter.TYPE_HEADER) {
            outRect.set(0, 0, 0, headerDividerSize);
        } else if (type == GroupedRecyclerViewAdapter.TYPE_FOOTER) {
            outRect.set(0, 0, 0, footerDividerSize);
        } else {
            int span = spanCount(parent);
            int group = adapter.getGroupPositionForPosition(position);
            int column = adapter.getChildPositionForPosition(group, position) % span;
            // The column gap is shared out so that every cell keeps the same width.
            int left = column * childColumnDividerSize / span;
            int right = childColumnDividerSize - (column + 1) * childColumnDividerSize / span;
            outRect.set(left, 0, right, childRowDividerSize);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are walked, so dividers are painted just for rows currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int type = adapter.judgeType(position);
            if (type == GroupedRecyclerViewAdapter.TYPE_HEADER) {
                drawBelow(c, child, headerDivider, headerDividerSize);
            } else if (type == GroupedRecyclerViewAdapter.TYPE_FOOTER) {
                drawBelow(c, child, footerDivider, footerDividerSize);
            } else {
                drawBelow(c, child, childRowDivider, childRowDividerSize);
                int span = spanCount(parent);
                int group = adapter.getGroupPositionForPosition(position);
                int column = adapter.getChildPositionForPosition(group, position) % span;
                // The last column has no right neighbour, so no column divider follows it. The
                // divider spans this cell's right offset and the next cell's left offset, which
                // add up to the full size, for example 20 + 10 = 30.
                if (childColumnDivider != null && childColumnDividerSize > 0 && column < span - 1) {
                    childColumnDivider.setBounds(child.getRight(), child.getTop(),
                            child.getRight() + childColumnDividerSize, child.getBottom());
                    childColumnDivider.draw(c);
                }
            }
        }
    }

    private void drawBelow(Canvas c, View child, Drawable divider, int size) {
        // A missing drawable or a zero size leaves the gap blank, though getItemOffsets still
        // reserves it.
        if (divider == null || size <= 0) {
            return;
        }
        // Covers the child's width from its bottom edge down by size pixels, the area
        // getItemOffsets set aside below it.
        divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size);
        divider.draw(c);
    }
}
