// Stand-in for the calendar library's ScheduleDao: schedules in the local SQLite database.
package calendar.common.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jimmy.common.bean.Schedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleDao {

    private final CalendarDb db;

    private ScheduleDao(CalendarDb db) {
        this.db = db;
    }

    public static ScheduleDao getInstance(Context context) {
        return new ScheduleDao(CalendarDb.get(context));
    }

    private static ContentValues toValues(Schedule schedule) {
        ContentValues values = new ContentValues();
        values.put("title", schedule.getTitle());
        values.put("description", schedule.getDesc());
        values.put("location", schedule.getLocation());
        values.put("color", schedule.getColor());
        values.put("state", schedule.getState());
        values.put("time", schedule.getTime());
        values.put("year", schedule.getYear());
        values.put("month", schedule.getMonth());
        values.put("day", schedule.getDay());
        values.put("eventSetId", schedule.getEventSetId());
        values.put("toService", schedule.isToService());
        values.put("serviceId", schedule.getServiceId());
        return values;
    }

    /** Returns the new row's id, 0 when it could not be stored. */
    public int addSchedule(Schedule schedule) {
        long id = db.getWritableDatabase().insert("Schedule", null, toValues(schedule));
        return id > 0 ? (int) id : 0;
    }

    public boolean updateSchedule(Schedule schedule) {
        return db.getWritableDatabase().update("Schedule", toValues(schedule), "id = ?",
                new String[]{String.valueOf(schedule.getId())}) > 0;
    }

    public boolean removeSchedule(long id) {
        return db.getWritableDatabase().delete("Schedule", "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public boolean removeScheduleByEventSetId(int eventSetId) {
        return db.getWritableDatabase().delete("Schedule", "eventSetId = ?", new String[]{String.valueOf(eventSetId)}) > 0;
    }

    /** month is 0-based. */
    public List<Schedule> getScheduleByDate(int year, int month, int day) {
        return query("year = ? AND month = ? AND day = ?",
                new String[]{String.valueOf(year), String.valueOf(month), String.valueOf(day)});
    }

    /** The days of the month (0-based) that hold schedules. */
    public List<Integer> getTaskHintByMonth(int year, int month) {
        List<Integer> days = new ArrayList<>();
        for (Schedule s : query("year = ? AND month = ?", new String[]{String.valueOf(year), String.valueOf(month)})) {
            days.add(s.getDay());
        }
        return days;
    }

    /** The coming schedules: from the start of the given time's day on, leaving out finished ones (state 2). */
    public List<Schedule> getScheduleByTime(long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return query("time >= ? AND state != 2", new String[]{String.valueOf(calendar.getTimeInMillis())});
    }

    /** Event set id 0 stands for all sets. */
    public List<Schedule> getScheduleByEventSetId(int eventSetId) {
        if (eventSetId == 0) {
            return query(null, null);
        }
        return query("eventSetId = ?", new String[]{String.valueOf(eventSetId)});
    }

    private List<Schedule> query(String selection, String[] args) {
        ArrayList<Schedule> list = new ArrayList<>();
        Cursor c = db.getReadableDatabase().query("Schedule", null, selection, args, null, null, "time, id");
        try {
            while (c.moveToNext()) {
                Schedule s = new Schedule();
                s.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                s.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                s.setDesc(c.getString(c.getColumnIndexOrThrow("description")));
                s.setLocation(c.getString(c.getColumnIndexOrThrow("location")));
                s.setColor(c.getInt(c.getColumnIndexOrThrow("color")));
                s.setState(c.getInt(c.getColumnIndexOrThrow("state")));
                s.setTime(c.getLong(c.getColumnIndexOrThrow("time")));
                s.setYear(c.getInt(c.getColumnIndexOrThrow("year")));
                s.setMonth(c.getInt(c.getColumnIndexOrThrow("month")));
                s.setDay(c.getInt(c.getColumnIndexOrThrow("day")));
                s.setEventSetId(c.getInt(c.getColumnIndexOrThrow("eventSetId")));
                s.setToService(c.getInt(c.getColumnIndexOrThrow("toService")));
                s.setServiceId(c.getInt(c.getColumnIndexOrThrow("serviceId")));
                list.add(s);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
