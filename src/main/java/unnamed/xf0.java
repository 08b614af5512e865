package unnamed;

/**
 * Keeps only the most recent item and emits it on completion, or completes empty if none arrived.
 */
public final class xf0<T> extends zw<T> {

    public final nx<T> a;

    public xf0(nx<T> source) {
        this.a = source;
    }

    @Override
    public void s1(cx<? super T> observer) {
        a.d(new a<T>(observer));
    }

    public static final class a<T> implements px<T>, oy {

        public final cx<? super T> a;

        public oy b;

        public T c;

        public a(cx<? super T> downstream) {
            this.a = downstream;
        }

        @Override
        public void a(oy disposable) {
            if (yz.i(b, disposable)) {
                b = disposable;
                a.a(this);
            }
        }

        @Override
        public void f(T value) {
            this.c = value;
        }

        @Override
        public void onError(Throwable t) {
            // The stored item is dropped on error, so it is never emitted.
            b = yz.DISPOSED;
            c = null;
            a.onError(t);
        }

        @Override
        public void onComplete() {
            b = yz.DISPOSED;
            T v = c;
            if (v != null) {
                c = null;
                a.e(v);
            } else {
                a.onComplete();
            }
        }

        /**
         * Reports disposed once the stream has ended or m() was called, since both set b to
         * yz.DISPOSED.
         */
        @Override
        public boolean c() {
            return b == yz.DISPOSED;
        }

        @Override
        public void m() {
            b.m();
            b = yz.DISPOSED;
        }
    }
}
