// Stand-in for the school's backend (not available): what an endpoint of the loopback stand-in answers.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class Reply {
    private static final Gson GSON = new Gson();
    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** envelope {"code":"1","message":"","items":items} */
    public static Reply ok(Object items) {
        return ok(items, "");
    }

    public static Reply ok(Object items, String message) {
        return envelope("1", message, items);
    }

    /** envelope {"code":"0","message":message} */
    public static Reply fail(String message) {
        return envelope("0", message, null);
    }

    public static Reply html(String body) {
        return new Reply(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(byte[] data, String contentType) {
        return new Reply(200, contentType, data);
    }

    static Reply notFound(String path) {
        return new Reply(404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply envelope(String code, String message, Object items) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (items != null) o.add("items", GSON.toJsonTree(items));
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** the body as text (for tests and logs) */
    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
