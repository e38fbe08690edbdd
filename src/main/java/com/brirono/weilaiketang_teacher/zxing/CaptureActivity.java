/*
 * Runs the camera preview only while the activity is resumed and its surface exists: onResume
 * opens the camera at once if the surface is already there, otherwise surfaceCreated opens it, and
 * onPause closes it. Each preview frame goes to onPreviewFrame, which tries a QR decode; a miss
 * waits for the next frame, a hit closes the camera and finishes with the text. The camera field
 * serves as the open flag that all three of these check.
 */
package com.brirono.weilaiketang_teacher.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * QR scanner: shows the camera preview and decodes its frames until one holds a QR code, then
 * returns RESULT_OK with the code's text under KEY_DATA. Back or "取消" returns RESULT_CANCELED.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final String KEY_DATA = "key_data";

    private final QRCodeReader reader = new QRCodeReader();
    private SurfaceHolder surfaceHolder;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; it decides whether onResume can open
     * the camera at once or must wait for the surface callback.
     */
    private boolean hasSurface;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        surfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        findViewById(R.id.capture_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            openCamera();
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        // With a surface the callback stays registered so surfaceDestroyed can still clear
        // hasSurface; without one it is removed, keeping a surface created while paused from
        // opening the camera.
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    private void openCamera() {
        // Returning here keeps onResume and surfaceCreated from opening the camera twice.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Logger.logError("camera open failed " + e.getMessage());
            // Releases a camera that opened but then failed in setPreviewDisplay or startPreview,
            // before leaving the screen.
            closeCamera();
            ToastUtils.showToast("无法打开相机");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed before release so no frame arrives for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        // camera is null once closeCamera has run, so frames still queued after that are ignored.
        if (camera == null || data == null) {
            return;
        }
        // For a 640×480 preview the source covers the full 640×480 luminance plane with no crop,
        // and false leaves it unmirrored.
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        // The preview frame is NV21: its first width*height bytes are the luminance plane.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no QR code in this frame: wait for the next one
            return;
        } finally {
            // Runs on hit and miss alike, so the reader keeps no state from one frame to the next.
            reader.reset();
        }
        // Closed before finish so no later frame can produce a second result.
        closeCamera();
        Intent intent = new Intent();
        intent.putExtra(KEY_DATA, result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
