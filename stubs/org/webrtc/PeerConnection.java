// Stand-in for WebRTC's org.webrtc.PeerConnection: no ICE, DTLS or media. It writes and reads
// SDP text: an offer has one m-section per added track, an answer receives what the offer sends,
// a local description yields one host candidate per m-section, and a remote description that
// sends media hands its tracks to Observer.onAddTrack.
package org.webrtc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

public class PeerConnection {
    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String uri;
            private String username = "";
            private String password = "";

            Builder(String uri) {
                this.uri = uri;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(uri, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public boolean disableIpv6;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /**
     * WebRTC's Observer also declares signaling, ICE-state, stream, data-channel and renegotiation
     * callbacks that an implementer must provide; this stub asks only for onIceCandidate.
     */
    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    private final RTCConfiguration config;
    private final Observer observer;
    private final List<MediaStreamTrack> localTracks = new ArrayList<>();
    private final long sdpSessionId = ThreadLocalRandom.current().nextLong(1L << 40);
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean closed;

    PeerConnection(RTCConfiguration config, Observer observer) {
        this.config = config;
        this.observer = observer;
    }

    /**
     * Returns nothing and takes no stream ids, unlike WebRTC's addTrack, which returns an
     * RtpSender.
     */
    public void addTrack(MediaStreamTrack track) {
        localTracks.add(track);
    }

    /**
     * The observer here is called at once on the caller's thread, before this method returns,
     * whereas WebRTC reports the result later on its signaling thread.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (closed) {
            sdpObserver.onCreateFailure("The PeerConnection is closed.");
            return;
        }
        StringBuilder sdp = header();
        for (int mid = 0; mid < localTracks.size(); mid++) {
            MediaStreamTrack track = localTracks.get(mid);
            section(sdp, track.kind(), String.valueOf(mid), "sendrecv", "ARDAMS " + track.id());
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
    }

    /** This stand-in's answers receive what the offer sends and send nothing back. */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (closed || remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("CreateAnswer called without a remote offer.");
            return;
        }
        StringBuilder sdp = header();
        for (String[] m : sections(remoteDescription.description)) {
            boolean remoteSends = m[2].equals("sendonly") || m[2].equals("sendrecv");
            section(sdp, m[0], m[1], remoteSends ? "recvonly" : "inactive", null);
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp.toString()));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (closed || (sdp.type == SessionDescription.Type.ANSWER && remoteDescription == null)) {
            sdpObserver.onSetFailure("Called in wrong state");
            return;
        }
        localDescription = sdp;
        sdpObserver.onSetSuccess();
        List<String[]> sections = sections(sdp.description);
        // The configuration's ICE servers and policies are never read: each m-section gets exactly
        // one loopback host candidate with a random port, sent synchronously, where WebRTC gathers
        // network, STUN and TURN candidates asynchronously.
        for (int i = 0; i < sections.size(); i++) {
            int port = ThreadLocalRandom.current().nextInt(49152, 65536);
            observer.onIceCandidate(new IceCandidate(sections.get(i)[1], i,
                    "candidate:" + (i + 1) + " 1 udp 2122260223 127.0.0.1 " + port + " typ host"));
        }
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (closed || sdp.description == null || !sdp.description.startsWith("v=0")) {
            sdpObserver.onSetFailure("Failed to parse SessionDescription.");
            return;
        }
        if (sdp.type == SessionDescription.Type.ANSWER
                && (localDescription == null || localDescription.type != SessionDescription.Type.OFFER)) {
            sdpObserver.onSetFailure("Called in wrong state: stable");
            return;
        }
        remoteDescription = sdp;
        Map<String, MediaStream> streams = new LinkedHashMap<>();
        for (String[] m : sections(sdp.description)) {
            if (!m[2].equals("sendonly") && !m[2].equals("sendrecv")) {
                continue;
            }
            String[] msid = (m[3] != null ? m[3] : "default remote" + m[1]).split(" ");
            MediaStream stream = streams.computeIfAbsent(msid[0], MediaStream::new);
            MediaStreamTrack track;
            if (m[0].equals("video")) {
                VideoTrack video = new VideoTrack(msid.length > 1 ? msid[1] : msid[0] + "v" + m[1]);
                stream.videoTracks.add(video);
                track = video;
            } else {
                AudioTrack audio = new AudioTrack(msid.length > 1 ? msid[1] : msid[0] + "a" + m[1]);
                stream.audioTracks.add(audio);
                track = audio;
            }
            observer.onAddTrack(new RtpReceiver(track), new MediaStream[]{stream});
        }
        sdpObserver.onSetSuccess();
    }

    /**
     * Only marks the connection closed so later calls fail; WebRTC's close also shuts down ICE and
     * stops the transceivers.
     */
    public void close() {
        closed = true;
    }

    private StringBuilder header() {
        return new StringBuilder("v=0\r\no=- ").append(sdpSessionId)
                .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=ice-ufrag:")
                .append(Long.toString(sdpSessionId, 36)).append("\r\n");
    }

    private static void section(StringBuilder sdp, String kind, String mid, String direction, String msid) {
        boolean video = kind.equals("video");
        sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(video ? "96" : "111")
                .append("\r\nc=IN IP4 0.0.0.0\r\na=mid:").append(mid)
                .append("\r\na=").append(direction).append("\r\n");
        if (msid != null) {
            sdp.append("a=msid:").append(msid).append("\r\n");
        }
        sdp.append(video ? "a=rtpmap:96 VP8/90000\r\n" : "a=rtpmap:111 opus/48000/2\r\n");
    }

    /** Each m-section as {kind, mid, direction, msid or null}. */
    private static List<String[]> sections(String sdp) {
        List<String[]> sections = new ArrayList<>();
        String[] current = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                current = new String[]{line.substring(2, line.indexOf(' ')), String.valueOf(sections.size()), "sendrecv", null};
                sections.add(current);
            } else if (current != null && line.startsWith("a=mid:")) {
                current[1] = line.substring(6);
            } else if (current != null && line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) {
                current[2] = line.substring(2);
            } else if (current != null && line.startsWith("a=msid:")) {
                current[3] = line.substring(7);
            }
        }
        return sections;
    }
}
