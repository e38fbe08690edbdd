/*
 * Receives the four events JanusWebSocket forwards from its connection; JanusClient implements it
 * to signal readiness, log, and parse incoming messages.
 */
package com.brirono.weilaiketang_teacher.webrtc.janus;

public interface WebSocketListener {
    void onOpen(org.java_websocket.handshake.ServerHandshake handshakeData);
    void onMessage(String message);
    void onClose(int code, String reason, boolean remote);
    void onError(Exception ex);
}
