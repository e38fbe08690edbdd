package com.brirono.weilaiketang_teacher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.brirono.weilaiketang_teacher.ui.login.SplashActivity;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

import stub.janus.JanusServer;

/**
 * The README's start command (not part of the test suite): starts the backend and Janus stand-ins, launches the app
 * from SplashActivity under Robolectric, follows it to the screen it opens and saves that screen as a PNG
 * (System property start.png, default target/screen.png). With -Dstart.user and -Dstart.password the name and
 * password are saved first, as a previous log-in would, so the app logs in by itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        TestBackend.start();
        JanusServer.start(URI.create(System.getProperty("teacher.janus")).getPort());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PreferenceUtils.putString("KEY_USER_NAME", System.getProperty("start.user", ""));
        PreferenceUtils.putString("KEY_USER_PASSWORD", System.getProperty("start.password", ""));
        Activity screen = Robolectric.setupActivity(SplashActivity.class);
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(20);
        }
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            for (int i = 0; i < 30; i++) { // lets the screen's first requests come back
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
        }
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(768, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1024, 768);
        Bitmap bitmap = Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app shows " + screen.getClass().getSimpleName() + ", saved as " + png.getAbsolutePath());
    }
}
