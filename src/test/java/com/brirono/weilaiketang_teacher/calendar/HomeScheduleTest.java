/*
 * Robolectric tests of the home tab's list of coming schedules in MainActivity. Each test stores
 * schedules through CalendarTestSupport, builds the activity against the signed-in TestBackend,
 * and then waits for the list to fill, because loading is asynchronous. The first test takes the
 * earliest schedule through start and then finish, using the row's action label, and checks the
 * state it stores each time. The second test checks that only the earliest eight schedules are
 * kept and that the course icon starts CalendarActivity. setUp must run before any activity is
 * built, and the main looper is drained after each test.
 */
package com.brirono.weilaiketang_teacher.calendar;

import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.click;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.schedules;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.stored;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.texts;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.todayAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.TestBackend;
import com.brirono.weilaiketang_teacher.calendar.activity.CalendarActivity;
import com.brirono.weilaiketang_teacher.ui.main.MainActivity;
import com.jimmy.common.bean.Schedule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Issue 5, job 1: the home tab's list of coming schedules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class HomeScheduleTest {

    @After
    public void idleMainLooper() {
        // Runs the work the activity left queued on the main looper, so pending callbacks finish
        // inside this test and do not spill into the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // The debounced-click switch, the backend start and the sign-in must all happen before
        // MainActivity is built, because the activity loads its list from this backend.
        CalendarTestSupport.enableDebouncedClicks();
        TestBackend.start();
        TestBackend.signIn();
    }

    private static RecyclerView homeList(MainActivity activity) {
        return activity.findViewById(R.id.list_clendar);
    }

    private static TextView action(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // pass only positions already on screen, which is position 0 here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(2131296731);
    }

    @Test
    public void homeListStartsThenFinishesASchedule() {
        Calendar tomorrow = todayAt(9, 0);
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow at 9:00 is the earliest coming time, so this lesson takes position 0; the next
        // schedule is stored two hours later on the same Calendar, which is shifted in place.
        Schedule lesson = stored("数学课", tomorrow, 1, 1, 0);
        tomorrow.add(Calendar.HOUR_OF_DAY, 2);
        stored("批改作业", tomorrow, 4, 1, 0);
        Calendar lastYear = todayAt(9, 0);
        lastYear.add(Calendar.YEAR, -1);
        // A schedule from a year ago is past, and the title assertions below show that it never
        // appears.
        stored("去年的课", lastYear, 1, 1, 0);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = homeList(activity);
        // Waits for the later of the two schedules to show, since the list fills only after the
        // backend replies.
        TestBackend.waitFor(() -> texts(list, 2131296724).contains("批改作业"));
        assertEquals(8, list.getAdapter().getItemCount());
        // The adapter always reports eight rows; with two schedules stored, the remaining six rows
        // have empty titles.
        assertEquals(Arrays.asList("数学课", "批改作业", "", "", "", "", "", ""), texts(list, 2131296724));
        assertEquals("开始", action(list, 0).getText().toString());

        // Start sets the lesson's stored state to 1 and changes its label to 完成.
        action(list, 0).performClick();
        TestBackend.waitFor(() -> "完成".contentEquals(action(list, 0).getText()));
        assertEquals(1, stateOf(lesson.getId()));

        // Finish sets state 2 and takes the lesson off the top, so 批改作业 moves to position 0 while
        // the row count stays at eight.
        action(list, 0).performClick();
        TestBackend.waitFor(() -> texts(list, 2131296724).get(0).equals("批改作业"));
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(2, stateOf(lesson.getId()));
        assertEquals("开始", action(list, 0).getText().toString());
    }

    @Test
    public void homeListKeepsTheFirstEightAndOpensTheCalendar() {
        // Ten schedules at 23:00 on days 1 to 10 ahead; only 课0 to 课7 fit in the eight rows.
        for (int i = 0; i < 10; i++) {
            Calendar when = todayAt(23, 0);
            when.add(Calendar.DAY_OF_MONTH, i + 1);
            stored("课" + i, when, 1, 1, 0);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = homeList(activity);
        TestBackend.waitFor(() -> texts(list, 2131296724).contains("课0"));
        assertEquals(8, list.getAdapter().getItemCount());
        List<String> shown = texts(list, 2131296724);
        assertEquals("课0", shown.get(0));
        assertFalse(shown.contains("课8"));

        click(activity.findViewById(R.id.iv_kecheng));
        // Robolectric records started activities instead of launching them, and
        // getNextStartedActivity hands back the recorded intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Looks up the schedule by id within event set 0 and returns -1 when no schedule matches,
     * which makes the state assertions fail.
     */
    private static int stateOf(int id) {
        for (Schedule s : schedules().getScheduleByEventSetId(0)) {
            if (s.getId() == id) return s.getState();
        }
        return -1;
    }
}
