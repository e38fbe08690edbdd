/*
 * Robolectric tests of InclassActivity, with a Classroom object playing the classroom PC over the
 * IM relay. setUp clears static flags, opens the home screen, has the PC send a login for record
 * 9001 of class 101, waits for the app's callback, and builds the in-class screen from the intent
 * the app started. The screen counts as ready once it lists five resources. Tests tap resources
 * and controls and read each message the PC receives with expect, or have the PC send a message
 * and hand the resulting started intent to the screen through newIntent. tearDown closes every
 * screen Classroom opened.
 */
package com.brirono.weilaiketang_teacher.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.TestBackend;
import com.brirono.weilaiketang_teacher.base.BaseWebViewFragment;
import com.brirono.weilaiketang_teacher.ui.inclass.ChangeResDialog;
import com.brirono.weilaiketang_teacher.ui.inclass.InclassActivity;
import com.brirono.weilaiketang_teacher.ui.inclass.answerinclass.AnswerResultFragment;
import com.brirono.weilaiketang_teacher.ui.inclass.audioinclass.AudioFragment;
import com.brirono.weilaiketang_teacher.ui.inclass.pptinclass.PptNoteDialog;
import com.brirono.weilaiketang_teacher.ui.inclass.pptinclass.PptPageChoseDialog;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import stub.backend.ClassroomApi;
import stub.backend.LessonApi;

/** Issue 7, jobs 5-9: the in-class screen, driven by the teacher and by the classroom PC. */
@RunWith(RobolectricTestRunner.class)
public class InclassTest {
    private Classroom pc;
    private ActivityController<InclassActivity> screen;

    @Before
    public void setUp() {
        // Static flags outlive a test, so each test starts with no page loaded, no page chosen and
        // no turn state.
        BaseWebViewFragment.pageLoaded = false;
        PptPageChoseDialog.pageChosen = false;
        InclassPushHelper.resetTurnState();
        pc = new Classroom();
        pc.openHome();
        pc.send("{\"type\":\"login\",\"current_classRecord_id\":\"9001\",\"knowledgeId\":\"m7a-1-2-2\",\"classId\":\"101\",\"class_style\":\"1\"}");
        // The app answers the PC's login with callback and then starts InclassActivity.
        pc.expect("callback");
        // Built from the intent the app started, so the screen gets its extras; pc.open registers
        // it for close().
        screen = pc.open(Robolectric.buildActivity(InclassActivity.class, Classroom.started(InclassActivity.class)));
        // The lesson has five resources, in the order listed on open().
        TestBackend.waitFor(() -> resources().getAdapter() != null && resources().getAdapter().getItemCount() == 5);
    }

    private RecyclerView resources() {
        return screen.get().findViewById(R.id.resou_recyclerview);
    }

    /** taps resource i of the home row (0 courseware, 1 audio, 2 video, 3 micro-lesson, 4 study sheet) */
    private void open(int i) {
        // row lays the list out first, so the tapped row exists.
        Classroom.row(resources(), i).performClick();
        idle();
    }

    private Fragment page(String tag) {
        return screen.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Advances the clock 1.5 s, so work the screen posts with a delay runs before the next
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /**
     * Checks the form and handle of the inner msg and returns it for further checks.
     */
    private static JsonObject msg(JsonObject m, String form, int handle) {
        JsonObject msg = m.getAsJsonObject("msg");
        assertEquals(form, msg.get("form").getAsString());
        assertEquals(handle, msg.get("handle").getAsInt());
        return msg;
    }

    @After
    public void tearDown() {
        pc.close();
    }

    @Test
    public void showsTheLessonsResourcesAndTheSwitchPanel() {
        // Lays the list out so that all rows exist before their texts are read.
        Classroom.row(resources(), 0);
        String shown = Classroom.texts(resources());
        for (String name : new String[]{"数轴课件", "数轴儿歌", "数轴的画法", "微课：数轴三要素", "数轴学案"}) {
            assertTrue(shown, shown.contains(name));
        }
        open(4);
        // Opening the study sheet sends form xa with handle -1 to the PC and makes the switch
        // button visible.
        msg(pc.expect("classroom"), "xa", -1);
        View change = screen.get().findViewById(R.id.iv_change);
        assertEquals(View.VISIBLE, change.getVisibility());

        change.performClick();
        idle();
        // The switch panel is added with its class name as tag.
        ChangeResDialog panel = (ChangeResDialog) page(ChangeResDialog.class.getName());
        RecyclerView list = panel.getView().findViewById(R.id.res_recyclerview);
        assertEquals(5, list.getAdapter().getItemCount());
        Classroom.row(list, 0);
        assertTrue(Classroom.texts(list).contains("微课：数轴三要素"));
        // Row 0 of the panel opens the courseware kj-3001 and dismisses the panel.
        Classroom.row(list, 0).performClick();
        idle();
        assertEquals("kj-3001", msg(pc.expect("classroom"), "kj", -1).get("id").getAsString());
        assertNull(page(ChangeResDialog.class.getName()));
    }

    @Test
    public void drivesTheCoursewareAndFollowsThePc() throws Exception {
        open(0);
        JsonObject shown = msg(pc.expect("classroom"), "kj", -1);
        assertEquals("ppt", shown.get("type2").getAsString());
        String url = shown.get("url").getAsString();
        // The courseware URL carries mode, class 101, style, link flag, the signed-in teacher and
        // record 9001.
        assertTrue(url, url.endsWith("course/kj-3001.html?mode=1&classId=101&style=1&enable_link=1&teacherId=" + pc.teacherId + "&remark1=9001"));
        try (InputStream in = new URL(url).openStream()) {
            // The page defines bE, the function the app calls below to show a page.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("function bE(p)"));
        }
        // Courseware pages are tagged by id, then backFlag, then type2.
        View ppt = page("kj-3001backFlagppt").getView();
        ShadowWebView web = shadowOf((WebView) ppt.findViewById(R.id.webview));

        // Page up sends handle 1, and page down sends handle 2.
        click(ppt, R.id.iv_class_ppt_uppage);
        msg(pc.expect("classroom"), "kj", 1);
        click(ppt, R.id.iv_class_ppt_gopage);
        msg(pc.expect("classroom"), "kj", 2);
        // A mask tap before the page reports it has loaded only shows a toast.
        click(ppt, R.id.v_mask);
        assertEquals("ppt还没加载完，请稍后", ShadowToast.getTextOfLatestToast());
        // the page tells the app it has loaded
        ((BaseWebViewFragment.JavaScriptInterface) web.getJavascriptInterface("app")).pptLoadComplete();
        idle();
        click(ppt, R.id.v_mask);
        // Once the page has loaded, the mask tap sends handle 0.
        msg(pc.expect("classroom"), "kj", 0);

        // choose a page: the page answers pptpage(), the teacher previews page 2, then shows it to the class
        click(ppt, R.id.tv_class_ppt_chosepage);
        // The chooser first asks the page for its page count, which is answered as 3.
        assertEquals("javascript:pptpage()", web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("3");
        idle();
        Fragment chooser = page("kj-3001backFlagppt").getChildFragmentManager().findFragmentByTag(PptPageChoseDialog.class.getName());
        // Row 1 previews the second page: the app loads bE(1), a zero-based index.
        Classroom.row(chooser.getView().findViewById(R.id.pptpage_recyclerview), 1).performClick();
        idle();
        assertEquals("javascript:bE(1)", web.getLastLoadedUrl());
        // the page turn asks the page for its audio
        assertEquals("javascript:audiolist(1)", web.getLastEvaluatedJavascript());
        // The audio id comes back as a quoted JSON string; the pptaudio message below carries it
        // without quotes.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"au-3201\"");
        click(chooser.getView(), R.id.tv_sync);
        // Sync shows the previewed page to the class, with handle 3 and page 1.
        assertEquals(1, msg(pc.expect("classroom"), "kj", 3).getAsJsonObject("msg").get("page").getAsInt());

        RecyclerView audio = ppt.findViewById(R.id.audio_recyclerview);
        assertEquals("音频 1\n", Classroom.texts(Classroom.row(audio, 0)));
        Classroom.row(audio, 0).performClick();
        // Tapping the audio row sends a pptaudio message with its id and handle 1.
        JsonObject played = pc.expect("pptaudio").getAsJsonObject("msg");
        assertEquals("au-3201", played.get("id").getAsString());
        assertEquals(1, played.get("handle").getAsInt());

        Thread.sleep(1100); // the page's title buttons take one tap a second
        click(ppt, R.id.tv_class_ppt_beizhu);
        // The note is asked for through pptnote, and the quoted answer is shown without its
        // quotes.
        assertEquals("javascript:pptnote(0)", web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"强调三要素缺一不可\"");
        idle();
        PptNoteDialog note = (PptNoteDialog) page("kj-3001backFlagppt").getChildFragmentManager().findFragmentByTag(PptNoteDialog.class.getName());
        assertEquals("强调三要素缺一不可", ((TextView) note.getView().findViewById(R.id.tv_pptnote)).getText().toString());

        // the PC turns to page 3, step 1
        pc.send("{\"type\":\"classroom\",\"msg\":{\"form\":\"kj\",\"type2\":\"ppt\",\"id\":\"kj-3001\",\"url\":\"" + url
                + "\",\"name\":\"数轴课件\",\"handle\":-1,\"msg\":{\"page\":2,\"anim\":1,\"trigger\":0,\"isback\":false}}}");
        // The relayed message makes the app start InclassActivity; newIntent hands that intent to
        // the running screen.
        screen.newIntent(Classroom.started(InclassActivity.class));
        idle();
        // The PC's zero-based page 2 is shown as the third slide.
        assertEquals("第3张", ((TextView) ppt.findViewById(R.id.tv_class_ppt_page)).getText().toString());
        // ExecAnim receives page 2, anim 1 and trigger 0 from the PC's message.
        assertEquals("javascript:ExecAnim(2, 1, 0)", web.getLastLoadedUrl());
        // ids the page gives as a number come without quotes
        assertEquals("javascript:audiolist(2)", web.getLastEvaluatedJavascript());
        // The unquoted list 3203,3204 gives two audio rows, so row 1 carries id 3204.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("3203,3204");
        idle();
        // Real time passes again before the next tap, as it did before the note tap.
        Thread.sleep(1100);
        Classroom.row(audio, 1).performClick();
        assertEquals("3204", pc.expect("pptaudio").getAsJsonObject("msg").get("id").getAsString());
    }

    @Test
    public void studySheetAudioAndVideoAndClosingAPage() {
        open(4);
        JsonObject sheet = msg(pc.expect("classroom"), "xa", -1);
        assertEquals("word", sheet.get("type2").getAsString());
        // Back on the sheet sends classclose with handle 0, but the page stays until the PC
        // answers.
        screen.get().onBackPressed();
        JsonObject close = msg(pc.expect("classclose"), "xa", 0);
        assertEquals("word", close.get("type2").getAsString());
        assertNotNull(page("xa-3101backFlag"));
        // The PC's own classclose for the sheet, delivered as a new intent, removes the page.
        pc.send("{\"type\":\"classclose\",\"msg\":{\"form\":\"xa\",\"type2\":\"word\",\"id\":\"xa-3101\",\"handle\":0}}");
        screen.newIntent(Classroom.started(InclassActivity.class));
        idle();
        assertNull(page("xa-3101backFlag"));
        // With no page open, the title button shows its home text again.
        assertEquals("下课", ((TextView) screen.get().findViewById(R.id.tv_class_back)).getText().toString());

        open(1);
        assertEquals("au-3201", msg(pc.expect("classroom"), "audio", -1).get("id").getAsString());
        // The audio page is tagged with AudioFragment's simple name. The video opens under the
        // same tag, so song keeps the earlier instance.
        AudioFragment song = (AudioFragment) page(AudioFragment.class.getSimpleName());
        View player = song.getView();
        assertEquals("数轴儿歌", ((TextView) player.findViewById(R.id.audio_name)).getText().toString());
        click(player, R.id.rb_audio_bofang);
        // Play sends handle 1, and pause sends handle 0.
        msg(pc.expect("classroom"), "audio", 1);
        click(player, R.id.rb_audio_zanting);
        msg(pc.expect("classroom"), "audio", 0);

        open(2);
        player = page(AudioFragment.class.getSimpleName()).getView();
        assertEquals("数轴的画法", ((TextView) player.findViewById(R.id.audio_name)).getText().toString());
        click(player, R.id.rb_audio_bofang);
        // Playing the video sends form video with handle 1.
        assertEquals("vd-3301", msg(pc.expect("classroom"), "video", 1).get("id").getAsString());
        // the audio page created before the video page still plays its own form
        song.sendPlayMessage();
        assertEquals("au-3201", msg(pc.expect("classroom"), "audio", -1).get("id").getAsString());
    }

    @Test
    public void resourcesArrivingAfterTheClassScreenIsGoneAreDropped() {
        CountDownLatch release = new CountDownLatch(1);
        // Holds the resource request of a second screen that is built without an intent.
        CountDownLatch asked = TestBackend.start().hold("courseResourceApi/courseResource", release);
        ActivityController<InclassActivity> other = Robolectric.buildActivity(InclassActivity.class).setup();
        RecyclerView list = other.get().findViewById(R.id.resou_recyclerview);
        TestBackend.waitFor(() -> asked.getCount() == 0);
        // The screen is destroyed while the reply is held, and only then is the reply released.
        other.pause().stop().destroy();
        release.countDown();
        TestBackend.idleAbout(1000);
        // An empty list shows that the late resources were dropped.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingRightAfterATapCrashesNothing() {
        // back to home before the courseware page is shown
        Classroom.row(resources(), 0).performClick();
        // Back comes right after the tap, so the courseware page is never added, yet the PC still
        // got the open message.
        screen.get().findViewById(R.id.tv_class_back).performClick();
        idle();
        assertNull(page("kj-3001backFlagppt"));
        msg(pc.expect("classroom"), "kj", -1);
        // the class closed within the second before the audio page opens
        Classroom.row(resources(), 1).performClick();
        // Every screen is closed before idle runs, so the delayed audio opening fires after the
        // screen is gone.
        screen.get().findViewById(R.id.tv_class_back).performClick();
        pc.close();
        idle();
        // The PC gets classend and, once settled, nothing more apart from log-ins.
        pc.expect("classend");
        Classroom.settle();
        assertTrue(pc.quiet());
    }

    @Test
    public void locksAndUnlocksTheStudentsScreens() {
        // The lock button sits in the window's decor view; after the toast, the backend records
        // class 101 as locked.
        click(screen.get().getWindow().getDecorView(), R.id.rb_lock);
        TestBackend.waitFor(() -> "锁屏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Boolean.TRUE, LessonApi.locked("101"));
        click(screen.get().getWindow().getDecorView(), R.id.rb_unlock);
        TestBackend.waitFor(() -> "解屏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Boolean.FALSE, LessonApi.locked("101"));
    }

    @Test
    public void endsTheClassFromTheTitleOrTheBackKey() {
        // Ending the class from the title sends classend with record 9001 and finishes the screen.
        click(screen.get().getWindow().getDecorView(), R.id.tv_class_back);
        assertEquals("9001", pc.expect("classend").get("current_classRecord_id").getAsString());
        assertTrue(screen.get().isFinishing());

        // A second screen, built without an intent, ends the class from the back key too.
        InclassActivity again = pc.open(Robolectric.buildActivity(InclassActivity.class)).get();
        again.onBackPressed();
        pc.expect("classend");
        assertTrue(again.isFinishing());
    }

    @Test
    public void aRaceThePcStartsFillsItsNewPage() {
        // The PC starts race race-71 for two students, and the app starts InclassActivity for it.
        pc.send("{\"type\":\"raceanswer\",\"msg\":{\"id\":\"race-71\",\"num\":2,\"type2\":\"0\"}}");
        screen.newIntent(Classroom.started(InclassActivity.class));
        idle();
        // Two students answer through the backend, and raceAnswer returns true for each.
        assertTrue(ClassroomApi.raceAnswer("race-71", "20002"));
        assertTrue(ClassroomApi.raceAnswer("race-71", "20003"));
        View race = page(AnswerResultFragment.class.getSimpleName()).getView();
        RecyclerView answered = race.findViewById(R.id.answer_result_rec);
        // The race page shows both answers once they reach it.
        TestBackend.waitFor(() -> answered.getAdapter().getItemCount() == 2);
        Classroom.row(answered, 0);
        String names = Classroom.texts(answered);
        assertTrue(names, names.contains("陈子轩") && names.contains("赵一诺"));
    }

    @Test
    public void thePcEndingTheClassClosesItsOpenPages() {
        open(0);
        msg(pc.expect("classroom"), "kj", -1);
        // A classend from the PC finishes the screen.
        pc.send("{\"type\":\"classend\"}");
        screen.newIntent(Classroom.started(InclassActivity.class));
        assertTrue(screen.get().isFinishing());
        // Closing sends classclose with handle 0 for the courseware page that is still open.
        pc.close();
        assertEquals("kj-3001", msg(pc.expect("classclose"), "kj", 0).get("id").getAsString());
    }
}
