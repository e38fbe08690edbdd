// Stand-in for WebRTC's org.webrtc.RendererCommon: nothing is rendered, so no renderer events.
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents {
    }
}
