/*
 * Polls one chat room through a single-thread scheduled executor created in onCreate, which runs
 * both the periodic GETs and the sends. So a send and a poll never overlap, and lastId only
 * advances on that thread. The shared binder holds all connection state; setRoom bumps a join
 * counter that poll checks, so answers for an earlier room are dropped. Results and send outcomes
 * are posted to the main looper before callbacks run. Polling starts with connect, because poll
 * returns while no polling future is set.
 */
package com.chat.sdk.impl.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.chat.sdk.impl.bean.MatchChatBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.ChatBinder;
import unnamed.ChatCallback;
import unnamed.ChatService;
import unnamed.SendCallback;
import unnamed.UserSession;

/**
 * The chat SDK's service for match chat rooms, run in the app's process. Its binder fetches the new
 * messages of the room it is given from the chat server every 3 seconds (GET chat/messages with
 * room and since = the last id seen) and hands them to the callback on the main thread; it sends
 * messages with POST chat/send (room, the user's login token, content). Started in the foreground
 * by MatchChatClient.start; it leaves the foreground when the client disconnects.
 */
public class MatchChatService extends Service {
    private static final String TAG = "MatchChatService";
    private static final String EXTRA_SERVER = "bind_params_server";
    /**
     * The retcode is compared as a string, so a numeric 0 or any other code counts as failure.
     */
    private static final String SUCCESS = "0000";
    private static final long POLL_INTERVAL_MS = 3000L;
    private static final String CHANNEL_ID = "match_chat";
    private static final int NOTIFICATION_ID = 1001;

    /**
     * A single binder instance serves every client bound to this service, so room, callback and
     * position are shared by all of them.
     */
    private final ChatServiceBinder binder = new ChatServiceBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson gson = new Gson();
    private ScheduledExecutorService executor;

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before onStartCommand and onBind, so the binder's methods always find the
        // executor set.
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command posts the foreground notification again. START_NOT_STICKY keeps the
        // system from restarting the service after it is killed.
        startForeground(NOTIFICATION_ID, buildNotification());
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A non-empty server extra overrides the binder's URL; otherwise the URL given to connect,
        // or an earlier one, stays.
        String server = intent.getStringExtra(EXTRA_SERVER);
        if (!TextUtils.isEmpty(server)) {
            binder.serverUrl = server;
        }
        return binder;
    }

    @Override
    public void onDestroy() {
        // stopPolling cancels the schedule under the binder lock; shutdownNow then interrupts any
        // poll or send still running.
        binder.stopPolling();
        executor.shutdownNow();
        super.onDestroy();
    }

    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Channels exist from API 26 on; creating one with an existing id again does not
            // duplicate it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天室", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("聊天室")
                .setContentText("正在接收聊天消息")
                .build();
    }

    /**
     * Reads the server's answer {"retcode", "retmsg", "data"}: the data on success, else an
     * IOException with the server's message.
     */
    private JsonElement readData(Response response) throws IOException {
        // A non-2xx status or a missing body fails with the HTTP code before the body is parsed.
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code());
        }
        JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
        // A missing retcode becomes null and fails the check. The error message falls back to the
        // retcode when there is no retmsg.
        String retcode = body.has("retcode") ? body.get("retcode").getAsString() : null;
        if (!SUCCESS.equals(retcode)) {
            throw new IOException(body.has("retmsg") ? body.get("retmsg").getAsString() : retcode);
        }
        // May return null when data is absent; Gson.fromJson then yields null for the callers.
        return body.get("data");
    }

    final class ChatServiceBinder extends Binder implements ChatService<MatchChatBean>, ChatBinder {
        /**
         * These are volatile because caller threads write them and the executor thread reads them
         * in poll and sendMessage.
         */
        private volatile String serverUrl;
        private volatile String userId;
        private volatile String room;
        private volatile ChatCallback<MatchChatBean> callback;
        private volatile boolean debug;
        private volatile boolean paused;
        private volatile long lastId;
        private volatile int joins;
        /**
         * Written only inside synchronized connect and stopPolling. poll reads it without the lock
         * as a stop signal.
         */
        private ScheduledFuture<?> polling;

        @Override
        public void setCallback(ChatCallback<MatchChatBean> callback) {
            this.callback = callback;
        }

        @Override
        public void subscribe(ChatCallback<MatchChatBean> callback) {
            this.callback = callback;
        }

        /**
         * Joining a room reads it from its first message.
         */
        @Override
        public synchronized void setRoom(String room) {
            // Resetting lastId makes the next poll ask with since=0, that is from the room's first
            // message. Bumping joins invalidates any poll already in flight.
            this.room = room;
            lastId = 0;
            joins++;
        }

        @Override
        public synchronized void connect(String serverUrl, String userId, boolean debug) {
            if (!TextUtils.isEmpty(serverUrl)) {
                this.serverUrl = serverUrl;
            }
            this.userId = userId;
            this.debug = debug;
            // Only the first connect schedules; later calls just update the server, user and debug
            // flag. The zero initial delay makes the first poll run at once, and each later one
            // starts 3 seconds after the previous one ends.
            if (polling == null) {
                polling = executor.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        poll();
                    }
                }, 0, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
            }
        }

        @Override
        public void disconnect() {
            // stopSelf ends the started state. Android keeps the service alive while clients are
            // still bound.
            stopPolling();
            userId = null;
            stopForeground(true);
            stopSelf();
        }

        synchronized void stopPolling() {
            if (polling != null) {
                // cancel(false) lets a poll that is already running finish.
                polling.cancel(false);
                polling = null;
            }
        }

        @Override
        public void resume() {
            paused = false;
        }

        @Override
        public void pause() {
            paused = true;
        }

        /**
         * The chat server of this app takes no orders in its rooms, so there is nothing to cancel.
         */
        @Override
        public void cancelOrder(String orderId) {
        }

        @Override
        public void sendMessage(final MatchChatBean message, final SendCallback<MatchChatBean> sendCallback) {
            // The token is read on the caller's thread when the send is requested, not when it
            // executes.
            final String token = UserSession.getInstance().getToken();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The message's own room wins over the joined room, and null room or content
                    // is sent as an empty string.
                    String sendRoom = message.room != null ? message.room : room;
                    FormBody.Builder form = new FormBody.Builder()
                            .add("room", sendRoom == null ? "" : sendRoom)
                            .add("content", message.messageContent == null ? "" : message.messageContent);
                    if (token != null) {
                        form.add("token", token);
                    }
                    // serverUrl is joined by plain concatenation, so it must end with '/', as in a
                    // base like ".../api/" giving ".../api/chat/send".
                    Request request = new Request.Builder().url(serverUrl + "chat/send").post(form.build()).build();
                    try (Response response = httpClient.newCall(request).execute()) {
                        final MatchChatBean stored = gson.fromJson(readData(response), MatchChatBean.class);
                        // If the answer carries no data, stored is null and the send is reported
                        // through onFailure with a null reason.
                        deliverSent(sendCallback, stored, null);
                        // The room is read at once, so the sent message shows without waiting.
                        poll();
                    } catch (Exception e) {
                        // Any failure, HTTP, retcode or parse, reaches the callback as the
                        // exception's message.
                        deliverSent(sendCallback, null, e.getMessage());
                    }
                }
            });
        }

        private void deliverSent(final SendCallback<MatchChatBean> sendCallback, final MatchChatBean stored, final String reason) {
            // Without a callback the outcome is dropped; the follow-up poll still runs on success.
            if (sendCallback == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (stored != null) {
                        sendCallback.onSuccess(stored);
                    } else {
                        sendCallback.onFailure(reason);
                    }
                }
            });
        }

        /**
         * Runs on the executor. An answer that arrives after the room was joined again is dropped.
         */
        private void poll() {
            final String pollRoom;
            final int pollJoin;
            // room and joins are read together under the lock, so a concurrent setRoom cannot pair
            // a new room with an old join count.
            synchronized (this) {
                pollRoom = room;
                pollJoin = joins;
            }
            // Pausing skips the request but keeps the schedule, so polling resumes by itself after
            // resume().
            if (paused || pollRoom == null || serverUrl == null || polling == null) {
                return;
            }
            HttpUrl url = HttpUrl.get(serverUrl + "chat/messages").newBuilder()
                    .addQueryParameter("room", pollRoom)
                    .addQueryParameter("since", String.valueOf(lastId))
                    .build();
            if (debug) {
                Log.d(TAG, "GET " + url + " user " + userId);
            }
            try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
                final List<MatchChatBean> messages = gson.fromJson(readData(response), new TypeToken<List<MatchChatBean>>() {
                }.getType());
                if (messages == null || messages.isEmpty()) {
                    return;
                }
                synchronized (this) {
                    // Takes the batch's last message as its highest id. For example, with lastId
                    // 42 and ids 43 to 45 received, lastId becomes 45. The batch is dropped if
                    // setRoom ran meanwhile or its last id is not above lastId, which prevents
                    // delivering the same messages twice.
                    if (pollJoin != joins || messages.get(messages.size() - 1).id <= lastId) {
                        return;
                    }
                    lastId = messages.get(messages.size() - 1).id;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is read when delivery runs on the main thread, so one set
                        // in the meantime receives the batch.
                        ChatCallback<MatchChatBean> current = callback;
                        if (current != null) {
                            current.onMessagesReceived(messages);
                        }
                    }
                });
            } catch (Exception e) {
                // Failures are only logged; lastId is unchanged, so the next scheduled poll asks
                // again from the same point.
                Log.w(TAG, "poll of room " + pollRoom + " failed: " + e.getMessage());
            }
        }
    }
}
