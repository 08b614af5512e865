package unnamed;

import com.core.bean.BaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Base subscriber of the server calls. onNext splits a result: a BaseBean whose retcode is not
 * success goes to onFailure, anything else to onSuccess. A stream error (no connection, an HTTP
 * error, or the exception JsonResponseConverter throws for a login/verify/permission/parameter
 * retcode) goes to onError(Exception). onFinish runs once when the stream ends, after onComplete or
 * after an error; a subscriber of a stream that never completes (a polling interval) calls onFinish
 * itself after each result.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T value) {
        if (value instanceof BaseBean && !((BaseBean) value).success()) {
            onFailure(value);
        } else {
            onSuccess(value);
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(e instanceof Exception ? (Exception) e : new Exception(e));
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public void onSuccess(T value) {
    }

    /** A server answer whose retcode is not success; its retmsg tells why. */
    public void onFailure(T value) {
    }

    public void onError(Exception e) {
    }

    public void onFinish() {
    }
}
