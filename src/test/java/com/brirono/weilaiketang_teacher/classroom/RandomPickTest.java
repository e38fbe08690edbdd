/*
 * Robolectric tests of random pick. The teacher chooses a count bounded by the number of signed-in
 * students, the app sends extractanswer to the PC, and the PC replies with the picked students or
 * groups, which the app shows on the page tagged ChouAnswerResultFragmen. Tapping a picked student
 * or group sends handle 2 with its id back to the PC. The last test holds the signed-in count
 * request until the class screens are closed and checks that the late reply is dropped. Each test
 * builds its own ClassroomRig, and tearDown closes it.
 */
package com.brirono.weilaiketang_teacher.classroom;

import static com.brirono.weilaiketang_teacher.classroom.ClassroomRig.tap;
import static com.brirono.weilaiketang_teacher.classroom.ClassroomRig.view;
import static org.junit.Assert.assertEquals;

import android.view.View;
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

/** Issue 8, job 2: random pick (rb_chouanswer), the PC played here. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class RandomPickTest {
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
    public void signedInCountBoundsThePickAndThePickedStudentsAppear() {
        c = new ClassroomRig();
        c.click(R.id.rb_chouanswer);
        Fragment choose = c.page("ChouAnswerFragment");
        RecyclerView options = view(choose, R.id.chouanswer_recyclerview);
        // three of class 101's four students are signed in
        TestBackend.waitFor(() -> options.getAdapter().getItemCount() == 3);
        // Row 1 becomes num 2 in the start message, with handle 1 and with type2 and name both
        // "0".
        tap(options, 1);
        view(choose, R.id.tv_start).performClick();
        JsonObject start = c.pcGets("extractanswer").getAsJsonObject("msg");
        assertEquals(1, start.get("handle").getAsInt());
        assertEquals(2, start.get("num").getAsInt());
        assertEquals("0", start.get("type2").getAsString());
        assertEquals("0", start.get("name").getAsString());

        // The result rows keep the order of the PC's zid list, so row 0 shows the first student
        // listed.
        c.pcSends("{\"type\":\"extractanswer\",\"msg\":{\"type2\":\"0\",\"zid\":["
                + "{\"xid\":\"20003\",\"xname\":\"赵一诺\",\"imgUrl\":\"avatar/student20003.png\"},"
                + "{\"xid\":\"20001\",\"xname\":\"林小雨\",\"imgUrl\":\"avatar/student20001.png\"}]}}", true);
        Fragment result = c.page("ChouAnswerResultFragmen");
        RecyclerView picked = view(result, R.id.answer_result_rec);
        TestBackend.waitFor(() -> picked.getAdapter().getItemCount() == 2);
        TestBackend.waitFor(() -> picked.findViewHolderForAdapterPosition(0) != null);
        assertEquals("赵一诺", ((TextView) picked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());

        // Tapping row 1 sends handle 2 with type2 "0" and that row's xid.
        tap(picked, 1);
        JsonObject one = c.pcGets("extractanswer").getAsJsonObject("msg");
        assertEquals(2, one.get("handle").getAsInt());
        assertEquals("0", one.get("type2").getAsString());
        assertEquals("20001", one.get("id").getAsString());

        // On a pick the app started, the end button is visible; clicking it sends type2 "2" with
        // handle 2.
        TextView end = view(result, R.id.tv_answer_start);
        assertEquals(View.VISIBLE, end.getVisibility());
        assertEquals(c.activity().getString(R.string.answer_end), end.getText().toString());
        end.performClick();
        JsonObject over = c.pcGets("extractanswer").getAsJsonObject("msg");
        assertEquals("2", over.get("type2").getAsString());
        assertEquals(2, over.get("handle").getAsInt());
    }

    @Test
    public void aPickThePcStartsShowsGroupsWithTheirStudents() {
        c = new ClassroomRig();
        // a free pick first, then a group pick on the same page (one group's student has no picture)
        c.pcSends("{\"type\":\"extractanswer\",\"msg\":{\"type2\":\"0\",\"zid\":["
                + "{\"xid\":\"20003\",\"xname\":\"赵一诺\",\"imgUrl\":\"avatar/student20003.png\"}]}}", true);
        Fragment result = c.page("ChouAnswerResultFragmen");
        RecyclerView picked = view(result, R.id.answer_result_rec);
        TestBackend.waitFor(() -> picked.getAdapter().getItemCount() == 1 && picked.findViewHolderForAdapterPosition(0) != null);
        // On a pick the PC started, the end button stays hidden.
        assertEquals(View.GONE, view(result, R.id.tv_answer_start).getVisibility());
        // The group pick (type2 "2") replaces the free pick on the same page; each entry carries
        // zu and zname, and the second entry has no imgUrl.
        c.pcSends("{\"type\":\"extractanswer\",\"msg\":{\"type2\":\"2\",\"zid\":["
                + "{\"zu\":\"g101-2\",\"zname\":\"第二组\",\"xid\":\"20004\",\"xname\":\"孙浩然\",\"imgUrl\":\"avatar/student20004.png\"},"
                + "{\"zu\":\"g101-1\",\"zname\":\"第一组\",\"xid\":\"20001\",\"xname\":\"林小雨\"}]}}", true);
        TestBackend.waitFor(() -> picked.getAdapter().getItemCount() == 2 && picked.findViewHolderForAdapterPosition(1) != null);
        // The group rows get one item decoration.
        assertEquals(1, picked.getItemDecorationCount());
        assertEquals("第一组", ((TextView) picked.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_zu)).getText().toString());
        View row = picked.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("第二组", ((TextView) row.findViewById(R.id.tv_zu)).getText().toString());
        // On a group row, the group icon sends the zu id and the student icon sends the xid.
        row.findViewById(R.id.iv_zu).performClick();
        assertEquals("g101-2", c.pcGets("extractanswer").getAsJsonObject("msg").get("id").getAsString());
        row.findViewById(R.id.iv_stu).performClick();
        assertEquals("20004", c.pcGets("extractanswer").getAsJsonObject("msg").get("id").getAsString());
    }

    @Test
    public void aCountArrivingAfterTheClassScreenIsGoneIsDropped() {
        c = new ClassroomRig();
        CountDownLatch release = new CountDownLatch(1);
        // The getSignNum reply is held until release counts down; the returned latch reaches 0
        // once the app has asked.
        CountDownLatch asked = TestBackend.start().hold("appteacher/api/getSignNum", release);
        c.click(R.id.rb_chouanswer);
        RecyclerView options = view(c.page("ChouAnswerFragment"), R.id.chouanswer_recyclerview);
        TestBackend.waitFor(() -> asked.getCount() == 0);
        c.close();
        c = null;
        release.countDown();
        TestBackend.idleAbout(1000);
        // The count reply arrives after close and idleAbout, and the options list stays at 0 rows,
        // so it was not applied.
        assertEquals(0, options.getAdapter().getItemCount());
    }
}
