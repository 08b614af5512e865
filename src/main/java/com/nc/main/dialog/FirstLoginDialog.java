/*
 * Shows a dismissible banner dialog. The constructors build the content view and the close
 * behaviour, and showBanner then loads an image and wires its click. Until showBanner runs with a
 * banner, the image has no source and no click action, so only the close button or a cancel
 * gesture dismisses the dialog.
 */
package com.nc.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.core.bean.app.BannerBean;
import com.nc.main.R;

import unnamed.ImageLoader;

public class FirstLoginDialog extends AppCompatDialog {
    private ImageView bannerImage;

    public FirstLoginDialog(@NonNull Context context) {
        // The short constructor applies MainDialogTheme; the others take their theme or cancel
        // settings from the caller.
        super(context, R.style.MainDialogTheme);
        initView(context);
    }

    public FirstLoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public FirstLoginDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        // The view is inflated without a parent, so layout params declared on its root are not
        // taken from a container.
        final View root = LayoutInflater.from(context).inflate(R.layout.main_first_login_dialog, null);
        bannerImage = root.findViewById(R.id.imagev);

        setContentView(root);
        // The owner activity is set only when the context is an Activity; any other context leaves
        // it unset.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // A cancel from the back key or from an outside touch ends in dismiss.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });

        root.findViewById(R.id.closev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showBanner(final BannerBean.DataBean dataBean, final OnBannerClickListener listener) {
        // A null banner returns at once, leaving the image blank and not clickable.
        if (dataBean == null) {
            return;
        }
        ImageLoader.loadImage(getContext(), bannerImage, dataBean.getImage(), 0, 0, true);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is called, so it also closes when
                // the listener is null.
                dismiss();
                if (listener != null) {
                    listener.onBannerClick(dataBean);
                }
            }
        });
    }

    public interface OnBannerClickListener {
        void onBannerClick(BannerBean.DataBean dataBean);
    }
}
