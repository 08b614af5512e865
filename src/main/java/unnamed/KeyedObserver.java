package unnamed;

/**
 * The key is fixed at construction and never reassigned.
 */
public abstract class KeyedObserver<K, T> extends sw<T> {

	public final K key;

	public KeyedObserver(@ky K key) {
		this.key = key;
	}

	@ky
	public K getKey() {
		return key;
	}
}
