package com.brirono.weilaiketang_teacher.classroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.TestBackend;
import com.brirono.weilaiketang_teacher.ui.inclass.InclassActivity;
import com.brirono.weilaiketang_teacher.ui.main.MainActivity;
import com.brirono.weilaiketang_teacher.util.ThreadUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.backend.ImRelay;

/** A class in progress, as the app joins it: MainActivity connects, the classroom PC (played here) logs in. */
class ClassroomRig {
    static final String CLASS_ID = "101";
    static final String KNOWLEDGE_ID = "m7a-1-1-1";
    final String pc;
    final String app;
    final ActivityController<InclassActivity> controller;
    private final ActivityController<MainActivity> main;
    private int seen;

    ClassroomRig() {
        TestBackend.start();
        // Robolectric quits a test's HandlerThreads when it ends; the app keeps its work handler in a static
        try {
            java.lang.reflect.Field work = ThreadUtils.class.getDeclaredField("workHandler");
            work.setAccessible(true);
            work.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        int id = TestBackend.signIn().getID();
        pc = "SERVER_" + id;
        app = "APP_" + id;
        seen = ImRelay.received(pc).size();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("login", pcGets().get("type").getAsString());
        ImRelay.send(pc, app, "{\"type\":\"login\",\"current_classRecord_id\":\"cr-" + System.nanoTime()
                + "\",\"knowledgeId\":\"" + KNOWLEDGE_ID + "\",\"classId\":\"" + CLASS_ID + "\",\"class_style\":\"1\"}");
        controller = Robolectric.buildActivity(InclassActivity.class, nextInclassIntent()).setup();
        assertEquals("callback", pcGets().get("type").getAsString());
    }

    /** ends the class screens, so they leave the event bus, and lets their last messages reach the PC */
    void close() {
        controller.pause().stop().destroy();
        main.pause().stop().destroy();
        long[] last = {-1, 0};
        TestBackend.waitFor(() -> {
            if (ImRelay.received(pc).size() != last[0]) {
                last[0] = ImRelay.received(pc).size();
                last[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[1] > 300;
        });
    }

    InclassActivity activity() {
        return controller.get();
    }

    /** the next message the PC receives */
    JsonObject pcGets() {
        TestBackend.waitFor(() -> ImRelay.received(pc).size() > seen);
        return JsonParser.parseString(ImRelay.received(pc).get(seen++)).getAsJsonObject();
    }

    /** the next message of this type the PC receives (others are skipped) */
    JsonObject pcGets(String type) {
        JsonObject m;
        do {
            m = pcGets();
        } while (!m.get("type").getAsString().equals(type));
        return m;
    }

    /** the PC sends a message; one the app hands to InclassActivity reaches the running instance (singleTop) */
    void pcSends(String json, boolean toInclass) {
        ImRelay.send(pc, app, json);
        if (toInclass) controller.newIntent(nextInclassIntent());
    }

    private Intent nextInclassIntent() {
        Application a = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> {
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(InclassActivity.class.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    void click(int id) {
        activity().findViewById(id).performClick();
        TestBackend.waitFor(() -> true);
    }

    /** the fragment shown on top of the class (tag as FragmentSwitcher keeps it) */
    Fragment page(String tag) {
        TestBackend.waitFor(() -> {
            Fragment f = activity().getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && f.isVisible();
        });
        return activity().getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** taps the row at this position of a list */
    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestBackend.waitFor(() -> true);
    }

    static <T extends View> T view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }
}
