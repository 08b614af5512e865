/*
 * Shows the live chat for the match and lets the user post to it. onDataReady builds the list
 * first, then joins the room, so incoming messages find an adapter. The messages list is shared
 * with the adapter and only grows at its end. messageIds drops repeats. Pausing, resuming and
 * destroying the view are passed on to the shared MatchChatClient, and destroying the view also
 * cancels the chat-info request.
 */
package com.nc.match.ui.matchdetail;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.sdk.impl.bean.MatchChatBean;
import com.common.data.LoginResult;
import com.component.base.BaseDelayFragment;
import com.core.bean.match.MatchChatInfoBean;
import com.nc.match.R;
import com.nc.match.adapter.MatchChatAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiClient;
import unnamed.BaseObserver;
import unnamed.ChatCallback;
import unnamed.LoginCallback;
import unnamed.MatchChatClient;
import unnamed.MatchDetailPresenter;
import unnamed.RouteNavigator;
import unnamed.SendCallback;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 聊天 tab: the match's chat room. Its room is the match id; messages come through
 * MatchChatClient (the chat SDK's MatchChatService) while the tab's view exists, and the room's
 * host, named by the server's chat info, is marked 主播. Sending needs a logged-in user.
 */
public class MatchDetailChatRoomFragment extends BaseDelayFragment<MatchDetailPresenter> implements ChatCallback<MatchChatBean> {
    private RecyclerView recyclerView;
    private EditText inputView;
    private MatchChatAdapter adapter;
    /**
     * The adapter is built on this same list instance, so appending here and then notifying the
     * adapter is what shows new rows. Nothing removes from it, so earlier positions never shift.
     */
    private final List<MatchChatBean> messages = new ArrayList<>();
    /**
     * Set.add returns false for an id already seen, which is how repeats are filtered. Like
     * messages, it survives onDestroyView, because neither is cleared there.
     */
    private final Set<Long> messageIds = new HashSet<>();
    /**
     * Set by joinRoom. It is used to filter incoming messages, to address sent messages and to
     * fetch the chat info.
     */
    private String room;
    /**
     * Kept so onDestroyView can cancel a chat-info request that is still pending.
     */
    private Disposable infoDisposable;

    private void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.chat_recyclerview);
        inputView = rootView.findViewById(R.id.chat_input);
        adapter = new MatchChatAdapter(messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void joinRoom() {
        // The host must be MatchDetailActivity; any other activity makes this cast throw
        // ClassCastException.
        room = ((MatchDetailActivity) getActivity()).getMatchId();
        String serverUrl = ApiClient.getInstance().getServerUrl();
        MatchChatClient client = MatchChatClient.getInstance();
        // onDestroyView undoes this by clearing the callback and disconnecting.
        client.setCallback(this);
        client.setRoom(room);
        client.start(getActivity().getApplicationContext(), serverUrl);
        // The user id may not belong to a logged-in user yet; send() calls connect again after a
        // successful login.
        client.connect(serverUrl, UserSession.getInstance().getUserId());
        client.subscribe(this);
        // Must come after room is assigned, because the request is made for that room.
        loadHost();
    }

    /**
     * The host's messages are marked once the chat info names the room's author.
     */
    private void loadHost() {
        ApiClient.getApi().getMatchChatInfo(room)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MatchChatInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        infoDisposable = d;
                    }

                    @Override
                    public void onSuccess(MatchChatInfoBean value) {
                        // When data or author is missing, the adapter gets no author id.
                        if (value.data != null && value.data.author != null) {
                            adapter.setAuthorId(value.data.author.authorid);
                            // A full refresh is needed because any row already shown may belong to
                            // the host.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void send() {
        // Input made only of whitespace trims to empty, and nothing is sent.
        final String content = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Without a login, this tap only opens the login screen, and the text stays in the box.
        // After a successful login the client reconnects under the new user id, and the user taps
        // send again. Cancelling the login does nothing.
        if (!getPresenter().isLogin()) {
            RouteNavigator.oneKeyLogin((Activity) getContext(), new LoginCallback() {
                @Override
                public void onLoginSuccess(LoginResult loginResult) {
                    MatchChatClient.getInstance().connect(ApiClient.getInstance().getServerUrl(), UserSession.getInstance().getUserId());
                }

                @Override
                public void onLoginCancel() {
                }
            });
            return;
        }
        // Nothing is appended to messages here; the list grows only in onMessagesReceived.
        MatchChatClient.getInstance().sendMessage(new MatchChatBean(room, content), new SendCallback<MatchChatBean>() {
            @Override
            public void onSuccess(MatchChatBean message) {
                if (inputView != null) {
                    inputView.setText("");
                }
            }

            @Override
            public void onFailure(String reason) {
                // A null or empty reason falls back to the generic text.
                ToastUtil.show(TextUtils.isEmpty(reason) ? "发送失败" : reason);
            }
        });
    }

    /**
     * New messages go to the end of the list, which scrolls to the newest; a message already shown
     * is not added twice.
     */
    @Override
    public void onMessagesReceived(List<MatchChatBean> received) {
        // Batches that arrive before initViews or after onDestroyView are dropped completely; they
        // are recorded neither in messages nor in messageIds.
        if (adapter == null) {
            return;
        }
        int start = messages.size();
        for (MatchChatBean message : received) {
            // The room is checked first, so ids from other rooms are never recorded. Example: with
            // 10 rows shown and a batch of three (one repeat, one from another room, one new), one
            // row is added, notifyItemRangeInserted(10, 1) runs and the list scrolls to position
            // 10.
            if (TextUtils.equals(message.room, room) && messageIds.add(message.id)) {
                messages.add(message);
            }
        }
        if (messages.size() > start) {
            adapter.notifyItemRangeInserted(start, messages.size() - start);
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    @Override
    public void onDataReady(View rootView, @Nullable Bundle savedInstanceState) {
        super.onDataReady(rootView, savedInstanceState);
        // initViews must run before joinRoom, which registers this fragment as the callback.
        initViews(rootView);
        joinRoom();
    }

    @Override
    public MatchDetailPresenter createPresenter() {
        return new MatchDetailPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.match_detail_chat_room_frag, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MatchChatClient.getInstance().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MatchChatClient.getInstance().pause();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops onSuccess from using the adapter after the view has gone.
        if (infoDisposable != null && !infoDisposable.isDisposed()) {
            infoDisposable.dispose();
        }
        MatchChatClient.getInstance().setCallback(null);
        MatchChatClient.getInstance().disconnect();
        // With the adapter null, onMessagesReceived drops any later batch.
        adapter = null;
        super.onDestroyView();
    }
}
