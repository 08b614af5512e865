package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.chat.sdk.impl.bean.MyMessageResult;
import com.core.bean.BaseBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The goal-alert (IM) client. While at least one activity is registered it polls the chat server
 * (GET im/poll?token=&since=) every 5 s and hands each new batch of goal messages, on the main
 * thread, to the chat callback. Every register is matched by an unregister; polling stops when the
 * last one goes. The id of the newest message seen is kept, so each message is delivered once.
 */
public class ImManager {
    private static final long POLL_INTERVAL_SECONDS = 5;
    private static final ImManager INSTANCE = new ImManager();

    private final Gson gson = new Gson();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private Application application;
    private String serverUrl;
    private volatile String token = "";
    private volatile long lastId;
    private int registered;
    private Disposable polling;
    private ChatCallback<MyMessageResult> chatCallback;

    /** The answer of im/poll. */
    private static class PollResult extends BaseBean {
        List<MyMessageResult> data;
    }

    public static ImManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param server the chat server's address (the app's server)
     */
    public void init(Application application, String server) {
        this.application = application;
        this.serverUrl = server;
    }

    /**
     * One more activity wants goal alerts; the first starts polling.
     *
     * @param imConfig the chat server's address (ApiClient.getImConfig)
     */
    public synchronized void register(Application application, String imConfig) {
        this.application = application;
        if (!TextUtils.isEmpty(imConfig)) {
            serverUrl = imConfig;
        }
        registered++;
        if (polling == null) {
            startPolling();
        }
    }

    /**
     * One activity is gone; polling stops with the last.
     */
    public synchronized void unregister(Application application) {
        if (registered > 0) {
            registered--;
        }
        if (registered == 0 && polling != null) {
            polling.dispose();
            polling = null;
        }
    }

    /**
     * Polls as the user of the given IM token from now on.
     *
     * @param user unused: the token names the user
     */
    public void login(Object user, String token) {
        this.token = token == null ? "" : token;
    }

    public void setChatCallback(ChatCallback<MyMessageResult> callback) {
        this.chatCallback = callback;
    }

    private void startPolling() {
        polling = Observable.interval(0, POLL_INTERVAL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                .map(new Function<Long, List<MyMessageResult>>() {
                    @Override
                    public List<MyMessageResult> apply(Long tick) {
                        return poll();
                    }
                })
                .filter(new Predicate<List<MyMessageResult>>() {
                    @Override
                    public boolean test(List<MyMessageResult> messages) {
                        return !messages.isEmpty();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MyMessageResult>>() {
                    @Override
                    public void accept(List<MyMessageResult> messages) {
                        GoalAlertManager.getInstance().add(messages.size());
                        if (chatCallback != null) {
                            chatCallback.onMessagesReceived(messages);
                        }
                    }
                });
    }

    /**
     * One request for the messages after the last id seen. A failed request (no server, an error
     * answer) gives no messages; the next poll tries again from the same id.
     */
    private List<MyMessageResult> poll() {
        HttpUrl base = serverUrl == null ? null : HttpUrl.parse(serverUrl);
        if (base == null) {
            return Collections.emptyList();
        }
        HttpUrl url = base.newBuilder()
                .addPathSegments("im/poll")
                .addQueryParameter("token", token)
                .addQueryParameter("since", String.valueOf(lastId))
                .build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return Collections.emptyList();
            }
            PollResult result = gson.fromJson(response.body().string(), PollResult.class);
            if (result == null || !result.success() || result.data == null) {
                return Collections.emptyList();
            }
            for (MyMessageResult message : result.data) {
                lastId = Math.max(lastId, message.id);
            }
            return result.data;
        } catch (IOException | RuntimeException e) {
            Logger.log("im poll failed: " + e);
            return Collections.emptyList();
        }
    }
}
