package com.brirono.weilaiketang_teacher.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.TestBackend;
import com.brirono.weilaiketang_teacher.calendar.activity.CalendarActivity;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jimmy.common.bean.Schedule;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import calendar.common.data.dao.EventSetDao;
import calendar.common.data.dao.ScheduleDao;

/** Shared steps of the calendar tests: local rows, opening the calendar, reading its list and month. */
final class CalendarTestSupport {
    private CalendarTestSupport() {
    }

    /** a click, then the main looper runs (Butter Knife's debounced clicks are enabled again from it) */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Butter Knife's clicks stay off until its main-looper post runs: a test that ended right after one left them off */
    static void enableDebouncedClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static ScheduleDao schedules() {
        return ScheduleDao.getInstance(RuntimeEnvironment.getApplication());
    }

    /** a row stored on the device, as SaveScheduleTask stores it */
    static Schedule stored(String title, Calendar when, int eventSetId, int toService, int serviceId) {
        Schedule s = new Schedule();
        s.setTitle(title);
        s.setDesc(title + " desc");
        s.setTime(when.getTimeInMillis());
        s.setYear(when.get(Calendar.YEAR));
        s.setMonth(when.get(Calendar.MONTH));
        s.setDay(when.get(Calendar.DAY_OF_MONTH));
        s.setEventSetId(eventSetId);
        s.setToService(toService);
        s.setServiceId(serviceId);
        s.setId(schedules().addSchedule(s));
        return s;
    }

    static Calendar at(int year, int month0, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month0, day, hour, minute);
        return c;
    }

    static Calendar todayAt(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        return at(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), hour, minute);
    }

    static Schedule find(String title) {
        for (Schedule s : schedules().getScheduleByEventSetId(0)) {
            if (title.equals(s.getTitle())) return s;
        }
        return null;
    }

    /** opens the calendar as a first run does and waits for the six default event sets */
    static CalendarActivity openCalendar() {
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        TestBackend.waitFor(() -> EventSetDao.getInstance(activity).getEventSetList().size() >= 6
                && menu(activity).getAdapter().getItemCount() >= 6);
        return activity;
    }

    static ScheduleLayout scheduleLayout(Activity activity) {
        return activity.findViewById(R.id.schedule_layout);
    }

    static RecyclerView menu(Activity activity) {
        return activity.findViewById(2131296595);
    }

    /** the titles the calendar's schedule list shows */
    static List<String> listed(Activity activity) {
        return texts(scheduleLayout(activity).getSchedulerRecyclerView(), R.id.tv_schedule_row_title);
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /** the row of the calendar list showing this title */
    static View row(Activity activity, String title) {
        RecyclerView list = scheduleLayout(activity).getSchedulerRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_schedule_row_title);
            if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title + " in " + listed(activity));
    }

    /** the day's cell of the month the calendar shows */
    static TextView dayCell(Activity activity, int day) {
        return scheduleLayout(activity).getMonthCalendar().getCurrentMonthView().findViewWithTag(day);
    }

    static boolean hasHint(Activity activity, int day) {
        return dayCell(activity, day).getText().toString().contains("•");
    }

    /** picks a day in the calendar's date dialog (btnBack) */
    static void pickDate(Activity activity, int year, int month0, int day) {
        click(activity.findViewById(R.id.btnBack));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dp_schedule_date)).updateDate(year, month0, day);
        dialog.findViewById(R.id.tv_date_picker_ok).performClick();
        TestBackend.waitFor(() -> scheduleLayout(activity).isSelected(year, month0, day));
    }

    /** the activity the given one started for a result, launched with that intent */
    static <T extends Activity> T launchStarted(Activity from, Class<T> type, int[] requestCode, Intent[] intent) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        if (!type.getName().equals(started.intent.getComponent().getClassName())) {
            throw new AssertionError("started " + started.intent.getComponent());
        }
        if (requestCode != null) requestCode[0] = started.requestCode;
        if (intent != null) intent[0] = started.intent;
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** hands a finished activity's result back to the one that started it */
    static void returnResult(Activity from, Intent request, Activity finished) {
        TestBackend.waitFor(finished::isFinishing);
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
