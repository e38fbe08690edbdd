// Stand-in for WebRTC's org.webrtc.MediaConstraints: the app sets none.
package org.webrtc;

public class MediaConstraints {
}
