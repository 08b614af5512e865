/*
 * Base for Maybe operators that wrap one upstream MaybeSource, stored once and exposed through
 * source() so the upstream can be read back.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.internal.fuseable.HasUpstreamMaybeSource;

/**
 * 源数据源 操作类
 */
public abstract class SourceOperator<T, R> extends Maybe<R> implements HasUpstreamMaybeSource<T> {
    public final MaybeSource<T> upstream;

    public SourceOperator(MaybeSource<T> upstream) {
        this.upstream = upstream;
    }

    @Override
    public final MaybeSource<T> source() {
        return this.upstream;
    }
}
