package com.common.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.common.R;

/**
 * Base of the app's dialogs: no title, transparent window, so the content view draws the whole
 * dialog. Subclasses build their content in setupContext, which runs from the constructor.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        setupContext(context);
    }

    /**
     * Runs from the constructor, before the subclass's field initialisers: fields set here must
     * have none.
     */
    public void setupContext(Context context) {
    }
}
