// Stand-in for WebRTC's org.webrtc.VideoSink: what a video track feeds. No frames flow in this
// stand-in, so it declares no frame callback.
package org.webrtc;

public interface VideoSink {
}
