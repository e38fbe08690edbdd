// Stand-in for WebRTC's org.webrtc.VideoSource: live while its capturer runs, no frames.
package org.webrtc;

public class VideoSource {
    private final boolean isScreencast;
    private boolean live;
    private boolean disposed;

    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            live = success;
        }

        @Override
        public void onCapturerStopped() {
            live = false;
        }
    };

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    /**
     * Only sets a flag; WebRTC frees the native source.
     */
    public void dispose() {
        disposed = true;
    }
}
