package unnamed;

import java.io.IOException;

/**
 * The server refused the request for lack of permission (retcode _2005).
 * Thrown by JsonResponseConverter, so a subscriber gets it through onError.
 */
public class PermissionDeniedException extends IOException {
    public PermissionDeniedException(String message) {
        super(message);
    }
}
