/*
 * Holds what the client knows about one attached plugin handle: its server id, the feed id and
 * display name given to joinRoom, and the callback whose onDetached runs on a "detached" event.
 */
package com.brirono.weilaiketang_teacher.webrtc.janus;

import org.json.JSONObject;

public class JanusHandle {
    public Long handleId;
    public Long feedId;
    public String display;
    public HandleCallback callback;

    @Override
    public String toString() {
        return "JanusHandle{" +
                "handleId=" + handleId +
                ", feedId=" + feedId +
                ", display='" + display + '\'' +
                ", callback=" + callback +
                '}';
    }

    public interface HandleCallback{
        void onAttached(JanusHandle handle);
        void onMessage(JanusHandle handle, JSONObject msg);
        void onDetached(JanusHandle handle);
    }
}
