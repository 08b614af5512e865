package unnamed;

import java.io.IOException;

/**
 * The server answered that the request needs a logged-in user (retcode _2001, 0038 or _2004).
 * Thrown by JsonResponseConverter, so a subscriber gets it through onError.
 */
public class LoginRequiredException extends IOException {
    public LoginRequiredException(String message) {
        super(message);
    }
}
