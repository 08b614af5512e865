package unnamed;

import java.util.Collection;

/**
 * Null-safe collection helpers.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * Number of elements; 0 for null.
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
