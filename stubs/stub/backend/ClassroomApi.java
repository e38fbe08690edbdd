// Stand-in for the school's backend (not available): the classroom endpoints (class roster with online
// state, praise, sign-in, password reset, race-answer rounds, in-class practice and its results) and the
// class-task and question pages, from seed.json (classes, students) and seed-classroom.json (groups,
// online, signed in, practice questions and batches). What the classroom PC and the students' pads
// record (not part of this app) is played through raceAnswer, startTask and submitTask.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClassroomApi {
    private static final JsonObject SEED = Seed.load("seed-classroom.json");
    private static final Set<String> ONLINE = ids("online");
    private static final Set<String> SIGNED = ids("signedIn");
    /** student id -> praises received */
    private static final Map<String, Integer> PRAISES = new ConcurrentHashMap<>();
    /** student id -> password set by a reset */
    private static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    /** race batch id -> student ids in the order they pressed answer */
    private static final Map<String, List<String>> RACES = new ConcurrentHashMap<>();
    /** practice rounds (lession operators), oldest first */
    private static final List<Task> TASKS = new CopyOnWriteArrayList<>();
    private static BackendServer server;

    private static class Task {
        int id;
        String classId;
        List<String> questionIds;
        /** student id -> {answers, answerTime}, in submission order */
        final Map<String, String[]> answers = new java.util.LinkedHashMap<>();
    }

    static void register(BackendServer s) {
        server = s;
        s.route("appteacher/api/getStudentList", "classId", c -> {
            JsonObject clazz = clazz(c.param("classId"));
            if (clazz == null) return Reply.fail("班级不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : clazz.getAsJsonArray("students")) {
                JsonObject st = e.getAsJsonObject(), msg = new JsonObject(), row = new JsonObject();
                msg.addProperty("id", st.get("id").getAsString());
                msg.add("name", st.get("name"));
                msg.add("head_img", st.get("head_img"));
                msg.addProperty("class_state", ONLINE.contains(st.get("id").getAsString()) ? 1 : 0);
                msg.addProperty("gradeName", "");
                msg.add("className", clazz.get("CLASS_NAME"));
                row.addProperty("type", "student_staus");
                row.add("msg", msg);
                list.add(row);
            }
            return Reply.ok(list);
        });
        s.route("appteacher/api/zan", "studentId", c -> {
            if (classOf(c.param("studentId")) == null) return Reply.fail("学生不存在");
            return Reply.ok(PRAISES.merge(c.param("studentId"), 1, Integer::sum), "点赞成功");
        });
        s.route("appteacher/api/updateStudengPwd", "studentId", c -> {
            JsonObject teacher = s.teacher(c.intParam("teacherId"));
            JsonObject clazz = classOf(c.param("studentId"));
            if (teacher == null || clazz == null || !teacher.getAsJsonArray("CLASS_IDS").contains(clazz.get("CLASS_ID"))) {
                return Reply.fail("不是您班级的学生");
            }
            PASSWORDS.put(c.param("studentId"), "111111");
            return Reply.ok(null, "密码已重置");
        });
        s.route("appteacher/api/getSignNum", "classId", c -> {
            JsonObject clazz = clazz(c.param("classId"));
            if (clazz == null) return Reply.fail("班级不存在");
            JsonArray signed = new JsonArray();
            for (JsonElement e : clazz.getAsJsonArray("students")) {
                if (SIGNED.contains(e.getAsJsonObject().get("id").getAsString())) signed.add(brief(e.getAsJsonObject()));
            }
            return Reply.ok(signed);
        });
        s.route("appteacher/api/getSignList", "classId", c -> {
            JsonObject clazz = clazz(c.param("classId"));
            if (clazz == null) return Reply.fail("班级不存在");
            JsonObject sign = new JsonObject();
            JsonArray unsigned = new JsonArray();
            int signed = 0;
            for (JsonElement e : clazz.getAsJsonArray("students")) {
                if (SIGNED.contains(e.getAsJsonObject().get("id").getAsString())) {
                    signed++;
                } else {
                    JsonObject row = new JsonObject();
                    row.add("msg", brief(e.getAsJsonObject()));
                    unsigned.add(row);
                }
            }
            sign.addProperty("type", signed);
            sign.add("msg", unsigned);
            return Reply.ok(sign);
        });
        s.route("appteacher/api/getQdStudent", "batchId", c -> {
            boolean team = c.intParam("isTeam") == 1;
            Set<String> groupsSeen = new HashSet<>();
            JsonArray rows = new JsonArray();
            for (String id : RACES.getOrDefault(c.param("batchId"), new ArrayList<>())) {
                if (rows.size() >= c.intParam("selectnum")) break;
                JsonObject clazz = classOf(id), st = student(clazz, id), group = groupOf(clazz, id), row = new JsonObject();
                if (team && (group == null || !groupsSeen.add(group.get("groupId").getAsString()))) continue;
                row.addProperty("studentId", id);
                row.add("studentName", st.get("name"));
                row.add("head_img", st.get("head_img"));
                if (group != null) {
                    row.add("groupId", group.get("groupId"));
                    row.add("groupName", group.get("groupName"));
                }
                rows.add(row);
            }
            return Reply.ok(rows);
        });
        s.route("appteacher/api/getBechId", "classId", c -> {
            JsonObject chose = new JsonObject();
            JsonArray batches = new JsonArray(), questions = new JsonArray();
            for (JsonElement e : SEED.getAsJsonArray("batches")) {
                JsonObject b = e.getAsJsonObject();
                if (!b.get("knowledgeId").getAsString().equals(c.param("knowledgeId"))) continue;
                JsonObject batch = new JsonObject();
                JsonArray detail = new JsonArray();
                batch.add("guid", b.get("guid"));
                batch.add("title", b.get("title"));
                for (JsonElement q : b.getAsJsonArray("questionIds")) {
                    JsonObject d = new JsonObject();
                    d.add("preLessionQuestionId", q);
                    detail.add(d);
                }
                batch.add("batchDetail", detail);
                batches.add(batch);
            }
            for (JsonObject q : questions(c.param("knowledgeId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("index", questions.size() + 1);
                row.addProperty("ischeck", false);
                row.add("preLessionQuestionId", q.get("preLessionQuestionId"));
                questions.add(row);
            }
            chose.add("batch", batches);
            chose.add("questionsSize", questions);
            return Reply.ok(chose);
        });
        s.route("appteacher/api/answerResult", "classId", c -> {
            Task task = task(c.intParam("lessionOperatorId"));
            if (task == null || !task.classId.equals(c.param("classId"))) return Reply.fail("答题不存在");
            List<Map.Entry<String, String[]>> done = new ArrayList<>(task.answers.entrySet());
            done.sort((a, b) -> Integer.parseInt(a.getValue()[1]) - Integer.parseInt(b.getValue()[1]));
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, String[]> d : done) {
                JsonObject st = student(classOf(d.getKey()), d.getKey()), row = new JsonObject();
                row.addProperty("ID", Integer.parseInt(d.getKey()));
                row.add("NAME", st.get("name"));
                row.add("HEAD_IMG", st.get("head_img"));
                row.addProperty("answerTime", Integer.parseInt(d.getValue()[1]));
                rows.add(row);
            }
            return Reply.ok(rows);
        });
        s.route("appteacher/api/toAnswerDetailed", "classId", c -> {
            Task task = null;
            for (Task t : TASKS) if (t.classId.equals(c.param("classId"))) task = t;
            if (task == null) return Reply.fail("暂无答题记录");
            return Reply.ok(detail(task));
        });
        s.route("appteacher/api/toClassTaskInfo", "teacherId", c -> {
            StringBuilder html = new StringBuilder("<h3>随堂练习</h3>");
            int n = 0;
            for (JsonObject q : questions(c.param("knowledgeId"))) {
                html.append("<p id=\"q").append(++n).append("\">").append(n).append(". ").append(q.get("stem").getAsString()).append("</p>");
            }
            if (n == 0) html.append("<p>本课暂无练习题</p>");
            return Reply.html(page(html + "<script>function scrollexercise(n){var e=document.getElementById('q'+n);if(e)e.scrollIntoView();}</script>"));
        });
        s.route("show_question.html", null, c -> {
            // questionIds: "number_questionId" pairs, comma separated; else the questions of the round
            List<String> ids = new ArrayList<>();
            String picked = c.param("questionIds");
            if (picked != null && !picked.isEmpty()) {
                ids.addAll(java.util.Arrays.asList(picked.split(",")));
            } else if (c.param("lessionOperatorId") != null && !c.param("lessionOperatorId").isEmpty() && task(c.intParam("lessionOperatorId")) != null) {
                List<String> round = task(c.intParam("lessionOperatorId")).questionIds;
                for (int i = 0; i < round.size(); i++) ids.add((i + 1) + "_" + round.get(i));
            }
            StringBuilder html = new StringBuilder("<h3>题干</h3>");
            for (String id : ids) {
                JsonObject q = question(id.substring(id.indexOf('_') + 1));
                if (q != null) html.append("<p>").append(id, 0, id.indexOf('_')).append(". ").append(q.get("stem").getAsString()).append("</p>");
            }
            return Reply.html(page(html.toString()));
        });
    }

    /** a student presses answer in a race round (the students' pads); false if unknown or already in */
    public static boolean raceAnswer(String batchId, String studentId) {
        List<String> order = RACES.computeIfAbsent(batchId, k -> new CopyOnWriteArrayList<>());
        return classOf(studentId) != null && !order.contains(studentId) && order.add(studentId);
    }

    /** the classroom PC records a practice round of a class over these questions; returns its lession operator id */
    public static synchronized int startTask(String classId, List<String> questionIds) {
        Task t = new Task();
        t.id = 900 + TASKS.size();
        t.classId = classId;
        t.questionIds = new ArrayList<>(questionIds);
        TASKS.add(t);
        return t.id;
    }

    /** a student hands in a practice round: one answer per question (comma separated), after answerTime seconds */
    public static boolean submitTask(int taskId, String studentId, String answers, int answerTime) {
        Task t = task(taskId);
        JsonObject clazz = classOf(studentId);
        if (t == null || clazz == null || !clazz.get("CLASS_ID").getAsString().equals(t.classId)) return false;
        synchronized (t) {
            t.answers.put(studentId, new String[]{answers, "" + answerTime});
        }
        return true;
    }

    /** praises a student has received */
    public static int praises(String studentId) {
        return PRAISES.getOrDefault(studentId, 0);
    }

    /** the password a reset gave a student, or null */
    public static String resetPassword(String studentId) {
        return PASSWORDS.get(studentId);
    }

    private static JsonObject detail(Task task) {
        List<JsonObject> questions = new ArrayList<>();
        for (String id : task.questionIds) if (question(id) != null) questions.add(question(id));
        List<Map.Entry<String, String[]>> done;
        synchronized (task) {
            done = new ArrayList<>(task.answers.entrySet());
        }
        JsonArray stats = new JsonArray(), ranking = new JsonArray();
        int objective = 0, longest = 0;
        for (int i = 0; i < questions.size(); i++) {
            JsonObject q = questions.get(i), row = new JsonObject();
            int right = 0, answered = 0;
            for (Map.Entry<String, String[]> d : done) {
                String a = answer(d.getValue()[0], i);
                if (!a.isEmpty()) answered++;
                if (q.get("type").getAsInt() == 0 && a.equals(q.get("answer").getAsString())) right++;
            }
            row.add("prelessionQuestionId", q.get("preLessionQuestionId"));
            row.add("questionType", q.get("type"));
            row.add("questionAnswer", q.get("answer"));
            row.addProperty("allCount", done.size());
            row.addProperty("rightCount", right);
            row.addProperty("rightRateShow", "" + (done.isEmpty() ? 0 : right * 100 / done.size()));
            row.addProperty("submitSum", answered);
            row.addProperty("answerRate", "" + (done.isEmpty() ? 0 : answered * 100 / done.size()));
            stats.add(row);
            if (q.get("type").getAsInt() == 0) objective++;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, String[]> d : done) {
            int right = 0, time = Integer.parseInt(d.getValue()[1]);
            for (int i = 0; i < questions.size(); i++) {
                JsonObject q = questions.get(i);
                if (q.get("type").getAsInt() == 0 && answer(d.getValue()[0], i).equals(q.get("answer").getAsString())) right++;
            }
            JsonObject row = new JsonObject();
            row.addProperty("studentId", Integer.parseInt(d.getKey()));
            row.add("stuName", student(classOf(d.getKey()), d.getKey()).get("name"));
            row.addProperty("accuracy", objective == 0 ? 0 : right * 100 / objective);
            row.addProperty("accuracyShow", "" + (objective == 0 ? 0 : right * 100 / objective));
            row.addProperty("answerTime", time);
            row.addProperty("answerTimeShow", clock(time));
            rows.add(row);
            longest = Math.max(longest, time);
        }
        rows.sort((a, b) -> a.get("accuracy").getAsInt() != b.get("accuracy").getAsInt()
                ? b.get("accuracy").getAsInt() - a.get("accuracy").getAsInt()
                : a.get("answerTime").getAsInt() - b.get("answerTime").getAsInt());
        for (JsonObject r : rows) ranking.add(r);
        JsonObject model = new JsonObject();
        model.addProperty("lessionOperatorId", task.id);
        model.addProperty("endBatchTime", clock(longest));
        model.addProperty("noSubmitCount", clazz(task.classId).getAsJsonArray("students").size() - done.size());
        model.add("statisticResultList", stats);
        model.add("answerRangeList", ranking);
        return model;
    }

    private static String answer(String answers, int i) {
        String[] parts = answers.split(",", -1);
        return i < parts.length ? parts[i].trim() : "";
    }

    private static String clock(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    private static Task task(int id) {
        for (Task t : TASKS) if (t.id == id) return t;
        return null;
    }

    private static List<JsonObject> questions(String knowledgeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : SEED.getAsJsonArray("questions")) {
            if (e.getAsJsonObject().get("knowledgeId").getAsString().equals(knowledgeId)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject question(String id) {
        for (JsonElement e : SEED.getAsJsonArray("questions")) {
            if (e.getAsJsonObject().get("preLessionQuestionId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject clazz(String classId) {
        for (JsonElement e : server.school().getAsJsonArray("classes")) {
            if (e.getAsJsonObject().get("CLASS_ID").getAsString().equals(classId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** the class this student is in, or null */
    private static JsonObject classOf(String studentId) {
        for (JsonElement e : server.school().getAsJsonArray("classes")) {
            if (student(e.getAsJsonObject(), studentId) != null) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject student(JsonObject clazz, String id) {
        for (JsonElement e : clazz.getAsJsonArray("students")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject groupOf(JsonObject clazz, String studentId) {
        JsonArray groups = SEED.getAsJsonObject("groups").getAsJsonArray(clazz.get("CLASS_ID").getAsString());
        if (groups != null) {
            for (JsonElement g : groups) {
                for (JsonElement id : g.getAsJsonObject().getAsJsonArray("students")) {
                    if (id.getAsString().equals(studentId)) return g.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject brief(JsonObject student) {
        JsonObject b = new JsonObject();
        b.add("id", student.get("id"));
        b.add("name", student.get("name"));
        b.add("head_img", student.get("head_img"));
        return b;
    }

    private static Set<String> ids(String key) {
        Set<String> set = ConcurrentHashMap.newKeySet();
        for (JsonElement e : SEED.getAsJsonArray(key)) set.add(e.getAsString());
        return set;
    }
}
