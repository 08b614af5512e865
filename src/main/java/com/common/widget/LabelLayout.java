/*
 * Shows up to a maximum number of strings as one row of padded, coloured TextView labels. setTexts
 * and its variants only store the data, set dataChanged and request layout. The next onMeasure
 * adds or removes children to match min(maxCount, texts.length) and binds each one, while the
 * measuring flag swallows layout requests raised during binding. Style setters rebind the current
 * children at once, and colours and backgrounds repeat by index through their arrays. Children are
 * created only internally, since addView throws.
 */
package com.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.R;

/**
 * LabelView 集合
 * <p>
 * 单行 布局
 */
public class LabelLayout extends LinearLayout {
    public static final float DEFAULT_TEXT_V_PADDING = 1f;
    public static final float DEFAULT_TEXT_H_PADDING = 8f;
    public static final int DEFAULT_MARGIN = 3;
    public static final int[] DEFAULT_ITEM_BACKGROUNDS = new int[]{
            R.drawable.shape_item_expert_tag0,
            R.drawable.shape_item_expert_tag1};
    public static final int[] DEFAULT_ITEM_TEXT_COLORS = new int[]{
            0xFF89B6DC,
            0xFFB1C476};
    private static final int DEFAULT_MAX_COUNT = 2;
    /**
     * True only inside the rebuild in onMeasure; requestLayout checks it.
     */
    public boolean measuring;
    /**
     * Set by setTexts and cleared after the rebuild; while it is set, style changes wait for that
     * rebuild.
     */
    public boolean dataChanged;
    public final int textVPadding, margin;
    public int textHPadding;

    private float textSize = 10;
    public String[] texts = new String[0];
    private int maxCount = DEFAULT_MAX_COUNT;

    private int[] itemBackgrounds = DEFAULT_ITEM_BACKGROUNDS;
    private int[] itemTextColors = DEFAULT_ITEM_TEXT_COLORS;

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Dp constants become pixels with truncation: at density 2 the margin is 6 px, the
        // vertical padding 2 px and the horizontal padding 16 px.
        margin = (int) (density * DEFAULT_MARGIN); // dp
        textVPadding = (int) (density * DEFAULT_TEXT_V_PADDING);
        textHPadding = (int) (density * DEFAULT_TEXT_H_PADDING);

        setGravity(Gravity.CENTER_VERTICAL);

        if (isInEditMode()) {
            texts = new String[]{"LabelLayout"};
        }
    }

    private TextView createTextView(int index) {
        TextView textView = new TextView(getContext());
        textView.setPadding(textHPadding, textVPadding, textHPadding, textVPadding);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.leftMargin = layoutParams.rightMargin = margin;
        // addViewInLayout goes around the throwing addView and requests no new layout, which
        // matters because this runs during measure.
        addViewInLayout(textView, index, layoutParams);
        return textView;
    }

    /**
     * Rebinds the existing children at once without changing their number, unless new texts are
     * pending; those wait for the next measure, which binds every child.
     */
    private void updateTextViews() {
        if (dataChanged) {
            return;
        }
        setUpTextViews(getChildCount());
    }

    public void setChildCount(int count) {
        int current = getChildCount();
        if (count > current) {
            for (int i = current; i < count; i++) {
                createTextView(i);
            }
        } else {
            // With count 0 every label is removed, which is what empty or null data leads to.
            removeViewsInLayout(count, current - count);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException();
    }

    public void setTexts(String[] texts, int maxItemCount) {
        this.texts = texts;
        if (this.texts == null) {
            this.texts = new String[0];
        }
        this.maxCount = maxItemCount;
        dataChanged = true;
        requestLayout();
    }

    public void setTextSplit(String dataText, String splitter) {
        setTextSplit(dataText, splitter, DEFAULT_MAX_COUNT);
    }

    public void setTextSplit(String dataText, String splitter, int maxItemCount) {
        // String.split takes a regular expression, so splitters such as "." or "|" must be
        // escaped. Null or empty data gives no labels.
        setTexts(TextUtils.isEmpty(dataText) ? null : dataText.split(splitter), maxItemCount);
    }

    public void bindTextView(int index, int totalCount, TextView v) {
        v.setPadding(textHPadding, textVPadding, textHPadding, textVPadding);
        // TextView.setTextSize(float) uses sp, so the default 10 means 10 sp.
        v.setTextSize(textSize);
        v.setText(texts[index]);
        // The colour and background arrays must be non-empty, since the index is taken modulo
        // their length. With two colours, labels 0, 1 and 2 get colours 0, 1 and 0.
        v.setTextColor(itemTextColors[index % itemTextColors.length]);
        v.setBackgroundResource(itemBackgrounds[index % itemBackgrounds.length]);
        v.setGravity(Gravity.CENTER);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            measuring = true;

            // With texts {"a","b","c"} and maxCount 2, two labels are shown and "c" is dropped.
            int count = Math.min(maxCount, texts.length);
            setChildCount(count);
            setUpTextViews(count);

            measuring = false;
            dataChanged = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void requestLayout() {
        // Binding a label makes it request layout, and that request reaches this parent. Ignoring
        // those calls during the rebuild keeps measure from scheduling another layout pass.
        if (measuring) {
            return;
        }
        super.requestLayout();
    }

    public void setItemBackground(int itemBackground) {
        setItemBackgrounds(new int[]{itemBackground});
    }

    public void setItemBackgrounds(int[] itemBackgrounds) {
        this.itemBackgrounds = itemBackgrounds;
        updateTextViews();
    }

    public void setItemTextColor(int itemTextColor) {
        setItemTextColors(new int[]{itemTextColor});
    }

    public void setItemTextColors(int[] itemTextColors) {
        this.itemTextColors = itemTextColors;
        updateTextViews();
    }

    /**
     * @param data 最多保留 <code>2</code> 条
     */
    public void setText(String[] data) {
        setTexts(data, DEFAULT_MAX_COUNT);
    }

    public void setTextHPadding(int textHPadding) {
        this.textHPadding = textHPadding;
        updateTextViews();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        updateTextViews();
    }

    public void setUpTextViews(int count) {
        View child;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            // Assumes there are at least count children and that each is a TextView, which holds
            // because only createTextView adds children.
            bindTextView(i, count, (TextView) child);
        }
    }
}
