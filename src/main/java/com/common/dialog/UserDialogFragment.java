package com.common.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments: a dialog without a title, whose window subclasses size in
 * setupWindow once it exists.
 */
public class UserDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            setupWindow();
        }
    }

    /**
     * Called from onStart with the dialog's window in place.
     */
    public void setupWindow() {
    }
}
