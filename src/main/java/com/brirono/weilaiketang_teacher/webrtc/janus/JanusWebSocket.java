/*
 * Keeps one process-wide WebSocket client to the Janus server, offering the janus-protocol
 * subprotocol, and forwards its four events to a single WebSocketListener. create builds the
 * instance only when none is held and otherwise returns the held one, so the URI is fixed until
 * release clears it. For wss URIs, a TLS socket factory is installed. listener must be set before
 * connect, because every callback uses it without a check.
 */
package com.brirono.weilaiketang_teacher.webrtc.janus;

import android.util.Log;

import java.net.URI;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * WebSocket单例类
 */
public class JanusWebSocket extends org.java_websocket.client.WebSocketClient {
    // 单例实例
    private static volatile JanusWebSocket instance;
    public WebSocketListener listener;

    public JanusWebSocket(URI serverUri, org.java_websocket.drafts.Draft draft) {
        super(serverUri, draft);
    }


    public static JanusWebSocket create(URI serverUri) {
        if (null == instance) {
            synchronized (org.java_websocket.client.WebSocketClient.class) {
                ArrayList<org.java_websocket.protocols.IProtocol> protocols = new ArrayList<>();
                protocols.add(new org.java_websocket.protocols.Protocol("janus-protocol"));
                // Draft_6455 is given no extensions and offers only the janus-protocol subprotocol
                // in the handshake.
                org.java_websocket.drafts.Draft draft = new org.java_websocket.drafts.Draft_6455(Collections.emptyList(), protocols);
                instance = new JanusWebSocket(serverUri, draft);
                try {
                    // 使用系统默认的证书校验
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, null, new SecureRandom());

                    SSLSocketFactory factory = sslContext.getSocketFactory();
                    // ws URIs keep the library's plain socket.
                    if ("wss".equals(serverUri.getScheme())) instance.setSocketFactory(factory);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }


    @Override
    public void onOpen(org.java_websocket.handshake.ServerHandshake handshakedata) {
        listener.onOpen(handshakedata);
    }

    @Override
    public void onMessage(String message) {
        listener.onMessage(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        listener.onClose(code, reason, remote);
        Log.e("mywebrtc", "websocket onClose: "+reason);
    }

    @Override
    public void onError(Exception ex) {
        listener.onError(ex);
        Log.e("mywebrtc", "websocket onError: "+ex.getCause());
    }

    /**
     * 关闭并释放单例连接
     */
    public void release () {
        // Works on the static instance rather than on this object; once it is cleared, the next
        // create builds a new client.
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }
}
