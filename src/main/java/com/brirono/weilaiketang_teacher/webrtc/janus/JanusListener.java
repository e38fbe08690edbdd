/*
 * Lets the app receive each remote stream, keyed by the handle id whose peer connection produced
 * it.
 */
package com.brirono.weilaiketang_teacher.webrtc.janus;

import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

/**
 * 所有的janus事件回调
 */
public interface JanusListener {
    void setRemoteStream(Long id, PeerConnection peerConnection, MediaStream mediaStream);

}
