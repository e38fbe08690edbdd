// Stand-in for the school's backend (not available): the lesson endpoints (textbook knowledge tree,
// the teacher's previous/current/next lesson, a lesson's resources, locking the students' screens) and
// the courseware pages the app opens (course/<id>.html), from stubs/stub/backend/seed-lesson.json.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LessonApi {
    private static final JsonObject SEED = Seed.load("seed-lesson.json");
    /** class id -> true while its students' screens are locked */
    private static final Map<String, Boolean> LOCKED = new ConcurrentHashMap<>();

    static void register(BackendServer s) {
        s.route("appteacher/api/getKnowledgeList", "teacherId", c -> {
            JsonObject teacher = s.teacher(c.intParam("teacherId"));
            if (teacher == null) return Reply.fail("教师不存在");
            JsonObject at = teacherState(c.intParam("teacherId"));
            JsonObject book = at == null ? null : textbook(teacher.get("SCHOOL_ID").getAsInt(), c.intParam("subjectId"),
                    at.get("gradeId").getAsInt(), at.get("termFlag").getAsInt());
            return book == null ? Reply.fail("暂无教材") : Reply.ok(tree(book));
        });
        s.route("appteacher/api/getKnowledgeGrade", "schoolId", c -> {
            JsonArray grades = new JsonArray();
            for (JsonElement e : SEED.getAsJsonArray("textbooks")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("schoolId").getAsInt() == c.intParam("schoolId") && b.get("subjectId").getAsInt() == c.intParam("subjectId")) {
                    JsonObject g = new JsonObject();
                    g.add("gradeId", b.get("gradeId"));
                    g.add("termFlag", b.get("termFlag"));
                    g.add("gradeName", b.get("gradeName"));
                    grades.add(g);
                }
            }
            return Reply.ok(grades);
        });
        s.route("appteacher/api/getKnowledgeListByGrade", "teacherId", c -> {
            JsonObject teacher = s.teacher(c.intParam("teacherId"));
            if (teacher == null) return Reply.fail("教师不存在");
            JsonObject book = textbook(teacher.get("SCHOOL_ID").getAsInt(), c.intParam("subjectId"), c.intParam("gradeId"), c.intParam("termFlag"));
            return book == null ? Reply.fail("暂无教材") : Reply.ok(tree(book));
        });
        s.route("appteacher/api/getKnowledgeListByPid", "pId", c -> {
            for (JsonElement e : SEED.getAsJsonArray("textbooks")) {
                for (JsonElement ch : e.getAsJsonObject().getAsJsonArray("chapters")) {
                    if (ch.getAsJsonObject().get("id").getAsString().equals(c.param("pId"))) {
                        return Reply.ok(children(ch.getAsJsonObject().getAsJsonArray("points"), 2));
                    }
                    for (JsonElement p : ch.getAsJsonObject().getAsJsonArray("points")) {
                        if (p.getAsJsonObject().get("id").getAsString().equals(c.param("pId"))) {
                            return Reply.ok(children(p.getAsJsonObject().getAsJsonArray("sections"), 3));
                        }
                    }
                }
            }
            return Reply.fail("知识点不存在");
        });
        s.route("appteacher/api/recordKnowledge", "teacherId", c -> {
            if (s.teacher(c.intParam("teacherId")) == null) return Reply.fail("教师不存在");
            JsonObject at = teacherState(c.intParam("teacherId"));
            String current = at == null ? "" : at.get("knowledgeId").getAsString();
            List<String[]> order = new ArrayList<>();
            for (JsonElement e : SEED.getAsJsonArray("textbooks")) {
                for (JsonElement ch : e.getAsJsonObject().getAsJsonArray("chapters")) {
                    for (JsonElement p : ch.getAsJsonObject().getAsJsonArray("points")) {
                        for (JsonElement sec : p.getAsJsonObject().getAsJsonArray("sections")) {
                            order.add(new String[]{sec.getAsJsonObject().get("id").getAsString(),
                                    sec.getAsJsonObject().get("name").getAsString(), p.getAsJsonObject().get("name").getAsString()});
                        }
                    }
                }
                for (int i = 0; i < order.size(); i++) {
                    if (!order.get(i)[0].equals(current)) continue;
                    JsonObject jie = new JsonObject();
                    put(jie, "", order.get(i));
                    if (i > 0) put(jie, "pre", order.get(i - 1));
                    if (i + 1 < order.size()) put(jie, "next", order.get(i + 1));
                    return Reply.ok(jie);
                }
                order.clear();
            }
            return Reply.fail("暂无上课记录");
        });
        s.route("appteacher/api/lockScreen", "classId", c -> lock(s, c, true));
        s.route("appteacher/api/unLockScreen", "classId", c -> lock(s, c, false));
        s.route("courseResourceApi/courseResource", "knowledgeId", c -> {
            String knowledgeId = c.param("knowledgeId");
            if (s.teacher(c.intParam("teacherId")) == null) return Reply.fail("教师不存在");
            if (!isSection(knowledgeId)) return Reply.fail("知识点不存在");
            JsonObject res = SEED.getAsJsonObject("resources").has(knowledgeId)
                    ? SEED.getAsJsonObject("resources").getAsJsonObject(knowledgeId).deepCopy() : new JsonObject();
            for (String kind : new String[]{"kj", "xa", "audio", "video", "wk"}) {
                if (!res.has(kind)) res.add(kind, new JsonArray());
            }
            for (String kind : new String[]{"kj", "xa"}) {
                for (JsonElement e : res.getAsJsonArray(kind)) {
                    e.getAsJsonObject().addProperty("url", s.baseUrl() + "course/" + e.getAsJsonObject().get("id").getAsString() + ".html");
                }
            }
            return Reply.ok(res);
        });
        s.route("course/", null, c -> {
            String id = c.path.substring("course/".length()).replaceFirst("\\.html$", "");
            JsonObject course = SEED.getAsJsonObject("courses").getAsJsonObject(id);
            return course == null ? Reply.notFound(c.path) : Reply.html(page(course));
        });
    }

    /** true while the class's screens are locked; null if it was never locked or unlocked */
    public static Boolean locked(String classId) {
        return LOCKED.get(classId);
    }

    private static Reply lock(BackendServer s, Call c, boolean lock) {
        JsonObject teacher = s.teacher(c.intParam("teacherId"));
        if (teacher == null) return Reply.fail("教师不存在");
        boolean teaches = false;
        for (JsonElement id : teacher.getAsJsonArray("CLASS_IDS")) {
            teaches |= id.getAsString().equals(c.param("classId"));
        }
        if (!teaches) return Reply.fail("不是本班教师");
        LOCKED.put(c.param("classId"), lock);
        return Reply.ok(new JsonObject(), lock ? "锁屏成功" : "解屏成功");
    }

    /** where a teacher is (seed): textbook (gradeId, termFlag) and the lesson of the last class (knowledgeId); null if unknown */
    private static JsonObject teacherState(int teacherId) {
        return SEED.getAsJsonObject("teachers").getAsJsonObject("" + teacherId);
    }

    private static JsonObject textbook(int schoolId, int subjectId, int gradeId, int termFlag) {
        for (JsonElement e : SEED.getAsJsonArray("textbooks")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("schoolId").getAsInt() == schoolId && b.get("subjectId").getAsInt() == subjectId
                    && b.get("gradeId").getAsInt() == gradeId && b.get("termFlag").getAsInt() == termFlag) {
                return b;
            }
        }
        return null;
    }

    /** chapters, the points of the first chapter and the sections of its first point, the opened path checked */
    private static JsonObject tree(JsonObject book) {
        JsonObject t = new JsonObject();
        JsonArray chapters = book.getAsJsonArray("chapters");
        t.add("item1", children(chapters, 1));
        JsonArray points = chapters.size() > 0 ? chapters.get(0).getAsJsonObject().getAsJsonArray("points") : new JsonArray();
        t.add("item2", children(points, 2));
        t.add("item3", children(points.size() > 0 ? points.get(0).getAsJsonObject().getAsJsonArray("sections") : new JsonArray(), 3));
        for (String item : new String[]{"item1", "item2"}) {
            if (t.getAsJsonArray(item).size() > 0) t.getAsJsonArray(item).get(0).getAsJsonObject().addProperty("checked", true);
        }
        return t;
    }

    private static JsonArray children(JsonArray nodes, int level) {
        JsonArray out = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject n = new JsonObject();
            n.add("id", e.getAsJsonObject().get("id"));
            n.add("name", e.getAsJsonObject().get("name"));
            n.addProperty("level", level);
            out.add(n);
        }
        return out;
    }

    private static boolean isSection(String id) {
        for (JsonElement e : SEED.getAsJsonArray("textbooks")) {
            for (JsonElement ch : e.getAsJsonObject().getAsJsonArray("chapters")) {
                for (JsonElement p : ch.getAsJsonObject().getAsJsonArray("points")) {
                    for (JsonElement sec : p.getAsJsonObject().getAsJsonArray("sections")) {
                        if (sec.getAsJsonObject().get("id").getAsString().equals(id)) return true;
                    }
                }
            }
        }
        return false;
    }

    /** prefix "" | "pre" | "next": (pre)KnowledgeId, ...Name, ...PName (the parent point) as the app's HaveClassJieModel reads them */
    private static void put(JsonObject jie, String prefix, String[] section) {
        String k = prefix.isEmpty() ? "Knowledge" : prefix + "Knowledge";
        jie.addProperty(k + "Id", section[0]);
        jie.addProperty(k + "Name", section[1]);
        jie.addProperty(k + "PName", section[2]);
    }

    /**
     * A courseware page: one slide shown at a time with its animation steps. The app drives it through
     * bE(page), ExecAnim(page, step, trigger) and ExecGoBack(), and asks pptpage() (slide count),
     * pptnote(page) and audiolist(page) (comma-separated audio ids); it tells app.pptLoadComplete().
     */
    private static String page(JsonObject course) {
        String title = course.get("title").getAsString().replace("<", "&lt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>\n"
                + "<style>body{font-family:sans-serif;margin:24px}.step{visibility:hidden}.step.on{visibility:visible}</style></head>\n"
                + "<body><h1>" + title + "</h1><div id=\"slide\"></div><p id=\"pageno\"></p>\n"
                + "<script>\nvar slides = " + course.getAsJsonArray("slides") + ";\nvar cur = 0, shown = -1;\n"
                + "function render() {\n  var s = slides[cur], h = '<h2>' + s.title + '</h2><p>' + s.text + '</p>';\n"
                + "  for (var i = 0; i < s.steps.length; i++) h += '<p class=\"step' + (i <= shown ? ' on' : '') + '\">' + s.steps[i] + '</p>';\n"
                + "  document.getElementById('slide').innerHTML = h;\n"
                + "  document.getElementById('pageno').textContent = (cur + 1) + ' / ' + slides.length;\n}\n"
                + "function bE(p) { if (p >= 0 && p < slides.length) { cur = p; shown = -1; render(); } }\n"
                + "function ExecAnim(p, step, trigger) { if (p != cur) bE(p); shown = Math.max(shown, step); render(); }\n"
                + "function ExecGoBack() { if (shown >= 0) shown--; else if (cur > 0) { cur--; shown = slides[cur].steps.length - 1; } render(); }\n"
                + "function pptpage() { return slides.length; }\n"
                + "function pptnote(p) { return slides[p] && slides[p].note ? slides[p].note : null; }\n"
                + "function audiolist(p) { return slides[p] && slides[p].audio.length ? slides[p].audio.join(',') : null; }\n"
                + "window.onload = function () { render(); if (window.app && app.pptLoadComplete) app.pptLoadComplete(); };\n"
                + "</script></body></html>\n";
    }
}
