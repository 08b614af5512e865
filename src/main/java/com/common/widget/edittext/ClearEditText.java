/*
 * init loads the clear icon and gives it bounds, then installs a watcher. updateClearIcon keeps
 * the end drawable slot in step with focus and text length; it runs at init, after each text
 * change and on each focus change. onTouchEvent treats a tap as hitting the icon only while that
 * slot holds this exact drawable.
 */
package com.common.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.common.R;

import unnamed.OnTextChangedListener;

/**
 * Edit text with a clear icon at its end, shown while it has focus and text; a tap on the icon
 * empties it. Reports every text change to its OnTextChangedListener.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;
    private OnTextChangedListener onTextChangedListener;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.common_edit_clear);
        // setCompoundDrawablesRelative draws drawables at their existing bounds, so the bounds
        // must be set here.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing through the icon also lands here, which hides the icon and notifies the
                // listener.
                updateClearIcon();
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged();
                }
            }
        });
        updateClearIcon();
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.onTextChangedListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean show = hasFocus() && length() > 0;
        // Only the end slot (index 2) is changed; start, top and bottom drawables from the layout
        // are passed back unchanged.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The identity check means a tap on a hidden icon, or on some other end drawable, is not
        // handled here. Only ACTION_UP is examined.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] == clearDrawable) {
            // The icon sits at the end, inside the end padding.
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // Example, left to right: width 600, end padding 20, icon 48 wide, so any x of 532 or
            // more counts, including the padding. In right to left the icon sits on the left, so
            // the test mirrors: x of 68 or less.
            boolean onIcon = rtl
                    ? x <= getPaddingEnd() + clearDrawable.getBounds().width()
                    : x >= getWidth() - getPaddingEnd() - clearDrawable.getBounds().width();
            if (onIcon) {
                setText("");
                // Returning true consumes the up event, so TextView's own handling of it is
                // skipped.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
