package unnamed;

/**
 * Binder side of the chat SDK's service: pause stops fetching messages while the screen is away,
 * resume starts it again.
 */
public interface ChatBinder {

    void resume();

    void pause();
}
