/*
 * Drives one Janus signalling session over a WebSocket, together with the WebRTC peer connections
 * tied to its plugin handles. The calls have to come in order: connect opens the socket, and its
 * onOpen calls readyListener. After that, createSession stores sessionId, and only then can
 * attachPlugin and joinRoom build on it. Requests that expect a reply are parked in transactions
 * under a random 12-character key, and handleMessage matches each reply back to its callback;
 * other events are routed by their sender handle to eventListener. Peer connections are kept per
 * handle id in connections, created by prepareConnection or lazily by setRemoteAnswer.
 */
package com.brirono.weilaiketang_teacher.webrtc.janus;

import android.content.Context;
import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;
import org.webrtc.EglBase;

public class JanusClient implements WebSocketListener {

    private WebRtcEngine webRtcEngine;
    /**
     * EGL context made in initialize and shared by the codec factories, the capture thread and the
     * local renderer; it is null until initialize runs.
     */
    public EglBase mediaContext;

    /**
     * Set only when initialize got a local view; while it is null, prepareConnection sends no
     * offer and new peer connections get no video track.
     */
    private VideoTrack videoTrack;
    private AudioTrack audioTrack;
    /**
     * Recorded by initialize; switchCamera does nothing unless it is true.
     */
    private boolean enableLocalVideo;
    JanusListener listener;

    JanusWebSocket socket;

    public ReadyListener readyListener;
    public JanusEventListener eventListener;

    String janusKey = "janus";

    /**
     * Pending requests by transaction key; handleMessage removes an entry on its first success or
     * error reply, so each key is answered once.
     */
    Map<String, JanusTransaction> transactions = new HashMap<>();
    /**
     * Keyed by handle id. joinRoom also stores a subscriber handle under its feedId in feedHandles.
     */
    public Map<Long, JanusHandle> handles = new HashMap<>();
    /**
     * Lets a "leaving" event, which carries only a feed id, be mapped back to the subscriber
     * handle made for that feed.
     */
    Map<Long, JanusHandle> feedHandles = new HashMap<>();
    /**
     * Holds -1 until createSession's reply arrives, so any request sent before then carries -1 as
     * session_id.
     */
    public Long sessionId = -1L;
    /**
     * Keyed by handle id; createConnection replaces any earlier entry for the same id.
     */
    Map<Long, JanusPeerConnection> connections = new HashMap<>();

    /**
     * Peer connections are closed before the engine disposes the factory they came from, and then
     * the shared socket is released. The maps are left as they are.
     */
    public void close() {
        for (JanusPeerConnection connection : connections.values()) {
            if (null != connection.peerConnection) {
                connection.peerConnection.close();
            }
        }
        if (null != webRtcEngine) {
            webRtcEngine.dispose();
            webRtcEngine = null;
        }
        if (socket != null) {
            socket.release();
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.i("mywebrtc", "socket onClose");
    }

    @Override
    public void onOpen(org.java_websocket.handshake.ServerHandshake handshakeData) {
        Log.i("mywebrtc", "socket open");
        // readyListener must be set before connect, because it is called here without a check.
        readyListener.onReady();
    }

    @Override
    public void onError(Exception ex) {
        Log.i("mywebrtc", "socket Exception "+ex.getMessage());
    }

    @Override
    public void onMessage(String message) {
        Log.i("janusMessage", message);
        try {
            // A parse error, or a JSONException thrown inside handleMessage, is printed and that
            // message is skipped.
            handleMessage(new JSONObject(message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the "janus" field. A "success" or "error" reply whose transaction key is not in
     * transactions (a plugin message, keepalive or trickle) is dropped.
     */
    void handleMessage(JSONObject json) throws JSONException {
        Log.e("mywebrtc", "handleMessage: "+json );
        // A message with no "janus" field throws here and ends up in onMessage's catch.
        String type = json.getString(janusKey);
        if (type.equals("success")) {
            String transactionKey = json.getString("transaction");
            JanusTransaction transaction = transactions.get(transactionKey);
            if (transaction != null && transaction.callback != null) {
                transaction.callback.onSuccess(json);
            }
            transactions.remove(transactionKey);
        } else if (type.equals("error")) {
            String transactionKey = json.getString("transaction");
            JanusTransaction transaction = transactions.get(transactionKey);
            if (transaction != null && transaction.callback != null) {
                transaction.callback.onError(json);
            }
            transactions.remove(transactionKey);
        } else if (type.equals("ack")) {
            Log.i("janus", "Just an ack");
        } else {
            // A missing or JSON-null sender leaves handle null, so the event is only logged.
            Long sender = null;
            if (!json.isNull("sender")) {
                sender = json.getLong("sender");
            }
            JanusHandle handle = null;
            if (sender != null) {
                handle = handles.get(sender);
            }
            if (handle == null) {
                Log.i("janus", "missing handle?");
            } else  {
                if (type.equals("event")) {
                    JSONObject plugin = json.getJSONObject("plugindata");
                    JSONObject data = plugin.getJSONObject("data");
                    JanusHandle remoteHandle = null;
                    // "leaving" holds the id of a departed feed; remoteHandle stays null when no
                    // subscriber handle was stored under that id.
                    if (!data.isNull("leaving")) {
                        remoteHandle = feedHandles.get(data.getLong("leaving"));
                    }
                    JSONObject jsep = null;
                    if (!json.isNull("jsep")) {
                        jsep = json.getJSONObject("jsep");
                    }
                    // eventListener must be set before events arrive, because it is called
                    // unguarded.
                    eventListener.onRemoteEvent(handle, data, jsep, remoteHandle);
                } else if (type.equals("detached")) {
                    // The handle stays in handles after its detach callback runs.
                    handle.callback.onDetached(handle);
                }
            }
        }
    }

    public void connect(String wssUrl) {
        try {
            // An open previous socket is closed before a new one is requested from
            // JanusWebSocket.create.
            if (socket != null) {
                if (!socket.isClosed()) {
                    socket.close();
                    socket = null;
                }
            }
            socket = JanusWebSocket.create(new URI(wssUrl));
            // The listener is attached before connect so that onOpen and messages reach this
            // client.
            socket.listener = this;
            socket.connect();
        } catch (URISyntaxException e) {
            Log.e("mywebrtc", "JanusSignal: websocket exception "+e.getMessage() );
            e.printStackTrace();
        }
    }

    /**
     * connect must have run first. Text sent while the socket is closed is logged and dropped, not
     * queued.
     */
    public void sendJson(JSONObject json) {
        Log.i("webrtc send", json.toString());
        if (!socket.isClosed()) {
            socket.send(json.toString());
        } else {
            Log.e("mywebrtc", "websocket not open");
        }
    }

    /**
     * Needs sessionId from createSession. The success reply reaches callback, and joinRoom then
     * reads the new handle id from its data.id.
     */
    public void attachPlugin(String plugin, String opaqueId, JanusTransaction.TransactionListener callback) {
        String transactionKey = RandomStrings.randomString(12);
        JanusTransaction transaction = new JanusTransaction(transactionKey);
        transaction.callback = callback;
        transactions.put(transactionKey, transaction);
        JSONObject json = new JSONObject();
        try {
            json.put("janus", "attach");
            json.put("plugin", plugin);
            json.put("transaction", transactionKey);
            json.put("session_id", sessionId);
            json.put("opaque_id", opaqueId);
            sendJson(json);
            Log.e("mywebrtc", "attach: "+json );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * data is the attach reply, and publish is the body sent on the new handle. Pass -1 as feedId
     * to skip the feedHandles entry; feedId must not be null, because it is unboxed for the
     * comparison.
     */
    public void joinRoom(JSONObject data,
                         JSONObject publish,
                         JanusHandle.HandleCallback handleCallback,
                         Long feedId,
                         String display) {
        JanusHandle handle = new JanusHandle();
        handle.callback = handleCallback;
        try {
            handle.handleId = data.getJSONObject("data").getLong("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (feedId != -1) {
            handle.feedId = feedId;
            feedHandles.put(feedId, handle);
        }
        if (display != null) {
            handle.display = display;
        }
        // Registered before the request goes out so that events whose sender is this handle id can
        // find it.
        handles.put(handle.handleId, handle);
        sendMessage(publish, null, handle.handleId);
        Log.e("mywebrtc", "joinRoom: body:" + publish +"  handleid "+ handle.handleId);
    }



    /**
     * Nothing is parked in transactions, so the result of this request reaches the app only as an
     * event routed through handleMessage.
     */
    public void sendMessage(JSONObject body, JSONObject jsep, Long handleId) {
        String transactionKey = RandomStrings.randomString(12);
        JSONObject json = new JSONObject();
        try {
            json.put("janus", "message");
            json.put("body", body);
            json.put("transaction", transactionKey);
            json.put("session_id", sessionId);
            json.put("handle_id", handleId);
            if (jsep != null) {
                json.put("jsep", jsep);
            }
            sendJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, sessionId is stored before listener runs, so the listener can attach plugins
     * right away. Errors are forwarded to listener as they come.
     */
    public void createSession(JanusTransaction.TransactionListener listener) {
        String transactionKey = RandomStrings.randomString(12);
        JanusTransaction transaction = new JanusTransaction(transactionKey);
        transaction.callback = new JanusTransaction.TransactionListener() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // If data.id cannot be read, sessionId keeps its old value, and
                    // listener.onSuccess still runs.
                    sessionId = data.getJSONObject("data").getLong("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onSuccess(data);
            }

            @Override
            public void onError(JSONObject data) {
                listener.onError(data);
            }
        };
        transactions.put(transactionKey, transaction);
        JSONObject json = new JSONObject();
        try {
            // The create request carries no session_id, since the session does not exist yet.
            json.put("janus", "create");
            json.put("transaction", transactionKey);
            sendJson(json);
            Log.e("mywebrtc", "createSession: "+json );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * feedHandle is the subscriber handle of a feed named in a "leaving" event, or null otherwise.
     */
    public interface JanusEventListener{
        void onRemoteEvent(JanusHandle handle, JSONObject data, JSONObject jsep, JanusHandle feedHandle);
    }

    public interface ReadyListener{
        void onReady();
    }


    /**
     * Does nothing when video was turned off in initialize, or after close has dropped the engine.
     */
    public void switchCamera () {
        if (enableLocalVideo) {
            if (webRtcEngine != null) {
                webRtcEngine.switchCamera();
            }
        }
    }

    public void setListener(JanusListener listener) {
        this.listener = listener;
    }


    /**
     * Must run before prepareConnection or setRemoteAnswer, because those need
     * webRtcEngine.factory. With a null localView no camera is opened, so connections only
     * receive.
     */
    public void initialize(Context context,
                           SurfaceViewRenderer localView,
                           boolean enableVideo) {
        mediaContext = EglBase.create();
        enableLocalVideo = enableVideo;
        webRtcEngine = new WebRtcEngine(context, mediaContext);
        if (localView != null) videoTrack = webRtcEngine.createCameraTrack(context, mediaContext, localView);
    }

    /**
     * With a local video track, this sends an offer in a "configure" request; without one, it only
     * creates the connection.
     */
    public void prepareConnection(Long handleId) {
        createConnection(handleId);
        if (videoTrack != null) connections.get(handleId).sendLocalJsep(true);
    }

    public JanusPeerConnection createConnection(Long handleId) {
        Log.e("mywebrtc", "createJanusConnection: "+handleId);
        JanusPeerConnection janusPeerConnection = new JanusPeerConnection(handleId);
        // client is set before createPeerConnection, so observer callbacks can read sessionId and
        // call sendJson.
        janusPeerConnection.client = this;
        connections.put(handleId, janusPeerConnection);
        janusPeerConnection.createPeerConnection(webRtcEngine.factory, audioTrack, videoTrack);
        return janusPeerConnection;
    }

    /**
     * A subscriber handle gets its connection here, with the offer, and answers it.
     */
    public void setRemoteAnswer(Long handleId, JSONObject jsep) {
        // A handle that already has a connection, such as a publisher awaiting its answer, reuses
        // it; otherwise a new one is created.
        JanusPeerConnection connection = connections.get(handleId);
        if (connection == null) connection = createConnection(handleId);
        connection.setRemoteJsep(jsep);
        // Only an offer is answered. An answer to this side's offer is just applied as the remote
        // description.
        if ("offer".equals(jsep.optString("type"))) connection.sendLocalJsep(false);
        Log.e("mywebrtc", "收到远端answer 发过来的jsep  onPublisherRemoteJsep: handleId " + handleId );
    }
}
