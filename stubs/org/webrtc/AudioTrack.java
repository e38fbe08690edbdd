// Stand-in for WebRTC's org.webrtc.AudioTrack: an audio track's id, no media.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, "audio");
    }
}
