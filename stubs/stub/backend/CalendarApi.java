// Stand-in for the school's backend (not available): the teacher's calendar entries (getCalendarByDate,
// addCalendar, updateCalendar), seeded from seed-calendar.json.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CalendarApi {
    private static CalendarApi latest;

    private final BackendServer server;
    /** entry id -> {id, teacherId, title, content, date "yyyy-MM-dd HH:mm", type, phoneId, createTime} */
    private final Map<Integer, JsonObject> entries = new LinkedHashMap<>();
    private int nextId;

    private CalendarApi(BackendServer server) {
        this.server = server;
        for (JsonElement e : Seed.load("seed-calendar.json").getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            entries.put(entry.get("id").getAsInt(), entry);
            nextId = Math.max(nextId, entry.get("id").getAsInt());
        }
    }

    static void register(BackendServer s) {
        CalendarApi api = new CalendarApi(s);
        latest = api;
        s.route("appteacher/api/getCalendarByDate", "teacherId", api::byDate);
        s.route("appteacher/api/addCalendar", "teacherId", api::add);
        s.route("appteacher/api/updateCalendar", "teacherId", api::update);
    }

    /** The entries the latest started stand-in holds for a teacher on a day (yyyy-MM-dd), as getCalendarByDate answers them. */
    public static List<JsonObject> held(int teacherId, String day) {
        return latest.find(teacherId, day);
    }

    private synchronized List<JsonObject> find(int teacherId, String day) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject entry : entries.values()) {
            if (entry.get("teacherId").getAsInt() == teacherId && entry.get("date").getAsString().startsWith(day + " ")) {
                found.add(item(entry));
            }
        }
        found.sort((a, b) -> a.get("CDate").getAsString().compareTo(b.get("CDate").getAsString()));
        return found;
    }

    /** teacherId, date yyyy-MM-dd */
    private Reply byDate(Call c) {
        if (server.teacher(c.intParam("teacherId")) == null) return Reply.fail("教师不存在");
        String day = c.param("date");
        if (day == null || !day.matches("\\d{4}-\\d{2}-\\d{2}")) return Reply.fail("日期格式错误");
        JsonArray items = new JsonArray();
        for (JsonObject item : find(c.intParam("teacherId"), day)) items.add(item);
        return Reply.ok(items);
    }

    /** title, content, date yyyy-MM-dd HH:mm, teacherId, type (event set), phoneId (the device's row id) */
    private synchronized Reply add(Call c) {
        String error = check(c);
        if (error != null) return Reply.fail(error);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", ++nextId);
        entry.addProperty("teacherId", c.intParam("teacherId"));
        entry.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        fill(entry, c);
        entries.put(nextId, entry);
        return Reply.ok(item(entry), "添加成功");
    }

    /** id of the entry, then the same fields as add */
    private synchronized Reply update(Call c) {
        JsonObject entry = entries.get(c.intParam("id"));
        if (entry == null || entry.get("teacherId").getAsInt() != c.intParam("teacherId")) return Reply.fail("日程不存在");
        String error = check(c);
        if (error != null) return Reply.fail(error);
        fill(entry, c);
        return Reply.ok(item(entry), "修改成功");
    }

    private String check(Call c) {
        if (server.teacher(c.intParam("teacherId")) == null) return "教师不存在";
        if (c.param("title") == null || c.param("title").trim().isEmpty()) return "标题不能为空";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            format.setLenient(false);
            format.parse(c.param("date") == null ? "" : c.param("date"));
        } catch (ParseException e) {
            return "日期格式错误";
        }
        return null;
    }

    private static void fill(JsonObject entry, Call c) {
        entry.addProperty("title", c.param("title"));
        entry.addProperty("content", c.param("content") == null ? "" : c.param("content"));
        entry.addProperty("date", c.param("date"));
        entry.addProperty("type", c.intParam("type"));
        entry.addProperty("phoneId", c.intParam("phoneId"));
    }

    /** an entry as the app's CalendarModel reads it */
    private static JsonObject item(JsonObject entry) {
        String date = entry.get("date").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("id", entry.get("id").getAsInt());
        o.addProperty("teacherId", entry.get("teacherId").getAsInt());
        o.addProperty("title", entry.get("title").getAsString());
        o.addProperty("content", entry.get("content").getAsString());
        o.addProperty("type", entry.get("type").getAsInt());
        o.addProperty("color", entry.get("type").getAsInt());
        o.addProperty("phoneId", entry.get("phoneId").getAsInt());
        o.addProperty("createTime", entry.get("createTime").getAsString());
        o.addProperty("CDate", date + ":00");
        o.addProperty("cDate1", date.substring(0, 10));
        o.addProperty("CTime", date.substring(11));
        o.addProperty("cTime1", date);
        return o;
    }
}
