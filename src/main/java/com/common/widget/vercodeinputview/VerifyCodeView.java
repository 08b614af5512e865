/*
 * Shows a six-character verification code: a cursorless EditText takes the typing, and after each
 * change its text is copied one character per slot into six TextViews from the inflated layout. A
 * registered InputCompleteListener is told on every change whether the text has reached the code
 * length, and getEditContent returns the last text seen.
 */
package com.common.widget.vercodeinputview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.R;

public class VerifyCodeView extends RelativeLayout {

    //验证码长度， 只支持6位
    private static int codeLength = 6;

    private EditText editText;
    private TextView[] codeViews;

    /**
     * Stays null until the first text change, so getEditContent returns null before any input.
     */
    private String editContent;
    private VerifyCodeView.InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.view_verify_code, this);
        codeViews = new TextView[codeLength];

        codeViews[0] = findViewById(R.id.tv_0);
        codeViews[1] = findViewById(R.id.tv_1);
        codeViews[2] = findViewById(R.id.tv_2);
        codeViews[3] = findViewById(R.id.tv_3);
        codeViews[4] = findViewById(R.id.tv_4);
        codeViews[5] = findViewById(R.id.tv_5);

        editText = findViewById(R.id.edit_text_view);
        editText.setCursorVisible(false);

        setupTextWatcher();
    }

    private void setupTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, deletions included. Typing a sixth character makes the
                // length 6, which is at least 6, so onInputComplete fires; deleting one back to 5
                // fires onInputIncomplete.
                editContent = editText.getText().toString();
                if(inputCompleteListener != null) {
                    if(editContent.length() >= codeLength) {
                        inputCompleteListener.onInputComplete();
                    } else {
                        inputCompleteListener.onInputIncomplete();
                    }
                }


                // Slots past the text length are cleared so deleted characters disappear.
                // Characters beyond the sixth show in no slot but stay in editContent and still
                // count as complete.
                for(int index=0;index<codeLength;index++) {
                    if (index < editContent.length()) {
                        codeViews[index].setText(String.valueOf(editContent.charAt(index)));
                    } else {
                        codeViews[index].setText("");
                    }
                }
            }
        });
    }


    public interface InputCompleteListener {

        void onInputIncomplete();

        void onInputComplete();
    }

    /**
     * Passing null stops notifications; the listener is only consulted on the next text change,
     * not on the current text.
     */
    public void setInputCompleteListener(VerifyCodeView.InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }


    public String getEditContent() {
        return editContent;
    }
}
