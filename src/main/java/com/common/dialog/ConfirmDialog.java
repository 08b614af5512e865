/*
 * Construction order matters here: BaseDialog's constructor calls setupContext before this
 * constructor body runs, so the layout is inflated and the buttons are wired before
 * setOwnerActivity. The listener is only looked up when a button or cancel event happens. Confirm
 * reports onConfirm alone, and every other way of closing reports onCancel.
 */
package com.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.R;

/**
 * Confirmation dialog: a message with a cancel and a confirm button. setContent fills it and shows
 * it; either button closes it.
 */
public class ConfirmDialog extends BaseDialog {
    /**
     * These fields have no initialisers on purpose: setupContext assigns them during the
     * superclass constructor, and an initialiser, even "= null", would run afterwards and wipe
     * them.
     */
    private TextView contentText;
    private TextView confirmButton;
    private ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Activity activity) {
        super(activity);
        // By this point setupContext has already run from super.
        setOwnerActivity(activity);
    }

    @Override
    public void setupContext(Context context) {
        super.setupContext(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_dialog_confirm, null, false);
        setContentView(rootView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        contentText = rootView.findViewById(R.id.confirm_dialog_content);
        confirmButton = rootView.findViewById(R.id.confirm_dialog_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm uses dismiss rather than cancel, so the cancel listener below does not
                // fire and a confirm never also reports onCancel.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        rootView.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel, unlike dismiss, goes through the OnCancelListener.
                cancel();
            }
        });
        // Back, a touch outside and the cancel button all end here.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setContent(String content, String confirmText, ConfirmListener listener) {
        // The listener is replaced on each call; a null listener lets the buttons just close the
        // dialog.
        this.listener = listener;
        contentText.setText(content);
        confirmButton.setText(confirmText);
        show();
    }
}
