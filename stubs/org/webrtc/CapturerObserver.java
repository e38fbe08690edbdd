// Stand-in for WebRTC's org.webrtc.CapturerObserver: a capturer reports its start and stop to
// its video source (no frames in this stand-in).
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
