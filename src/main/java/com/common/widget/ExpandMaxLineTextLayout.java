/*
 * Adds an icon to MaxLineTextLayout's indicator that follows the expanded state. setExpandRes
 * decodes a drawable resource into an ExpandIconDrawable and puts it on the indicator if the
 * indicator exists. initIndicator later fills an empty indicator with it. expand and collapse
 * switch the icon's state only when the base call reports a change. initIndicator and setExpandRes
 * cast the indicator, so it must be an ImageView.
 */
package com.common.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import unnamed.ExpandIconDrawable;

/**
 * 会带一点展开的效果
 */
public class ExpandMaxLineTextLayout extends MaxLineTextLayout {
    public ExpandIconDrawable expandDrawable;

    public ExpandMaxLineTextLayout(Context context) {
        super(context);
    }

    public ExpandMaxLineTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandMaxLineTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initIndicator() {
        super.initIndicator();
        ImageView indicator = (ImageView) indicatorView;
        // An image already on the indicator, for example from XML, is kept and the icon is not
        // applied.
        if (indicator.getDrawable() == null) {
            if (expandDrawable != null) {
                indicator.setImageDrawable(expandDrawable);
            }
        }
    }

    @Override
    public void updateViews() {
        super.updateViews();
    }

    @Override
    public boolean expand() {
        boolean b = super.expand();
        // When the base call returns false nothing changed, so the icon is left as it is.
        if (b) {
            if (expandDrawable != null) {
                expandDrawable.setExpanded(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean collapse() {
        boolean b = super.collapse();
        if (b) {
            if (expandDrawable != null) {
                expandDrawable.setExpanded(false);
            }
            return true;
        }
        return false;
    }

    public void setExpandRes(int expandDrawable) {
        // The id must name a bitmap resource, because BitmapFactory.decodeResource cannot decode
        // vector drawables.
        this.expandDrawable = new ExpandIconDrawable(getResources(),
                BitmapFactory.decodeResource(getResources(), expandDrawable));

        if (indicatorView != null) {
            ((ImageView) indicatorView).setImageDrawable(this.expandDrawable);
        }
    }
}
