package unnamed;

import java.util.List;

/**
 * Receiver of the chat SDK's incoming messages, called on the main thread with each new batch in
 * arrival order: match chat-room messages (MatchChatBean) or goal alerts (MyMessageResult).
 */
public interface ChatCallback<T> {

    void onMessagesReceived(List<T> messages);
}
