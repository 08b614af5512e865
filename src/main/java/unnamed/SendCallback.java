package unnamed;

/**
 * Result of sending a message through the chat SDK, called on the main thread: the message as the
 * server stored it, or why it was refused.
 */
public interface SendCallback<T> {

    void onSuccess(T message);

    void onFailure(String reason);
}
