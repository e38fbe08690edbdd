package com.brirono.weilaiketang_teacher.webrtc.janus;

import android.content.Context;

import org.webrtc.PeerConnectionFactory;
import org.webrtc.k;
import org.webrtc.l;
import org.webrtc.n;
import org.webrtc.p0;
import org.webrtc.v0;

/**
 * Owns the PeerConnectionFactory that every JanusPeerConnection is built from.
 */
public class WebRtcEngine {

    public PeerConnectionFactory factory;

    private org.webrtc.h audioSource;
    private v0 videoSource;
    private p0 videoCapturer;

    public WebRtcEngine(Context context, n mediaContext) {
        factory = createFactory(context, mediaContext);
        factory.a("ARDAMS");
    }


    /**
     * The static initialization with initBuilder runs before the factory builder is created and
     * used.
     */
    PeerConnectionFactory createFactory(Context context, n mediaContext) {
        l encoderFactory =
                new l(mediaContext.a(), true,
                        true);
        k decoderFactory = new k(mediaContext.a());

        PeerConnectionFactory.c_2.a_2 initBuilder = PeerConnectionFactory.c_2.a(context);
        initBuilder.a(true);
        PeerConnectionFactory.a(initBuilder.a());

        PeerConnectionFactory.b_2 result = PeerConnectionFactory.c();
        result.a(encoderFactory);
        result.a(decoderFactory);
        result.a((PeerConnectionFactory.d_2) null);
        return  result.a();
    }

    /**
     * Sources and the capturer are released before the factory. Each field is nulled, so a second
     * call is a no-op.
     */
    public void dispose() {
        if (videoSource != null) {
            videoSource.a();
            videoSource = null;
        }
        if (audioSource != null) {
            audioSource.a();
            audioSource = null;
        }
        if (videoCapturer != null) {
            videoCapturer.dispose();
            videoCapturer = null;
            if (videoCapturer instanceof org.webrtc.i) {
                try {
                    videoCapturer.a();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (factory != null) {
            factory.a();
            factory = null;
        }

    }


    /**
     * Acts only when a capturer exists and videoCapturer.b() returns false.
     */
    public void ensureCapture() {
        if (videoCapturer != null && !videoCapturer.b()) {
            if (videoCapturer instanceof org.webrtc.i) {
                ((org.webrtc.i) videoCapturer).a(null);
            }
        }
    }
}
