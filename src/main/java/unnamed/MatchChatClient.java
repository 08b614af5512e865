/*
 * Keeps one app-wide client that starts and binds the chat service and forwards calls to it.
 * Settings given before the bind finishes (callback, room, server address and user id) are stored
 * in fields. The connection callback applies them once the service is bound and then connects to
 * the server; after that, the same setters pass values straight through. subscribe, sendMessage
 * and cancelOrder do nothing while no service is bound, and resume and pause do nothing until the
 * first bind.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.chat.sdk.impl.api.MatchChatService;
import com.chat.sdk.impl.bean.MatchChatBean;

public class MatchChatClient {
    private String serverUrl;
    private String userId;
    private static MatchChatClient instance;
    private ChatService<MatchChatBean> chatService;
    private ChatCallback<MatchChatBean> callback;
    private String room;
    private ChatBinder binder;
    //服务连接后注册已设置的回调并连接服务器
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The same IBinder is used both as the ChatService here and as the ChatBinder below.
            chatService = (ChatService<MatchChatBean>) service;
            if(callback != null){
                // A callback set before binding is applied here. setCallback after binding also
                // passes it on.
                chatService.setCallback(callback);
            }
            if (room != null) {
                chatService.setRoom(room);
            }
            binder = (ChatBinder) service;
            // Uses the address from start or connect and the id from connect; the id is null if
            // connect has not been called yet.
            chatService.connect(serverUrl, userId, false);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            chatService = null;
        }
    };

    public static MatchChatClient getInstance() {
        if (instance == null) {
            synchronized (MatchChatClient.class) {
                // Checked again inside the lock so a thread that waited for it does not create a
                // second instance.
                if (instance == null) {
                    instance = new MatchChatClient();
                }
            }
        }
        return instance;
    }

    public void setCallback(ChatCallback<MatchChatBean> callback){
        this.callback = callback;
        if (chatService != null) {
            chatService.setCallback(callback);
        }
    }

    /**
     * The room whose messages are received; like the callback, it is kept until the service binds.
     */
    public void setRoom(String room) {
        this.room = room;
        if (chatService != null) {
            chatService.setRoom(room);
        }
    }

    /**
     * @param serverUrl 服务器地址
     * @param userId 用户唯一标识
     */
    public void connect(String serverUrl, String userId) {
        this.serverUrl = serverUrl;
        this.userId = userId;
        if(chatService != null){
            chatService.connect(serverUrl, userId, false);
        }
    }

    /**
     * 断开连接
     */
    public void disconnect(){
        // With the id cleared, a later bind connects with no user id until connect is called
        // again.
        userId = null;
        if(chatService != null){
            chatService.disconnect();
        }
    }

    /**
     * 启动服务
     * @param serverUrl 服务器地址
     */
    public void start(Context context, String serverUrl) {
        this.serverUrl = serverUrl;
        Intent intent = new Intent(context, MatchChatService.class);
        // From Android O a background app cannot use startService, so the foreground variant is
        // used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        Intent bindIntent = new Intent(context, MatchChatService.class);
        // The server address also travels in the bind intent under the bind_params_server key.
        bindIntent.putExtra("bind_params_server",serverUrl);
        context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 订阅消息，在{@link ServiceConnection#onServiceConnected(ComponentName, IBinder)} 之前调用无效
     */
    public void subscribe(ChatCallback<MatchChatBean> callback) {
        if(chatService!= null){
            chatService.subscribe(callback);
        }
    }

    /**
     * 发送消息，在{@link ServiceConnection#onServiceConnected(ComponentName, IBinder)} 之前调用无效
     */
    public void sendMessage(MatchChatBean chatBean, SendCallback<MatchChatBean> callback) {
        if (chatService != null) {
            chatService.sendMessage(chatBean, callback);
        }
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderId) {
        if (chatService != null) {
            chatService.cancelOrder(orderId);
        }
    }

    public void resume() {
        if(binder != null){
            binder.resume();
        }
    }

    public void pause() {
        if(binder != null) {
            binder.pause();
        }
    }
}
