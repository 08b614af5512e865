/*
 * Abstract Flowable tagged with a fixed key, possibly null, exposed through getKey.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.annotations.Nullable;

public abstract class KeyedObserver<K, T> extends Flowable<T> {

	public final K key;

	public KeyedObserver(@Nullable K key) {
		this.key = key;
	}

	@Nullable
	public K getKey() {
		return key;
	}
}
