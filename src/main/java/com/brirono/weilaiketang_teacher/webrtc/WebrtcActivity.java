/*
 * Publishes the teacher's camera or screen into a Janus videoroom whose room number is the
 * logged-in user's ID, and shows remote publishers as tiles. The intent's "message" picks the
 * mode; startShare initializes the JanusClient and posts INIT_WEBSOCKET, whose handler connects
 * and, once ready, creates a session, starts the keepalive and attaches the videoroom plugin. The
 * attach reply leads to a publisher join, and VideoRoomEventListener then attaches a subscriber
 * per listed publisher and feeds each jsep to setRemoteAnswer. Remote streams become tiles in
 * videoViews through setRemoteStream, with tile changes made on the UI thread.
 */
package com.brirono.weilaiketang_teacher.webrtc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseActivity;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.ui.main.MainActivity;
import com.brirono.weilaiketang_teacher.util.AppContext;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.PermissionHelper;
import com.brirono.weilaiketang_teacher.webrtc.janus.JanusClient;
import com.brirono.weilaiketang_teacher.webrtc.janus.JanusHandle;
import com.brirono.weilaiketang_teacher.webrtc.janus.JanusListener;
import com.brirono.weilaiketang_teacher.webrtc.janus.JanusTransaction;
import com.brirono.weilaiketang_teacher.webrtc.janus.RandomStrings;

import java.math.BigInteger;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

public class WebrtcActivity extends BaseActivity implements JanusListener {
    SurfaceViewRenderer localRenderer;
    @BindView(R.id.video_container)
    VideoViewContainer video_container;
    @BindView(R.id.tv_shoot_text)
    TextView tv_shoot_text;//直播标记标记
    @BindView(R.id.cli_view)
    View cli_view;

    private String socketUrl = "";
    /**
     * Keyed by the handle id as a string; insertion order is the grid order, and putting an
     * existing id again keeps its old position.
     */
    private volatile LinkedHashMap<String, VideoItemView> videoViews =
            new LinkedHashMap<String, VideoItemView>();
    private Long feedId = -1L;
    private Long roomId = 1L;

    /**
     * 真实的 socket 连接对象
     */
    JanusClient signaling;
    /**
     * attach 插件时使用的随机 opaque id
     */
    String opaqueId;
    /**
     * Starts at -1, copied from feedId when the instance is built, and takes any private_id a room
     * event carries; -1 keeps it out of join requests.
     */
    Long privateId = feedId;

    /**
     * Static: set true in initViewAndData and onNewIntent, false at the start of onDestroy.
     */
    public static boolean isOpen = false;
    private int shareType;

    /**
     * pendingMessage is the mode to relaunch in after onDestroy, set from a WEBRTC_ISOPEN payload;
     * intentMessage is this instance's own mode and decides what TO_MAIN does.
     */
    String pendingMessage = "";
    String intentMessage = "";

    /**
     * The room id is the logged-in user's ID. Without a "message" extra, intentMessage is "" and
     * nothing starts.
     */
    private void handleIntent(Intent intent) {
        intentMessage = intent.getStringExtra("message");
        if (intentMessage == null) intentMessage = "";
        roomId = (long) UserManager.getInstance().getUser().getID();
        // Anything thrown while setting up views or starting the share is only logged, and the
        // screen stays open.
        try {
            switch (intentMessage) {
                case "teacherShareCamera":
                    video_container.setVisibility(View.VISIBLE);
                    cli_view.setVisibility(View.VISIBLE);
                    tv_shoot_text.setVisibility(View.GONE);
                    Logger.logError(" init webrtcjpush type " + shareType);
                    // Existing tiles make the camera path return before setupLayout and
                    // startShare.
                    if (videoViews != null && videoViews.size() > 0) {
                        return;
                    }
                    video_container.setupLayout(getApplicationContext(), videoViews);
                    startShare("teacherShareCamera");
                    break;
                case "teacherShareScreen":
                    video_container.setVisibility(View.GONE);
                    cli_view.setVisibility(View.GONE);
                    tv_shoot_text.setVisibility(View.VISIBLE);
                    Log.e("mywebrtc", "roomid " + roomId);
                    startShare("teacherShareScreen");
                    break;
            }
        } catch (Exception e) {
            Log.e("mywebrtc", "dispatch: " + e.getMessage());
        }
    }

    private void startShare(String type) {
        // One opaque id per share, reused for the publisher attach and every subscriber attach.
        this.opaqueId = ("sdfa" + RandomStrings.randomString(12));
        switch (type) {
            case "teacherShareCamera":
                // The camera path initializes signaling only when requestPermission returns true.
                // 11 is the request code. Once it is granted, onRequestPermissionsResult starts
                // the share again.
                if (PermissionHelper.getInstance().requestPermission(WebrtcActivity.this,
                        Manifest.permission.CAMERA, 11)) {
                    // 本地摄像头
                    this.localRenderer = new SurfaceViewRenderer(this);
                    // The last argument lets CAHNGE_CAMERA switch this camera. Screen sharing
                    // passes no renderer.
                    this.signaling.initialize(this, this.localRenderer, true);
                    // The socket is opened only when handleEvent receives this event, after
                    // initialize has run.
                    EventBusUtils.post(new BusEvent("INIT_WEBSOCKET", null));
                }
                break;
            case "teacherShareScreen":
                // 无camera
                this.signaling.initialize(this, null, true);
                EventBusUtils.post(new BusEvent("INIT_WEBSOCKET", null));
                break;
        }
    }

    /**
     * The loop runs only while this field still points at its own thread: stopKeepAlive nulls it
     * and a new startKeepAlive replaces it, so an older thread exits at its next check.
     */
    private volatile Thread keepAliveThread = null;
    boolean keepAliveRunning = false;

    private void startKeepAlive(final BigInteger sessionId) {
        this.keepAliveRunning = true;
        Logger.logError("mywebrtcfdfasfa shang shang " + sessionId);
        this.keepAliveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Thread currentThread = Thread.currentThread();
                while (WebrtcActivity.this.keepAliveThread == currentThread) {
                    Logger.logError("mywebrtcfdfasfa zhong  " + sessionId);

                    try {
                        // Keepalives go out every 15 seconds, the first only after the first
                        // sleep; keepAliveRunning is checked after waking so a stop sends nothing
                        // more.
                        Thread.sleep(15000L);
                    } catch (InterruptedException ex) {
                    }
                    if (!WebrtcActivity.this.keepAliveRunning) {
                        break;
                    }
                    Logger.logError("mywebrtcfdfasfa hou " + sessionId);

                    JSONObject keepAlive = new JSONObject();
                    try {
                        keepAlive.put("janus", "keepalive");
                        // sessionId comes from the createSession reply, and each keepalive gets a
                        // new random transaction.
                        keepAlive.put("session_id", sessionId);
                        keepAlive.put("transaction", RandomStrings.randomString(12));
                        WebrtcActivity.this.signaling.sendJson(keepAlive);
                    } catch (JSONException e) {
                        // A JSON failure ends the thread for good instead of retrying.
                        WebrtcActivity.this.keepAliveRunning = false;
                        return;
                    }
                }
            }
        }, "KeepAlive");
        Log.e("提示", "socket end");
        this.keepAliveThread.start();
    }

    private void initWebsocket() {
        Log.e("mywebrtc", "initWebsocket ");
        this.signaling.connect(this.socketUrl);//连接socket
        this.signaling.eventListener = new VideoRoomEventListener();
        // On ready a session is created; its success attaches the videoroom plugin, continuing in
        // AttachCallback, and starts the keepalive with the reply's data.id.
        this.signaling.readyListener = new JanusClient.ReadyListener() {
            @Override
            public void onReady() {
                WebrtcActivity.this.signaling.createSession(new JanusTransaction.TransactionListener() {
                    @Override
                    public void onError(JSONObject error) {
                        Log.e("mywebrtc", "createSession  Error: " + error);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        Log.e("mywebrtc", "createSession  Success: " + data);
                        WebrtcActivity.this.signaling.attachPlugin("janus.plugin.videoroom",
                                WebrtcActivity.this.opaqueId, WebrtcActivity.this.new AttachCallback());
                        try {
                            // If data.id is missing, only a stack trace is printed and no
                            // keepalive runs.
                            startKeepAlive(new BigInteger(data.getJSONObject("data").getString("id")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
    }

    /**
     * Nothing interrupts the sleeping thread, so it can take up to 15 seconds to exit.
     */
    private void stopKeepAlive() {
        this.keepAliveThread = null;
        this.keepAliveRunning = false;
    }

    /**
     * Starts the activity without a message extra, so handleIntent starts neither share.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WebrtcActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * message becomes the "message" extra: "teacherShareCamera" or "teacherShareScreen". NEW_TASK
     * lets a non-activity context start it, as onDestroy does.
     */
    public static void launch(Context context,String message) {
        Intent intent = new Intent(context, WebrtcActivity.class);
        intent.putExtra("message",message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initViewAndData(Bundle bundle) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isOpen = true;
        // The teacher.janus system property, when set, overrides the built-in socket URL.
        this.socketUrl = System.getProperty("teacher.janus", "wss://192.168.0.61:8989");
        Logger.logError("socketHost   " + this.socketUrl);
        // signaling must exist before handleIntent, since startShare calls initialize on it.
        this.signaling = new JanusClient();
        this.signaling.setListener(this);
        handleIntent(getIntent());
        // Reset so only a WEBRTC_ISOPEN event received by this instance can make onDestroy
        // relaunch.
        pendingMessage = "";
    }

    /**
     * data is the attach response. Joins as publisher with display set to the user ID plus "android".
     */
    void joinRoom(final JSONObject data) {
        JSONObject publish = new JSONObject();
        Log.e("mywebrtc", "joinRoom feed: " + this.feedId);
        try {
            publish.put("request", "join");
            publish.put("room", this.roomId);
            publish.put("ptype", "publisher");
            publish.put("display", UserManager.getInstance().getUser().getID() + "android");
            // private_id is sent only once a room event has supplied one; feed stays at its
            // initial -1 and id is the current session id.
            if (this.privateId != -1) publish.put("private_id", this.privateId);
            publish.put("feed", this.feedId);
            publish.put("id", this.signaling.sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Subscriber joins pass the publisher's feed and display here, while the local publisher
        // passes -1 and an empty display.
        signaling.joinRoom(data, publish, new JanusHandleCallback(), -1L, "");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webrtc;
    }

    /**
     * Releases every tile's renderer (each VideoItemView holds a SurfaceViewRenderer, so the cast
     * holds), empties the map, closes the socket and stops the keepalive.
     */
    public void exitRoom() {
        for (VideoItemView view : this.videoViews.values()) {
            ((SurfaceViewRenderer) view.getSurfaceView()).release();
        }
        this.videoViews.clear();
        this.signaling.close();
        stopKeepAlive();
    }

    @Override
    public void handleEvent(BusEvent busEvent) {
        super.handleEvent(busEvent);
        // CAHNGE_CAMERA comes from WebrtcToolDialog; TO_MAIN opens MainActivity only in
        // screen-share mode; WEBRTC_ISOPEN needs a String payload, stores it and finishes so
        // onDestroy relaunches in that mode; INIT_WEBSOCKET comes from startShare.
        switch (busEvent.getType()) {
            case "CAHNGE_CAMERA":
                this.signaling.switchCamera();
                break;
            case "TO_MAIN":
                switch (intentMessage) {
                    case "teacherShareCamera":
                        // 摄像头分享返回后
                        break;
                    case "teacherShareScreen":
                        // 共享屏幕返回后
                        MainActivity.launch(this);
                        break;
                }
                break;
            case "WEBRTC_ISOPEN":
                pendingMessage = (String) busEvent.getPayload();
                finish();
                break;
            case "INIT_WEBSOCKET":
                initWebsocket();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 11 with its first permission granted restarts the camera share; a
        // denial leaves no share running.
        if (requestCode == 11 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startShare("teacherShareCamera");
        }
    }

    @OnClick({R.id.cli_view, R.id.tv_shoot_text})
    public void onClick(View v) {
        // tv_shoot_text is bound to this handler but has no case, so its clicks do nothing.
        switch (v.getId()) {
            case R.id.cli_view:
                new WebrtcToolDialog().showFragment(getSupportFragmentManager());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        isOpen = false;

        super.onDestroy();
        exitRoom();
        Log.e("mywebrtc", "onDestroy: ");

        // A non-empty pendingMessage starts a fresh instance in that mode after this one has left
        // the room.
        if (!"".equals(pendingMessage)){
            launch(AppContext.getContext(), pendingMessage);
        }

        Log.e("mywebrtc", "onDestroy:newMessage   " + pendingMessage);
        pendingMessage = "";
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // Only marks the activity open again; the new intent's message is not read, so no share
        // starts or changes.
        super.onNewIntent(intent);
        isOpen = true;
    }

    /**
     * Builds a tile on the UI thread: the label is the display stored on the handle with this id
     * (signaling.handles must hold it), the renderer is initialized on the client's shared EGL
     * context and receives every video track, and the grid is then relaid out.
     */
    public void setRemoteStream(Long id, PeerConnection peerConnection,
                                MediaStream mediaStream) {
        runOnUiThread(() -> {
            VideoItemView view = new VideoItemView(this);
            view.setName(signaling.handles.get(id).display);
            view.setStreamId(id);
            SurfaceViewRenderer renderer = (SurfaceViewRenderer) view.getSurfaceView();
            renderer.init(signaling.mediaContext.getEglBaseContext(), null);
            for (VideoTrack track : mediaStream.videoTracks) track.addSink(renderer);
            videoViews.put(String.valueOf(id), view);
            video_container.setupLayout(getApplicationContext(), videoViews);
        });
    }

    /**
     * Reply to the publisher attach: success goes straight to joinRoom with the attach data, and
     * an error is ignored, leaving the flow stopped.
     */
    private class AttachCallback implements JanusTransaction.TransactionListener {
        private AttachCallback() {
        }

        @Override
        public void onError(JSONObject error) {
        }

        @Override
        public void onSuccess(JSONObject data) {
            Log.e("mywebrtc", "AttachCallback  Success: " + data);

            WebrtcActivity.this.joinRoom(data);
        }
    }

    /**
     * Shared by the publisher and every subscriber handle: onAttached, called when the room
     * reports joined, prepares a peer connection for that handle, and onMessage hands the server's
     * jsep to setRemoteAnswer for the same handle.
     */
    private class JanusHandleCallback implements JanusHandle.HandleCallback {
        private JanusHandleCallback() {
        }

        @Override
        public void onAttached(JanusHandle handle) {
            Log.e("mywebrtc", "onjoined: JanusHandle:" + handle);
            WebrtcActivity.this.signaling.prepareConnection(handle.handleId);
        }

        @Override
        public void onDetached(JanusHandle handle) {
            Log.e("mywebrtc", "onLeaving:JanusHandle: " + handle.toString());
        }

        @Override
        public void onMessage(JanusHandle handle, JSONObject jsep) {
            Log.e("mywebrtc", "收到远端媒体流信息 : JanusHandle: " + handle + " jsep : " +
                    jsep);

            WebrtcActivity.this.signaling.setRemoteAnswer(handle.handleId,
                    jsep);
        }
    }

    /**
     * Handles each event in a fixed order: destroyed finishes the activity without stopping the
     * rest, a private_id is stored, a remote handle's tile is removed, joined triggers onAttached,
     * each listed publisher gets a subscriber attach, and any jsep goes last to onMessage.
     */
    private class VideoRoomEventListener implements JanusClient.JanusEventListener {
        private VideoRoomEventListener() {
        }

        //  当前客户端已经 join 房间，服务器返回 join 反馈
        @Override
        public void onRemoteEvent(JanusHandle handle, JSONObject remoteEvent, JSONObject jsep, JanusHandle remote) {
            try {
                // An event without a videoroom field throws here and is rethrown unchecked below.
                String videoroom = remoteEvent.getString("videoroom");
                if ("destroyed".equals(videoroom)) finish();
                if (!remoteEvent.isNull("private_id")) {
                    WebrtcActivity.this.privateId = remoteEvent.getLong("private_id");
                }

                if (remote != null) runOnUiThread(() -> {
                    videoViews.remove(String.valueOf(remote.handleId));
                    video_container.setupLayout(getApplicationContext(), videoViews);
                });
                JSONArray publishers = null;
                if (videoroom.equals("joined")) { //  之前创建的 room joined 成功
                    handle.callback.onAttached(handle);
                }

                if (!remoteEvent.isNull("publishers")) {
                    publishers = remoteEvent.getJSONArray("publishers");
                }

                if (publishers != null) {
                    // Each publisher gets its own attach with the shared opaqueId; its success
                    // joins as subscriber to that feed, passing feed and display along.
                    for (int i = 0; i < publishers.length(); i++) {
                        final JSONObject publisher = publishers.getJSONObject(i);
                        final Long feed = publisher.getLong("id");
                        final String display = publisher.getString("display");

                        JanusTransaction.TransactionListener transactionListener = new JanusTransaction.TransactionListener() {
                            //  JanusTransaction.TransactionListener attach context
                            @Override
                            public void onSuccess(JSONObject data) {
                                Log.e("mywebrtc", "attach  Success: " + data);
                                JSONObject request = new JSONObject();
                                try {
                                    request.put("request", "join");
                                    request.put("room", WebrtcActivity.this.roomId);
                                    request.put("ptype", "subscriber");
                                    request.put("feed", feed);
                                    // privateId is read when the attach succeeds, so a private_id
                                    // that arrived in between is used.
                                    if (WebrtcActivity.this.privateId != -1) {
                                        request.put("private_id", WebrtcActivity.this.privateId);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                signaling.joinRoom(data, request, new JanusHandleCallback(), feed, display);
                            }

                            @Override
                            public void onError(JSONObject error) {

                            }

                        };
                        signaling.attachPlugin("janus.plugin.videoroom", opaqueId, transactionListener);
                    }
                }
                if (jsep != null) handle.callback.onMessage(handle, jsep);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // 不声明受检异常，原样重新抛出
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Rethrows any Throwable, checked ones included, without declaring it: the cast to T
            // is erased, so the original exception escapes unchanged, and the RuntimeException
            // return type only lets callers write throw.
            throw (T) thrown;
        }
    }
}
