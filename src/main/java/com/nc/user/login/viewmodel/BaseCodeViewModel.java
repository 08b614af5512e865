/*
 * Runs the send-code button of the login screens. The button starts enabled with the default
 * label. startCountdown starts a 60-second timer that ticks every 500 ms and disables the button;
 * each tick writes the remaining seconds into codeText, and onFinish restores the label and
 * re-enables the button. The timer is built on first use, and that same instance is started again
 * for every later countdown. onDestroy cancels the timer before the base class drops the
 * navigator.
 */
package com.nc.user.login.viewmodel;

import android.content.Context;
import android.os.CountDownTimer;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import unnamed.InputValidator;

public class BaseCodeViewModel extends BaseLoginViewModel {

    public static final String GET_CODE_TEXT = "获取验证码";
    public static final String RESEND_FORMAT = "s后重新发送";

    public final Context context;
    public final boolean isTesting;

    /**
     * Filled by a call to defaultCodeText during construction, so an override of that method runs
     * before the subclass's own fields are set.
     */
    public final ObservableField<String> codeText = new ObservableField<>(defaultCodeText());
    public final ObservableBoolean codeEnabled = new ObservableBoolean(true);
    public final ObservableField<String> phone = new ObservableField<>();
    public final ObservableField<String> errorMessage = new ObservableField<>();

    private CodeCountdownTimer countdownTimer;
    private boolean countingDown;

    public BaseCodeViewModel(Context context, String phone, boolean isTesting) {
        super();
        this.context = context;
        this.phone.set(phone);
        this.isTesting = isTesting;
    }

    @Override
    public void onDestroy() {
        stopCountdown();

        super.onDestroy();
    }

    public String formatCountdownText(long millisUntilFinished) {
        // Subtracts 250 ms before truncating to whole seconds. For example, 60000 gives 59750 /
        // 1000 = 59, 1300 gives 1 and 1249 gives 0. Below 250 the result is still 0, because Java
        // division truncates toward zero (100 gives -150 / 1000 = 0).
        long seconds = (millisUntilFinished - 250) / 1000;

        return seconds + RESEND_FORMAT;
    }

    private void resetCodeButton() {
        countingDown = false;
        codeEnabled.set(true);
        codeText.set(defaultCodeText());
    }

    public CodeCountdownTimer getCountdownTimer() {
        if (countdownTimer == null) {
            countdownTimer = new CodeCountdownTimer(60 * 1000L, 500L);
        }
        return countdownTimer;
    }


    /**
     * CountDownTimer.cancel does not call onFinish, so the label is not restored here; only the
     * flag and the button's enabled state are.
     */
    private void stopCountdown() {
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }
        countingDown = false;
        codeEnabled.set(true);
    }

    public boolean validatePhone() {
        String errorMsg = InputValidator.checkPhone(phone.get(), context);
        if (errorMsg != null) {
            showError(errorMsg);
            return false;
        }

        return true;
    }

    public void showError(String errorMsg) {
        errorMessage.set(errorMsg);
        // ObservableField.set notifies only when the new value is a different object, so the
        // explicit notifyChange makes a repeated message show again.
        errorMessage.notifyChange();
    }

    public void startCountdown() {
        getCountdownTimer().start();
        countingDown = true;
        codeEnabled.set(false);
    }

    /**
     * True from a sent code until the countdown ends; the code button stays disabled meanwhile.
     */
    public boolean isCountingDown() {
        return countingDown;
    }

    public String defaultCodeText() {
        return GET_CODE_TEXT;
    }

    public final class CodeCountdownTimer extends CountDownTimer {

        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        private String formatTick(long millisUntilFinished) {
            return formatCountdownText(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            resetCodeButton();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeText.set(formatTick(millisUntilFinished));
        }
    }
}
