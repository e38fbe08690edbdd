/*
 * Drives the teacher app's instant-messaging side under Robolectric. Each test gets a fresh
 * Classroom, feeds it JSON with send and reads the fields of the JSON its expect calls return,
 * while the main looper is advanced by hand. One test has the class started and ended by messages,
 * two walk the in-app class and lesson pickers to a goclass message, and one checks that a
 * non-text message is not handled. MainActivity.isPcLogin and the saved INCLASS_ preferences hold
 * the state the app keeps between these messages.
 */
package com.brirono.weilaiketang_teacher.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.TestBackend;
import com.brirono.weilaiketang_teacher.model.HaveClassJieModel;
import com.brirono.weilaiketang_teacher.rong.RongListener;
import com.brirono.weilaiketang_teacher.rong.RongManager;
import com.brirono.weilaiketang_teacher.ui.inclass.InclassActivity;
import com.brirono.weilaiketang_teacher.ui.inclass.chosecontentinclass.ChoseContentActivity;
import com.brirono.weilaiketang_teacher.ui.inclass.chosecontentinclass.ChoseGradleDialog;
import com.brirono.weilaiketang_teacher.ui.main.MainActivity;
import com.brirono.weilaiketang_teacher.ui.main.haveclass.HaveClassDialog;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import stub.backend.ImRelay;

/** Issue 7, jobs 1-4: the IM link with the classroom PC, and choosing the lesson. */
@RunWith(RobolectricTestRunner.class)
public class LessonImTest {
    /**
     * Created anew in setUp and closed in tearDown, so each test works with its own instance.
     */
    private Classroom pc;

    @Before
    public void setUp() {
        pc = new Classroom();
        // isPcLogin is a static flag that outlives a single test, so it is cleared first;
        // pcStartsTheClassAndEndsIt relies on it turning true only through its login message.
        MainActivity.isPcLogin = false;
    }

    private static void idle() {
        // Advances the main looper's clock by two seconds, running the tasks posted or delayed
        // within that span; used after clicks whose dialog or fragment appears through posted
        // work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @After
    public void tearDown() {
        pc.close();
    }

    @Test
    public void connectsWithTheBackendsTokenAndReconnectsWhenRefused() {
        pc.openHome();

        // A token the backend never issued; the test only asserts that a login message follows
        // this connect.
        RongManager.getInstance().connect("a-token-nobody-issued");
        pc.expect("login");
    }

    @Test
    public void pcStartsTheClassAndEndsIt() {
        pc.openHome();
        pc.send("{\"type\":\"login\",\"current_classRecord_id\":\"9001\",\"knowledgeId\":\"m7a-1-2-2\",\"classId\":\"101\",\"class_style\":\"1\"}");

        // The callback carries back the record id from the login message, 9001, and the
        // knowledgeId, classId and class_style values land under the INCLASS_ keys, class_style
        // under INCLASS_CLASS_STYPE.
        assertEquals("9001", pc.expect("callback").get("current_classRecord_id").getAsString());
        assertTrue(MainActivity.isPcLogin);
        assertEquals("m7a-1-2-2", PreferenceUtils.getString("INCLASS_KNOWLEDGEID", ""));
        assertEquals("101", PreferenceUtils.getString("INCLASS_CLASSID", ""));
        assertEquals("1", PreferenceUtils.getString("INCLASS_CLASS_STYPE", ""));
        // The intent the app started for InclassActivity is used to build and show that screen, so
        // the class screen is running before any classend arrives.
        ActivityController<InclassActivity> screen = pc.open(Robolectric.buildActivity(InclassActivity.class, Classroom.started(InclassActivity.class)));

        // a classend sent more than five minutes ago is dropped; the fresh one closes the class
        ImRelay.send(pc.pc, pc.app, "{\"type\":\"classend\"}", System.currentTimeMillis() - 6 * 60 * 1000);
        // Only this message carries the record id, so the pushMessage check below ties the started
        // intent to it and not to the stale one.
        pc.send("{\"type\":\"classend\",\"current_classRecord_id\":\"9001\"}");
        Intent end = Classroom.started(InclassActivity.class);
        assertTrue(end.getStringExtra("pushMessage").contains("9001"));
        // No further started activity may be queued, so the two classend messages together started
        // InclassActivity only once.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
        // The end intent is handed to the already open screen as a new intent, which must make it
        // finish and clear isPcLogin.
        screen.newIntent(end);
        assertTrue(screen.get().isFinishing());
        assertFalse(MainActivity.isPcLogin);
        assertTrue(pc.quiet());
    }

    @Test
    public void goesToClassWithoutThePc() {
        MainActivity main = pc.openHome();
        main.findViewById(R.id.rb_home_class).performClick();
        idle();
        HaveClassDialog dialog = (HaveClassDialog) main.getSupportFragmentManager().findFragmentByTag(HaveClassDialog.class.getName());
        View page = dialog.getView();
        // Section names arrive from the backend, so the rb_middle_jie text is waited for before
        // the rb_up_jie and rb_down_jie texts are read.
        TestBackend.waitFor(() -> ((RadioButton) page.findViewById(R.id.rb_middle_jie)).getText().toString().contains("第2课时 数轴"));
        assertTrue(((TextView) page.findViewById(R.id.rb_up_jie)).getText().toString().contains("第1课时 有理数的分类"));
        assertTrue(((TextView) page.findViewById(R.id.rb_down_jie)).getText().toString().contains("第3课时 相反数与绝对值"));
        RecyclerView classes = page.findViewById(R.id.recycleview_class);
        // Three classes are listed; row 2, the third, is the one picked below and yields classId
        // 103.
        assertEquals(3, classes.getAdapter().getItemCount());

        // Pressing tv_goto_class before any class is picked must give a toast and send nothing.
        page.findViewById(R.id.tv_goto_class).performClick();
        TestBackend.waitFor(() -> "请选择班级".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pc.quiet());

        Classroom.row(classes, 2).performClick();
        idle();
        page.findViewById(R.id.tv_goto_class).performClick();
        // The goclass body sits under msg; its knowledgeId is the middle section's, m7a-1-2-2.
        JsonObject go = pc.expect("goclass").getAsJsonObject("msg");
        assertEquals("m7a-1-2-2", go.get("knowledgeId").getAsString());
        assertEquals(103, go.get("classId").getAsInt());
        assertEquals(2, go.get("class_style").getAsInt());

        // a lesson without its parent's name shows the lesson alone
        dialog.showJieInfo(new Gson().fromJson("{\"KnowledgeName\":\"第2课时\",\"nextKnowledgeName\":\"第3课时\"}", HaveClassJieModel.class));
        // With the parent name absent the text still starts with a line break, so the lesson name
        // sits on the second line.
        assertEquals("\n第2课时", ((TextView) page.findViewById(R.id.rb_middle_jie)).getText().toString());
        assertEquals("\n第3课时", ((TextView) page.findViewById(R.id.rb_down_jie)).getText().toString());
    }

    @Test
    public void aMessageOtherThanTextIsLeftAlone() {
        // An anonymous MessageContent subclass is not a text message, so onReceived must return
        // false.
        assertFalse(new RongListener().onReceived(Message.obtain("APP_1", Conversation.ConversationType.PRIVATE, new MessageContent() {
        }), 0));
    }

    @Test
    public void choosesTheLessonContentAndSendsGoclass() {
        MainActivity main = pc.openHome();
        main.findViewById(R.id.rb_home_class).performClick();
        idle();
        HaveClassDialog dialog = (HaveClassDialog) main.getSupportFragmentManager().findFragmentByTag(HaveClassDialog.class.getName());
        dialog.getView().findViewById(R.id.tv_look_all).performClick();
        ChoseContentActivity chooser = pc.open(Robolectric.buildActivity(ChoseContentActivity.class, Classroom.started(ChoseContentActivity.class))).get();
        RecyclerView chapters = chooser.findViewById(R.id.recycler_zhang);
        RecyclerView points = chooser.findViewById(R.id.recycler_jiang);
        RecyclerView sections = chooser.findViewById(R.id.recycler_jie);
        // On opening, the section list fills with two rows; only then are the chapter and point
        // lists checked.
        TestBackend.waitFor(() -> sections.getAdapter().getItemCount() == 2);
        assertTrue(Classroom.texts(chapters).contains("第一章 有理数"));
        assertTrue(Classroom.texts(points).contains("1.1 正数和负数"));

        // another chapter: its points, and the sections of its first point
        Classroom.row(chapters, 1).performClick();
        // Choosing chapter row 1 reloads both the point list and the section list; the wait is on
        // the sections, and the points are checked after it.
        TestBackend.waitFor(() -> Classroom.texts(sections).contains("第1课时 单项式"));
        assertTrue(Classroom.texts(points).contains("2.2 整式的加减"));

        // another textbook, picked from the grade popup
        TestBackend.waitFor(() -> chooser.findViewById(R.id.tv_chose_gradle).performClick()
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The condition of the wait above clicks tv_chose_gradle and, as && short-circuits, asks
        // for the latest popup only when a listener handled that click; the popup's content view
        // is the grade list itself.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grades = (RecyclerView) popup.getContentView();
        // Grade row 1 switches to another textbook, whose chapters and sections replace the old
        // lists.
        Classroom.row(grades, 1).performClick();
        TestBackend.waitFor(() -> Classroom.texts(chapters).contains("第五章 相交线与平行线"));
        assertTrue(Classroom.texts(sections).contains("第1课时 对顶角"));

        // a section, then a class: goclass for that section
        Classroom.row(sections, 1).performClick();
        idle();
        // Clicking a section shows ChoseGradleDialog once the looper is idled, found by its class
        // name as tag; its class list then decides the classId.
        Fragment picker = chooser.getSupportFragmentManager().findFragmentByTag(ChoseGradleDialog.class.getName());
        assertNotNull(picker);
        Classroom.row(picker.getView().findViewById(R.id.recycleview_class), 0).performClick();
        // Class row 0 gives classId 101, against 103 for row 2 in goesToClassWithoutThePc, and the
        // section picked gives m7b-5-1-2.
        JsonObject go = pc.expect("goclass").getAsJsonObject("msg");
        assertEquals("m7b-5-1-2", go.get("knowledgeId").getAsString());
        assertEquals(101, go.get("classId").getAsInt());
        TestBackend.waitFor(() -> "消息已发出，等待上课".equals(ShadowToast.getTextOfLatestToast()));

        // a point without sections: none shown, and the loading view goes
        Classroom.row(chapters, 1).performClick();
        TestBackend.waitFor(() -> Classroom.texts(sections).contains("第1课时 算术平方根"));
        Classroom.row(points, 1).performClick();
        // The second point of this chapter has no sections, so the list must empty and not keep
        // the previous point's rows.
        TestBackend.waitFor(() -> sections.getAdapter().getItemCount() == 0);
        idle();
        // Even with no rows returned, the loading view must be hidden after idling.
        assertEquals(View.GONE, chooser.findViewById(R.id.loading_layout).getVisibility());
    }
}
