// Stand-in for WebRTC's org.webrtc.EglBase (no native code, no EGL): a handle whose context
// token the factories and renderers share.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}
