/*
 * Robolectric tests drive the calendar screen, its schedule and event-set editors and its sync
 * with the test backend, on a tall screen of w400dp by h900dp. Before each test, setUp turns
 * Butter Knife clicks back on, starts or reuses the backend and signs the seeded teacher in. Each
 * test seeds device rows with stored(), opens the calendar, and works it through clicks, dialogs
 * and the screens it starts for a result. Loads and pushes finish asynchronously, so checks poll
 * with TestBackend.waitFor. Each test then compares three things: the shown list and month, the
 * device DAOs, and what CalendarApi.held reports the backend holds for this teacher.
 */
package com.brirono.weilaiketang_teacher.calendar;

import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.click;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.at;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.dayCell;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.find;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.hasHint;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.launchStarted;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.listed;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.menu;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.openCalendar;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.pickDate;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.returnResult;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.row;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.schedules;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.stored;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.texts;
import static com.brirono.weilaiketang_teacher.calendar.CalendarTestSupport.todayAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.TestBackend;
import com.brirono.weilaiketang_teacher.calendar.activity.AddEventSetActivity;
import com.brirono.weilaiketang_teacher.calendar.activity.AddScheduleActivity;
import com.brirono.weilaiketang_teacher.calendar.activity.CalendarActivity;
import com.brirono.weilaiketang_teacher.calendar.activity.ScheduleDetailActivity;
import com.google.gson.JsonObject;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jimmy.common.bean.EventSet;
import com.jimmy.common.bean.Schedule;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import calendar.common.data.dao.EventSetDao;
import stub.backend.CalendarApi;

/** Issue 5, jobs 2-8: the calendar screen, its editors and event sets, synced with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class CalendarTest {
    /**
     * Id of the teacher signIn logged in as; every CalendarApi.held query is keyed by it, so
     * entries of other teachers never count.
     */
    private int teacherId;

    /**
     * Runs whatever is still queued on the main looper after each test, such as the post that
     * turns Butter Knife's debounced clicks back on.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // Must come before any click: a test that ended right after a click can leave the static
        // flag off, and then every click here would be ignored.
        CalendarTestSupport.enableDebouncedClicks();
        TestBackend.start();
        // The teacher is logged in the same way the app's login stores it, so the calendar's
        // requests carry this account.
        teacherId = TestBackend.signIn().getID();
    }

    /**
     * Formats a day the way CalendarApi.held takes it, with a one-based month: at(2027, 3, 9, 15,
     * 0) gives "2027-04-09".
     */
    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Titles the backend holds for this teacher on one day, in the backend's order.
     */
    private List<String> heldTitles(String day) {
        List<String> titles = new ArrayList<>();
        for (JsonObject o : CalendarApi.held(teacherId, day)) titles.add(o.get("title").getAsString());
        return titles;
    }

    /**
     * Sorts a copy by natural order (null comparator), leaving the list itself unchanged; used
     * where only the set of titles matters, not their order.
     */
    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        copy.sort(null);
        return copy;
    }

    /**
     * Looks up a device event set's id by its name, so rows can be stored under a default set
     * whatever id it was given; an unknown name fails the test.
     */
    private static int setId(CalendarActivity activity, String name) {
        for (EventSet set : EventSetDao.getInstance(activity).getEventSetList()) {
            if (set.getName().equals(name)) return set.getId();
        }
        throw new AssertionError("no event set " + name);
    }

    /**
     * Names in the menu rows, read from child views, so only rows that are laid out count.
     */
    private static List<String> menuNames(CalendarActivity activity) {
        return texts(menu(activity), R.id.tv_event_set_row_name);
    }

    @Test
    public void calendarOpensOnTodayAndSeedsTheSixEventSets() {
        // Event set 1, already synced (toService 1) with no server id; it is dated today so it
        // appears in the list the screen opens on.
        stored("今天的课", todayAt(8, 0), 1, 1, 0);

        CalendarActivity activity = openCalendar();
        List<String> names = new ArrayList<>();
        for (EventSet set : EventSetDao.getInstance(activity).getEventSetList()) names.add(set.getName());
        // Compared sorted because the DAO's order of the six defaults is not what is checked.
        assertEquals(sorted(Arrays.asList("上课", "备课", "辅导", "作业", "考试", "其它")), sorted(names));
        // openCalendar already waits for the adapter count, but the rows' views can lag, so the
        // child views are polled before their names are read.
        TestBackend.waitFor(() -> menuNames(activity).size() == 6);
        assertEquals(sorted(names), sorted(menuNames(activity)));

        // The month header is checked against the resource array entry at the zero-based current
        // month.
        String[] months = activity.getResources().getStringArray(2130903040);
        assertEquals(months[Calendar.getInstance().get(Calendar.MONTH)], ((TextView) activity.findViewById(2131296699)).getText().toString());
        assertEquals("今天", ((TextView) activity.findViewById(2131296698)).getText().toString());
        TestBackend.waitFor(() -> listed(activity).contains("今天的课"));
        assertTrue(hasHint(activity, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Checks that a day list answered after the calendar is destroyed stores nothing on the
     * device.
     */
    @Test
    public void closingTheCalendarDropsItsPendingDayList() throws Exception {
        // asked opens when the held request arrives, closed is opened by the test once the screen
        // is gone, and answered opens after the handler has replied or failed.
        CountDownLatch asked = new CountDownLatch(1), closed = new CountDownLatch(1), answered = new CountDownLatch(1);
        HttpServer http = TestBackend.start().http();
        String path = "/appteacher/api/getCalendarByDate";
        // Registered on the same HTTP server the whole sandbox shares, so the finally block
        // removes it and later tests get the normal answer.
        http.createContext(path, ex -> {                 // answers as the stand-in does, holding 2026-12-24 until the screen is gone
            // Pulls the date out of the query string: a query ending in "date=2026-12-24" gives
            // "2026-12-24"; every other date is answered at once.
            String day = ex.getRequestURI().getQuery().replaceAll(".*date=([-0-9]+).*", "$1");
            boolean held = day.equals("2026-12-24");
            try {
                if (held) asked.countDown();
                // Only the held date blocks; the request thread waits here until the activity has
                // been destroyed.
                if (held) closed.await();
                // The reply has the backend's shape, with a code of "1" and the items this teacher
                // holds on that day.
                byte[] body = ("{\"code\":\"1\",\"message\":\"\",\"items\":" + CalendarApi.held(teacherId, day) + "}")
                        .getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            } catch (Exception e) {
                // the app has given the request up
            } finally {
                ex.close();
                // Counted even when writing failed, so the test's await cannot hang on a request
                // the app abandoned.
                if (held) answered.countDown();
            }
        });
        try {
            ActivityController<CalendarActivity> screen = Robolectric.buildActivity(CalendarActivity.class).setup();
            // Month is zero-based, so 11 is December and the request asks for 2026-12-24.
            pickDate(screen.get(), 2026, 11, 24);
            TestBackend.waitFor(() -> asked.getCount() == 0);
            // The whole lifecycle is closed while the request is still held.
            screen.pause().stop().destroy();
            closed.countDown();
            answered.await();
            // Gives a late callback about two seconds of looper time to store the entry, which
            // must not happen.
            TestBackend.idleAbout(2000);
            // That title is one of the backend's entries for 2026-12-24, so finding it would mean
            // the dead screen's answer was saved.
            assertNull(find("家长会"));
        } finally {
            http.removeContext(path);
        }
    }

    @Test
    public void pickingADayListsItsSchedulesOrTheEmptyView() {
        Calendar today = todayAt(10, 0);
        // Any day of this month other than today: 1, or 2 when today is the 1st, so today's list
        // stays empty.
        int other = today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        stored("月初会议", at(today.get(Calendar.YEAR), today.get(Calendar.MONTH), other, 10, 0), 6, 1, 0);
        CalendarActivity activity = openCalendar();
        View empty = activity.findViewById(R.id.ll_custom_course);
        // Today has no schedules, so the empty view shows first.
        TestBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE);

        dayCell(activity, other).performClick();
        TestBackend.waitFor(() -> listed(activity).equals(Arrays.asList("月初会议")));
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(hasHint(activity, other));
        // The header shows the picked day followed by 日; other = 1 gives "1日".
        assertEquals(String.format("%d日", other), ((TextView) activity.findViewById(2131296698)).getText().toString());

        // the date dialog moves the month pager and selects the day
        int before = CalendarTestSupport.scheduleLayout(activity).getMonthCalendar().getCurrentItem();
        stored("复习课", at(2027, 2, 3, 8, 0), 1, 1, 0);
        pickDate(activity, 2027, 2, 3);
        TestBackend.waitFor(() -> listed(activity).equals(Arrays.asList("复习课")));
        // Counts months between today and March 2027: from May 2026 it is 24326 - 24316 = 10 pages
        // forward.
        int months = (2027 * 12 + 2) - (today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH));
        assertEquals(before + months, CalendarTestSupport.scheduleLayout(activity).getMonthCalendar().getCurrentItem());
        assertTrue(hasHint(activity, 3));
    }

    @Test
    public void addingAScheduleStoresShowsAndPushesIt() {
        CalendarActivity activity = openCalendar();
        // Month 0 is January, so the new schedule defaults to 2027-01-11.
        pickDate(activity, 2027, 0, 11);
        // Out-parameter: launchStarted puts the intent the calendar started into it, and
        // returnResult needs it later.
        Intent[] request = new Intent[1];
        click(activity.findViewById(R.id.btnAdd));
        AddScheduleActivity add = launchStarted(activity, AddScheduleActivity.class, null, request);
        Schedule given = (Schedule) request[0].getSerializableExtra(AddScheduleActivity.SCHEDULE_OBJ);
        assertEquals(11, given.getDay());
        // The editor's event set starts as the first default; waiting for it also means the editor
        // has loaded its sets.
        TestBackend.waitFor(() -> "上课".contentEquals(((TextView) add.findViewById(2131296692)).getText()));

        ((EditText) add.findViewById(2131296366)).setText("期中考试");
        ((EditText) add.findViewById(2131296365)).setText("七年级 数学");
        click(add.findViewById(2131296455));                        // event set
        Dialog sets = ShadowDialog.getLatestDialog();
        ListView list = sets.findViewById(R.id.lv_event_set);
        // The dialog fills its list asynchronously; all six defaults must be there before a row is
        // picked.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 6);
        // Position 4, the fifth row, is the set the later assertion expects.
        list.performItemClick(null, 4, 4);                                 // 考试
        click(add.findViewById(2131296457));                       // time
        Dialog time = ShadowDialog.getLatestDialog();
        ((CheckBox) time.findViewById(R.id.cb_schedule_all_day)).setChecked(true);
        time.findViewById(R.id.tv_date_picker_ok).performClick();
        click(add.findViewById(2131296456));                       // location
        Dialog where = ShadowDialog.getLatestDialog();
        ((EditText) where.findViewById(R.id.et_location_content)).setText("302教室");
        where.findViewById(R.id.tv_location_ok).performClick();
        assertEquals("考试", ((TextView) add.findViewById(2131296692)).getText().toString());
        assertEquals("302教室", ((TextView) add.findViewById(2131296693)).getText().toString());
        // Saving finishes the editor; returnResult waits for that and then hands its result to the
        // calendar.
        click(add.findViewById(2131296688));                       // save
        returnResult(activity, request[0], add);

        // Both checks are needed: the row is listed once saved on the device, but its server id
        // only arrives after the push.
        TestBackend.waitFor(() -> listed(activity).contains("期中考试") && find("期中考试").getServiceId() != 0);
        Schedule saved = find("期中考试");
        assertEquals(1, saved.isToService());
        assertEquals(setId(activity, "考试"), saved.getEventSetId());
        assertEquals("302教室", saved.getLocation());
        assertTrue(hasHint(activity, 11));
        // The same day as picked, written with a one-based month: exactly one entry, carrying the
        // server id, the content text and the device row id as phoneId.
        List<JsonObject> held = CalendarApi.held(teacherId, "2027-01-11");
        assertEquals(1, held.size());
        assertEquals(saved.getServiceId(), held.get(0).get("id").getAsInt());
        assertEquals("七年级 数学", held.get(0).get("content").getAsString());
        assertEquals(saved.getId(), held.get(0).get("phoneId").getAsInt());
    }

    @Test
    public void anEmptyTitleWarnsAndSavesNothing() {
        CalendarActivity activity = openCalendar();
        click(activity.findViewById(R.id.btnAdd));
        AddScheduleActivity add = launchStarted(activity, AddScheduleActivity.class, null, null);
        // Save is clicked with the title never filled in.
        click(add.findViewById(2131296688));
        assertEquals(add.getString(R.string.add_schedule_title_warn_text), ShadowToast.getTextOfLatestToast());
        // The editor stays open, so the user can still enter a title.
        assertFalse(add.isFinishing());
        // The same query find() searches returns nothing, so no row was written.
        assertTrue(schedules().getScheduleByEventSetId(0).isEmpty());
    }

    @Test
    public void pullingADayAddsAndUpdatesServerEntries() {
        // Server id 4 and toService 1 mark this row as the device's copy of that server entry,
        // dated 2026-12-28.
        stored("旧标题", at(2026, 11, 28, 10, 0), 5, 1, 4);            // the device's copy of server entry 4
        CalendarActivity activity = openCalendar();

        pickDate(activity, 2026, 11, 24);
        // Both of this teacher's entries for 2026-12-24 are pulled into the list, in whatever
        // order.
        TestBackend.waitFor(() -> sorted(listed(activity)).equals(sorted(Arrays.asList("期末复习课", "家长会"))));
        Schedule pulled = find("家长会");
        assertEquals(2, pulled.getServiceId());
        assertEquals(1, pulled.isToService());
        assertEquals(sorted(heldTitles("2026-12-24")), sorted(listed(activity)));
        // The backend holds this entry for another teacher, so it must not be pulled.
        assertNull(find("语文教研"));                                    // another teacher's entry

        // Loading the 28th updates the existing row from server entry 4 in place: its title
        // becomes 单元测验, its description 第四单元, and the day keeps a single row.
        pickDate(activity, 2026, 11, 28);
        TestBackend.waitFor(() -> listed(activity).equals(Arrays.asList("单元测验")));
        assertEquals("第四单元", find("单元测验").getDesc());
        assertEquals(1, schedules().getScheduleByDate(2026, 11, 28).size());
    }

    @Test
    public void editingAScheduleSavesItAndSendsUpdateCalendar() {
        Calendar when = at(2027, 3, 9, 15, 0);
        // toService 0 and server id 0: the row exists only on the device.
        stored("教研活动", when, 2, 0, 0);                                // not yet on the server
        CalendarActivity activity = openCalendar();
        pickDate(activity, 2027, 3, 9);
        // Loading its day pushes the row, which then gets a server id.
        TestBackend.waitFor(() -> find("教研活动").getServiceId() != 0);  // pushed once loaded
        assertEquals(Arrays.asList("教研活动"), heldTitles(day(when)));

        row(activity, "教研活动").performClick();
        Intent[] request = new Intent[1];
        ScheduleDetailActivity detail = launchStarted(activity, ScheduleDetailActivity.class, null, request);
        EditText title = detail.findViewById(R.id.et_schedule_title);
        assertEquals("教研活动", title.getText().toString());
        title.setText("教研活动（改到三楼）");
        click(detail.findViewById(R.id.iv_save));
        // The detail screen saves on the device and finishes before the calendar hears of it, so
        // the new title is found before returnResult.
        TestBackend.waitFor(detail::isFinishing);                        // saved here before the calendar hears of it
        assertNotNull(find("教研活动（改到三楼）"));
        returnResult(activity, request[0], detail);

        // Only after the result reaches the calendar does the backend hold the new title,
        // replacing the old one for that day.
        TestBackend.waitFor(() -> heldTitles(day(when)).equals(Arrays.asList("教研活动（改到三楼）")));
    }

    @Test
    public void deletingAScheduleAndAnEventSetWithItsSchedules() {
        CalendarActivity activity = openCalendar();
        stored("午休值班", todayAt(12, 0), setId(activity, "其它"), 1, 0);
        stored("作业讲评", todayAt(15, 0), setId(activity, "作业"), 1, 0);
        stored("批改周记", todayAt(16, 0), setId(activity, "作业"), 1, 0);
        // Tapping today's cell reloads the list with the three rows stored after the screen
        // opened.
        dayCell(activity, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).performClick();
        TestBackend.waitFor(() -> listed(activity).size() == 3);

        row(activity, "午休值班").findViewById(R.id.tv_schedule_row_delete).performClick();
        TestBackend.waitFor(() -> listed(activity).equals(Arrays.asList("作业讲评", "批改周记")));
        assertNull(find("午休值班"));

        TestBackend.waitFor(() -> menuNames(activity).contains("作业"));
        // indexOf gives a child position only while every menu child has a name view, as texts()
        // skips children without one.
        View homework = menu(activity).getChildAt(menuNames(activity).indexOf("作业"));
        homework.findViewById(R.id.tv_event_set_row_delete).performClick();
        TestBackend.waitFor(() -> !menuNames(activity).contains("作业"));
        // Six defaults minus the deleted set leaves five.
        assertEquals(5, EventSetDao.getInstance(activity).getEventSetList().size());
        // Deleting the set also deletes the device rows filed under it.
        assertNull(find("作业讲评"));
        assertNull(find("批改周记"));
        // The list that was showing today empties without another tap.
        TestBackend.waitFor(() -> listed(activity).isEmpty());           // the open list follows
    }

    @Test
    public void aNewCalendarDotsEveryStoredDayOfTheShownAndNextMonth() {
        Calendar today = todayAt(9, 0);
        int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH);
        // A day of this month other than today: 10, or 11 when today is the 10th; empty is two
        // days later and has no entry.
        int stored = today.get(Calendar.DAY_OF_MONTH) == 10 ? 11 : 10, empty = stored + 2;
        stored("家访", at(year, month, stored, 9, 0), 1, 1, 0);
        // Calendar is lenient, so month + 1 from December rolls into January of the next year.
        stored("运动会", at(year, month + 1, 20, 9, 0), 1, 1, 0);

        CalendarActivity activity = openCalendar();
        assertTrue(hasHint(activity, stored));
        assertFalse(hasHint(activity, empty));
        ScheduleLayout layout = CalendarTestSupport.scheduleLayout(activity);
        // Moves the month pager one page forward without a click.
        layout.getMonthCalendar().setCurrentItem(layout.getMonthCalendar().getCurrentItem() + 1);
        // Lets the pager lay out the next month before its cell is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasHint(activity, 20));
    }

    @Test
    public void eventSetsAreListedAddedAndOpened() {
        CalendarActivity activity = openCalendar();
        stored("公开课", todayAt(9, 0), setId(activity, "上课"), 1, 0);
        stored("备课组会", todayAt(14, 0), setId(activity, "备课"), 1, 0);

        // add from the menu
        click(activity.findViewById(2131296410));
        click(activity.findViewById(2131296690));
        int[] code = new int[1];
        Intent[] request = new Intent[1];
        // code receives the request code the calendar used, checked against its constant on the
        // next line.
        AddEventSetActivity add = launchStarted(activity, AddEventSetActivity.class, code, request);
        assertEquals(CalendarActivity.ADD_EVENT_SET_CODE, code[0]);
        ((EditText) add.findViewById(R.id.et_event_set_name)).setText("班会");
        click(add.findViewById(R.id.btnThird));
        click(add.findViewById(R.id.btnSecond));
        returnResult(activity, request[0], add);
        TestBackend.waitFor(() -> menuNames(activity).contains("班会"));
        // Exactly one set by that name, saved with color 1 after the two button clicks, so it was
        // not added twice.
        assertEquals(1, EventSetDao.getInstance(activity).getEventSetMap().values().stream()
                .filter(s -> s.getName().equals("班会") && s.getColor() == 1).count());

        // add from the schedule editor's event-set dialog: the dialog and the open calendar's menu get it
        click(activity.findViewById(R.id.btnAdd));
        AddScheduleActivity editor = launchStarted(activity, AddScheduleActivity.class, null, null);
        click(editor.findViewById(2131296455));
        Dialog sets = ShadowDialog.getLatestDialog();
        ListView list = sets.findViewById(R.id.lv_event_set);
        // Six defaults plus the set added above.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 7);
        sets.findViewById(R.id.tv_add_event_set).performClick();
        Intent[] fromDialog = new Intent[1];
        // Started from the editor, which hosts the dialog, so the result goes back to the editor.
        AddEventSetActivity add2 = launchStarted(editor, AddEventSetActivity.class, null, fromDialog);
        ((EditText) add2.findViewById(R.id.et_event_set_name)).setText("社团");
        click(add2.findViewById(R.id.btnSecond));
        returnResult(editor, fromDialog[0], add2);
        // The dialog's list grows as soon as the result comes back, with no wait needed.
        assertEquals(8, list.getAdapter().getCount());
        // The calendar, open behind the editor, is told of the new set too.
        TestBackend.waitFor(() -> menuNames(activity).contains("社团"));

        // open one set, then all, then back to the calendar
        menu(activity).getChildAt(menuNames(activity).indexOf("备课")).performClick();
        TextView title = activity.findViewById(2131296697);
        // Opening one set lists only that set's schedule.
        TestBackend.waitFor(() -> eventSetRows(activity).equals(Arrays.asList("备课组会")));
        assertEquals("备课", title.getText().toString());
        click(activity.findViewById(2131296453));
        // Showing all lists both stored schedules.
        TestBackend.waitFor(() -> eventSetRows(activity).size() == 2);
        assertEquals("全部日程", title.getText().toString());
        click(activity.findViewById(2131296454));
        TestBackend.waitFor(() -> activity.findViewById(R.id.schedule_layout).isShown());
        // Back on the month view, the set title is hidden.
        assertEquals(View.GONE, title.getVisibility());
    }

    /**
     * Reads the schedule lists the event-set pages show: the text after the first double space of
     * each row, so "X  公开课" gives 公开课; text with no double space loses only its first character.
     */
    private static List<String> eventSetRows(CalendarActivity activity) {
        List<String> rows = new ArrayList<>();
        for (Object v : shownViews(activity, R.id.lv_event_set_schedules)) {
            ListView lv = (ListView) v;
            for (int i = 0; i < lv.getChildCount(); i++) {
                String text = ((TextView) lv.getChildAt(i)).getText().toString();
                rows.add(text.substring(text.indexOf("  ") + 2));
            }
        }
        return rows;
    }

    /**
     * Searches the whole window, not one layout, returning every shown view with that id.
     */
    private static List<View> shownViews(CalendarActivity activity, int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        return found;
    }

    private static void collect(View v, int id, List<View> out) {
        // Depth-first; views with isShown false, such as those on a hidden page, are skipped, but
        // their children are still visited.
        if (v.getId() == id && v.isShown()) out.add(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, out);
        }
    }

    @Test
    public void aSyncedScheduleIsPushedOnlyOnce() {
        Calendar when = at(2027, 5, 1, 8, 0);
        // Not yet on the server, so opening its day pushes it.
        stored("升旗仪式", when, 1, 0, 0);
        CalendarActivity activity = openCalendar();
        pickDate(activity, 2027, 5, 1);
        // toService turning to 1 marks the push as done.
        TestBackend.waitFor(() -> find("升旗仪式").isToService() == 1);
        int serviceId = find("升旗仪式").getServiceId();
        // reloading the day (another tap) neither pushes it again nor pulls a duplicate
        dayCell(activity, 1).performClick();
        TestBackend.waitFor(() -> listed(activity).size() == 1);
        // The backend still holds one entry, with the same server id, and the device keeps one row
        // for that date: no second push and no duplicate pulled.
        assertEquals(1, CalendarApi.held(teacherId, day(when)).size());
        assertEquals(serviceId, find("升旗仪式").getServiceId());
        assertEquals(1, schedules().getScheduleByDate(2027, 5, 1).size());
    }
}
