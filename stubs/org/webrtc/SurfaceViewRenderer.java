// Stand-in for WebRTC's org.webrtc.SurfaceViewRenderer: a plain SurfaceView that a video track
// feeds; no frames are drawn. It keeps whether it is initialized.
package org.webrtc;

import android.content.Context;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private EglBase.Context sharedContext;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        if (this.sharedContext != null) {
            throw new IllegalStateException("Already initialized");
        }
        this.sharedContext = sharedContext;
    }

    public void release() {
        sharedContext = null;
    }
}
