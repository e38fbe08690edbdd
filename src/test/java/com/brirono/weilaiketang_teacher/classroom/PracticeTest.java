/*
 * Robolectric tests of in-class practice. The teacher picks a batch or questions on
 * ClassExerciseFragment, the app sends classtask messages to the PC, ClassroomApi plays the
 * students handing in, and the app polls the round and lists the hand-ins. The first test follows
 * one round through start, question view, answer view and end, and reads handle values 1, 2, 3 and
 * 0 in the PC's messages. The second test follows a handle 0 from the PC to ExerciseResultFragment
 * and back, and the third holds backend replies until the screens are closed. Each test builds its
 * own ClassroomRig, and tearDown closes it.
 */
package com.brirono.weilaiketang_teacher.classroom;

import static com.brirono.weilaiketang_teacher.classroom.ClassroomRig.tap;
import static com.brirono.weilaiketang_teacher.classroom.ClassroomRig.text;
import static com.brirono.weilaiketang_teacher.classroom.ClassroomRig.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.TestBackend;
import com.brirono.weilaiketang_teacher.customview.FlowLayout;
import com.brirono.weilaiketang_teacher.util.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import stub.backend.ClassroomApi;

/** Issue 8, jobs 3 and 4: in-class practice (rb_practice) and its results, the PC and the pads played here. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class PracticeTest {
    private ClassroomRig c;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        if (c != null) c.close();
    }

    private static String loaded(Fragment f) {
        // Robolectric's WebView shadow records the last URL passed to it without fetching
        // anything, so tests read the URL from it.
        return shadowOf((WebView) view(f, R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void practiceStartsTheChosenBatchAndRanksTheStudentsWhoHandIn() throws Exception {
        c = new ClassroomRig();
        c.click(R.id.rb_practice);
        Fragment page = c.page("ClassExerciseFragment");
        FlowLayout batches = view(page, R.id.flowLayout);
        RecyclerView questions = view(page, R.id.exercise_recyclerview);
        // two batches of the lesson, then the trailing custom chip; four questions
        TestBackend.waitFor(() -> batches.getChildCount() == 3 && questions.getAdapter().getItemCount() == 4);
        // Fetches the loaded URL directly to read the task page the backend serves, because the
        // shadow WebView never loads content.
        String task = new String(new URL(loaded(page)).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The URL or the page text is passed as the assertion message, so a failure prints it.
        assertTrue(loaded(page), loaded(page).startsWith(UrlConfig.trunkUrl + "appteacher/api/toClassTaskInfo"));
        assertTrue(task, task.contains("下列各数中，是负数的是"));

        // Tapping the trailing custom chip and then batch 1 leaves batch 1 selected; the start
        // message then carries that batch's id and its two question ids.
        batches.getChildAt(2).performClick();
        batches.getChildAt(1).performClick();
        assertTrue(batches.getChildAt(1).isSelected());
        view(page, R.id.tv_answer_start).performClick();
        JsonObject start = c.pcGets("classtask").getAsJsonObject("msg");
        assertEquals(1, start.get("handle").getAsInt());
        assertEquals("b-m7a-1-1-1-b", start.get("batchId").getAsString());
        JsonArray ids = start.getAsJsonArray("questionIds");
        assertEquals("[\"5103\",\"5104\"]", ids.toString());

        // The backend round is opened separately, with the same question ids; the PC's handle 1
        // message with this round id tells the app which round to poll.
        int round = ClassroomApi.startTask(ClassroomRig.CLASS_ID, Arrays.asList("5103", "5104"));
        // One student hands in before polling starts, so the first poll gives one ranking row and
        // a later hand-in gives the second.
        ClassroomApi.submitTask(round, "20002", "A,正负表示收入和支出", 95);
        c.pcSends("{\"type\":\"classtask\",\"msg\":{\"handle\":1,\"id\":\"" + round + "\"}}", true);
        RecyclerView ranking = view(page, R.id.exercise_finish_rec);
        TestBackend.waitFor(() -> ranking.getAdapter().getItemCount() == 1);
        ClassroomApi.submitTask(round, "20001", "A,", 40);
        TestBackend.waitFor(() -> ranking.getAdapter().getItemCount() == 2);
        TestBackend.waitFor(() -> ranking.findViewHolderForAdapterPosition(0) != null);
        assertEquals("林小雨", ((TextView) ranking.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_text)).getText().toString());
        // Once hand-ins are listed, the waiting hint is hidden.
        assertEquals(View.GONE, view(page, R.id.tv_wait_stu).getVisibility());

        // The first click sends handle 2, switches the web view to show_question.html and relabels
        // the button; the second click sends handle 3.
        view(page, R.id.find_tigan).performClick();
        assertEquals(2, c.pcGets("classtask").getAsJsonObject("msg").get("handle").getAsInt());
        assertTrue(loaded(page), loaded(page).startsWith(UrlConfig.trunkUrl + "show_question.html"));
        assertEquals("查看答题情况", text(page, R.id.find_tigan));
        view(page, R.id.find_tigan).performClick();
        assertEquals(3, c.pcGets("classtask").getAsJsonObject("msg").get("handle").getAsInt());
        assertEquals("结束答题", text(page, R.id.tv_answer_start));
        // Ending the round sends handle 0.
        view(page, R.id.tv_answer_start).performClick();
        assertEquals(0, c.pcGets("classtask").getAsJsonObject("msg").get("handle").getAsInt());
    }

    @Test
    public void resultsShowRatesRankingAndTimeAndLeavingRefreshesThePractice() {
        c = new ClassroomRig();
        c.click(R.id.rb_practice);
        Fragment practice = c.page("ClassExerciseFragment");
        FlowLayout batches = view(practice, R.id.flowLayout);
        TestBackend.waitFor(() -> batches.getChildCount() == 3);
        batches.getChildAt(0).performClick();
        view(practice, R.id.tv_answer_start).performClick();
        // Batch 0 carries question ids 5101 and 5102, which the backend round below reuses.
        assertEquals("[\"5101\",\"5102\"]", c.pcGets("classtask").getAsJsonObject("msg").getAsJsonArray("questionIds").toString());
        int round = ClassroomApi.startTask(ClassroomRig.CLASS_ID, Arrays.asList("5101", "5102"));
        ClassroomApi.submitTask(round, "20002", "B,A", 40);
        ClassroomApi.submitTask(round, "20001", "B,C", 75);
        c.pcSends("{\"type\":\"classtask\",\"msg\":{\"handle\":1,\"id\":\"" + round + "\"}}", true);
        TestBackend.waitFor(() -> ((RecyclerView) view(practice, R.id.exercise_finish_rec)).getAdapter().getItemCount() == 2);
        // Handle 0 from the PC ends the round and brings up the results page on top of the
        // practice page.
        c.pcSends("{\"type\":\"classtask\",\"msg\":{\"handle\":0,\"id\":\"" + round + "\"}}", true);
        Fragment result = c.page("ExerciseResultFragment");
        RecyclerView rates = view(result, R.id.exercise_correct_rec);
        RecyclerView students = view(result, R.id.exercise_stulist);
        TestBackend.waitFor(() -> rates.getAdapter().getItemCount() == 2 && students.getAdapter().getItemCount() == 2);
        // 01:15 is 75 seconds, which matches the 75 passed with student 20001's hand-in.
        assertEquals("答题用时 01:15", text(result, R.id.tv_need_time));
        // Two of class 101's four students handed in, so two are counted as not taking part.
        assertEquals("参与人数:2", text(result, R.id.answer_per));
        assertEquals("未参与人数:2", text(result, R.id.unanswer_per));
        TestBackend.waitFor(() -> rates.findViewHolderForAdapterPosition(1) != null && students.findViewHolderForAdapterPosition(0) != null);
        assertEquals("正确率50%", ((TextView) rates.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rate_text)).getText().toString());
        assertEquals("林小雨", ((TextView) students.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stu_name_text)).getText().toString());

        // going back to the practice drops the results page: the PC hears classtask_return, the practice starts over
        assertEquals("结束答题", text(practice, R.id.tv_answer_start));
        c.click(R.id.rb_practice);
        // Going back sends classtask_return with handle -2, and the practice page's button returns
        // to 开始答题.
        assertEquals(-2, c.pcGets("classtask_return").getAsJsonObject("msg").get("handle").getAsInt());
        TestBackend.waitFor(() -> text(practice, R.id.tv_answer_start).equals("开始答题"));
        // the ended round is polled no more, so its answers don't cover the reloaded page; the old pick is gone
        TestBackend.waitFor(() -> !batches.getChildAt(0).isSelected());
        // Waits 2.5 seconds of wall time so that any further poll of the ended round would have
        // landed; the web view still being visible shows that no poll replaced the reloaded page.
        long until = System.currentTimeMillis() + 2500;
        TestBackend.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(View.VISIBLE, view(practice, R.id.webview).getVisibility());
        // Picking question row 0 instead of a batch sends an empty batchId.
        tap(view(practice, R.id.exercise_recyclerview), 0);
        view(practice, R.id.tv_answer_start).performClick();
        assertEquals("", c.pcGets("classtask").getAsJsonObject("msg").get("batchId").getAsString());
    }

    @Test
    public void listsArrivingAfterTheClassScreenIsGoneAreDropped() {
        c = new ClassroomRig();
        CountDownLatch release = new CountDownLatch(1);
        // Both holds share one release latch, so the two replies are let through together after
        // close.
        CountDownLatch chose = TestBackend.start().hold("appteacher/api/getBechId", release);
        CountDownLatch stu = TestBackend.start().hold("appteacher/api/toAnswerDetailed", release);
        int round = ClassroomApi.startTask(ClassroomRig.CLASS_ID, Arrays.asList("5101", "5102"));
        ClassroomApi.submitTask(round, "20002", "B,A", 40);
        c.pcSends("{\"type\":\"classtask\",\"msg\":{\"handle\":1,\"id\":\"" + round + "\"}}", true);
        FlowLayout batches = view(c.page("ClassExerciseFragment"), R.id.flowLayout);
        c.pcSends("{\"type\":\"classtask\",\"msg\":{\"handle\":0,\"id\":\"" + round + "\"}}", true);
        RecyclerView students = view(c.page("ExerciseResultFragment"), R.id.exercise_stulist);
        // Both held requests are in flight before the screens are closed.
        TestBackend.waitFor(() -> chose.getCount() + stu.getCount() == 0);
        c.close();
        c = null;
        release.countDown();
        TestBackend.idleAbout(1000);
        // After the held replies land, neither the batch chips nor the student list has taken
        // them.
        assertEquals(0, batches.getChildCount());
        assertEquals(0, students.getAdapter().getItemCount());
    }
}
