// Stand-in for WebRTC's org.webrtc.Camera1Enumerator (and its Camera1Capturer): lists the
// device's cameras through android.hardware.Camera; the capturer opens no camera and makes no
// frames, it keeps which camera it runs and whether it runs.
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;

import java.util.Arrays;

@SuppressWarnings("deprecation")
public class Camera1Enumerator {
    private final boolean captureToTexture;

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int index = 0; index < names.length; index++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(index, info);
            String facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back";
            names[index] = "Camera " + index + ", Facing " + facing + ", Orientation " + info.orientation;
        }
        return names;
    }

    public boolean isFrontFacing(String deviceName) {
        return deviceName.contains(", Facing front,");
    }

    public CameraVideoCapturer createCapturer(String deviceName,
                                              CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        if (!Arrays.asList(getDeviceNames()).contains(deviceName)) {
            throw new IllegalArgumentException("Camera name " + deviceName + " does not match any known camera device.");
        }
        return new Camera1Capturer(deviceName, eventsHandler, captureToTexture);
    }

    private static class Camera1Capturer implements CameraVideoCapturer {
        private final CameraEventsHandler eventsHandler;
        private String cameraName;
        private CapturerObserver capturerObserver;
        private boolean capturing;

        Camera1Capturer(String cameraName, CameraEventsHandler eventsHandler, boolean captureToTexture) {
            this.cameraName = cameraName;
            this.eventsHandler = eventsHandler;
        }

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                               CapturerObserver capturerObserver) {
            this.capturerObserver = capturerObserver;
        }

        @Override
        public synchronized void startCapture(int width, int height, int framerate) {
            if (capturerObserver == null) {
                throw new IllegalStateException("CameraCapturer must be initialized before calling startCapture.");
            }
            if (eventsHandler != null) {
                eventsHandler.onCameraOpening(cameraName);
            }
            capturing = true;
            capturerObserver.onCapturerStarted(true);
        }

        @Override
        public synchronized void stopCapture() {
            if (capturing) {
                capturing = false;
                capturerObserver.onCapturerStopped();
            }
        }

        @Override
        public void dispose() {
        }

        @Override
        public boolean isScreencast() {
            return false;
        }

        @Override
        public synchronized void switchCamera(CameraSwitchHandler switchEventsHandler) {
            Camera1Enumerator enumerator = new Camera1Enumerator(false);
            String[] names = enumerator.getDeviceNames();
            String error = names.length < 2 ? "No camera to switch to." : !capturing ? "Camera is not running." : null;
            if (error == null) {
                cameraName = names[(Arrays.asList(names).indexOf(cameraName) + 1) % names.length];
            }
            if (switchEventsHandler != null && error != null) {
                switchEventsHandler.onCameraSwitchError(error);
            } else if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(cameraName));
            }
        }
    }
}
