// Stand-in for the calendar library's local database: one SQLite file holding the EventSet and Schedule
// tables that EventSetDao and ScheduleDao read and write.
package calendar.common.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

class CalendarDb extends SQLiteOpenHelper {

    private static final Map<Context, CalendarDb> helpers = new HashMap<>();

    private CalendarDb(Context context) {
        super(context, "calendar.db", null, 1);
    }

    /** One helper per application; a new application (a new test) opens its own file and closes no other. */
    static synchronized CalendarDb get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return helpers.computeIfAbsent(app, CalendarDb::new);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE EventSet (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, color INTEGER)");
        db.execSQL("CREATE TABLE Schedule (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT,"
                + " location TEXT, color INTEGER, state INTEGER, time INTEGER, year INTEGER, month INTEGER,"
                + " day INTEGER, eventSetId INTEGER, toService INTEGER, serviceId INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
