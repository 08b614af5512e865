/*
 * A TextView whose background is a single GradientDrawable built from custom XML attributes: fill
 * colour, stroke, and either one uniform radius or four per-corner radii. An optional bitmap
 * attribute replaces the text with one image span. When both a normal and a selected text colour
 * are given, the text colour follows the selected and pressed states through a ColorStateList, and
 * the view is made clickable. The public setters change that same drawable later. The one-argument
 * constructor skips attribute parsing, so it never installs the drawable.
 */
package com.common.widget.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.common.R;

import unnamed.DensityUtils;

/**
 * 自定义TextView，支持外部指定drawable，normal，selected颜色
 */
public class CustomTextView extends AppCompatTextView {

    /**
     * One drawable per view, shared by initAttributes and the setters, which change it in place
     * and set it again as the background.
     */
    private GradientDrawable background = new GradientDrawable();

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    // 通过在attrs.xml里面定义好的每一个属性来获取该属性的值
    private void initAttributes(Context context, AttributeSet attrs) {
        // 获取自己定义好的所有属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.customTextView);
        // 获取到每一个属性的值
        int solidColor = array.getColor(R.styleable.customTextView_textSolidColor, Color.TRANSPARENT);
        int strokeColor = array.getColor(R.styleable.customTextView_textStrokeColor, Color.TRANSPARENT);
        // Dimension attributes come back in pixels, rounded; a missing attribute gives 0, meaning
        // no radius or stroke.
        int radius = array.getDimensionPixelSize(R.styleable.customTextView_textRadius, 0);
        int leftTopRadius = array.getDimensionPixelSize(R.styleable.customTextView_textLeftTopRadius, 0);
        int leftBottomRadius = array.getDimensionPixelSize(R.styleable.customTextView_textLeftBottomRadius, 0);
        int rightTopRadius = array.getDimensionPixelSize(R.styleable.customTextView_textRightTopRadius, 0);
        int rightBottomRadius = array.getDimensionPixelSize(R.styleable.customTextView_textRightBottomRadius, 0);
        int strokeWidth = array.getDimensionPixelSize(R.styleable.customTextView_textStrokeWidth, 0);
        Drawable drawable = array.getDrawable(R.styleable.customTextView_textDrawable);
        int normalTextColor = array.getColor(R.styleable.customTextView_textNormalTextColor, Color.TRANSPARENT);
        int selectedTextColor = array.getColor(R.styleable.customTextView_textSelectedTextColor, Color.TRANSPARENT);
        // 必须回收
        array.recycle();
        // 设置各属性值
        background.setStroke(strokeWidth, strokeColor);
        background.setColor(solidColor);
        // A uniform radius wins: radius 8 with leftTop 4 rounds every corner by 8. Per-corner
        // values apply only when radius is 0.
        if (radius > 0) {
            background.setCornerRadius(radius);
        } else if (leftTopRadius > 0 || leftBottomRadius > 0 || rightTopRadius > 0 || rightBottomRadius > 0) {
            // GradientDrawable takes eight values as x/y pairs, in the order top-left, top-right,
            // bottom-right, bottom-left.
            background.setCornerRadii(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius});
        }
        // 设置该控件的背景色
        this.setBackgroundDrawable(background);
        if (null != drawable) {
            // The drawable attribute must refer to a bitmap drawable for this cast to succeed.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            ImageSpan span = new ImageSpan(getContext(), bitmapDrawable.getBitmap());
            SpannableString ss = new SpannableString("[icon]");
            // The span covers all six characters of the placeholder, so only the image is shown
            // and any text set in XML is replaced.
            ss.setSpan(span, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.setText(ss);
        }
        // TRANSPARENT also serves as "not set", so a colour explicitly given as transparent counts
        // as missing and the default text colour stays.
        if (normalTextColor != Color.TRANSPARENT && selectedTextColor != Color.TRANSPARENT) {
            // 文字颜色随着点击状态变化而变化
            this.setClickable(true);
            // A ColorStateList uses the first state set that matches, and the empty set last
            // matches anything, so selected beats pressed, which beats normal.
            int[][] states = new int[3][1];
            states[0] = new int[]{android.R.attr.state_selected};
            states[1] = new int[]{android.R.attr.state_pressed};
            int selectedColor = selectedTextColor;
            int pressedColor = selectedTextColor;
            int normalColor = normalTextColor;
            states[2] = new int[]{};
            int[] colors = new int[]{selectedColor, pressedColor, normalColor};
            // 使用ColorStateList区分控件的不同状态
            ColorStateList colorList = new ColorStateList(states, colors);

            this.setTextColor(colorList);
        } else {
            this.setClickable(false);
        }
    }

    /**
     * The parameters come in a different order from the array, which runs top-left, top-right,
     * bottom-right, bottom-left.
     */
    public void setCornerRadii(int leftTopRadius, int leftBottomRadius, int rightTopRadius, int rightBottomRadius) {
        background.setCornerRadii(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius});
        this.setBackgroundDrawable(background);
    }

    /**
     * colorId is used as an ARGB value on the shared drawable.
     */
    public void setSolidColor(int colorId) {
        background.setColor(colorId);
        this.setBackgroundDrawable(background);
    }

    public void setStrokeColor(int colorId) {
        // The stroke width is fixed at 0.5dp whatever the XML width was. The drawable already set
        // as background is changed in place.
        background.setStroke(DensityUtils.dp2px(getContext(), 0.5f), colorId);
    }
}
