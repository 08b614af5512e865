/*
 * The Observable that emits no items and completes at once: each subscriber gets onSubscribe and
 * then onComplete. Implementing ScalarCallable with a null result lets RxJava operators see at
 * assembly time that it is empty.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.fuseable.ScalarCallable;

public final class ObservableEmpty extends Observable<Object> implements ScalarCallable<Object> {

    /**
     * This is the only instance, since the constructor is private.
     */
    public static final Observable<Object> INSTANCE = new ObservableEmpty();

    private ObservableEmpty() {
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }

    /**
     * Always returns null.
     */
    @Override
    public Object call() {
        return null;
    }
}
