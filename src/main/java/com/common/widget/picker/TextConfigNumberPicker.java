/*
 * The constructor reads a colour and a pixel size from the layout, falling back to defaults, and
 * passes them to applyText. On API 29 and up, applyText uses NumberPicker's own setters. Below
 * that it only restyles the child EditText that shows the selected value.
 */
package com.common.widget.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.common.R;

/**
 * NumberPicker whose text colour and size come from the layout (pickerTextColor,
 * pickerTextSize), for the wheel and the selected value alike.
 */
public class TextConfigNumberPicker extends NumberPicker {
    private static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    private static final float DEFAULT_TEXT_SIZE_SP = 16f;

    public TextConfigNumberPicker(Context context) {
        this(context, null);
    }

    public TextConfigNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextConfigNumberPicker);
        int textColor = a.getColor(R.styleable.TextConfigNumberPicker_pickerTextColor, DEFAULT_TEXT_COLOR);
        // getDimension returns pixels. The default is 16 sp converted to pixels, for example 32 px
        // at a scaled density of 2.
        float textSize = a.getDimension(R.styleable.TextConfigNumberPicker_pickerTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
                        getResources().getDisplayMetrics()));
        // The values are already copied out, so the TypedArray can be recycled before they are
        // used.
        a.recycle();
        applyText(textColor, textSize);
    }

    private void applyText(int textColor, float textSizePx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Styles the painted wheel as well as the edit field.
            setTextColor(textColor);
            // This setter takes pixels, so the converted size is passed as it is.
            setTextSize(textSizePx);
            return;
        }
        // COMPLEX_UNIT_PX stops the pixel size from being read again as sp.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(textColor);
                ((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            }
        }
    }
}
