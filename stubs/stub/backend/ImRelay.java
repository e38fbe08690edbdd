// Stand-in for the Rong IM service (not available): the relay the app's io.rong stand-in talks to, on
// the backend stand-in's port. im/connect checks the token the backend issued (getRongYunToken) and
// opens a session for its user, im/send delivers a text to a target id, and im/receive is a long poll
// that hands the session what reached its user. The classroom PC is not rebuilt: whoever plays it
// (a test) calls send(..) and reads received(..).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ImRelay {
    /** how long a receive waits for a message before answering an empty list */
    private static final long POLL_MILLIS = 25000;

    /** per user id ("APP_1001", "SERVER_1001"): messages waiting for a receive, all received so far, the open session */
    private static final Map<String, Mailbox> MAILBOXES = new ConcurrentHashMap<>();

    private static class Mailbox {
        final Deque<JsonObject> pending = new ArrayDeque<>();
        final List<String> log = new ArrayList<>();
        String session;
    }

    static void register(BackendServer s) {
        s.route("im/connect", null, c -> {
            String user = s.userForToken(c.param("token"));
            if (user == null) return Reply.fail("token incorrect");
            if (c.param("appKey") == null || c.param("appKey").isEmpty()) return Reply.fail("no app key");
            Mailbox box = mailbox(user);
            JsonObject items = new JsonObject();
            synchronized (box) {
                box.session = UUID.randomUUID().toString();
                box.notifyAll();
                items.addProperty("session", box.session);
            }
            items.addProperty("userId", user);
            return Reply.ok(items);
        });
        s.route("im/send", null, c -> {
            String user = s.userForToken(c.param("token"));
            if (user == null) return Reply.fail("token incorrect");
            String target = c.param("targetId");
            if (target == null || target.isEmpty()) return Reply.fail("no target id");
            if (c.param("content") == null) return Reply.fail("no content");
            long now = System.currentTimeMillis();
            send(user, target, c.param("content"), now);
            JsonObject items = new JsonObject();
            items.addProperty("senderId", user);
            items.addProperty("sentTime", now);
            return Reply.ok(items);
        });
        s.route("im/receive", null, c -> {
            String user = s.userForToken(c.param("token"));
            if (user == null) return Reply.fail("token incorrect");
            Mailbox box = mailbox(user);
            long deadline = System.currentTimeMillis() + POLL_MILLIS;
            synchronized (box) {
                while (true) {
                    if (box.session == null || !box.session.equals(c.param("session"))) return Reply.fail("superseded");
                    if (!box.pending.isEmpty()) {
                        JsonArray items = new JsonArray();
                        while (!box.pending.isEmpty()) items.add(box.pending.poll());
                        return Reply.ok(items);
                    }
                    long wait = deadline - System.currentTimeMillis();
                    if (wait <= 0) return Reply.ok(new JsonArray());
                    box.wait(wait);
                }
            }
        });
    }

    /** delivers a text from one id to another, sent now */
    public static void send(String from, String to, String content) {
        send(from, to, content, System.currentTimeMillis());
    }

    /** delivers a text from one id to another with the given send time (ms) */
    public static void send(String from, String to, String content, long sentTime) {
        JsonObject m = new JsonObject();
        m.addProperty("senderId", from);
        m.addProperty("targetId", to);
        m.addProperty("content", content);
        m.addProperty("sentTime", sentTime);
        Mailbox box = mailbox(to);
        synchronized (box) {
            box.pending.add(m);
            box.log.add(content);
            box.notifyAll();
        }
    }

    /** the texts delivered to an id so far, oldest first */
    public static List<String> received(String id) {
        Mailbox box = mailbox(id);
        synchronized (box) {
            return new ArrayList<>(box.log);
        }
    }

    private static Mailbox mailbox(String id) {
        return MAILBOXES.computeIfAbsent(id, k -> new Mailbox());
    }
}
