package com.common.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.FlowTagAdapter;

/**
 * A FlowLayout filled from a FlowTagAdapter: one child view per item, made by the adapter.
 */
public class TagFlowLayout extends FlowLayout {
    private FlowTagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces every child with the views the adapter makes for its items. A null adapter
     * leaves the layout empty.
     */
    public void setAdapter(FlowTagAdapter<?> adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter != null) {
            addTags(adapter);
        }
    }

    private <T> void addTags(FlowTagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }

    public FlowTagAdapter<?> getAdapter() {
        return adapter;
    }
}
