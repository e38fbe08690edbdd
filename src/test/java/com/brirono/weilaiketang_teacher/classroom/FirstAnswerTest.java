/*
 * Robolectric tests of first-to-answer in class. A ClassroomRig joins the class as the app and
 * plays the classroom PC over the IM relay, while ClassroomApi plays the students pressing answer.
 * The app's messages are read back in the order the PC received them. A message the PC sends, when
 * it is meant for the class screen, reaches the running InclassActivity as a new intent. Each test
 * builds its own rig, and tearDown closes it so the screens leave and their last messages arrive.
 */
package com.brirono.weilaiketang_teacher.classroom;

import static com.brirono.weilaiketang_teacher.classroom.ClassroomRig.tap;
import static com.brirono.weilaiketang_teacher.classroom.ClassroomRig.view;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.TestBackend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;

import stub.backend.ClassroomApi;

/** Issue 8, job 1: first to answer (rb_firstanswer), the PC and the students' pads played here. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class FirstAnswerTest {
    private ClassroomRig c;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // c is null when a test has already closed the rig itself, so close runs only once.
        if (c != null) c.close();
    }

    @Test
    public void raceRoundShowsTheAnsweringStudentsUntilTheNumberIsReached() {
        c = new ClassroomRig();
        c.click(R.id.rb_firstanswer);
        Fragment choose = c.page("FirstAnswerFragment");
        // Row 1 of the count choices gives num 2 in the start message, where handle 1 marks the
        // start and type2 "0" is sent.
        tap(view(choose, R.id.firstanswer_recyclerview), 1);
        view(choose, R.id.tv_first_start).performClick();
        JsonObject start = c.pcGets("raceanswer").getAsJsonObject("msg");
        assertEquals(1, start.get("handle").getAsInt());
        assertEquals(2, start.get("num").getAsInt());
        assertEquals("0", start.get("type2").getAsString());

        // the PC opens a batch; two students press answer, the second one after the poll started
        String batch = "race-" + System.nanoTime();
        // This answer is recorded before the PC's message arrives, so the first poll of the batch
        // already finds one student.
        ClassroomApi.raceAnswer(batch, "20003");
        c.pcSends("{\"type\":\"raceanswer\",\"msg\":{\"id\":\"" + batch + "\",\"num\":2,\"type2\":\"0\"}}", true);
        Fragment result = c.page("AnswerResultFragment");
        RecyclerView answered = view(result, R.id.answer_result_rec);
        // The result list grows as the app polls the batch, and the button keeps the answering
        // text while fewer than num students have answered.
        TestBackend.waitFor(() -> answered.getAdapter().getItemCount() == 1);
        TextView button = view(result, R.id.tv_answer_start);
        assertEquals(c.activity().getString(R.string.answer_ing), button.getText().toString());
        ClassroomApi.raceAnswer(batch, "20001");
        ClassroomApi.raceAnswer(batch, "20002");
        TestBackend.waitFor(() -> answered.getAdapter().getItemCount() == 2);
        // Once two of the two required students have answered, the button switches to the clear
        // text.
        assertEquals(c.activity().getString(R.string.answer_clear_zu), button.getText().toString());
        TestBackend.waitFor(() -> answered.findViewHolderForAdapterPosition(1) != null);
        assertEquals("林小雨", ((TextView) answered.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString());

        // Tapping a result row sends handle 2 with that row's student id.
        tap(answered, 1);
        JsonObject picked = c.pcGets("raceanswer").getAsJsonObject("msg");
        assertEquals(2, picked.get("handle").getAsInt());
        assertEquals("20001", picked.get("id").getAsString());

        // clearing closes the round and the page; leaving the page sends the close as well
        button.performClick();
        // The clear click sends handle -1 with form "1"; leaving the page then sends a second
        // raceanswer, whose type2 is "-1".
        JsonObject clear = c.pcGets("raceanswer").getAsJsonObject("msg");
        assertEquals(-1, clear.get("handle").getAsInt());
        assertEquals("1", clear.get("form").getAsString());
        assertEquals("-1", c.pcGets("raceanswer").getAsJsonObject("msg").get("type2").getAsString());
    }

    @Test
    public void aRoundThePcStartsIsPolledAsWell() {
        c = new ClassroomRig();
        String batch = "race-" + System.nanoTime();
        // Both answers are recorded before the PC starts the round, with num 1 and type2 "1"; the
        // single group row's icon sends type2 "1" with group id g101-2.
        ClassroomApi.raceAnswer(batch, "20004");
        ClassroomApi.raceAnswer(batch, "20002");
        // groups: one row per group, the first of its students to answer
        c.pcSends("{\"type\":\"raceanswer\",\"msg\":{\"id\":\"" + batch + "\",\"num\":1,\"type2\":\"1\"}}", true);
        Fragment result = c.page("AnswerResultFragment");
        RecyclerView answered = view(result, R.id.answer_result_rec);
        TestBackend.waitFor(() -> answered.getAdapter().getItemCount() == 1);
        TestBackend.waitFor(() -> answered.findViewHolderForAdapterPosition(0) != null);
        answered.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_zu).performClick();
        JsonObject group = c.pcGets("raceanswer").getAsJsonObject("msg");
        assertEquals("1", group.get("type2").getAsString());
        assertEquals("g101-2", group.get("id").getAsString());
    }

    @Test
    public void groupsArrivingAfterTheClassScreenIsGoneAreDropped() {
        c = new ClassroomRig();
        CountDownLatch release = new CountDownLatch(1);
        // hold makes the backend keep back its getQdStudent reply until release counts down, and
        // returns a latch that reaches 0 once the app has sent that request.
        CountDownLatch asked = TestBackend.start().hold("appteacher/api/getQdStudent", release);
        String batch = "race-" + System.nanoTime();
        ClassroomApi.raceAnswer(batch, "20004");
        c.pcSends("{\"type\":\"raceanswer\",\"msg\":{\"id\":\"" + batch + "\",\"num\":1,\"type2\":\"0\"}}", true);
        RecyclerView answered = view(c.page("AnswerResultFragment"), R.id.answer_result_rec);
        // The poll request is in flight before the class screens are closed.
        TestBackend.waitFor(() -> asked.getCount() == 0);
        c.close();
        c = null;
        // The reply is let through only after close, and idleAbout gives it time to arrive; the
        // list staying at 0 rows shows the late reply was not applied.
        release.countDown();
        TestBackend.idleAbout(1000);
        assertEquals(0, answered.getAdapter().getItemCount());
    }
}
