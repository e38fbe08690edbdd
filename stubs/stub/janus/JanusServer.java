// Stand-in for the Janus WebRTC gateway with its videoroom plugin, as the teacher app's
// JanusClient speaks to it: the JSON protocol over a WebSocket ("janus-protocol"), sessions,
// plugin handles, keepalive and trickle (acked), rooms made on the first publisher's join, the
// publishers list, subscriptions answered with an offer built from the publisher's offer,
// configure/start, leaving, destroyed and the 60 s session timeout. It carries no media.
// `main` starts it alone: java stub.janus.JanusServer [port] (default: the port of System
// property teacher.janus, else 8188).
package stub.janus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

public class JanusServer extends WebSocketServer {
    static final String PLUGIN = "janus.plugin.videoroom";
    static final long SESSION_TIMEOUT_MS = 60_000;

    public static class Session {
        public final long id;
        final WebSocket conn;
        final Map<Long, Handle> handles = new LinkedHashMap<>();
        public int keepalives;
        long lastSeen = System.currentTimeMillis();

        Session(long id, WebSocket conn) {
            this.id = id;
            this.conn = conn;
        }
    }

    /** One plugin handle: a publisher (feed = its id in the room) or a subscriber (feed = whom it watches). */
    public static class Handle {
        public final long id;
        public final Session session;
        public Long room;
        public String ptype;
        public Long feed;
        public String display;
        public String offer;
        public String answer;
        public boolean started;
        public int candidates;

        Handle(long id, Session session) {
            this.id = id;
            this.session = session;
        }
    }

    private final Map<Long, Session> sessions = new LinkedHashMap<>();
    /** room id -> publisher feed id -> publisher handle */
    private final Map<Long, Map<Long, Handle>> rooms = new LinkedHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();

    public JanusServer(int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), Collections.singletonList(
                new Draft_6455(Collections.emptyList(),
                        Arrays.<IProtocol>asList(new Protocol("janus-protocol"), new Protocol("")))));
        setReuseAddr(true);
    }

    /** Starts a server on port (0 = a free one) and returns once it listens. */
    public static JanusServer start(int port) throws InterruptedException {
        JanusServer server = new JanusServer(port);
        server.start();
        server.started.await(10, TimeUnit.SECONDS);
        return server;
    }

    public static void main(String[] args) throws InterruptedException {
        String url = System.getProperty("teacher.janus");
        JanusServer server = start(args.length > 0 ? Integer.parseInt(args[0])
                : url != null ? java.net.URI.create(url).getPort() : 8188);
        System.out.println("Janus stand-in on ws://127.0.0.1:" + server.getPort());
    }

    public void shutdown() throws InterruptedException {
        timer.shutdownNow();
        stop(1000);
    }

    /** The handles now in a room, publishers and subscribers. */
    public synchronized List<Handle> participants(long room) {
        List<Handle> list = new ArrayList<>();
        for (Session s : sessions.values()) {
            for (Handle h : s.handles.values()) {
                if (h.room != null && h.room == room) list.add(h);
            }
        }
        return list;
    }

    @Override
    public void onStart() {
        timer.scheduleAtFixedRate(this::expireSessions, 5, 5, TimeUnit.SECONDS);
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        for (Session s : new ArrayList<>(sessions.values())) {
            if (s.conn == conn) dropSession(s);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    private synchronized void expireSessions() {
        long now = System.currentTimeMillis();
        for (Session s : new ArrayList<>(sessions.values())) {
            if (now - s.lastSeen > SESSION_TIMEOUT_MS) {
                JsonObject timeout = new JsonObject();
                timeout.addProperty("janus", "timeout");
                timeout.addProperty("session_id", s.id);
                send(s.conn, timeout);
                dropSession(s);
            }
        }
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        JsonObject req;
        try {
            req = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            error(conn, null, null, 455, "JSON error: " + e.getMessage());
            return;
        }
        String janus = string(req, "janus");
        String tx = string(req, "transaction");
        if (janus == null || tx == null) {
            error(conn, null, tx, 456, "Missing mandatory element (" + (janus == null ? "janus" : "transaction") + ")");
            return;
        }
        if (janus.equals("create")) {
            Session s = new Session(newId(), conn);
            sessions.put(s.id, s);
            success(conn, null, tx, s.id);
            return;
        }
        Session s = req.has("session_id") ? sessions.get(req.get("session_id").getAsLong()) : null;
        if (s == null || s.conn != conn) {
            error(conn, null, tx, 458, "No such session");
            return;
        }
        s.lastSeen = System.currentTimeMillis();
        Handle h = req.has("handle_id") ? s.handles.get(req.get("handle_id").getAsLong()) : null;
        switch (janus) {
            case "keepalive":
                s.keepalives++;
                ack(s, tx);
                return;
            case "attach":
                if (!PLUGIN.equals(string(req, "plugin"))) {
                    error(conn, s, tx, 460, "No such plugin '" + string(req, "plugin") + "'");
                    return;
                }
                Handle handle = new Handle(newId(), s);
                s.handles.put(handle.id, handle);
                success(conn, s, tx, handle.id);
                return;
            case "destroy":
                dropSession(s);
                success(conn, s, tx, null);
                return;
        }
        if (h == null) {
            error(conn, s, tx, janus.matches("detach|trickle|message") ? 459 : 453,
                    janus.matches("detach|trickle|message") ? "No such handle" : "Unknown request '" + janus + "'");
            return;
        }
        switch (janus) {
            case "detach":
                leave(h);
                s.handles.remove(h.id);
                success(conn, s, tx, null);
                break;
            case "trickle":
                // A trickle carrying neither "candidate" nor "candidates" is still counted as one
                // candidate and acked here, whereas Janus rejects it as a missing mandatory
                // element.
                h.candidates += req.has("candidates") ? req.getAsJsonArray("candidates").size() : 1;
                ack(s, tx);
                break;
            case "message":
                if (!req.has("body") || !req.get("body").isJsonObject()) {
                    error(conn, s, tx, 456, "Missing mandatory element (body)");
                    break;
                }
                JsonObject body = req.getAsJsonObject("body");
                JsonObject jsep = req.has("jsep") ? req.getAsJsonObject("jsep") : null;
                if ("destroy".equals(string(body, "request"))) {
                    destroyRoom(h, tx, body);
                } else {
                    ack(s, tx);
                    videoroom(h, tx, body, jsep);
                }
                break;
            default:
                error(conn, s, tx, 453, "Unknown request '" + janus + "'");
        }
    }

    private void videoroom(Handle h, String tx, JsonObject body, JsonObject jsep) {
        String request = String.valueOf(string(body, "request"));
        JsonObject data = new JsonObject();
        switch (request) {
            case "join": {
                if (h.ptype != null) {
                    pluginError(h, tx, 425, "Already in as a " + h.ptype);
                    return;
                }
                if (!body.has("room")) {
                    pluginError(h, tx, 427, "Missing element (room)");
                    return;
                }
                long room = body.get("room").getAsLong();
                if ("publisher".equals(string(body, "ptype"))) {
                    // A room that does not exist yet is made here on a publisher's join, unlike
                    // the Janus videoroom plugin, which answers a join to a room never created
                    // with its "no such room" error (426).
                    Map<Long, Handle> publishers = rooms.computeIfAbsent(room, r -> new LinkedHashMap<>());
                    long feed = body.has("id") ? body.get("id").getAsLong() : newId();
                    if (publishers.containsKey(feed)) {
                        pluginError(h, tx, 436, "User ID " + feed + " already exists");
                        return;
                    }
                    h.room = room;
                    h.ptype = "publisher";
                    h.feed = feed;
                    h.display = string(body, "display");
                    publishers.put(feed, h);
                    data.addProperty("videoroom", "joined");
                    data.addProperty("room", room);
                    data.addProperty("description", "Room " + room);
                    data.addProperty("id", feed);
                    data.addProperty("private_id", newId());
                    data.add("publishers", activePublishers(room, h));
                    // Any jsep sent along with a publisher's join is ignored here, so no answer
                    // comes back until a later configure or publish; in the Janus videoroom
                    // plugin, a publisher joining with an offer is configured in the same step and
                    // gets its answer with the joined event.
                    event(h, tx, data, null);
                } else if ("subscriber".equals(string(body, "ptype"))) {
                    Map<Long, Handle> publishers = rooms.get(room);
                    Long feed = body.has("feed") ? body.get("feed").getAsLong() : null;
                    Handle publisher = publishers == null || feed == null ? null : publishers.get(feed);
                    if (publisher == null || publisher.offer == null) {
                        pluginError(h, tx, 428, "No such feed (" + feed + ")");
                        return;
                    }
                    h.room = room;
                    h.ptype = "subscriber";
                    h.feed = feed;
                    h.display = publisher.display;
                    data.addProperty("videoroom", "attached");
                    data.addProperty("room", room);
                    data.addProperty("id", feed);
                    data.addProperty("display", publisher.display);
                    event(h, tx, data, jsep("offer", sdp(publisher.offer, "sendonly", "janus" + feed)));
                } else {
                    pluginError(h, tx, 427, "Invalid element (ptype)");
                }
                return;
            }
            case "configure":
            case "publish": {
                if (!"publisher".equals(h.ptype)) {
                    pluginError(h, tx, 424, "Can't " + request + ", not in the room as a publisher");
                    return;
                }
                if (jsep != null && !"offer".equals(string(jsep, "type"))) {
                    pluginError(h, tx, 429, "Publishers must send an offer");
                    return;
                }
                boolean published = jsep != null && h.offer == null;
                if (jsep != null) h.offer = string(jsep, "sdp");
                data.addProperty("videoroom", "event");
                data.addProperty("room", h.room);
                data.addProperty("configured", "ok");
                event(h, tx, data, jsep == null ? null : jsep("answer", sdp(h.offer, "recvonly", null)));
                if (published) {
                    JsonArray list = new JsonArray();
                    list.add(publisherEntry(h));
                    JsonObject news = new JsonObject();
                    news.addProperty("videoroom", "event");
                    news.addProperty("room", h.room);
                    news.add("publishers", list);
                    tellOthers(h, news);
                }
                return;
            }
            case "start": {
                if (!"subscriber".equals(h.ptype) || jsep == null || !"answer".equals(string(jsep, "type"))) {
                    pluginError(h, tx, 429, "Missing or invalid answer");
                    return;
                }
                h.answer = string(jsep, "sdp");
                h.started = true;
                data.addProperty("videoroom", "event");
                data.addProperty("room", h.room);
                data.addProperty("started", "ok");
                event(h, tx, data, null);
                return;
            }
            case "leave": {
                Long room = h.room;
                boolean subscriber = "subscriber".equals(h.ptype);
                leave(h);
                data.addProperty("videoroom", "event");
                data.addProperty("room", room);
                data.addProperty(subscriber ? "left" : "leaving", "ok");
                event(h, tx, data, null);
                return;
            }
            default:
                pluginError(h, tx, 423, "Unknown request '" + request + "'");
        }
    }

    /** A room's destroy answers the asker at once and tells everyone in the room "destroyed". */
    private void destroyRoom(Handle h, String tx, JsonObject body) {
        long room = body.has("room") ? body.get("room").getAsLong() : -1;
        if (!rooms.containsKey(room)) {
            pluginError(h, tx, 426, "No such room (" + room + ")");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("videoroom", "destroyed");
        data.addProperty("room", room);
        for (Handle other : participants(room)) {
            if (other != h) event(other, null, data, null);
            other.room = null;
            other.ptype = null;
        }
        rooms.remove(room);
        JsonObject reply = new JsonObject();
        reply.addProperty("janus", "success");
        reply.addProperty("session_id", h.session.id);
        reply.addProperty("transaction", tx);
        reply.addProperty("sender", h.id);
        reply.add("plugindata", plugindata(data));
        send(h.session.conn, reply);
    }

    /** Takes a handle out of its room: a publisher's feed is unpublished and leaves, its subscribers hang up. */
    private void leave(Handle h) {
        if ("publisher".equals(h.ptype) && rooms.containsKey(h.room)) {
            rooms.get(h.room).remove(h.feed);
            for (String what : h.offer != null ? new String[]{"unpublished", "leaving"} : new String[]{"leaving"}) {
                JsonObject gone = new JsonObject();
                gone.addProperty("videoroom", "event");
                gone.addProperty("room", h.room);
                gone.addProperty(what, h.feed);
                tellOthers(h, gone);
            }
            for (Handle sub : participants(h.room)) {
                if ("subscriber".equals(sub.ptype) && h.feed.equals(sub.feed)) {
                    JsonObject hangup = new JsonObject();
                    hangup.addProperty("janus", "hangup");
                    hangup.addProperty("session_id", sub.session.id);
                    hangup.addProperty("sender", sub.id);
                    hangup.addProperty("reason", "Publisher left");
                    send(sub.session.conn, hangup);
                    sub.room = null;
                    sub.ptype = null;
                }
            }
        }
        h.room = null;
        h.ptype = null;
        h.offer = null;
    }

    private void dropSession(Session s) {
        for (Handle h : s.handles.values()) leave(h);
        sessions.remove(s.id);
    }

    private void tellOthers(Handle h, JsonObject data) {
        for (Handle p : rooms.getOrDefault(h.room, Collections.emptyMap()).values()) {
            if (p != h) event(p, null, data, null);
        }
    }

    private JsonArray activePublishers(long room, Handle except) {
        JsonArray list = new JsonArray();
        for (Handle p : rooms.get(room).values()) {
            if (p != except && p.offer != null) list.add(publisherEntry(p));
        }
        return list;
    }

    private static JsonObject publisherEntry(Handle p) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", p.feed);
        entry.addProperty("display", p.display);
        return entry;
    }

    /**
     * Rewrites an offer's m-sections the publisher sends with a new direction: "recvonly" for the
     * publisher's answer, "sendonly" with the feed's msid for a subscriber's offer.
     */
    static String sdp(String offer, String direction, String msid) {
        // The SDP built here keeps only the m-lines, a connection line, mid, direction, msid and
        // the rtpmap lines; the SDP Janus returns also carries its ICE credentials, DTLS
        // fingerprint and candidates, so a real WebRTC peer cannot set up media from this one.
        StringBuilder out = new StringBuilder("v=0\r\no=- ").append(newId())
                .append(" 2 IN IP4 127.0.0.1\r\ns=VideoRoom\r\nt=0 0\r\n");
        List<String> section = null;
        List<List<String>> sections = new ArrayList<>();
        for (String line : offer.split("\r?\n")) {
            if (line.startsWith("m=")) sections.add(section = new ArrayList<>());
            if (section != null) section.add(line);
        }
        for (int i = 0; i < sections.size(); i++) {
            List<String> m = sections.get(i);
            boolean sends = m.contains("a=sendonly") || m.contains("a=sendrecv")
                    || !(m.contains("a=recvonly") || m.contains("a=inactive"));
            if (!sends && msid != null) continue;
            String kind = m.get(0).substring(2, m.get(0).indexOf(' '));
            String mid = String.valueOf(i);
            for (String line : m) if (line.startsWith("a=mid:")) mid = line.substring(6);
            out.append(m.get(0)).append("\r\nc=IN IP4 127.0.0.1\r\na=mid:").append(mid)
                    .append("\r\na=").append(sends ? direction : "inactive").append("\r\n");
            if (msid != null) out.append("a=msid:").append(msid).append(' ').append(msid).append(kind).append(mid).append("\r\n");
            for (String line : m) if (line.startsWith("a=rtpmap:")) out.append(line).append("\r\n");
        }
        return out.toString();
    }

    private static JsonObject jsep(String type, String sdp) {
        JsonObject jsep = new JsonObject();
        jsep.addProperty("type", type);
        jsep.addProperty("sdp", sdp);
        return jsep;
    }

    private static JsonObject plugindata(JsonObject data) {
        JsonObject plugindata = new JsonObject();
        plugindata.addProperty("plugin", PLUGIN);
        plugindata.add("data", data);
        return plugindata;
    }

    private void event(Handle h, String tx, JsonObject data, JsonObject jsep) {
        JsonObject event = new JsonObject();
        event.addProperty("janus", "event");
        event.addProperty("session_id", h.session.id);
        event.addProperty("sender", h.id);
        if (tx != null) event.addProperty("transaction", tx);
        event.add("plugindata", plugindata(data));
        if (jsep != null) event.add("jsep", jsep);
        send(h.session.conn, event);
    }

    private void pluginError(Handle h, String tx, int code, String reason) {
        JsonObject data = new JsonObject();
        data.addProperty("videoroom", "event");
        data.addProperty("error_code", code);
        data.addProperty("error", reason);
        event(h, tx, data, null);
    }

    private void ack(Session s, String tx) {
        JsonObject ack = new JsonObject();
        ack.addProperty("janus", "ack");
        ack.addProperty("session_id", s.id);
        ack.addProperty("transaction", tx);
        send(s.conn, ack);
    }

    private void success(WebSocket conn, Session s, String tx, Long id) {
        JsonObject reply = new JsonObject();
        reply.addProperty("janus", "success");
        if (s != null) reply.addProperty("session_id", s.id);
        reply.addProperty("transaction", tx);
        if (id != null) {
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            reply.add("data", data);
        }
        send(conn, reply);
    }

    private void error(WebSocket conn, Session s, String tx, int code, String reason) {
        JsonObject reply = new JsonObject();
        reply.addProperty("janus", "error");
        if (s != null) reply.addProperty("session_id", s.id);
        if (tx != null) reply.addProperty("transaction", tx);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("reason", reason);
        reply.add("error", error);
        send(conn, reply);
    }

    private static void send(WebSocket conn, JsonObject message) {
        if (conn.isOpen()) conn.send(message.toString());
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long newId() {
        return ThreadLocalRandom.current().nextLong(1, 1L << 53);
    }
}
