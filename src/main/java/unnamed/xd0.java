package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.operators.observable.ObservableCollect;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Each subscription starts with a fresh container from the supplier. Every item is passed to the
 * collector together with that container, and the same container is emitted once on completion.
 */
public final class xd0<T, U> extends Single<U> implements FuseToObservable<U> {

    public final ObservableSource<T> a;

    public final Callable<? extends U> b;

    public final BiConsumer<? super U, ? super T> c;

    public xd0(ObservableSource<T> source,
               Callable<? extends U> initialSupplier,
               BiConsumer<? super U, ? super T> collector) {
        this.a = source;
        this.b = initialSupplier;
        this.c = collector;
    }

    @Override
    public Observable<U> fuseToObservable() {
        return RxJavaPlugins.onAssembly(new ObservableCollect<T, U>(a, b, c));
    }

    @Override
    public void subscribeActual(SingleObserver<? super U> observer) {
        U u;
        try {
            u = ObjectHelper.requireNonNull(b.call(), "The initialSupplier returned a null value");
        } catch (Throwable e) {
            EmptyDisposable.error(e, observer);
            return;
        }

        a.subscribe(new a<T, U>(observer, u, c));
    }

    public static final class a<T, U> implements Observer<T>, Disposable {
        public final BiConsumer<? super U, ? super T> b;

        public final U c;

        public final SingleObserver<? super U> a;

        public Disposable d;

        public boolean e;

        public a(SingleObserver<? super U> actual, U u, BiConsumer<? super U, ? super T> collector) {
            this.a = actual;
            this.b = collector;
            this.c = u;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(d, disposable)) {
                d = disposable;
                a.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            d.dispose();
        }

        @Override
        public boolean isDisposed() {
            return d.isDisposed();
        }

        @Override
        public void onNext(T value) {
            if (e) {
                return;
            }
            try {
                b.accept(c, value);
            } catch (Throwable ex) {
                d.dispose();
                onError(ex);
            }
        }

        @Override
        public void onError(Throwable t) {
            // e marks the stream as terminated. A second error goes to RxJavaPlugins.onError instead of
            // downstream.
            if (e) {
                RxJavaPlugins.onError(t);
                return;
            }
            e = true;
            a.onError(t);
        }

        @Override
        public void onComplete() {
            if (e) {
                return;
            }
            e = true;
            a.onSuccess(c);
        }
    }
}
