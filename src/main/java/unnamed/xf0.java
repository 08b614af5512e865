package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Keeps only the most recent item and emits it on completion, or completes empty if none arrived.
 */
public final class xf0<T> extends Maybe<T> {

    public final ObservableSource<T> a;

    public xf0(ObservableSource<T> source) {
        this.a = source;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        a.subscribe(new a<T>(observer));
    }

    public static final class a<T> implements Observer<T>, Disposable {

        public final MaybeObserver<? super T> a;

        public Disposable b;

        public T c;

        public a(MaybeObserver<? super T> downstream) {
            this.a = downstream;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(b, disposable)) {
                b = disposable;
                a.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            this.c = value;
        }

        @Override
        public void onError(Throwable t) {
            // The stored item is dropped on error, so it is never emitted.
            b = DisposableHelper.DISPOSED;
            c = null;
            a.onError(t);
        }

        @Override
        public void onComplete() {
            b = DisposableHelper.DISPOSED;
            T v = c;
            if (v != null) {
                c = null;
                a.onSuccess(v);
            } else {
                a.onComplete();
            }
        }

        /**
         * Reports disposed once the stream has ended or dispose() was called, since both set b to
         * DisposableHelper.DISPOSED.
         */
        @Override
        public boolean isDisposed() {
            return b == DisposableHelper.DISPOSED;
        }

        @Override
        public void dispose() {
            b.dispose();
            b = DisposableHelper.DISPOSED;
        }
    }
}
