package unnamed;

import java.util.concurrent.Callable;

/**
 * Each subscription starts with a fresh container from the supplier. Every item is passed to the
 * collector together with that container, and the same container is emitted once on completion.
 */
public final class xd0<T, U> extends rx<U> implements i00<U> {

    public final nx<T> a;

    public final Callable<? extends U> b;

    public final ez<? super U, ? super T> c;

    public xd0(nx<T> source,
               Callable<? extends U> initialSupplier,
               ez<? super U, ? super T> collector) {
        this.a = source;
        this.b = initialSupplier;
        this.c = collector;
    }

    @Override
    public ix<U> b() {
        return fp0.R(new wd0<T, U>(a, b, c));
    }

    @Override
    public void d1(ux<? super U> observer) {
        U u;
        try {
            u = e00.g(b.call(), "The initialSupplier returned a null value");
        } catch (Throwable e) {
            zz.h(e, observer);
            return;
        }

        a.d(new a<T, U>(observer, u, c));
    }

    public static final class a<T, U> implements px<T>, oy {
        public final ez<? super U, ? super T> b;

        public final U c;

        public final ux<? super U> a;

        public oy d;

        public boolean e;

        public a(ux<? super U> actual, U u, ez<? super U, ? super T> collector) {
            this.a = actual;
            this.b = collector;
            this.c = u;
        }

        @Override
        public void a(oy disposable) {
            if (yz.i(d, disposable)) {
                d = disposable;
                a.a(this);
            }
        }

        @Override
        public void m() {
            d.m();
        }

        @Override
        public boolean c() {
            return d.c();
        }

        @Override
        public void f(T value) {
            if (e) {
                return;
            }
            try {
                b.a(c, value);
            } catch (Throwable ex) {
                d.m();
                onError(ex);
            }
        }

        @Override
        public void onError(Throwable t) {
            // e marks the stream as terminated. A second error goes to fp0.Y instead of
            // downstream.
            if (e) {
                fp0.Y(t);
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
            a.e(c);
        }
    }
}
