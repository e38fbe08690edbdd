/*
 * Wraps one WebRTC peer connection bound to one Janus handle. createPeerConnection must run first:
 * it configures a single TURN server and adds the local video track if there is one. Its observer
 * trickles local ICE candidates to the server and hands each remote track's first stream to the
 * client's listener. sendLocalJsep creates, sends and then applies a local offer or answer, while
 * setRemoteJsep applies the server's description. client must be set before any of this, because
 * all signalling goes out through it.
 */
package com.brirono.weilaiketang_teacher.webrtc.janus;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.VideoTrack;
import org.webrtc.SdpObserver;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.RtpReceiver;

public class JanusPeerConnection {
    public PeerConnection peerConnection;
    Long handleId;
    JanusClient client;

    public JanusPeerConnection(Long handleId) {
        this.handleId = handleId;
    }

    public PeerConnection createPeerConnection(PeerConnectionFactory factory, AudioTrack audioTrack, VideoTrack videoTrack) {
        // 先设置Ice服务器选项
        LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();
        // Only this TURN entry is listed, with its username and password set on the builder.
        PeerConnection.IceServer.Builder builder =
                PeerConnection.IceServer.builder("turn:turn.example:3478");
        builder.setPassword("TURN_PASSWORD");
        builder.setUsername("TURN_USERNAME");
        PeerConnection.IceServer iceServer = builder.createIceServer();
        iceServers.add(iceServer);
        // RTC配置
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        // tcp候选配置策略
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        // 持续聚集策略
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        // 禁用IPv6
        rtcConfig.disableIpv6 = true;

        // observer is a field initialiser, so it already exists when this runs.
        peerConnection = factory.createPeerConnection(rtcConfig, observer);
        if (videoTrack != null) peerConnection.addTrack(videoTrack);
        return peerConnection;
    }

    private PeerConnection.Observer observer = new PeerConnection.Observer() {
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            // Each candidate is sent with the client's current sessionId and this connection's
            // handle id.
            JSONObject json = new JSONObject();
            JSONObject trickle = new JSONObject();
            try {
                trickle.put("candidate", candidate.sdp);
                trickle.put("sdpMid", candidate.sdpMid);
                trickle.put("sdpMLineIndex", candidate.sdpMLineIndex);
                json.put("janus", "trickle");
                json.put("candidate", trickle);
                json.put("transaction", RandomStrings.randomString(12));
                json.put("session_id", client.sessionId);
                json.put("handle_id", handleId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            client.sendJson(json);
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
            // Only the first stream is passed on, so at least one is expected; the client's
            // listener must have been set through setListener.
            client.listener.setRemoteStream(handleId, peerConnection, mediaStreams[0]);
        }
    };

    /**
     * Sends this handle's own description: a publisher's offer with "configure", a subscriber's
     * answer with "start".
     */
    public void sendLocalJsep(final boolean offer) {
        SdpObserver created = new EmptySdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                JSONObject body = new JSONObject();
                JSONObject jsep = new JSONObject();
                try {
                    body.put("request", offer ? "configure" : "start");
                    jsep.put("type", sdp.type.canonicalForm());
                    jsep.put("sdp", sdp.description);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                client.sendMessage(body, jsep, handleId);
                // The description is applied locally after the message is sent; EmptySdpObserver
                // ignores any failure to set it.
                peerConnection.setLocalDescription(new EmptySdpObserver(), sdp);
            }
        };
        // Both offers and answers are made with empty MediaConstraints.
        if (offer) peerConnection.createOffer(created, new MediaConstraints());
        else peerConnection.createAnswer(created, new MediaConstraints());
    }

    public void setRemoteJsep(JSONObject jsep) {
        try {
            String sdpString = jsep.getString("sdp");
            // The "type" text, such as "offer" or "answer", is mapped through its canonical form.
            // If "sdp" or "type" is missing, the error is printed and nothing is applied.
            SessionDescription sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(jsep.getString("type")), sdpString);
            peerConnection.setRemoteDescription(new EmptySdpObserver(), sdp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * No-op SdpObserver: callers override only the callbacks they need, and creation or set
     * failures are silently dropped.
     */
    public static class EmptySdpObserver implements SdpObserver {
        public void onCreateSuccess(SessionDescription sdp) {}
        public void onSetSuccess() {}
        public void onCreateFailure(String error) {}
        public void onSetFailure(String error) {}
    }

}
