// Stand-in for WebRTC's org.webrtc.MediaStreamTrack: a track's id and kind, no media.
package org.webrtc;

public class MediaStreamTrack {
    private final String id;
    private final String kind;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return id;
    }

    public String kind() {
        return kind;
    }
}
