/*
 * Part of the backend stand-in (see Backend): the analytics servers, which keep what they receive so a
 * run can read it back with Backend.records(list).
 * - Countly (the host of assets/common.properties): GET or POST /i with the request's parameters
 *   (app_key, device_id, begin_session, end_session, session_duration, events, user_details...). Each
 *   request is kept in "countly" as an object of its parameters, the JSON ones parsed; one without
 *   app_key or device_id is refused, as Countly's server does.
 * - UMS: POST umsLog/upload with the agent's cache file as the multipart part "file" (a JSON array of
 *   records); the records are kept in "umsLogs" and the answer is code "200".
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import static stub.backend.State.obj;

public final class AnalyticsEndpoints implements Endpoints {

    @Override
    public void register(Routes routes) {
        Handler countly = call -> {
            String form = "POST".equals(call.method) ? call.bodyText() : call.rawQuery();
            JsonObject request = new JsonObject();
            for (String pair : (form == null ? "" : form).split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                request.add(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), parsed(value));
            }
            // Any app_key is accepted here, while a Countly server refuses the key of an app it
            // does not know.
            if (!request.has("app_key") || !request.has("device_id")) {
                return Reply.status(400, Reply.json(obj("result", "Missing parameter \"app_key\" or \"device_id\"")));
            }
            call.state.list("countly").add(request);
            return Reply.json(obj("result", "Success"));
        };
        routes.get("/i", countly);
        routes.post("/i", countly);
        routes.post("umsLog/upload", call -> {
            String file = part(call, "file");
            if (file == null) {
                throw new Call.Fail("400", "Missing file");
            }
            JsonArray records = JsonParser.parseString(file).getAsJsonArray();
            call.state.list("umsLogs").addAll(records);
            return Reply.ok(records.size());
        });
    }

    /** A JSON object or array as such, anything else as text. */
    private static JsonElement parsed(String value) {
        if (value.startsWith("{") || value.startsWith("[")) {
            try {
                return JsonParser.parseString(value);
            } catch (RuntimeException e) {
                // not JSON after all: kept as text
            }
        }
        return new com.google.gson.JsonPrimitive(value);
    }

    /** The content of the multipart/form-data part with this name, or null. */
    private static String part(Call call, String name) {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        for (String part : call.bodyText().split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                String content = part.substring(headersEnd + 4);
                return content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            }
        }
        return null;
    }
}
