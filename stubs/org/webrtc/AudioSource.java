// Stand-in for WebRTC's org.webrtc.AudioSource: no microphone; it can be disposed.
package org.webrtc;

public class AudioSource {
    private boolean disposed;

    public void dispose() {
        disposed = true;
    }
}
