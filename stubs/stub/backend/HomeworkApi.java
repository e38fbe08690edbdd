// Stand-in for the school's backend (not available): the homework endpoints (list, correction detail,
// delete) and the marking, question-marking and report web pages, seeded from seed-homework.json; the
// class rosters come from the core seed (seed.json).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeworkApi {
    private final BackendServer server;
    private final int pageSize;
    /** homework id -> homework; seed order is list order (newest first) */
    private final Map<Integer, JsonObject> homeworks = new LinkedHashMap<>();

    private HomeworkApi(BackendServer server) {
        this.server = server;
        JsonObject seed = Seed.load("seed-homework.json");
        pageSize = seed.get("pageSize").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("homeworks")) {
            homeworks.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
    }

    static void register(BackendServer s) {
        HomeworkApi api = new HomeworkApi(s);
        s.route("appteacher/api/getHomeworkList", "teacherId", api::list);
        s.route("appteacher/api/toCorrectionHmework", "homeworkId", api::correction);
        s.route("appteacher/api/delHomework", "homeWorkId", api::delete);
        s.route("appteacher/api/markingHomework", "homeworkWholeId", api::markingPage);
        s.route("appteacher/api/questionMarkingHomework", "homeworkSendId", api::questionMarkingPage);
        s.route("appteacher/api/homeworkrReport", "homeworkSendId", api::reportPage);
    }

    /** teacherId; classId and title ("" = any); isComplete (absent = any); pageNo from 1 */
    private synchronized Reply list(Call c) {
        String classId = c.param("classId");
        String title = c.param("title");
        String isComplete = c.param("isComplete");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject hw : homeworks.values()) {
            if (hw.get("teacherId").getAsInt() != c.intParam("teacherId")) continue;
            if (classId != null && !classId.isEmpty() && send(hw, "receiveId", classId) == null) continue;
            if (title != null && !title.isEmpty() && !hw.get("title").getAsString().contains(title)) continue;
            if (isComplete != null && !isComplete.isEmpty()
                    && (complete(hw) ? 1 : 0) != Integer.parseInt(isComplete)) continue;
            found.add(hw);
        }
        JsonArray items = new JsonArray();
        int from = (Math.max(c.intParam("pageNo"), 1) - 1) * pageSize;
        for (int i = from; i < found.size() && i < from + pageSize; i++) {
            items.add(listItem(found.get(i)));
        }
        return Reply.ok(items);
    }

    private JsonObject listItem(JsonObject hw) {
        JsonObject o = new JsonObject();
        o.addProperty("id", hw.get("id").getAsInt());
        o.addProperty("creatorId", hw.get("teacherId").getAsInt());
        o.addProperty("title", hw.get("title").getAsString());
        o.addProperty("startTimeStr", hw.get("startTimeStr").getAsString());
        o.addProperty("endTimeStr", hw.get("endTimeStr").getAsString());
        JsonArray sendClass = new JsonArray();
        for (JsonElement e : hw.getAsJsonArray("sends")) {
            JsonObject send = e.getAsJsonObject();
            JsonObject clazz = clazz(send);
            int submitted = send.getAsJsonArray("answers").size();
            JsonObject s = new JsonObject();
            s.addProperty("homeworkSendId", send.get("homeworkSendId").getAsString());
            s.addProperty("receiveId", send.get("receiveId").getAsString());
            s.addProperty("receiveType", send.get("receiveType").getAsString());
            s.addProperty("receiveName", clazz.get("CLASS_NAME").getAsString());
            s.addProperty("startTime", hw.get("startTimeStr").getAsString());
            s.addProperty("endTime", hw.get("endTimeStr").getAsString());
            s.addProperty("piyue", marked(send) + "/" + submitted);
            s.addProperty("submitRate", submitted + "/" + clazz.getAsJsonArray("students").size());
            sendClass.add(s);
        }
        o.add("sendClass", sendClass);
        return o;
    }

    /** homeworkId, receiveId, homeworkSendId, receiveType: one class's correction state */
    private synchronized Reply correction(Call c) {
        JsonObject hw = homeworks.get(c.intParam("homeworkId"));
        JsonObject send = hw == null ? null : send(hw, "homeworkSendId", c.param("homeworkSendId"));
        if (send == null || !send.get("receiveId").getAsString().equals(c.param("receiveId"))) {
            return Reply.fail("作业不存在");
        }
        JsonArray answerDetail = new JsonArray();
        JsonArray noMarking = new JsonArray();
        JsonArray noSubmit = new JsonArray();
        for (JsonElement e : send.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            answerDetail.add(answerItem(hw, send, a));
            if (!a.get("marked").getAsBoolean()) noMarking.add(nameItem(studentName(send, a)));
        }
        for (JsonElement e : clazz(send).getAsJsonArray("students")) {
            JsonObject student = e.getAsJsonObject();
            if (answerOf(send, student.get("id").getAsInt()) == null) noSubmit.add(nameItem(student.get("name").getAsString()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("homeworkId", hw.get("id").getAsInt());
        o.addProperty("homeworkName", hw.get("title").getAsString());
        o.addProperty("homeworkSendId", send.get("homeworkSendId").getAsInt());
        o.addProperty("objName", clazz(send).get("CLASS_NAME").getAsString());
        o.add("answerDetail", answerDetail);
        o.add("noMarking", noMarking);
        o.add("noSubmit", noSubmit);
        return Reply.ok(o);
    }

    private JsonObject answerItem(JsonObject hw, JsonObject send, JsonObject a) {
        boolean marked = a.get("marked").getAsBoolean();
        String time = a.get("submitTime").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("id", a.get("homeworkWholeId").getAsInt());
        o.addProperty("homeworkWholeId", a.get("homeworkWholeId").getAsInt());
        o.addProperty("homeworkId", hw.get("id").getAsInt());
        o.addProperty("homeworkSendId", send.get("homeworkSendId").getAsInt());
        o.addProperty("studentId", a.get("studentId").getAsInt());
        o.addProperty("studentName", studentName(send, a));
        o.addProperty("selectCorrectRate", a.get("selectCorrectRate").getAsInt());
        o.addProperty("selectCorrectRateInt", a.get("selectCorrectRate").getAsInt());
        o.addProperty("submitTime", time);
        o.addProperty("submitTimeStr", time.substring(5, 16));
        o.addProperty("ifAnswer", marked ? 2 : 1);
        o.addProperty("isComplete", marked ? 1 : 0);
        if (a.has("comment")) o.addProperty("comment", a.get("comment").getAsString());
        return o;
    }

    /** homeWorkId: deletes the homework */
    private synchronized Reply delete(Call c) {
        return homeworks.remove(c.intParam("homeWorkId")) == null ? Reply.fail("作业不存在") : Reply.ok(null, "删除成功");
    }

    /** homeworkWholeId: one student's answer; a POST with marked=1 (the page's button) corrects it */
    private synchronized Reply markingPage(Call c) {
        int wholeId = c.intParam("homeworkWholeId");
        for (JsonObject hw : homeworks.values()) {
            for (JsonElement s : hw.getAsJsonArray("sends")) {
                JsonObject send = s.getAsJsonObject();
                for (JsonElement e : send.getAsJsonArray("answers")) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("homeworkWholeId").getAsInt() != wholeId) continue;
                    if ("POST".equals(c.method) && "1".equals(c.param("marked"))) {
                        a.addProperty("marked", true);
                        if (c.param("comment") != null) a.addProperty("comment", c.param("comment"));
                    }
                    boolean marked = a.get("marked").getAsBoolean();
                    return Reply.html(page(hw.get("title").getAsString() + " - 批阅",
                            "<p>学生：" + esc(studentName(send, a)) + "（" + esc(clazz(send).get("CLASS_NAME").getAsString()) + "）</p>"
                            + "<p>提交时间：" + esc(a.get("submitTime").getAsString()) + "</p>"
                            + "<p>客观题正确率：" + a.get("selectCorrectRate").getAsInt() + "%</p>"
                            + "<p>状态：" + (marked ? "已批阅" : "未批阅") + "</p>"
                            + (a.has("comment") ? "<p>评语：" + esc(a.get("comment").getAsString()) + "</p>" : "")
                            + "<form method=\"post\"><input type=\"hidden\" name=\"marked\" value=\"1\">"
                            + "<textarea name=\"comment\"></textarea><button type=\"submit\">批阅完成</button></form>"));
                }
            }
        }
        return Reply.html(page("批阅", "<p>作答不存在</p>"));
    }

    /** homeworkId, homeworkSendId, questionSort: one question of one class, with links to its neighbours */
    private synchronized Reply questionMarkingPage(Call c) {
        JsonObject hw = homeworks.get(c.intParam("homeworkId"));
        JsonObject send = hw == null ? null : send(hw, "homeworkSendId", c.param("homeworkSendId"));
        int questions = hw == null ? 0 : hw.get("questions").getAsInt();
        int sort = c.intParam("questionSort");
        if (send == null || sort < 1 || sort > questions) return Reply.html(page("按题批阅", "<p>题目不存在</p>"));
        StringBuilder body = new StringBuilder("<p>" + esc(clazz(send).get("CLASS_NAME").getAsString())
                + " 第" + sort + "题 / 共" + questions + "题</p><ul>");
        for (JsonElement e : send.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            body.append("<li>").append(esc(studentName(send, a))).append(a.get("marked").getAsBoolean() ? " 已批阅" : " 未批阅").append("</li>");
        }
        body.append("</ul>");
        String link = "questionMarkingHomework?homeworkId=" + hw.get("id").getAsInt() + "&homeworkSendId="
                + send.get("homeworkSendId").getAsInt() + "&encryptValue=" + urlEncode(c.param("encryptValue")) + "&questionSort=";
        if (sort > 1) body.append("<a href=\"").append(esc(link)).append(sort - 1).append("\">上一题</a> ");
        if (sort < questions) body.append("<a href=\"").append(esc(link)).append(sort + 1).append("\">下一题</a>");
        return Reply.html(page(hw.get("title").getAsString() + " - 按题批阅", body.toString()));
    }

    /** homeworkSendId: the class's answer report */
    private synchronized Reply reportPage(Call c) {
        for (JsonObject hw : homeworks.values()) {
            JsonObject send = send(hw, "homeworkSendId", c.param("homeworkSendId"));
            if (send == null) continue;
            JsonArray answers = send.getAsJsonArray("answers");
            JsonArray students = clazz(send).getAsJsonArray("students");
            int sum = 0;
            StringBuilder rows = new StringBuilder("<table><tr><th>学生</th><th>正确率</th><th>状态</th></tr>");
            for (JsonElement e : answers) {
                JsonObject a = e.getAsJsonObject();
                sum += a.get("selectCorrectRate").getAsInt();
                rows.append("<tr><td>").append(esc(studentName(send, a))).append("</td><td>")
                        .append(a.get("selectCorrectRate").getAsInt()).append("%</td><td>")
                        .append(a.get("marked").getAsBoolean() ? "已批阅" : "未批阅").append("</td></tr>");
            }
            rows.append("</table>");
            return Reply.html(page(hw.get("title").getAsString() + " - 作业报告",
                    "<p>" + esc(clazz(send).get("CLASS_NAME").getAsString()) + "</p>"
                    + "<p>已交 " + answers.size() + "/" + students.size() + "，已批阅 " + marked(send) + "</p>"
                    + "<p>平均正确率：" + (answers.size() == 0 ? 0 : sum / answers.size()) + "%</p>" + rows));
        }
        return Reply.html(page("作业报告", "<p>作业不存在</p>"));
    }

    /** complete (corrected): every class it was sent to has answers and all of them are marked */
    private static boolean complete(JsonObject hw) {
        for (JsonElement e : hw.getAsJsonArray("sends")) {
            JsonObject send = e.getAsJsonObject();
            if (send.getAsJsonArray("answers").size() == 0 || marked(send) < send.getAsJsonArray("answers").size()) return false;
        }
        return true;
    }

    private static int marked(JsonObject send) {
        int n = 0;
        for (JsonElement e : send.getAsJsonArray("answers")) {
            if (e.getAsJsonObject().get("marked").getAsBoolean()) n++;
        }
        return n;
    }

    private static JsonObject send(JsonObject hw, String key, String value) {
        for (JsonElement e : hw.getAsJsonArray("sends")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject answerOf(JsonObject send, int studentId) {
        for (JsonElement e : send.getAsJsonArray("answers")) {
            if (e.getAsJsonObject().get("studentId").getAsInt() == studentId) return e.getAsJsonObject();
        }
        return null;
    }

    /** the class (core seed) a homework was sent to */
    private JsonObject clazz(JsonObject send) {
        for (JsonElement e : server.school().getAsJsonArray("classes")) {
            if (e.getAsJsonObject().get("CLASS_ID").getAsInt() == send.get("receiveId").getAsInt()) return e.getAsJsonObject();
        }
        throw new IllegalStateException("no class " + send.get("receiveId") + " in seed.json");
    }

    private String studentName(JsonObject send, JsonObject answer) {
        for (JsonElement e : clazz(send).getAsJsonArray("students")) {
            if (e.getAsJsonObject().get("id").getAsInt() == answer.get("studentId").getAsInt()) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        throw new IllegalStateException("no student " + answer.get("studentId") + " in class " + send.get("receiveId"));
    }

    private static JsonObject nameItem(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("studentName", name);
        return o;
    }

    /** a page of the web view; its back button calls the app's JavaScript interface ("app") */
    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "<p><button onclick=\"app.finishActivity()\">返回</button></p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
