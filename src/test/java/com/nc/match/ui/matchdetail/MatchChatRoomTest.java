/*
 * Drives the match chat tab end to end. A second account posts to the room over HTTP, the
 * logged-in user sends through the tab's input, and the list's item count is polled with waitUntil
 * after each step. The logged-out case checks that a send opens the one-key login page and leaves
 * the server's chat store empty.
 */
package com.nc.match.ui.matchdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chuanglan.shanyan_sdk.AuthPageActivity;
import com.nc.match.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import unnamed.ApiClient;

/** The 聊天 tab reads the match's room through the chat SDK's service and sends when logged in. */
public class MatchChatRoomTest extends MatchDetailTestBase {

    /** Another fan writes in the room, as his app would. */
    private void otherFanSays(String content) throws Exception {
        // Logs a second phone number in through the app's own API client, so the post below
        // carries a token for a different user than PHONE; blockingFirst makes the token available
        // before the send.
        String token = ApiClient.getApi().login(server.oneKeyToken("13900000001"), null, null, "1").blockingFirst().data.token;
        // Posts straight to the chat/send form endpoint, bypassing the fragment, so the message
        // can reach the tab only from the server side; execute is synchronous, so the message is
        // stored before this method returns.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "chat/send")
                .post(new FormBody.Builder().add("room", LIVE).add("token", token).add("content", content).build())
                .build()).execute().close();
    }

    private Fragment openRoom() {
        return tab(openMatch(LIVE), "聊天");
    }

    @Test
    public void roomShowsItsMessagesAndSendsWhenLoggedIn() throws Exception {
        // Logged in first, so the send click below goes to the server instead of opening the login
        // page, as the second test shows.
        loggedIn();
        // Posted before the room opens, so the count of 1 below must include a message written
        // before the tab existed.
        otherFanSays("主队加油");
        Fragment room = openRoom();
        RecyclerView list = room.getView().findViewById(R.id.chat_recyclerview);
        waitUntil("the room's message", () -> list.getAdapter().getItemCount() == 1);
        EditText input = room.getView().findViewById(R.id.chat_input);
        input.setText("好球");
        room.getView().findViewById(R.id.chat_send).performClick();
        waitUntil("the sent message", () -> list.getAdapter().getItemCount() == 2);
        // Oldest first: the other account shows as 用户0001 and the logged-in user as 球迷小王, each as
        // name, full-width colon, content.
        assertEquals(Arrays.asList("用户0001：主队加油", "球迷小王：好球"), rows(list));
        // A successful send clears the input.
        assertEquals("", input.getText().toString());
        // others' new messages keep coming while the room is open
        otherFanSays("再来一个");
        // The count reaches 3 only if the room keeps receiving messages after the user's own send.
        waitUntil("the next message", () -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void sendingLoggedOutAsksForLoginAndSendsNothing() {
        // The one-key login needs the phone permission; granting it up front lets the send click
        // reach the login page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        Fragment room = openRoom();
        ((EditText) room.getView().findViewById(R.id.chat_input)).setText("好球");
        room.getView().findViewById(R.id.chat_send).performClick();
        settle();
        startedFromApp(AuthPageActivity.class);
        // The server's chat store is still empty, so the logged-out click sent nothing.
        assertEquals(0, server.store().chat.size());
    }
}
