/*
 * Callback reporting a failure with an error level, an optional message and non-null debug text.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface NominateFailureListener {
    void onFailure(int errorLevel, @Nullable String message, @NonNull String debugInfo);
}
