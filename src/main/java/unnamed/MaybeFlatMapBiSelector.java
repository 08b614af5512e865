/*
 * Maps the single value of an upstream Maybe to a second Maybe and, when that one succeeds, emits
 * the result of combining both values with a selector. An empty upstream or inner Maybe completes
 * downstream with no value. An error from either Maybe, from the mapper or from the selector goes
 * to downstream's onError. The outer and inner observers share one AtomicReference slot: it first
 * holds the upstream's Disposable, then the inner source's, so dispose reaches whichever stage is
 * active.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * 扁平化映射 选择器
 */
public final class MaybeFlatMapBiSelector<T, U, R> extends SourceOperator<T, R> {
    public final Function<? super T, ? extends MaybeSource<? extends U>> mapper;
    public final BiFunction<? super T, ? super U, ? extends R> resultSelector;

    public MaybeFlatMapBiSelector(MaybeSource<T> source, Function<? super T, ? extends MaybeSource<? extends U>> mapper, BiFunction<? super T, ? super U, ? extends R> resultSelector) {
        super(source);
        this.mapper = mapper;
        this.resultSelector = resultSelector;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super R> observer) {
        this.upstream.subscribe(new FlatMapBiSelectorObserver<>(observer, this.mapper, this.resultSelector));
    }

    public static final class FlatMapBiSelectorObserver<T, U, R> implements MaybeObserver<T>, Disposable {
        public final MaybeFlatMapBiSelector.FlatMapBiSelectorObserver.InnerObserver<T, U, R> inner;
        public final Function<? super T, ? extends MaybeSource<? extends U>> mapper;

        public FlatMapBiSelectorObserver(MaybeObserver<? super R> downstream, Function<? super T, ? extends MaybeSource<? extends U>> mapper, BiFunction<? super T, ? super U, ? extends R> resultSelector) {
            this.inner = new MaybeFlatMapBiSelector.FlatMapBiSelectorObserver.InnerObserver<>(downstream, resultSelector);
            this.mapper = mapper;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this.inner);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed((Disposable)this.inner.get());
        }

        @Override
        public void onComplete() {
            this.inner.downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            this.inner.downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // setOnce refuses a second upstream Disposable, so downstream gets onSubscribe only
            // once.
            if (DisposableHelper.setOnce(this.inner, disposable)) {
                this.inner.downstream.onSubscribe(this);
            }

        }

        @Override
        public void onSuccess(T value) {
            MaybeSource source;
            try {
                source = (MaybeSource)ObjectHelper.requireNonNull(this.mapper.apply(value), "The mapper returned a null MaybeSource");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                this.inner.downstream.onError(e);
                return;
            }

            // The upstream has already succeeded, so its Disposable is dropped without disposing
            // it; replace returns false if the slot was disposed meanwhile, and then the inner
            // source is never subscribed.
            if (DisposableHelper.replace(this.inner, (Disposable)null)) {
                MaybeFlatMapBiSelector.FlatMapBiSelectorObserver.InnerObserver<T, U, R> inner = this.inner;
                // The outer value is stored for the selector before subscribing, in case the inner
                // source succeeds synchronously.
                inner.value = value;
                source.subscribe(inner);
            }

        }

        public static final class InnerObserver<T, U, R> extends AtomicReference<Disposable> implements MaybeObserver<U> {
            private static final long serialVersionUID = -2897979525538174559L;
            public final MaybeObserver<? super R> downstream;
            public final BiFunction<? super T, ? super U, ? extends R> resultSelector;
            public T value;

            public InnerObserver(MaybeObserver<? super R> downstream, BiFunction<? super T, ? super U, ? extends R> resultSelector) {
                this.downstream = downstream;
                this.resultSelector = resultSelector;
            }

            @Override
            public void onComplete() {
                // The inner Maybe was empty, so there is nothing to pair and downstream completes.
                this.downstream.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                this.downstream.onError(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Fills the slot that onSuccess emptied; if dispose ran in between, setOnce
                // disposes this new Disposable.
                DisposableHelper.setOnce(this, disposable);
            }

            @Override
            public void onSuccess(U other) {
                T value = this.value;
                // Cleared before the selector runs so the observer no longer holds the outer
                // value.
                this.value = null;

                Object result;
                try {
                    result = ObjectHelper.requireNonNull(this.resultSelector.apply(value, other), "The resultSelector returned a null value");
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    this.downstream.onError(e);
                    return;
                }

                this.downstream.onSuccess((R)result);
            }
        }
    }
}
