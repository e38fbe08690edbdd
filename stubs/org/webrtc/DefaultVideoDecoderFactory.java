// Stand-in for WebRTC's org.webrtc.DefaultVideoDecoderFactory: no codecs, it keeps its context.
package org.webrtc;

public class DefaultVideoDecoderFactory {
    final EglBase.Context eglContext;

    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
        this.eglContext = eglContext;
    }
}
