package unnamed;

/**
 * 源数据源 操作类
 */
public abstract class SourceOperator<T, R> extends AbstractMaybe<R> implements HasUpstreamSource<T> {
    /**
     * The single Maybe this operator subscribes to, exposed through source().
     */
    public final MaybeSource<T> upstream;

    public SourceOperator(MaybeSource<T> upstream) {
        this.upstream = upstream;
    }

    @Override
    public final MaybeSource<T> source() {
        return this.upstream;
    }
}
