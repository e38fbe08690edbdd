// Stand-in for the school's backend (not available): a small HTTP server on loopback serving the app's
// ApiService endpoints with the envelope the app parses, seeded from stubs/stub/backend/seed*.json.
// It checks the encryptValue header the app signs (util.DesUtils with its key as given).
package stub.backend;

import com.brirono.weilaiketang_teacher.util.DesUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public class BackendServer {
    private final HttpServer http;
    private final JsonObject school = Seed.load("seed.json");
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private static class Route {
        final String signedParam;
        final Endpoint endpoint;

        Route(String signedParam, Endpoint endpoint) {
            this.signedParam = signedParam;
            this.endpoint = endpoint;
        }
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
    }

    /** starts the stand-in on loopback; port 0 = a free port */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.registerCore();
        HomeworkApi.register(s);
        CalendarApi.register(s);
        LessonApi.register(s);
        ImRelay.register(s);
        ClassroomApi.register(s);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** the underlying server, for an area that needs its own context (e.g. a socket relay) */
    public HttpServer http() {
        return http;
    }

    /**
     * path like "appteacher/api/getHomeworkList" (a path ending in "/" serves everything under it);
     * signedParam: the query parameter whose value the encryptValue header must decrypt to; null = no check.
     */
    public void route(String path, String signedParam, Endpoint e) {
        routes.put(path, new Route(signedParam, e));
    }

    /** holds the answers of a route until release opens; the returned latch opens once a request has come */
    public CountDownLatch hold(String path, CountDownLatch release) {
        CountDownLatch asked = new CountDownLatch(1);
        Route own = routes.get(path);
        route(path, own.signedParam, c -> {
            asked.countDown();
            release.await();
            return own.endpoint.handle(c);
        });
        return asked;
    }

    /** the core seed: teacher(s) with password, school, grade, subject, classes with students, version */
    public JsonObject school() {
        return school;
    }

    /** the teacher of the core seed with this id, or null */
    public JsonObject teacher(int id) {
        for (JsonElement t : school.getAsJsonArray("teachers")) {
            if (t.getAsJsonObject().get("ID").getAsInt() == id) return t.getAsJsonObject();
        }
        return null;
    }

    /** the class of the core seed with this id (CLASS_ID, CLASS_NAME, CLASS_STYLE, GRADE_ID, students), or null */
    public JsonObject schoolClass(int classId) {
        for (JsonElement c : school.getAsJsonArray("classes")) {
            if (c.getAsJsonObject().get("CLASS_ID").getAsInt() == classId) return c.getAsJsonObject();
        }
        return null;
    }

    /** the student of the core seed with this id (id, name, head_img, password), or null */
    public JsonObject student(int studentId) {
        for (JsonElement c : school.getAsJsonArray("classes")) {
            for (JsonElement st : c.getAsJsonObject().getAsJsonArray("students")) {
                if (st.getAsJsonObject().get("id").getAsInt() == studentId) return st.getAsJsonObject();
            }
        }
        return null;
    }

    /** the teacher as the login answers it: the app's UserModel keys, classes resolved, no password */
    public JsonObject userJson(JsonObject teacher) {
        JsonObject u = new JsonObject();
        for (String k : new String[]{"ID", "NAME", "SCHOOL_ID", "SCHOOL_NAME", "GRADE_ID", "GRADE_NAME", "SUBJECT_ID"}) {
            u.add(k, teacher.get(k));
        }
        String img = teacher.get("HEAD_IMG").getAsString();
        u.addProperty("HEAD_IMG", img.startsWith("http") ? img : baseUrl() + "res/" + img);
        JsonArray list = new JsonArray();
        for (JsonElement id : teacher.getAsJsonArray("CLASS_IDS")) {
            JsonObject c = schoolClass(id.getAsInt());
            JsonObject bean = new JsonObject();
            bean.add("CLASS_ID", c.get("CLASS_ID"));
            bean.add("CLASS_NAME", c.get("CLASS_NAME"));
            bean.add("CLASS_STYLE", c.get("CLASS_STYLE"));
            list.add(bean);
        }
        u.add("CLASS_LIST", list);
        return u;
    }

    /** PC log-ins the app confirmed by QR code: signature -> teacher id */
    public final Map<String, Integer> pcLogins = new ConcurrentHashMap<>();

    private void registerCore() {
        route("appteacher/api/login", "username", c -> {
            for (JsonElement e : school.getAsJsonArray("teachers")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("USER_NAME").getAsString().equals(c.param("username"))) {
                    return t.get("PASSWORD").getAsString().equals(c.param("pwd"))
                            ? Reply.ok(userJson(t), "登录成功") : Reply.fail("密码错误");
                }
            }
            return Reply.fail("用户不存在");
        });
        route("appLogin/appValidate", "signature", c -> {
            JsonObject t = teacher(c.intParam("teacherId"));
            if (t == null) return Reply.fail("教师不存在");
            if (c.param("signature") == null || c.param("signature").isEmpty()) return Reply.fail("签名为空");
            pcLogins.put(c.param("signature"), t.get("ID").getAsInt());
            return Reply.ok(new JsonObject(), "登录成功");
        });
        route("other/api/apkTeacherVersion", null, c -> Reply.ok(school.getAsJsonObject("version")));
        route("student/api/getRongYunToken", "userName", c -> {
            String name = c.param("userName");
            String id = name == null ? "" : name.substring(name.lastIndexOf('_') + 1);
            if (!id.matches("\\d+") || (teacher(Integer.parseInt(id)) == null && student(Integer.parseInt(id)) == null)) {
                return Reply.fail("用户不存在");
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", tokenFor(name));
            return Reply.ok(token);
        });
        route("other/api/upgradeVersion", null, c -> file("files/", c.param("filePath")));
        route("res/", null, c -> file("res/", c.path.substring("res/".length())));
    }

    /** a file of the stand-in (stubs/stub/backend/DIR/PATH) or 404 */
    private static Reply file(String dir, String path) throws IOException {
        if (path == null || path.contains("..")) return Reply.notFound(dir + path);
        try (InputStream in = BackendServer.class.getResourceAsStream(dir + path)) {
            if (in == null) return Reply.notFound(dir + path);
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".apk")
                    ? "application/vnd.android.package-archive" : "application/octet-stream";
            return Reply.bytes(readAll(in), type);
        }
    }

    /** issues (or returns the already issued) IM token of a user name such as "APP_1" */
    public String tokenFor(String userName) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(userName)) return e.getKey();
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userName);
        return token;
    }

    /** the user name a token was issued to, or null if this server never issued it */
    public String userForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** true when encryptValue is what the app's DesUtils (key as given) makes of the signed value; a blank value is signed as "" */
    public static boolean signatureMatches(String encryptValue, String signed) {
        if (signed == null || signed.trim().isEmpty()) return encryptValue == null || encryptValue.isEmpty();
        return DesUtils.encrypt(signed).equals(encryptValue);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            Call call = new Call(this, ex.getRequestMethod(), path, params, headers);
            Route route = find(path);
            if (route == null) {
                reply = Reply.notFound(path);
            } else if (route.signedParam != null && !signatureMatches(
                    call.header("encryptValue") != null ? call.header("encryptValue") : call.param("encryptValue"),
                    call.param(route.signedParam))) {
                reply = Reply.fail("签名校验失败");
            } else {
                reply = route.endpoint.handle(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail("服务器错误: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean head = "HEAD".equals(ex.getRequestMethod()); // a download asks the size first
        if (head) ex.getResponseHeaders().set("Content-Length", "" + reply.body.length);
        ex.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(reply.body);
        }
    }

    private Route find(String path) {
        Route r = routes.get(path);
        if (r != null) return r;
        String best = null;
        for (String p : routes.keySet()) {
            if (p.endsWith("/") && path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
        }
        return best == null ? null : routes.get(best);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** starts the stand-in alone: java stub.backend.BackendServer [port] (default 8080) */
    public static void main(String[] a) throws IOException {
        BackendServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("backend stand-in at " + s.baseUrl());
    }
}
