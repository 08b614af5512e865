/*
 * Holds the text, the ARGB text color and the text size for a number drawn inside a circle. The
 * one-argument and no-argument constructors keep the field defaults.
 */
package com.core.bean.data;

public class KnockoutMatchBean {
	/*圆圈的数字内容*/
    private String content;
    /*圆圈的数字颜色*/
    private int textColor = 0xff333333;
    /*圆圈内数字的大小*/
    private float textSize = 9.0f;

    public KnockoutMatchBean(String content) {
        this.content = content;
    }

    /**
     * Overrides both defaults; the no-argument constructor leaves content null.
     */
    public KnockoutMatchBean(String content, int textColor, float textSize) {
        this.content = content;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    public KnockoutMatchBean() {
    }

    public String getContent() {
        return content;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
