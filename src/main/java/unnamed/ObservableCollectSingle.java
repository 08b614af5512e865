/*
 * Turns an ObservableSource into a Single by folding every item into one mutable container.
 * subscribeActual asks the supplier for the container, then subscribes a CollectObserver that
 * feeds each item and the container to the collector. On completion, that observer emits the
 * container as the Single's success value. Its done flag lets only the first terminal event
 * through. fuseToObservable gives the same reduction as an Observable, built from the same source,
 * supplier and collector.
 */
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
public final class ObservableCollectSingle<T, U> extends Single<U> implements FuseToObservable<U> {

    public final ObservableSource<T> source;

    public final Callable<? extends U> initialSupplier;

    public final BiConsumer<? super U, ? super T> collector;

    public ObservableCollectSingle(ObservableSource<T> source,
               Callable<? extends U> initialSupplier,
               BiConsumer<? super U, ? super T> collector) {
        this.source = source;
        this.initialSupplier = initialSupplier;
        this.collector = collector;
    }

    @Override
    public Observable<U> fuseToObservable() {
        // onAssembly lets any installed RxJavaPlugins assembly hook wrap the new operator.
        return RxJavaPlugins.onAssembly(new ObservableCollect<T, U>(source, initialSupplier, collector));
    }

    @Override
    public void subscribeActual(SingleObserver<? super U> observer) {
        U u;
        try {
            // If the supplier throws or returns null, the source is never subscribed.
            // EmptyDisposable.error gives the observer an onSubscribe followed by onError.
            u = ObjectHelper.requireNonNull(initialSupplier.call(), "The initialSupplier returned a null value");
        } catch (Throwable e) {
            EmptyDisposable.error(e, observer);
            return;
        }

        // The container u belongs to this one subscription, so separate subscribers never share a
        // container.
        source.subscribe(new CollectObserver<T, U>(observer, u, collector));
    }

    /**
     * Acts both as the source's Observer and as the Disposable handed downstream, so a downstream
     * dispose reaches the source.
     */
    public static final class CollectObserver<T, U> implements Observer<T>, Disposable {
        public final BiConsumer<? super U, ? super T> collector;

        public final U u;

        public final SingleObserver<? super U> downstream;

        public Disposable upstream;

        public boolean done;

        public CollectObserver(SingleObserver<? super U> actual, U u, BiConsumer<? super U, ? super T> collector) {
            this.downstream = actual;
            this.collector = collector;
            this.u = u;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate refuses a second onSubscribe, so upstream is set only once.
            if (DisposableHelper.validate(upstream, disposable)) {
                upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // Disposing does not set done, so a terminal event that was already on its way can
            // still arrive.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onNext(T value) {
            // Once done is set after a collector failure, any items the source still pushes before
            // disposal takes effect are ignored.
            if (done) {
                return;
            }
            try {
                collector.accept(u, value);
            } catch (Throwable ex) {
                // The source is stopped first, and then the error is reported through the normal
                // path, which sets done.
                upstream.dispose();
                onError(ex);
            }
        }

        @Override
        public void onError(Throwable t) {
            // done marks the stream as terminated. A second error goes to RxJavaPlugins.onError instead of
            // downstream.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            // done is set before onSuccess so that a late onError goes to RxJavaPlugins. An empty
            // source still succeeds with the untouched initial container.
            done = true;
            downstream.onSuccess(u);
        }
    }
}
