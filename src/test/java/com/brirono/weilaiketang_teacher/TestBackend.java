package com.brirono.weilaiketang_teacher;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirono.weilaiketang_teacher.model.UserModel;
import com.brirono.weilaiketang_teacher.net.TeacherApi;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.google.gson.JsonObject;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/**
 * Shared test helper: the backend stand-in on the port of System property teacher.server (set by surefire).
 * Each Robolectric sandbox loads its own copy of this class; the one that serves the port is recorded in the
 * system properties (as a plain Runnable that stops it), so a later sandbox takes the port over.
 */
public final class TestBackend {
    private static final String OWNER = "teacher.server.owner";
    private static BackendServer server;
    private static Runnable stopper;

    private TestBackend() {
    }

    /** starts the stand-in (once per sandbox) and returns it */
    public static synchronized BackendServer start() {
        if (server != null && System.getProperties().get(OWNER) == stopper) return server;
        Object previous = System.getProperties().get(OWNER);
        if (previous instanceof Runnable) ((Runnable) previous).run();
        String url = System.getProperty("teacher.server");
        try {
            server = BackendServer.start(url == null ? 0 : URI.create(url).getPort());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("backend stand-in did not start on " + url, e);
        }
        if (url == null) System.setProperty("teacher.server", server.baseUrl());
        final BackendServer mine = server;
        stopper = mine::stop;
        System.getProperties().put(OWNER, stopper);
        return server;
    }

    /** idles the main looper (letting its clock run) until the condition holds; fails after ~10 s */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** idles the main looper (letting its clock run) for about the given time: room for what must not happen */
    public static void idleAbout(long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** the seeded teacher the tests log in as (USER_NAME, PASSWORD, ID, NAME ...) */
    public static JsonObject teacher() {
        return start().school().getAsJsonArray("teachers").get(0).getAsJsonObject();
    }

    /** logs the seeded teacher in as the app does (LoginPresenterImpl): UserManager holds it, name and password saved */
    public static UserModel signIn() {
        JsonObject t = teacher();
        String name = t.get("USER_NAME").getAsString();
        String password = t.get("PASSWORD").getAsString();
        UserModel user = TeacherApi.fetchUser(name, password).blockingFirst();
        UserManager.getInstance().setUser(user);
        UserManager.getInstance().savePreference("KEY_USER_PASSWORD", password);
        UserManager.getInstance().storePreference("KEY_USER_NAME", name);
        return user;
    }
}
