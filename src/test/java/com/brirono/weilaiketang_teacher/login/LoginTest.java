/*
 * Checks log-in against a stub backend that setUp starts fresh, with a seeded teacher record whose
 * USER_NAME, PASSWORD, ID and CLASS_IDS drive both the input and the expected results. Logging in
 * through the form, or at start-up from saved preferences, must open MainActivity and fill
 * UserManager, while a refused password keeps the user away from it. One test catches the raw
 * log-in request with a local HTTP server to see where the password travels, and another calls the
 * API directly to see how the backend answers signed values.
 */
package com.brirono.weilaiketang_teacher.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.TestBackend;
import com.brirono.weilaiketang_teacher.model.UserModel;
import com.brirono.weilaiketang_teacher.net.ApiClient;
import com.brirono.weilaiketang_teacher.net.ApiService;
import com.brirono.weilaiketang_teacher.net.TeacherApi;
import com.brirono.weilaiketang_teacher.ui.login.LoginActivity;
import com.brirono.weilaiketang_teacher.ui.login.SplashActivity;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.ui.main.MainActivity;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.brirono.weilaiketang_teacher.util.UrlConfig;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Running backend; used to look up classes by id and map tokens back to users.
     */
    private BackendServer server;
    /**
     * Seeded teacher as JSON, read with the backend's upper-case field names.
     */
    private JsonObject teacher;

    @Before
    public void setUp() {
        server = TestBackend.start();
        teacher = TestBackend.teacher();
    }

    private static Intent startedBy(Activity activity) {
        // A one-element array lets the lambda hand the intent out, as a lambda cannot assign a
        // local; peek leaves the intent queued.
        Intent[] next = new Intent[1];
        // The next start follows the backend's reply, so it is waited for and not read at once.
        TestBackend.waitFor(() -> (next[0] = shadowOf(activity).peekNextStartedActivity()) != null);
        return next[0];
    }

    private LoginActivity typeAndLogIn(String name, String password) {
        // setupActivity takes the screen through create, start and resume, so the views exist
        // before the fields are filled; the method returns right after the click without waiting
        // for a reply.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.edit_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    @Test
    public void seededTeacherLogsInAndOpensMain() {
        LoginActivity activity = typeAndLogIn(teacher.get("USER_NAME").getAsString(), teacher.get("PASSWORD").getAsString());

        assertEquals(MainActivity.class.getName(), startedBy(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        UserModel user = UserManager.getInstance().getUser();
        assertEquals(teacher.get("ID").getAsInt(), user.getID());
        assertEquals(teacher.get("NAME").getAsString(), user.getNAME());
        assertEquals(teacher.get("SCHOOL_NAME").getAsString(), user.getSCHOOL_NAME());
        // The class list must hold one entry per seeded class id, and the first entry's name must
        // match the class the backend holds under that id.
        assertEquals(teacher.getAsJsonArray("CLASS_IDS").size(), user.getCLASS_LIST().size());
        assertEquals(server.schoolClass(user.getCLASS_LIST().get(0).getCLASS_ID()).get("CLASS_NAME").getAsString(),
                user.getCLASS_LIST().get(0).getCLASS_NAME());
        // saved for the next start's automatic log-in
        assertEquals(teacher.get("PASSWORD").getAsString(), PreferenceUtils.getString("KEY_USER_PASSWORD", ""));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity activity = typeAndLogIn(teacher.get("USER_NAME").getAsString(), "wrong-password");

        // The toast appears only after the backend answers, hence the wait before its text is
        // compared.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A refused log-in leaves the saved password empty.
        assertEquals("", PreferenceUtils.getString("KEY_USER_PASSWORD", ""));
    }

    @Test
    public void thePasswordTravelsInTheBodyAndIsNotLogged() throws Exception {
        String password = teacher.get("PASSWORD").getAsString();
        StringBuilder logged = new StringBuilder();
        // Collects each message OkHttp writes through java.util.logging during the call, so the
        // password can be searched for in them.
        Handler log = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.append(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(log);
        String[] seen = new String[2];
        // Port 0 lets the system pick a free port; the handler records the request URI and body,
        // then answers 500 with no body so the call ends in an error.
        HttpServer probe = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        probe.createContext("/", ex -> {
            seen[0] = ex.getRequestURI().toString();
            seen[1] = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        probe.start();
        try {
            // The error from the 500 reply is swallowed by the empty handlers, so only what the
            // probe saw counts.
            ApiClient.createService("http://127.0.0.1:" + probe.getAddress().getPort() + "/", ApiService.class)
                    .login("teacher01", password, "teacher01").blockingSubscribe(r -> { }, e -> { });
        } finally {
            // Stopping the probe and removing the handler in finally keeps them from reaching
            // other tests even if the call throws.
            probe.stop(0);
            Logger.getLogger(OkHttpClient.class.getName()).removeHandler(log);
        }
        assertFalse(logged.toString(), logged.toString().contains(password));
        assertFalse(seen[0], seen[0].contains(password));
        // The password must travel in the form body as the pwd field, never in the URL or the log.
        assertTrue(seen[1], seen[1].contains("pwd=" + password));
    }

    private SplashActivity splashWithSaved(String name, String password) {
        // The three permissions and the saved name and password are in place before setupActivity,
        // so SplashActivity starts with them already granted and stored.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PreferenceUtils.putString("KEY_USER_NAME", name);
        PreferenceUtils.putString("KEY_USER_PASSWORD", password);
        return Robolectric.setupActivity(SplashActivity.class);
    }

    @Test
    public void savedLogInOpensMainWithoutLogInScreen() {
        SplashActivity splash = splashWithSaved(teacher.get("USER_NAME").getAsString(), teacher.get("PASSWORD").getAsString());

        assertEquals(MainActivity.class.getName(), startedBy(splash).getComponent().getClassName());
        assertEquals(teacher.get("ID").getAsInt(), UserManager.getInstance().getUser().getID());
    }

    @Test
    public void refusedSavedPasswordOpensLogIn() {
        SplashActivity splash = splashWithSaved(teacher.get("USER_NAME").getAsString(), "changed-since");

        // A saved password the backend refuses sends the splash to LoginActivity, and the splash
        // finishes.
        assertEquals(LoginActivity.class.getName(), startedBy(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void encryptValueOfTheSignedValueIsAcceptedAnotherRefused() {
        String appUser = "APP_" + teacher.get("ID").getAsInt();
        // The token is fetched for APP_ followed by the teacher's ID, and the backend must map it
        // back to that same user.
        String token = TeacherApi.fetchToken(appUser).blockingFirst().token;
        assertEquals(appUser, server.userForToken(token));

        ApiService api = ApiClient.createService(UrlConfig.trunkUrl, ApiService.class);
        String name = teacher.get("USER_NAME").getAsString();
        String password = teacher.get("PASSWORD").getAsString();
        // Both a different value and an empty one as the third argument get the same refusal
        // message.
        assertEquals("签名校验失败", failureOf(() -> api.login(name, password, "someone-else").blockingFirst()));
        assertEquals("签名校验失败", failureOf(() -> api.login(name, password, "").blockingFirst()));
        // responses are cached in the app's own cache folder
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "HttpCache/journal").exists());
        // a value longer than one encoder line (57 bytes) is signed over several lines: still accepted
        String longName = "a-user-name-long-enough-to-span-more-than-one-base64-line-of-the-encoder";
        // The expected message is the one for an unknown user, not the signature refusal, which
        // shows the long value's signature passed.
        assertEquals("用户不存在", failureOf(() -> TeacherApi.fetchUser(longName, "x").blockingFirst()));
    }

    /**
     * Runs a blocking call and returns the message of what it threw; fails the test if the call
     * returns normally.
     */
    private static String failureOf(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            Throwable t = e;
            while (t.getCause() != null && t.getMessage() == null) t = t.getCause();
            return t.getMessage();
        }
        fail("the request was not refused");
        // Never reached, as fail throws, but needed for the method to compile.
        return null;
    }
}
