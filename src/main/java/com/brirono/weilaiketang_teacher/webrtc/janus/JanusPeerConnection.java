package com.brirono.weilaiketang_teacher.webrtc.janus;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.VideoTrack;
import org.webrtc.k0;

/**
 * Wraps one PeerConnection per Janus handle. peerConnection stays null until createPeerConnection
 * runs.
 */
public class JanusPeerConnection {
    public PeerConnection peerConnection;

    public JanusPeerConnection(Long handleId) {

    }

    public PeerConnection createPeerConnection(PeerConnectionFactory factory, AudioTrack audioTrack, VideoTrack videoTrack) {
        // 先设置Ice服务器选项
        LinkedList<PeerConnection.b_2> iceServers = new LinkedList<>();
        PeerConnection.b_2.a_2 builder =
                PeerConnection.b_2.a("turn:turn.example:3478");
        builder.a("TURN_PASSWORD");
        builder.b("TURN_USERNAME");
        PeerConnection.b_2 iceServer = builder.a();
        iceServers.add(iceServer);
        // RTC配置
        PeerConnection.d_2 rtcConfig = new PeerConnection.d_2(iceServers);
        // tcp候选配置策略
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        // 持续聚集策略
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        // 禁用IPv6
        rtcConfig.disableIpv6 = true;

        peerConnection = factory.a(rtcConfig, observer);
        return peerConnection;
    }

    private PeerConnection.c_2 observer = new PeerConnection.c_2() {
    };

    /**
     * Must follow createPeerConnection, because peerConnection is null before it. jsep needs "sdp"
     * and a canonical "type" such as "answer". A missing key is only logged, and the remote
     * description stays unset.
     */
    public void setRemoteJsep(JSONObject jsep) {
        try {
            String sdpString = jsep.getString("sdp");
            SessionDescription sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(jsep.getString("type")), sdpString);
            peerConnection.a(new EmptySdpObserver() { }, sdp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds no callbacks of its own, so nothing reports the result of the SDP call.
     */
    public static class EmptySdpObserver implements k0 {
    }

}
