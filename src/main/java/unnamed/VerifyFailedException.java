package unnamed;

import java.io.IOException;

/**
 * The server rejected a verification (retcode _2003).
 * Thrown by JsonResponseConverter, so a subscriber gets it through onError.
 */
public class VerifyFailedException extends IOException {
    public VerifyFailedException(String message) {
        super(message);
    }
}
