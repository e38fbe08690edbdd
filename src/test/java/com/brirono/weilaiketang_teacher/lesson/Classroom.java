package com.brirono.weilaiketang_teacher.lesson;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.TestBackend;
import com.brirono.weilaiketang_teacher.ui.main.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stub.backend.ImRelay;

/** The classroom PC, played through the IM relay of the backend stand-in, and small screen helpers. */
final class Classroom {
    final int teacherId;
    final String pc;
    final String app;
    int seen;

    Classroom() {
        TestBackend.start();
        teacherId = TestBackend.signIn().getID();
        pc = "SERVER_" + teacherId;
        app = "APP_" + teacherId;
        settle();
        seen = ImRelay.received(pc).size();
    }

    /**
     * waits until everything the app has sent so far has reached the relay: the IM client sends one
     * message after another, so once a message sent now is answered, all earlier ones have arrived
     */
    static void settle() {
        boolean[] done = new boolean[1];
        RongIMClient.getInstance().sendMessage(Message.obtain("TEST_SETTLE", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("settle")), null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                done[0] = true;
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                done[0] = true;
            }
        });
        TestBackend.waitFor(() -> done[0]);
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** opens the home screen, which connects to IM and announces itself with "login" */
    MainActivity openHome() {
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class)).get();
        expect("login");
        return main;
    }

    /** sets an activity up; close() destroys it, so it leaves the event bus for the next test */
    <T extends Activity> ActivityController<T> open(ActivityController<T> c) {
        opened.add(c);
        return c.setup();
    }

    /** destroys what was opened, then waits until what the app sent on the way out has reached the relay */
    void close() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.remove(i).pause().stop().destroy();
        settle();
    }

    /** the PC sends a message to the app */
    void send(String json) {
        ImRelay.send(pc, app, json);
    }

    /**
     * the next message the PC receives, which must be of this type; "login" (an app announcing its IM
     * connection, also on reconnects) is passed over unless it is the one expected
     */
    JsonObject expect(String type) {
        while (true) {
            try {
                TestBackend.waitFor(() -> ImRelay.received(pc).size() > seen);
            } catch (AssertionError e) {
                throw new AssertionError("PC expected " + type + " after " + ImRelay.received(pc).subList(0, seen), e);
            }
            JsonObject m = JsonParser.parseString(ImRelay.received(pc).get(seen++)).getAsJsonObject();
            String got = m.get("type").getAsString();
            if (type.equals(got)) return m;
            if (!got.equals("login")) throw new AssertionError("PC expected " + type + ", got " + m);
        }
    }

    /** the PC received nothing more (but IM log-ins) */
    boolean quiet() {
        for (String m : ImRelay.received(pc).subList(seen, ImRelay.received(pc).size())) {
            if (!m.contains("\"type\":\"login\"")) return false;
        }
        return true;
    }

    /** the next activity the app started (from any context), which must be of this class */
    static Intent started(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** lays a list out so its rows exist, and returns row i */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 1600);
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** every text shown under a view */
    static String texts(View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
