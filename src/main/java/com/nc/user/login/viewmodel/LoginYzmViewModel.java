/*
 * Runs SMS-code login. onSubmitClick checks the phone format and the agreement box, then calls
 * validatePhone, which shows an image-code dialog. Confirming the dialog sends its session id and
 * image code with the phone to request an SMS code, and a successful send starts the inherited
 * countdown. loginWithSmsCode checks phone and code, logs in and hands the result to the
 * navigator. Each request keeps its own disposable, cleared when it finishes and on destroy, and
 * API results are delivered on the main thread.
 */
package com.nc.user.login.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.annotation.NonNull;

import com.core.bean.BaseBean;
import com.core.bean.user.LoginResultBean;
import com.nc.user.login.dialog.ImageCodeDialog;

import unnamed.ApiClient;
import unnamed.BaseObserver;
import unnamed.InputValidator;
import unnamed.MainThreadSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginYzmViewModel extends BaseCodeViewModel {

    public final ObservableField<String> codeField = new ObservableField<>();
    /**
     * Enabled by updateButtonState only when both phone and codeField are non-empty.
     */
    public final ObservableBoolean submitEnabled = new ObservableBoolean();
    public final ObservableBoolean toastVisible = new ObservableBoolean();
    public final ObservableBoolean agreementChecked = new ObservableBoolean();

    private Disposable sendCodeDisposable;
    private Disposable loginDisposable;

    private ImageCodeDialog imageCodeDialog;

    public LoginYzmViewModel(Context context, boolean isTesting) {
        super(context, null, isTesting);
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        agreementChecked.set(false);
    }

    @Override
    public void onDestroy() {
        // Requests are disposed and the dialog dismissed before super.onDestroy stops the
        // countdown and clears the navigator.
        disposeSendCodeRequest();
        disposeLoginRequest();

        if (null != imageCodeDialog && imageCodeDialog.isShowing()) {
            imageCodeDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);


    }

    @Override
    public boolean validatePhone() {
        // The dialog opens only when the base check passes; a failed check has already shown its
        // error, and the method returns true in both cases.
        if (super.validatePhone()) {
            showImageCodeDialog();
        }

        return true;
    }

    private void showImageCodeDialog() {
        // A new dialog is built when none exists or its owner activity is missing or finishing.
        // Otherwise the existing one is reused and shown only if hidden, so repeated taps do not
        // call show twice.
        if (null == imageCodeDialog || null == imageCodeDialog.getOwnerActivity() || imageCodeDialog.getOwnerActivity().isFinishing()) {
            imageCodeDialog = new ImageCodeDialog(context);
            imageCodeDialog.setOnClickListener(new ImageCodeDialog.ConfirmListener() {
                @Override
                public void onConfirm(String sessionId, String code) {
                    submitImageCode(sessionId, code);
                }
            });
        }

        if (!imageCodeDialog.isShowing()) {
            imageCodeDialog.show();
        }
    }

    private void sendSmsCode(String imgSessionId, String phone, String imgCode) {
        ApiClient.getApi()
                .sendSmsCode(imgSessionId, phone, imgCode)
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseBean>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so onDestroy can dispose the request while it is running.
                        sendCodeDisposable = disposable;
                    }

                    @Override
                    public void onFinish() {
                        disposeSendCodeRequest();
                    }

                    @Override
                    public void onFailure(BaseBean bean) {
                        showError(bean.retmsg);
                    }

                    @Override
                    public void onError(Exception e) {
                        // A rejected captcha comes as an exception with the server's message.
                        showError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseBean bean) {
                        super.onSuccess(bean);

                        // The server's message for a successful send goes out through the error
                        // channel before the countdown starts.
                        showError(bean.retmsg);
                        startCountdown();
                    }
                });
    }

    public void loginWithSmsCode() {
        // Checks run in order, phone then code; the first that fails shows its message and no
        // request is sent.
        String phoneNumber = phone.get();
        String errorMessage = InputValidator.checkPhone(phoneNumber, context);
        if (errorMessage != null) {
            showError(errorMessage);
            return;
        }

        String verificationCode = codeField.get();
        String tips = InputValidator.checkCode(verificationCode, context);
        if (tips != null) {
            showError(tips);
            return;
        }

        // Sends no token and passes the SMS code, with "0" where the token login passes "1".
        ApiClient.getApi().login(null, phoneNumber, verificationCode, "0")
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<LoginResultBean>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        loginDisposable = disposable;
                    }

                    @Override
                    public void onFinish() {
                        disposeLoginRequest();
                    }

                    @Override
                    public void onFailure(LoginResultBean bean) {
                        showError(bean.retmsg);
                    }

                    @Override
                    public void onError(Exception e) {
                        // A wrong SMS code comes as an exception with the server's message.
                        showError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LoginResultBean bean) {
                        super.onSuccess(bean);

                        // The success text goes through showError, the same channel as errors,
                        // before the navigator is told.
                        showError("登录成功");
                        notifyLoginSuccess(bean);
                    }
                });
    }

    private void disposeLoginRequest() {
        // Nulls the field even when the subscription was already disposed, so a repeat call does
        // nothing.
        if (null != loginDisposable && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
        }
        loginDisposable = null;
    }

    private void disposeSendCodeRequest() {
        if (null != sendCodeDisposable && !sendCodeDisposable.isDisposed()) {
            sendCodeDisposable.dispose();
        }
        sendCodeDisposable = null;
    }

    private void notifyLoginSuccess(LoginResultBean loginResultBean) {
        if (null != navigator) {
            navigator.onLoginSuccess(phone.get(), loginResultBean);
        }
    }

    private void submitImageCode(String sessionId, String code) {
        // Reads phone when the dialog is confirmed, not when the dialog was opened.
        sendSmsCode(sessionId, phone.get(), code);
    }

    public void onSubmitClick() {
        // Failures here set errorMessage and raise toastVisible instead of calling showError;
        // toastVisible is cleared only once both checks pass.
        String errorMsg = InputValidator.checkPhone(phone.get(), context);
        if (errorMsg != null) {
            errorMessage.set(errorMsg);
            toastVisible.set(true);
            return;
        }

        if (!agreementChecked.get()) {
            errorMessage.set("请阅读并勾选下方用户隐私协议");
            toastVisible.set(true);
            return;
        }

        toastVisible.set(false);

        // validatePhone checks the phone again before opening the image-code dialog.
        validatePhone();
    }

    /**
     * Navigator calls are dropped when no navigator is set, as after onDestroy.
     */
    public void openUserAgreement() {
        if (null != navigator) {
            navigator.openUserAgreement();
        }
    }

    public void openRegister() {
        if (null != navigator) {
            navigator.openRegister();
        }
    }

    public void updateButtonState() {
        String account = phone.get();
        String verificationCode = codeField.get();

        // The code button needs a phone number and no running countdown. Submit needs both the
        // phone number and the code.
        codeEnabled.set(!TextUtils.isEmpty(account) && !isCountingDown());
        submitEnabled.set(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(verificationCode));
    }
}
