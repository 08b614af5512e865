/*
 * Shows a dialog with a captcha image fetched from the server and an input field, and returns the
 * typed code together with the session cookie issued with that image. Each show() and each tap on
 * the image starts one fetch on an IO thread, and the result is handled on the main thread, where
 * the image is loaded and the cookie kept. The request field serves as an in-flight guard: it is
 * set on subscribe and cleared on completion, error or detach. Confirm dismisses the dialog and
 * passes the cookie and trimmed text to the ConfirmListener, and any dismissal clears the text and
 * image.
 */
package com.nc.user.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.nc.user.R;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.ApiClient;
import unnamed.ApiService;
import unnamed.ImageLoader;
import unnamed.MainThreadSchedulers;
import unnamed.ToastUtil;

public class ImageCodeDialog extends AppCompatDialog {

    /**
     * Handle of the fetch in flight; non-null means a fetch is running, so requestCode starts no
     * second one.
     */
    private Disposable request;

    private ImageView codeImageView;

    private EditText codeEditText;

    /**
     * The name=value part of the last Set-Cookie seen on a successful image response; null until
     * then, and kept when a later response carries none.
     */
    private String cookie;

    public ImageCodeDialog(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Disposes the running fetch if there is one, and always resets the field to null, which is
     * what lets requestCode start again. A second call does nothing more.
     */
    private void cancelRequest() {
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        request = null;
    }

    private void initViews(Context context) {
        setContentView(R.layout.user_image_code_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        if (context instanceof Activity) {
            setOwnerActivity(((Activity) context));
        }

        codeImageView = findViewById(R.id.code_image);

        codeEditText = findViewById(R.id.code_ev);

        // Every dismissal (cancel, back or confirm) clears the typed code and the image, so the
        // next show starts blank and fetches anew.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                codeEditText.setText(null);
                codeImageView.setImageResource(0);
            }
        });

        // A tap fetches a fresh image but is ignored while a fetch is still running.
        codeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting. The listener gets the cookie, which is null if no
                // response has carried one, and the trimmed input, which may be empty.
                dismiss();

                if (listener != null) {
                    listener.onConfirm(cookie,
                            codeEditText.getText().toString().trim());
                }
            }
        });
    }

    private void requestCode() {
        if (request == null) {
            // The Call is built on the caller's thread but executed inside map on the IO
            // scheduler. An IOException yields null, and RxJava 2 turns a null from map into an
            // error, so network failures reach onError and show the failure toast.
            Observable.just(new OkHttpClient().newCall(new Request.Builder()
                    .url(ApiClient.getInstance().getServerUrl() + ApiService.CAPTCHA_IMAGE).build()))
                    .map(new Function<Call, Response>() {

                        @Override
                        public Response apply(@NonNull Call call) {
                            try {
                                return call.execute();
                            } catch (IOException e) {
                                return null;
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(new Observer<Response>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {
                            // Recording the disposable here marks the fetch as running before any
                            // result arrives.
                            request = disposable;
                        }

                        @Override
                        public void onComplete() {
                            cancelRequest();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            ToastUtil.show("获取图片验证码失败");
                            onComplete();
                        }

                        @Override
                        public void onNext(@NonNull Response response) {
                            // Non-2xx responses are closed and reported. On success the cookie and
                            // the image are handled in separate try blocks, so a missing cookie
                            // does not stop the image from loading.
                            if (response.isSuccessful()) {
                                try {
                                    // session cookie issued with this image, handed back on confirm
                                    String cookieHeader = response.headers().values("Set-Cookie").get(0);
                                    // Keeps the name=value part only: "sid=abc; Path=/" gives
                                    // "sid=abc". A header without ';' is kept whole. A missing
                                    // header throws here, and the previous cookie stays.
                                    int end = cookieHeader.indexOf(";");
                                    cookie = end < 0 ? cookieHeader : cookieHeader.substring(0, end);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    ImageLoader.loadImage(getContext(), codeImageView, response.body().bytes(), 0, 0, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                response.close();
                                ToastUtil.show("获取图片验证码失败");
                            }
                            // Clears the guard at once so the image can be tapped again; the
                            // stream's own onComplete afterwards finds request already null.
                            onComplete();
                        }
                    });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops delivery of a pending result once the dialog leaves the window.
        cancelRequest();
        super.onDetachedFromWindow();
    }

    private ConfirmListener listener;

    /**
     * Sets the confirm listener; only one is kept, and null turns confirmation reporting off.
     */
    public void setOnClickListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // The fetch starts after the dialog is displayed; if one is still running, no new one
        // starts.
        requestCode();
    }

    public interface ConfirmListener {
        void onConfirm(String cookie, String codeStr);
    }

}
