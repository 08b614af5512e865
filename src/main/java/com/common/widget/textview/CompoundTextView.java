/*
 * A horizontal pair of CustomTextViews, inflated from a layout into this LinearLayout: a left tag
 * and a right label, set together or one at a time. setThemeColor applies one colour to both, as
 * the left view's fill and as the right view's border and text. Subclasses hook onInit, which the
 * constructor calls once the child views are found.
 */
package com.common.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.common.R;

public class CompoundTextView extends LinearLayout {

	private CustomTextView leftText;
	private CustomTextView rightText;

	public CompoundTextView(Context context) {
		this(context, null);
	}

	public CompoundTextView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

    public CompoundTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        onInit();
    }

    /**
     * Runs inside the constructor after initViews, so overrides can use the two child views, but a
     * subclass's own field initialisers have not run yet.
     */
    public void onInit(){};

    private void initViews(Context context) {
        View view = View.inflate(context, R.layout.nominate_common_tag, this);
        leftText = view.findViewById(R.id.text1);
        rightText = view.findViewById(R.id.text2);
    }

    public void setTexts(String left, String right) {
        setLeftText(left);
        setRightText(right);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    /**
     * colorId is passed on as a colour value, not resolved as a resource id.
     */
    public void setThemeColor(int colorId) {

		leftText.setSolidColor(colorId);
		rightText.setStrokeColor(colorId);
		rightText.setTextColor(colorId);
    }
}
