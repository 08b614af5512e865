// Stand-in for the app's server: the chat it carries: goal alerts polled at im/poll and the
// match chat rooms (chat/messages, chat/send), both plain HTTP polling.
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.server.Req.o;

public final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(StubServer s) {
        // goal messages after since (ids increase); the token (im token = login token) may be empty
        s.get("im/poll", r -> {
            long since = since(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : r.store.goals) if ((Long) g.get("id") > since) out.add(g);
            return out;
        });
        // a room's messages after since, in id order; a room is a match
        s.get("chat/messages", r -> {
            String room = room(r);
            long since = since(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : r.store.chat) if (m.get("room").equals(room) && (Long) m.get("id") > since) out.add(m);
            return out;
        });
        // posts a message as the user of the login token; answers the stored message
        s.post("chat/send", r -> {
            String room = room(r);
            Model.User u = r.needTokenUser("token");
            String content = r.need("content").trim();
            if (content.isEmpty()) throw new Req.Fail("1001", "消息不能为空");
            Map<String, Object> m = o("id", Long.parseLong(r.store.newId()), "room", room, "userId", u.id, "nickName", u.nick,
                    "avatar", r.url(u.avatar), "content", content, "time", System.currentTimeMillis());
            r.store.chat.add(m);
            return m;
        });
    }

    private static String room(Req r) {
        String room = r.need("room");
        if (!r.store.matches.containsKey(room)) throw new Req.Fail("1001", "聊天室不存在");
        return room;
    }

    private static long since(Req r) {
        try {
            return r.str("since") == null ? 0 : Long.parseLong(r.str("since"));
        } catch (NumberFormatException e) {
            throw new Req.Fail("1001", "参数错误：since");
        }
    }
}
