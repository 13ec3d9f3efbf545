/*
 * Part of the backend stand-in (see Backend): one answer. The app's services read
 * {"code":"200","msg":...,"data":...} with string codes; "200" is success.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Reply {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private int status = 200;
    private String contentType = "application/json;charset=utf-8";
    private JsonElement json;
    private byte[] raw;
    private final List<String[]> headers = new ArrayList<>();

    private Reply() {
    }

    /** Success with data: a JsonElement, a String/number/boolean, a Map/List or a bean. */
    public static Reply ok(Object data) {
        return ok("success", data);
    }

    public static Reply ok(String msg, Object data) {
        return envelope("200", msg, data);
    }

    /** Failure: the app shows msg. */
    public static Reply fail(String code, String msg) {
        return envelope(code, msg, null);
    }

    public static Reply envelope(String code, String msg, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return json(body);
    }

    /** Any JSON body, for callers that read another shape. */
    public static Reply json(JsonElement body) {
        Reply reply = new Reply();
        reply.json = body;
        return reply;
    }

    /** Raw bytes (pictures and the like). */
    public static Reply bytes(String contentType, byte[] bytes) {
        Reply reply = new Reply();
        reply.contentType = contentType;
        reply.raw = bytes;
        return reply;
    }

    public static Reply status(int status, Reply reply) {
        reply.status = status;
        return reply;
    }

    public Reply header(String name, String value) {
        headers.add(new String[]{name, value});
        return this;
    }

    int status() {
        return status;
    }

    String contentType() {
        return contentType;
    }

    List<String[]> headers() {
        return headers;
    }

    byte[] bytes() {
        return raw != null ? raw : GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
    }

    String describe() {
        if (raw != null) {
            return status + " " + contentType + " " + raw.length + " bytes";
        }
        String text = GSON.toJson(json);
        return status + " " + (text.length() > 300 ? text.substring(0, 300) + "…" : text);
    }
}
