/*
 * Checks how WebrtcActivity uses a Janus video room, against a local Janus server from JanusServer
 * and extra WebSocket clients (Peer) that act as students or the classroom PC. setUp starts the
 * backend and signs in; the teacher's id serves as the room number and, with "android" appended,
 * as the display name. It then starts the Janus server at the address in the teacher.janus system
 * property, grants camera permission and registers a back and a front camera. Tests open the
 * screen through WebrtcActivity.launch or a push message, then poll the server's participant list
 * with await or waitFor while idling the main looper, since signalling runs on socket threads.
 * tearDown closes peers, destroys screens still alive and stops the server.
 */
package com.brirono.weilaiketang_teacher.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.TestBackend;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.ui.main.MainActivity;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.janus.JanusServer;

/** Issue 9: sharing the teacher's camera or screen through the Janus video room (the Janus stand-in). */
@RunWith(RobolectricTestRunner.class)
public class WebrtcShareTest {
    /**
     * An SDP offer with one sendrecv VP8 video section, lines ended by CRLF as SDP requires;
     * publish sends it so the server answers as it would for a student's camera.
     */
    private static final String VIDEO_OFFER = "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
            + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\nc=IN IP4 0.0.0.0\r\na=mid:0\r\na=sendrecv\r\na=rtpmap:96 VP8/90000\r\n";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every screen built by show, kept so tearDown can destroy those still alive.
     */
    private final List<ActivityController<WebrtcActivity>> screens = new ArrayList<>();
    private final List<Peer> peers = new ArrayList<>();
    private JanusServer janus;
    private String janusUrl;
    private long room;
    private String teacherDisplay;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        room = TestBackend.signIn().getID();
        // Display name of the teacher's publisher handle, e.g. teacher id 42 gives "42android".
        teacherDisplay = room + "android";
        janusUrl = System.getProperty("teacher.janus");
        // With the property unset the server takes any free port (0) and the property is set to
        // its URL, so later setUps in the same JVM restart on that port.
        janus = JanusServer.start(janusUrl == null ? 0 : URI.create(janusUrl).getPort());
        if (janusUrl == null) {
            janusUrl = "ws://127.0.0.1:" + janus.getPort();
            System.setProperty("teacher.janus", janusUrl);
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Camera 0 faces back and camera 1 front, both at orientation 90, which yields the
        // capturer names checked in the camera-switch test.
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT));
    }

    @After
    public void tearDown() throws Exception {
        for (Peer peer : peers) peer.closeBlocking();
        for (ActivityController<WebrtcActivity> screen : screens) {
            // Skips screens a test already destroyed itself.
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        janus.shutdown();
    }

    @Test
    public void cameraShareJoinsTheTeachersRoomAsPublisherWithTheCameraAndKeepsTheSessionAlive() {
        WebrtcActivity screen = open("teacherShareCamera");

        // Waits up to 10 s for the teacher's publisher handle to carry an offer with a video
        // section.
        JanusServer.Handle me = await(() -> teacher(true), 10);
        assertTrue(me.offer, me.offer.contains("m=video"));
        waitFor(() -> me.candidates > 0); // trickled after the offer
        assertEquals(View.VISIBLE, screen.video_container.getVisibility());
        assertEquals(View.GONE, screen.tv_shoot_text.getVisibility());
        // Waits up to 20 s for a keepalive on the session, then checks the teacher is still the
        // same handle, so the session was kept rather than joined again.
        await(() -> me.session.keepalives > 0 ? me : null, 20);
        assertEquals(me, teacher(true));
    }

    @Test
    public void eachStudentPublishingGetsATileAndLosesItOnLeaving() throws Exception {
        // The early student is already publishing when the screen opens, so its tile comes from
        // the room's existing publishers; the late one arrives after the screen has joined.
        Peer early = publish("student-early");
        WebrtcActivity screen = open("teacherShareCamera");
        waitFor(() -> tiles(screen).equals(Collections.singletonList("student-early")));

        Peer late = publish("student-late");
        waitFor(() -> tiles(screen).equals(List.of("student-early", "student-late")));
        // Every subscriber handle must be started with a recvonly answer, i.e. each tile
        // subscribes to its feed.
        waitFor(() -> janus.participants(room).stream().filter(h -> "subscriber".equals(h.ptype))
                .allMatch(h -> h.started && h.answer.contains("a=recvonly"))); // each tile's answer follows it

        early.closeBlocking();
        waitFor(() -> tiles(screen).equals(Collections.singletonList("student-late")));
        // Once the early student leaves, its tile goes and no handle in the room still carries its
        // feed id.
        for (JanusServer.Handle h : janus.participants(room)) assertFalse(h.feed == early.feed);
    }

    @Test
    public void screenShareJoinsTheRoomWithTheLiveMarkerInsteadOfTiles() {
        MainActivity.isPadLogin = true;
        // The pad-login flag and the cleared throttle time let handlePushMessage act on the
        // message.
        ReflectionHelpers.setStaticField(InclassPushHelper.class, "lastCheckTime", 0L); // the push throttle
        InclassPushHelper.handlePushMessage("{\"type\":\"callback\",\"msg\":{\"type1\":\"teacherShareScreen\"}}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("teacherShareScreen", started.getStringExtra("message"));
        // Exactly one activity is started, in screen mode.
        assertNull(shadowOf(app).getNextStartedActivity()); // opened once, in that mode
        WebrtcActivity screen = show(started);

        JanusServer.Handle me = await(() -> teacher(false), 10);
        // A screen share joins without an offer and shows the marker text, with neither tiles nor
        // the tool button.
        assertNull(me.offer);
        assertEquals(View.VISIBLE, screen.tv_shoot_text.getVisibility());
        assertEquals(View.GONE, screen.video_container.getVisibility());
        assertEquals(View.GONE, screen.cli_view.getVisibility());
    }

    @Test
    public void closeLeavesTheRoomAndAnotherModeReopensTheScreenInThatMode() {
        WebrtcActivity camera = open("teacherShareCamera");
        await(() -> teacher(true), 10);
        // The capturer is reached through two private fields and kept so it can be checked after
        // the screen is destroyed.
        Object capturer = ReflectionHelpers.getField(ReflectionHelpers.getField(camera.signaling, "webRtcEngine"), "videoCapturer");

        // An open event naming another mode finishes the camera screen; after destroy the capturer
        // is no longer capturing, the teacher leaves the room and a screen-mode screen is started.
        EventBusUtils.post(new BusEvent("WEBRTC_ISOPEN", "teacherShareScreen"));
        assertTrue(camera.isFinishing());
        screens.get(0).pause().stop().destroy();
        assertFalse(ReflectionHelpers.getField(capturer, "capturing")); // the camera is stopped, not only dropped
        waitFor(() -> teacher(false) == null);
        Intent reopened = shadowOf(app).getNextStartedActivity();
        assertEquals("teacherShareScreen", reopened.getStringExtra("message"));

        WebrtcActivity screen = show(reopened);
        await(() -> teacher(false), 10);
        MainActivity.isPadLogin = true;
        // A close push finishes the screen and leaves the room without starting another screen,
        // and isOpen ends false.
        InclassPushHelper.handlePushMessage("{\"type\":\"callback\",\"msg\":{\"type1\":\"closeTeacherShareScreen\"}}");
        assertTrue(screen.isFinishing());
        screens.get(1).pause().stop().destroy();
        waitFor(() -> teacher(false) == null);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(WebrtcActivity.isOpen);
    }

    @Test
    public void aDestroyedRoomClosesTheScreen() throws Exception {
        WebrtcActivity screen = open("teacherShareCamera");
        await(() -> teacher(true), 10);

        // A second client, as the classroom PC would, destroys the room; the server confirms with
        // "destroyed" and the screen must finish.
        Peer pc = new Peer();
        JsonObject body = new JsonObject();
        body.addProperty("request", "destroy");
        body.addProperty("room", room);
        assertEquals("destroyed", pc.message(body, null).getAsJsonObject("plugindata")
                .getAsJsonObject("data").get("videoroom").getAsString());
        waitFor(screen::isFinishing);
    }

    @Test
    public void theToolPanelsButtonSwitchesTheCapturersCamera() {
        WebrtcActivity screen = open("teacherShareCamera");
        await(() -> teacher(true), 10);
        Object capturer = ReflectionHelpers.getField(ReflectionHelpers.getField(screen.signaling, "webRtcEngine"), "videoCapturer");
        // The capturer starts on camera 0, whose name carries the facing and orientation
        // registered in setUp.
        assertEquals("Camera 0, Facing back, Orientation 90", ReflectionHelpers.getField(capturer, "cameraName"));

        // The tool button opens WebrtcToolDialog; its change button switches the capturer to
        // camera 1 and closes the panel.
        screen.cli_view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebrtcToolDialog panel = (WebrtcToolDialog) screen.getSupportFragmentManager()
                .findFragmentByTag(WebrtcToolDialog.class.getName());
        assertTrue(panel.getDialog().isShowing());
        panel.bt_change.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Camera 1, Facing front, Orientation 90", ReflectionHelpers.getField(capturer, "cameraName"));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(WebrtcToolDialog.class.getName()));
    }

    @Test
    public void aCameraShareStartsOnceThePermissionAskedForIsGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        WebrtcActivity screen = open("teacherShareCamera");
        // With permission denied the screen asks for the camera first and joins the room only once
        // the result for request code 11 grants it.
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> teacher(true), 10);
    }

    @Test
    public void aScreenOpenedWithoutAModeTakesTheBackToMainEvent() {
        // Launching without a mode must still accept the TO_MAIN event without EventBus logging a
        // failed subscriber.
        WebrtcActivity.launch(app);
        show(shadowOf(app).getNextStartedActivity());
        EventBusUtils.post(new BusEvent("TO_MAIN", null));
        assertTrue(ShadowLog.getLogsForTag("EventBus").isEmpty()); // no subscriber failed on it
    }

    @Test
    public void anErrorToAPluginMessageIsDroppedAndTheSocketGoesOn() throws Exception {
        WebrtcActivity screen = open("teacherShareCamera");
        await(() -> teacher(true), 10);
        // A message to handle id 1, which the session does not have, draws an error reply; the
        // later student's tile and the absence of a socket-exception log show the socket kept
        // working.
        screen.signaling.sendMessage(new JSONObject(), null, 1L); // no such handle: the server answers "error"
        publish("student");
        waitFor(() -> tiles(screen).equals(Collections.singletonList("student")));
        assertFalse(ShadowLog.getLogsForTag("mywebrtc").stream().anyMatch(l -> l.msg.startsWith("socket Exception")));
    }

    // ---- helpers ----

    private WebrtcActivity open(String mode) {
        // launch starts the screen from the application context; the intent it started is then
        // built into a real activity.
        WebrtcActivity.launch(app, mode);
        return show(shadowOf(app).getNextStartedActivity());
    }

    private WebrtcActivity show(Intent intent) {
        ActivityController<WebrtcActivity> controller = Robolectric.buildActivity(WebrtcActivity.class, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** the teacher's publisher handle in the room (with a published offer when asked), or null */
    private JanusServer.Handle teacher(boolean published) {
        for (JanusServer.Handle h : janus.participants(room)) {
            // The first handle with the teacher's display name and publisher type, which must also
            // hold an offer when published is true.
            if (teacherDisplay.equals(h.display) && "publisher".equals(h.ptype) && (!published || h.offer != null)) return h;
        }
        return null;
    }

    /** the names on the video tiles the container shows, in order */
    private static List<String> tiles(WebrtcActivity screen) {
        // Forces a measure and layout pass first so the children read below match what the
        // container currently shows.
        screen.video_container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.video_container.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < screen.video_container.getChildCount(); i++) {
            ViewGroup cell = screen.video_container.getChildAt(i).findViewById(R.id.video_item_container);
            // A cell can hold several VideoItemView children; their names are collected in child
            // order.
            for (int j = 0; j < cell.getChildCount(); j++) names.add(((VideoItemView) cell.getChildAt(j)).getName());
        }
        return names;
    }

    private Peer publish(String display) throws Exception {
        Peer peer = new Peer();
        JsonObject join = new JsonObject();
        join.addProperty("request", "join");
        join.addProperty("room", room);
        join.addProperty("ptype", "publisher");
        join.addProperty("display", display);
        // The join reply's data.id is the feed id that the subscriber handles are later matched
        // against.
        peer.feed = peer.message(join, null).getAsJsonObject("plugindata").getAsJsonObject("data").get("id").getAsLong();
        JsonObject configure = new JsonObject();
        configure.addProperty("request", "configure");
        JsonObject jsep = new JsonObject();
        jsep.addProperty("type", "offer");
        jsep.addProperty("sdp", VIDEO_OFFER);
        // The configure request carries the offer and must be answered with an SDP answer.
        assertEquals("answer", peer.message(configure, jsep).getAsJsonObject("jsep").get("type").getAsString());
        return peer;
    }

    private static Camera.CameraInfo cameraInfo(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        return info;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Maps the condition to a non-null TRUE so await stops on the first poll where it holds.
        await(() -> condition.getAsBoolean() ? Boolean.TRUE : null, 10);
    }

    /** idles the main looper until supplier gives non-null, for up to seconds of real time */
    private static <T> T await(java.util.function.Supplier<T> supplier, int seconds) {
        // The deadline is in real time: each round advances the looper 10 ms and then sleeps 20
        // ms, so socket threads can deliver replies.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T value = supplier.get();
            if (value != null) return value;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // fail throws, so the return below is only there for the compiler.
        fail("not reached within " + seconds + " s");
        return null;
    }

    /** another Janus client in the teacher's room, as a student's device or the classroom PC is */
    private class Peer extends WebSocketClient {
        /**
         * Filled on the socket thread by onMessage and drained by request on the test thread.
         */
        final BlockingQueue<JsonObject> inbox = new LinkedBlockingQueue<>();
        long session;
        long handle;
        long feed;

        Peer() throws Exception {
            // Connects with the janus-protocol subprotocol, which the Janus server accepts on its
            // WebSocket.
            super(URI.create(janusUrl), new Draft_6455(Collections.emptyList(),
                    Collections.<IProtocol>singletonList(new Protocol("janus-protocol"))));
            peers.add(this);
            assertTrue(connectBlocking(5, TimeUnit.SECONDS));
            JsonObject create = new JsonObject();
            create.addProperty("janus", "create");
            // The session is created before attach; session_id is added to requests from then on
            // because session is no longer 0.
            session = request(create).getAsJsonObject("data").get("id").getAsLong();
            JsonObject attach = new JsonObject();
            attach.addProperty("janus", "attach");
            attach.addProperty("plugin", "janus.plugin.videoroom");
            // Attaches to the videoroom plugin; the handle id goes into every later message.
            handle = request(attach).getAsJsonObject("data").get("id").getAsLong();
        }

        JsonObject message(JsonObject body, JsonObject jsep) throws InterruptedException {
            JsonObject message = new JsonObject();
            message.addProperty("janus", "message");
            message.addProperty("handle_id", handle);
            message.add("body", body);
            if (jsep != null) message.add("jsep", jsep);
            return request(message);
        }

        /** sends with a new transaction and returns its success, error or event (acks skipped) */
        JsonObject request(JsonObject request) throws InterruptedException {
            // A transaction id written as nanoTime in base 36, fresh for each request.
            String tx = Long.toString(System.nanoTime(), 36);
            request.addProperty("transaction", tx);
            if (session != 0) request.addProperty("session_id", session);
            send(request.toString());
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) {
                JsonObject reply = inbox.poll(100, TimeUnit.MILLISECONDS);
                // Replies are matched by transaction and acks skipped; any other message polled
                // meanwhile is dropped, and no match within 5 s fails the test.
                if (reply != null && reply.has("transaction") && tx.equals(reply.get("transaction").getAsString())
                        && !"ack".equals(reply.get("janus").getAsString())) return reply;
            }
            throw new AssertionError("no reply to " + request);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            inbox.add(JsonParser.parseString(message).getAsJsonObject());
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }
}
