/*
 * Drives the teacher app's main screens under Robolectric against a local backend server that is
 * started for each test, and checks what the home tab, settings tab, update check and download, QR
 * scan, web page bridge, back-key exit and student list show or start. setUp starts the server,
 * signs in, and prepares okdownload, storage statistics and FileProvider so that downloads and
 * content: uris work. Tests change the server's live version record through publishVersion and
 * observe the app by idling the main looper or by polling with TestBackend.waitFor, because
 * network replies arrive off the main thread. tearDown writes the seeded version record back and
 * destroys every activity started through launch.
 */
package com.brirono.weilaiketang_teacher.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.TestBackend;
import com.brirono.weilaiketang_teacher.base.BaseWebViewFragment;
import com.brirono.weilaiketang_teacher.customview.CustomLinearlayout;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.event.PageIndex;
import com.brirono.weilaiketang_teacher.model.UserModel;
import com.brirono.weilaiketang_teacher.ui.dialog.NormalDialog;
import com.brirono.weilaiketang_teacher.ui.homework.HomeWorkActivity;
import com.brirono.weilaiketang_teacher.ui.login.LoginActivity;
import com.brirono.weilaiketang_teacher.ui.main.MainActivity;
import com.brirono.weilaiketang_teacher.ui.main.UpdateProgressDialog;
import com.brirono.weilaiketang_teacher.ui.main.UpdateTipDialog;
import com.brirono.weilaiketang_teacher.ui.studentlist.StudentListActivity;
import com.brirono.weilaiketang_teacher.ui.webview.NormalWebviewFragment;
import com.brirono.weilaiketang_teacher.ui.webview.WebviewActivity;
import com.brirono.weilaiketang_teacher.util.AppInfoUtils;
import com.brirono.weilaiketang_teacher.util.AppUtils;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.brirono.weilaiketang_teacher.zxing.CaptureActivity;
import com.google.gson.JsonObject;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;

/** Issue 4: the home screen's jobs, through the app's own classes against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Toast text the app shows when the served version is not newer; launchMain waits for this
     * toast or for an update dialog.
     */
    private static final String UP_TO_DATE = "当前已是最新版本";
    /**
     * Every controller made by launch, kept so tearDown can drive each of them to destroy.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private BackendServer server;
    private JsonObject version;
    /**
     * A deep copy of the served version, taken before any test edits it, so tearDown can put the
     * seeded values back.
     */
    private JsonObject seededVersion;
    private UserModel user;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // This is the object the server serves, so edits made through publishVersion reach the
        // app's next update check.
        version = server.school().getAsJsonObject("version");
        seededVersion = version.deepCopy();
        user = TestBackend.signIn();
        // a device creates the manifest's providers at start; Robolectric only on demand
        Robolectric.buildContentProvider(OkDownloadProvider.class).create();
        // and has free space on its storage (Robolectric's reports none), which okdownload checks before writing
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 16, 1 << 15, 1 << 15);
        // FileProvider keeps each authority's roots in a static cache, and every test gets new storage dirs
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Writes each seeded key back over whatever a test set, e.g. VERSION_CODE "2" from
        // publishVersion returns to its seeded value.
        for (String k : seededVersion.keySet()) version.add(k, seededVersion.get(k));
        for (ActivityController<?> c : controllers) {
            try {
                // Activities the app already finished can throw when driven through pause, stop
                // and destroy again; catching per controller lets the rest still be torn down.
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished and torn down by the app
            }
        }
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the 100 ms idle
        // then runs work the activity posted while starting.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idle(100);
        return c.get();
    }

    private MainActivity launchMain() {
        MainActivity main = launch(MainActivity.class, null);
        // Startup runs an update check, so waiting for either its toast or the update dialog keeps
        // a late result from landing in the middle of a test's own assertions.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                || fragment(main, UpdateTipDialog.class) != null);
        return main;
    }

    private static void idle(long ms) {
        // Robolectric's main looper is paused, so posted and delayed tasks run only when its clock
        // is advanced; this advances it by ms and runs everything due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(View v) {
        // The 100 ms idle after the click lets posted work and fragment transactions started by
        // the handler complete before the caller asserts.
        v.performClick();
        idle(100);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        // Finds dialogs by their class name used as tag, and returns null when none is attached.
        return (F) a.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    private static <F extends Fragment> F waitForFragment(FragmentActivity a, Class<F> type) {
        // Waits for the view as well as the fragment, because callers go straight on to
        // getView().findViewById.
        TestBackend.waitFor(() -> fragment(a, type) != null && fragment(a, type).getView() != null);
        return fragment(a, type);
    }

    private void publishVersion(int code, boolean forced, String description) {
        // VERSION_CODE is written as a string and FORCED as the number 1 or 0; in these tests
        // codes 2 and 3 bring up the update dialog, while the seeded record yields the up-to-date
        // toast.
        version.addProperty("VERSION_CODE", "" + code);
        version.addProperty("FORCED", forced ? 1 : 0);
        version.addProperty("DRSC", description);
    }

    // job 1
    @Test
    public void homeTabShowsTeacherSchoolDateAndOneRowPerClass() {
        MainActivity main = launchMain();
        JsonObject teacher = server.teacher(user.getID());

        assertEquals(teacher.get("NAME").getAsString(), text(main.findViewById(R.id.teacher_name)));
        assertEquals(teacher.get("SCHOOL_NAME").getAsString(), text(main.findViewById(R.id.teacher_school)));
        assertEquals(AppUtils.getTodayDate(), text(main.findViewById(R.id.tv_current_time)));
        LinearLayout classes = main.findViewById(R.id.ll_teacher_banji);
        // One row per class id, compared by position: the i-th child must show the name of the
        // class whose id is the i-th entry of CLASS_IDS.
        assertEquals(teacher.getAsJsonArray("CLASS_IDS").size(), classes.getChildCount());
        for (int i = 0; i < classes.getChildCount(); i++) {
            int classId = teacher.getAsJsonArray("CLASS_IDS").get(i).getAsInt();
            assertEquals(server.schoolClass(classId).get("CLASS_NAME").getAsString(), text(classes.getChildAt(i)));
        }
    }

    // job 2
    @Test
    @Config(qualifiers = "xhdpi")
    public void settingsShowProfileAndLogOutAsksBeforeLeaving() {
        MainActivity main = launchMain();
        // Switches to the settings tab, whose profile rows are read below.
        click(main.findViewById(R.id.rb_home_setting));
        JsonObject teacher = server.teacher(user.getID());

        // The ID row shows the teacher's numeric id as text, hence the "" + conversion before
        // comparing.
        assertEquals("" + teacher.get("ID").getAsInt(), ((CustomLinearlayout) main.findViewById(R.id.ll_gonghao)).getItemChooseText());
        assertEquals(teacher.get("NAME").getAsString(), ((CustomLinearlayout) main.findViewById(R.id.ll_realname)).getItemChooseText());
        assertEquals(teacher.get("GRADE_NAME").getAsString(), ((CustomLinearlayout) main.findViewById(R.id.ll_gradle)).getItemChooseText());
        assertEquals(teacher.get("SCHOOL_NAME").getAsString(), ((CustomLinearlayout) main.findViewById(R.id.ll_school)).getItemChooseText());
        // The class row joins the seeded teacher's class names with a comma and a space, in the
        // order written here.
        assertEquals("七年级1班, 七年级2班, 七年级培优班", ((CustomLinearlayout) main.findViewById(R.id.ll_class)).getItemChooseText());
        CustomLinearlayout row = main.findViewById(R.id.ll_name);
        // Under the xhdpi qualifier (density 2) the row's configured size and the edit field's
        // pixel size agree within 0.5 px only if both are in the same unit.
        assertEquals(row.getEditTextSize(), ((TextView) row.findViewById(R.id.editText)).getTextSize(), 0.5f);

        click(main.findViewById(R.id.tv_loginout));
        // Logging out first asks for confirmation in a NormalDialog, whose text is checked before
        // either button is tried.
        NormalDialog ask = waitForFragment(main, NormalDialog.class);
        assertEquals("是否确定退出登录？", text(ask.getView().findViewById(R.id.tv_content)));
        // Cancel must remove the dialog and leave the main screen running.
        click(ask.getView().findViewById(R.id.tv_cancel));
        assertNull(fragment(main, NormalDialog.class));
        assertFalse(main.isFinishing());

        click(main.findViewById(R.id.tv_loginout));
        // Confirming finishes the main screen and starts the login screen.
        click(waitForFragment(main, NormalDialog.class).getView().findViewById(R.id.tv_ok));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // job 3
    @Test
    public void updateCheckAtStartAndFromSettings() {
        MainActivity main = launchMain();
        // The seeded version is not newer, so startup gives only the toast and no dialog.
        assertEquals(UP_TO_DATE, ShadowToast.getTextOfLatestToast());
        assertNull(fragment(main, UpdateTipDialog.class));

        // A newer, non-forced version found from the settings tab's update button shows its
        // description and a visible cancel button, and cancelling dismisses it.
        publishVersion(2, false, "新增课堂练习");
        click(main.findViewById(R.id.rb_home_setting));
        click(main.findViewById(R.id.tv_update));
        UpdateTipDialog tip = waitForFragment(main, UpdateTipDialog.class);
        assertEquals("新增课堂练习", text(tip.getView().findViewById(R.id.tv_update_tip)));
        assertEquals(View.VISIBLE, tip.getView().findViewById(R.id.tv_cancel).getVisibility());
        click(tip.getView().findViewById(R.id.tv_cancel));
        assertNull(fragment(main, UpdateTipDialog.class));

        publishVersion(3, true, "必须更新");
        // A forced version is found by the check of a freshly launched main screen; its dialog
        // hides cancel and cannot be cancelled. The first main screen keeps running and tearDown
        // destroys both.
        MainActivity restarted = launch(MainActivity.class, null);
        UpdateTipDialog forced = waitForFragment(restarted, UpdateTipDialog.class);
        assertEquals("必须更新", text(forced.getView().findViewById(R.id.tv_update_tip)));
        assertEquals(View.GONE, forced.getView().findViewById(R.id.tv_cancel).getVisibility());
        assertFalse(forced.isCancelable());
    }

    /**
     * Serves the stand-in's update files as a file server does, HEAD included: okdownload takes the size
     * from a HEAD request's Content-Length, which the stand-in's generic handler leaves out.
     */
    /** a package installer on the device: it takes ACTION_VIEW of an APK given as a content: uri */
    private static void installerPresent() throws Exception {
        // Registers an installer activity whose filter accepts only ACTION_VIEW in the default
        // category with a content: scheme and the APK MIME type, so only an intent of that shape
        // resolves to it.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataType("application/vnd.android.package-archive");
        pm.addIntentFilterForActivity(installer, filter);
    }

    private static void assertInstallerStartedFor(Intent started, File apk) {
        // Checks the intent the app started: the view action, the APK MIME type, and a content:
        // uri under the app's FileProvider authority whose path ends with the downloaded file's
        // name.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertEquals("content", started.getData().getScheme());
        assertEquals("com.brirono.weilaiketang_teacher.fileprovider", started.getData().getAuthority());
        assertTrue(started.getData().getPath().endsWith("/" + apk.getName()));
    }

    // job 4
    @Test
    public void updateDownloadsTheApkShowsProgressAndStartsTheInstaller() throws Exception {
        installerPresent();
        // The app may install packages, so the installer is expected to start straight after the
        // download.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        publishVersion(2, true, "新版本");
        MainActivity main = launchMain();
        // A one-element array lets the anonymous callback store the progress dialog's view; the
        // dialog is gone by the time the test asserts, so its view must be caught when created.
        View[] progressView = new View[1];
        // Registered before the click so the dialog's view creation is seen; false means child
        // fragment managers are not watched.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f instanceof UpdateProgressDialog) progressView[0] = v;
            }
        }, false);
        click(waitForFragment(main, UpdateTipDialog.class).getView().findViewById(R.id.tv_update));
        // The app stores the saved file's path under apkpath, so waiting for it to become
        // non-empty waits for the download to finish.
        TestBackend.waitFor(() -> !PreferenceUtils.getString("apkpath", "").isEmpty());

        byte[] served;
        // The expected bytes come from the server's resource folder under the name in the version
        // record's DIR field.
        try (InputStream in = BackendServer.class.getResourceAsStream("files/" + version.get("DIR").getAsString())) {
            served = in.readAllBytes();
        }
        File apk = new File(PreferenceUtils.getString("apkpath", ""));
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        // The bar's progress equals the file's byte count, so the bar counts bytes rather than
        // percent.
        assertEquals(served.length, ((ProgressBar) progressView[0].findViewById(R.id.pb_update)).getProgress());
        assertEquals("100%", text(progressView[0].findViewById(R.id.tv_progress)));
        String size = UpdateProgressDialog.formatSize(served.length);
        // Both sides show formatSize of the full length once the download is complete, e.g. "S/S"
        // for a formatted size S.
        assertEquals(size + "/" + size, text(progressView[0].findViewById(R.id.tv_download)));
        assertInstallerStartedFor(shadowOf(main).getNextStartedActivity(), apk);
        // The progress dialog is closed once the installer has been started.
        assertNull(fragment(main, UpdateProgressDialog.class));
    }

    @Test
    public void aFailedDownloadClosesTheProgressAndSaysSo() {
        publishVersion(2, true, "新版本");
        // A DIR naming a file the server does not have makes the download fail; the app then
        // toasts the failure and closes the progress dialog.
        version.addProperty("DIR", "no-such.apk");
        MainActivity main = launchMain();
        click(waitForFragment(main, UpdateTipDialog.class).getView().findViewById(R.id.tv_update));
        TestBackend.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(fragment(main, UpdateProgressDialog.class));
    }

    // job 4, without the install permission: the settings page first, the installer on return
    @Test
    public void installWithoutPermissionAsksForItThenInstallsOnReturn() throws Exception {
        installerPresent();
        // Install permission is refused, so after the download the app must first ask for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        publishVersion(2, false, "新版本");
        MainActivity main = launchMain();
        click(waitForFragment(main, UpdateTipDialog.class).getView().findViewById(R.id.tv_update));
        // Polls until the app starts an activity for result, which is the unknown-sources settings
        // page.
        TestBackend.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.intent.getAction());
        // The app asks with request code 99; the result below is sent back for the same intent.
        assertEquals(99, ask.requestCode);

        // Permission is granted before the result is delivered, so on return the install goes
        // ahead with the file already saved under apkpath.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertInstallerStartedFor(shadowOf(main).getNextStartedActivity(), new File(PreferenceUtils.getString("apkpath", "")));
    }

    // job 5
    @Test
    public void scannedQrCodeOpensItsUrlInTheWebPageAndACancelledScanNothing() throws Exception {
        MainActivity main = launchMain();
        click(main.findViewById(R.id.rb_home_ercode));
        // The scan button starts CaptureActivity for result with request code 1001.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1001, scan.requestCode);

        // Starts the capture screen with the very intent the main screen asked for, as the system
        // would.
        CaptureActivity capture = launch(CaptureActivity.class, scan.intent);
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        // Robolectric never creates the preview surface, so each registered callback's
        // surfaceCreated is called by hand to make the capture screen open the camera; the list is
        // copied in case callbacks change during the calls.
        for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            cb.surfaceCreated(preview.getHolder());
        }
        // The opened camera is a private field, read by reflection to drive its preview callback.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        assertTrue(shadowOf(camera).isPreviewing());

        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame holds width*height luma bytes plus half as many chroma bytes, e.g. 640x480
        // gives 307200 * 3 / 2 = 460800 bytes.
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(blank, (byte) 200);
        // A uniform grey frame holds no code, so the capture screen must keep running.
        shadowOf(camera).invokePreviewCallback(blank);
        assertFalse(capture.isFinishing());

        String url = server.baseUrl() + "pc/login?room=12";
        // A frame showing the URL's QR code must end capture with RESULT_OK and the URL under
        // KEY_DATA.
        shadowOf(camera).invokePreviewCallback(frameShowing(url, size.width, size.height));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals(url, result.getStringExtra(CaptureActivity.KEY_DATA));

        // Handing that result to the main screen must open WebviewActivity with the URL as
        // web_extra_url.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("web_extra_url"));

        click(main.findViewById(R.id.rb_home_ercode));
        ShadowActivity.IntentForResult again = shadowOf(main).getNextStartedActivityForResult();
        // Clears the queue so the final null check is only about what the cancelled scan starts.
        shadowOf(main).clearNextStartedActivities();
        CaptureActivity cancelled = launch(CaptureActivity.class, again.intent);
        click(cancelled.findViewById(R.id.capture_cancel));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        shadowOf(main).receiveResult(again.intent, Activity.RESULT_CANCELED, null);
        // A cancelled scan returns RESULT_CANCELED and the main screen starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** an NV21 preview frame whose picture is the QR code of the text */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        // The code is encoded at the frame's own size, so each matrix cell maps to one pixel.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is the neutral chroma value, so the chroma part adds no colour and only the luma
        // bytes carry the picture.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only the first width*height bytes are luma: dark cells become 0, light ones 255;
                // e.g. pixel (3, 2) in a 640-wide frame sits at index 2 * 640 + 3 = 1283.
                frame[y * width + x] = code.get(x, y) ? (byte) 0 : (byte) 255;
            }
        }
        return frame;
    }

    private WebviewActivity openPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        intent.putExtra("web_extra_url", url);
        return launch(WebviewActivity.class, intent);
    }

    private static NormalWebviewFragment page(WebviewActivity web) {
        // WebviewActivity adds its page fragment under the tag "WebviewActivity".
        return (NormalWebviewFragment) web.getSupportFragmentManager().findFragmentByTag("WebviewActivity");
    }

    // job 6
    @Test
    public void webPageLogsTheClassroomScreenInOnlyWithAValidSignature() {
        MainActivity main = launchMain();
        WebviewActivity web = openPage(server.baseUrl() + "pc/login?room=12");
        // Gets the object the page fragment put on its WebView under the name "app" and calls it
        // directly, as page script would.
        BaseWebViewFragment.JavaScriptInterface app = (BaseWebViewFragment.JavaScriptInterface)
                shadowOf(page(web).mWebview).getJavascriptInterface("app");

        // A wrong signature gives the sign_invalid toast, records no login for it and leaves the
        // page open.
        app.ErCodeLogin("1700000000", "NOT-THE-SIGNATURE");
        idle(100);
        assertEquals(main.getString(R.string.sign_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(server.pcLogins.isEmpty() || !server.pcLogins.containsKey("NOT-THE-SIGNATURE"));
        assertFalse(web.isFinishing());

        String timeStamp = "" + System.currentTimeMillis();
        // The accepted signature is the upper-case MD5 hex of the key string followed by the
        // timestamp; the current millis are used as the timestamp.
        String signature = AppInfoUtils.md5("key=SIGN_KEY_PLACEHOLDER&timeStamp=" + timeStamp).toUpperCase();
        app.ErCodeLogin(timeStamp, signature);
        TestBackend.waitFor(web::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The server records each PC login as signature mapped to the teacher's id.
        assertEquals(Integer.valueOf(user.getID()), server.pcLogins.get(signature));

        WebviewActivity other = openPage(server.baseUrl() + "pc/login?room=13");
        ((BaseWebViewFragment.JavaScriptInterface) shadowOf(page(other).mWebview).getJavascriptInterface("app"))
                .cancelErCodeLogin();
        // Cancelling from a second page finishes that page.
        idle(100);
        assertTrue(other.isFinishing());
    }

    // job 7
    @Test
    public void webPageLoadsItsUrlWithTheAppBridge() {
        String plain = server.baseUrl() + "report.html?mode=0";
        // A plain URL is loaded unchanged.
        assertEquals(plain, shadowOf(page(openPage(plain)).mWebview).getLastLoadedUrl());

        String whytouch = server.baseUrl() + "whytouch/course.html?mode=0&id=3";
        NormalWebviewFragment course = page(openPage(whytouch));
        // A whytouch URL has mode=0 replaced by mode=1 before loading, and the page still gets the
        // app bridge.
        assertEquals(server.baseUrl() + "whytouch/course.html?mode=1&id=3", shadowOf(course.mWebview).getLastLoadedUrl());
        assertNotNull(shadowOf(course.mWebview).getJavascriptInterface("app"));

        // the page fragment is on the event bus: a page turn reaches the page's script
        EventBusUtils.post(new BusEvent("event_turn_page", new PageIndex(3)));
        // A page-turn event for index 3 is passed to the page's script as javascript:bE(3).
        assertEquals("javascript:bE(3)", shadowOf(course.mWebview).getLastLoadedUrl());
    }

    // job 8
    @Test
    public void backTwiceWithinTwoSecondsExitsTheApp() throws InterruptedException {
        MainActivity main = launchMain();
        WebviewActivity web = openPage(server.baseUrl() + "report.html");
        // Keys other than back are not consumed, so onKeyDown returns false.
        assertFalse("volume keys keep their default", main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        // The first back press shows the press-again toast instead of exiting.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(10);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the app reads the wall clock
        // This press comes 2.1 s after the first, outside the two-second window, so it does not
        // exit and counts as a new first press.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse("too slow", main.isFinishing());

        // Pressing again within the window exits, which finishes every open activity, the web page
        // included.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("main", main.isFinishing());
        assertTrue("web page", web.isFinishing());
    }

    // job 9
    @Test
    public void studentListButtonsDoWhatTheySay() {
        // With this static flag false the classroom button only toasts instead of opening
        // anything.
        MainActivity.isPcLogin = false;
        StudentListActivity list = launch(StudentListActivity.class, null);

        click(list.findViewById(R.id.classroom));
        assertEquals("请先打开电脑端上课", ShadowToast.getTextOfLatestToast());
        click(list.findViewById(R.id.homework));
        // The homework button starts HomeWorkActivity.
        assertEquals(HomeWorkActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        click(list.findViewById(R.id.scan));
        // The scan button starts the same capture screen with the same request code 1001 as the
        // main screen.
        ShadowActivity.IntentForResult scan = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1001, scan.requestCode);
        click(list.findViewById(R.id.back));
        // Back starts the main screen and finishes the list.
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }
}
