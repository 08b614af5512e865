package unnamed;

/**
 * The chat SDK's service as its clients use it (the binder of MatchChatService). connect starts
 * receiving the messages of the room set with setRoom and hands them to the callback; disconnect
 * stops it.
 */
public interface ChatService<T> {

    void setCallback(ChatCallback<T> callback);

    void setRoom(String room);

    /**
     * @param serverUrl the chat server's address, ending in "/"
     * @param userId    the user's id, or null when no one is logged in
     * @param debug     true to log every request
     */
    void connect(String serverUrl, String userId, boolean debug);

    void disconnect();

    void subscribe(ChatCallback<T> callback);

    void sendMessage(T message, SendCallback<T> callback);

    void cancelOrder(String orderId);
}
