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
public class JanusWebSocket extends d.a.f.a_2 {
    // 单例实例
    private static volatile JanusWebSocket instance;
    public WebSocketListener listener;

    public JanusWebSocket(URI serverUri, d.a.g.a_2 draft) {
        super(serverUri, draft);
    }


    /**
     * Whenever an instance exists, it is returned and serverUri is ignored until release() clears
     * it. Janus's WebSocket transport requires the "janus-protocol" subprotocol.
     */
    public static JanusWebSocket create(URI serverUri) {
        if (null == instance) {
            synchronized (d.a.f.a_2.class) {
                ArrayList<d.a.k.a_2> protocols = new ArrayList<>();
                protocols.add(new d.a.k.b_2("janus-protocol"));
                d.a.g.a_2 draft = new d.a.g.b_2(Collections.emptyList(), protocols);
                instance = new JanusWebSocket(serverUri, draft);
                try {
                    // 使用系统默认的证书校验
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    // A failure here is only logged, and the socket is returned without the SSL
                    // factory.
                    sslContext.init(null, null, new SecureRandom());

                    SSLSocketFactory factory = sslContext.getSocketFactory();
                    instance.a(factory);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }


    /**
     * listener must be set before the socket opens. All callbacks forward to it without a null
     * check.
     */
    @Override
    public void a(d.a.j.h handshakedata) {
        listener.onOpen(handshakedata);
    }

    @Override
    public void a(String message) {
        listener.onMessage(message);
    }

    @Override
    public void a(int code, String reason, boolean remote) {
        listener.onClose(code, reason, remote);
        Log.e("mywebrtc", "websocket onClose: "+reason);
    }

    @Override
    public void a(Exception ex) {
        listener.onError(ex);
        Log.e("mywebrtc", "websocket onError: "+ex.getCause());
    }

    /**
     * 关闭并释放单例连接
     */
    public void release () {
        if (instance != null) {
            instance.f();
            instance = null;
        }
    }
}
