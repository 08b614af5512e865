/*
 * Turns a button into a verification-code countdown. startCountDown disables the button and runs a
 * five-second timer that writes the remaining seconds as its text. When the timer ends, it
 * re-enables the button and restores the text captured by saveOriginalText. The timer is created
 * once and reused. It reaches the button through a weak reference, so a pending countdown does not
 * keep the button alive, and detaching from the window cancels it.
 */
package com.common.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import java.lang.ref.WeakReference;

/**
 * 验证码 按钮   默认会显示按钮的原有文字
 */
public class CodeButton extends AppCompatButton {
    private static final String secondUnit = "s";
    private TimeCount timeCount;

    public CharSequence originalText = null;

    public CodeButton(Context context) {
        super(context);
        saveOriginalText();
    }

    public CodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        saveOriginalText();
    }

    public CodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        saveOriginalText();
    }

    /**
     * 停止倒计时
     */
    public boolean cancelCountDown() {
        // Re-enables the button even when no timer exists; any countdown text already shown stays
        // until restoreText is called.
        setEnabled(true);
        if (timeCount != null) {
            timeCount.cancel();
            return true;
        }
        return false;
    }

    public final void saveOriginalText() {
        // Runs in every constructor, so it captures the text from XML. Call it again after
        // changing the label so the countdown restores the new one.
        this.originalText = getText();
        setEnabled(true);
    }

    public void restoreText() {
        setText(originalText);
    }

    /**
     * 默认 5秒 倒计时
     */
    public boolean startCountDown() {
        setEnabled(false);
        getTimeCount().start();
        return true;
    }

    public TimeCount getTimeCount(){
        if(timeCount == null){
            // 5000 ms in total with a tick every 1000 ms.
            timeCount = new TimeCount(5 * 1000, 1000, this);
        }
        return timeCount;
    }

    @Override
    public void onDetachedFromWindow() {
        cancelCountDown();
        super.onDetachedFromWindow();
    }

    public void setNumText(CharSequence text) {
        super.setText(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    /* 计时器 */
    public static final class TimeCount extends CountDownTimer {
        public WeakReference<CodeButton> buttonRef;

        public TimeCount(long millisInFuture, long countDownInterval, CodeButton button) {
            super(millisInFuture, countDownInterval);
            buttonRef = new WeakReference<>(button);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            final CodeButton button = buttonRef.get();
            if (button != null) {
                button.setEnabled(true);
                button.restoreText();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {    //计时过程显示
            final CodeButton button = buttonRef.get();
            if (button != null) {
                // setNumText writes through super.setText and never touches originalText, so the
                // saved label survives the ticks.
                button.setNumText(formatSeconds(millisUntilFinished));
            }
        }

        private CharSequence formatSeconds(long time) {
            // Integer division truncates, so 3600 ms left shows as "3s".
            return new StringBuilder()
                    .append(time / 1000)
                    .append(secondUnit);
        }
    }
}
