package unnamed;

import java.io.IOException;

/**
 * The server rejected a request parameter (retcode 1001).
 * Thrown by JsonResponseConverter, so a subscriber gets it through onError.
 */
public class InvalidParamException extends IOException {
    public InvalidParamException(String message) {
        super(message);
    }
}
