/*
 * Starts the app's first screens under Robolectric against a fresh stub backend: SplashActivity
 * with no saved password must hand over to LoginActivity only after its delay, and the log-in form
 * must reject an empty name or password before any request leaves the app.
 */
package com.brirono.weilaiketang_teacher.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.TestBackend;
import com.brirono.weilaiketang_teacher.ui.login.LoginActivity;
import com.brirono.weilaiketang_teacher.ui.login.SplashActivity;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stub.backend.BackendServer;

/** Issue 2: the app starts at SplashActivity, and the log-in form checks its fields. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @Test
    public void splashWithoutSavedPasswordOpensLogInAfterItsDelay() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // With an empty saved password there is nothing to log in with automatically, so the
        // splash takes the path to the log-in screen.
        PreferenceUtils.putString("KEY_USER_PASSWORD", "");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        // At 1900 ms nothing has started; another 200 ms, 2100 ms in all, brings the LoginActivity
        // start, so the delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void logInFormRefusesEmptyNameOrPasswordAndSendsNothing() {
        // counts log-in requests while this test runs (the more specific context takes them)
        HttpServer http = server.http();
        // Counts calls to the log-in path; each is answered with 500 and no body, and any count
        // above zero fails the test.
        AtomicInteger sent = new AtomicInteger();
        http.createContext("/appteacher/api/login", ex -> {
            sent.incrementAndGet();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        try {
            LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
            EditText name = activity.findViewById(R.id.edit_name);
            EditText password = activity.findViewById(R.id.edit_password);

            // An empty name with a password: only the name field may show an error.
            name.setText("");
            password.setText("secret");
            activity.findViewById(R.id.login_button).performClick();
            // Idling one second gives any posted work time to run, so a request sent by the click
            // would be counted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(activity.getString(R.string.invalid_name), String.valueOf(name.getError()));
            assertNull(password.getError());

            name.setText("teacher01");
            password.setText("");
            activity.findViewById(R.id.login_button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(name.getError());
            assertEquals(activity.getString(R.string.invalid_password), String.valueOf(password.getError()));

            // After both refusals the loading view stays hidden, no request reached the server and
            // no screen was started.
            assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
            assertEquals(0, sent.get());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Removing the context in finally restores the server's own handling of the path for
            // other tests.
            http.removeContext("/appteacher/api/login");
        }
    }
}
