// Stand-in for the calendar library's EventSetDao: event sets in the local SQLite database.
package calendar.common.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jimmy.common.bean.EventSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventSetDao {

    private final CalendarDb db;

    private EventSetDao(CalendarDb db) {
        this.db = db;
    }

    public static EventSetDao getInstance(Context context) {
        return new EventSetDao(CalendarDb.get(context));
    }

    /** Returns the new row's id, 0 when it could not be stored. */
    public int addEventSet(EventSet eventSet) {
        ContentValues values = new ContentValues();
        values.put("name", eventSet.getName());
        values.put("color", eventSet.getColor());
        long id = db.getWritableDatabase().insert("EventSet", null, values);
        return id > 0 ? (int) id : 0;
    }

    public List<EventSet> getEventSetList() {
        List<EventSet> list = new ArrayList<>();
        Cursor cursor = db.getReadableDatabase().query("EventSet", null, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                EventSet eventSet = new EventSet();
                eventSet.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                eventSet.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                eventSet.setColor(cursor.getInt(cursor.getColumnIndexOrThrow("color")));
                list.add(eventSet);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public Map<Integer, EventSet> getEventSetMap() {
        Map<Integer, EventSet> map = new HashMap<>();
        for (EventSet eventSet : getEventSetList()) {
            map.put(eventSet.getId(), eventSet);
        }
        return map;
    }

    public boolean removeEventSet(int id) {
        return db.getWritableDatabase().delete("EventSet", "id = ?", new String[]{String.valueOf(id)}) > 0;
    }
}
