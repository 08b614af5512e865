package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's one loading dialog: a spinner with an optional message. Showing a new one closes
 * the one before.
 */
public final class LoadingHelper {
    private static Dialog dialog;

    private LoadingHelper() {
    }

    /**
     * Shows the loading dialog; back cancels it.
     */
    public static void show(Context context, String message) {
        show(context, message, true);
    }

    /**
     * context must be an Activity's context. Nothing is shown for a finishing activity.
     */
    public static void show(Context context, String message, boolean cancelable) {
        dismiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 20);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.WHITE);
            messageView.setPadding(0, padding / 2, 0, 0);
            content.addView(messageView);
        }

        Dialog loading = new Dialog(context);
        if (context instanceof Activity) {
            loading.setOwnerActivity((Activity) context);
        }
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(content);
        loading.setCancelable(cancelable);
        loading.setCanceledOnTouchOutside(false);
        Window window = loading.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loading.show();
        dialog = loading;
    }

    /**
     * Closes the dialog if one is showing. A dialog whose activity is already destroyed went with
     * its window and is only forgotten.
     */
    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            Activity owner = dialog.getOwnerActivity();
            if (owner == null || !owner.isDestroyed()) {
                dialog.dismiss();
            }
        }
        dialog = null;
    }
}
