/*
 * Owns the WebRTC factory and local camera capture that a client's peer connections share. The
 * constructor initialises the library and builds a factory whose codec factories use the given EGL
 * context. createCameraTrack then opens a camera and returns a track that also renders locally.
 * switchCamera flips cameras while capturing, and dispose releases the sources, the capturer and
 * the factory, leaving factory null.
 */
package com.brirono.weilaiketang_teacher.webrtc.janus;

import android.content.Context;

import org.webrtc.PeerConnectionFactory;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.Camera1Enumerator;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

public class WebRtcEngine {

    public PeerConnectionFactory factory;

    private org.webrtc.AudioSource audioSource;
    private VideoSource videoSource;
    private VideoCapturer videoCapturer;

    public WebRtcEngine(Context context, EglBase mediaContext) {
        factory = createFactory(context, mediaContext);
        factory.createLocalMediaStream("ARDAMS");
    }


    PeerConnectionFactory createFactory(Context context, EglBase mediaContext) {
        // Both flags are set, enabling the Intel VP8 encoder and H.264 High profile in the default
        // encoder factory.
        DefaultVideoEncoderFactory encoderFactory =
                new DefaultVideoEncoderFactory(mediaContext.getEglBaseContext(), true,
                        true);
        DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(mediaContext.getEglBaseContext());

        PeerConnectionFactory.InitializationOptions.Builder initBuilder = PeerConnectionFactory.InitializationOptions.builder(context);
        initBuilder.setEnableInternalTracer(true);
        // A static, process-wide initialisation, repeated each time an engine is built.
        PeerConnectionFactory.initialize(initBuilder.createInitializationOptions());

        PeerConnectionFactory.Builder builder = PeerConnectionFactory.builder();
        builder.setVideoEncoderFactory(encoderFactory);
        builder.setVideoDecoderFactory(decoderFactory);
        // Null options leave the factory with its default network settings.
        builder.setOptions(null);
        return  builder.createPeerConnectionFactory();
    }

    /**
     * Starts the first camera into a new video source. The track it returns also feeds localView.
     */
    public VideoTrack createCameraTrack(Context context, EglBase mediaContext, SurfaceViewRenderer localView) {
        // false means frames are captured to byte buffers rather than textures.
        Camera1Enumerator cameras = new Camera1Enumerator(false);
        // Takes the first listed device with no event handler, so at least one camera must exist.
        videoCapturer = cameras.createCapturer(cameras.getDeviceNames()[0], null);
        videoSource = factory.createVideoSource(videoCapturer.isScreencast());
        videoCapturer.initialize(SurfaceTextureHelper.create("CaptureThread", mediaContext.getEglBaseContext()), context, videoSource.getCapturerObserver());
        // Asks for 1280x720 at 30 frames per second.
        videoCapturer.startCapture(1280, 720, 30);
        localView.init(mediaContext.getEglBaseContext(), null);
        // The same track is sent to peers and drawn into localView through the sink added below.
        VideoTrack track = factory.createVideoTrack("ARDAMSv0", videoSource);
        track.addSink(localView);
        return track;
    }

    public void dispose() {
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (videoCapturer != null) {
            videoCapturer.dispose();
            if (videoCapturer instanceof org.webrtc.CameraVideoCapturer) {
                try {
                    videoCapturer.stopCapture();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            videoCapturer = null;
        }
        if (factory != null) {
            factory.dispose();
            factory = null;
        }

    }


    /**
     * Acts only when a capturer exists and videoCapturer.isScreencast() returns false.
     */
    public void switchCamera() {
        if (videoCapturer != null && !videoCapturer.isScreencast()) {
            // null means no completion handler is told whether the switch succeeded.
            if (videoCapturer instanceof org.webrtc.CameraVideoCapturer) {
                ((org.webrtc.CameraVideoCapturer) videoCapturer).switchCamera(null);
            }
        }
    }
}
