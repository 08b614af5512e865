/*
 * Reduces an Observable to a Maybe of its last item. Each onNext overwrites the held item, and on
 * completion the held item goes out as onSuccess, or onComplete if nothing arrived. An error drops
 * the held item and passes straight through. LastObserver is both the upstream observer and the
 * Disposable handed downstream.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ObservableLastMaybe<T> extends Maybe<T> {

    public final ObservableSource<T> source;

    public ObservableLastMaybe(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new LastObserver<T>(observer));
    }

    public static final class LastObserver<T> implements Observer<T>, Disposable {

        public final MaybeObserver<? super T> downstream;

        public Disposable upstream;

        public T item;

        public LastObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate accepts only the first upstream disposable, so downstream gets onSubscribe
            // exactly once.
            if (DisposableHelper.validate(upstream, disposable)) {
                upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            // Only the latest value is kept; for 1, 2, 3 then completion, downstream receives
            // onSuccess(3).
            this.item = value;
        }

        @Override
        public void onError(Throwable t) {
            upstream = DisposableHelper.DISPOSED;
            // Releases the held value so it is not kept after an error.
            item = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            T v = item;
            // RxJava forbids null in onNext, so null here means the source completed empty.
            if (v != null) {
                item = null;
                downstream.onSuccess(v);
            } else {
                downstream.onComplete();
            }
        }

        /**
         * Reports disposed once the stream has ended or dispose() was called, since both set upstream to
         * DisposableHelper.DISPOSED.
         */
        @Override
        public boolean isDisposed() {
            return upstream == DisposableHelper.DISPOSED;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }
    }
}
