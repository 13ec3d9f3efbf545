/*
 * Part of the backend stand-in (see Backend): one request as the endpoints read it - path
 * variables, body fields, headers, and the user and car it is about, found in the State.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public final class Call {

    /** Request headers that may carry the caller's O2O token (HttpRequestClient sends "token"). */
    static final String[] TOKEN_HEADERS = {"token", "Authorization"};

    /** Thrown by an endpoint to answer {code, msg} (a refusal the app shows). */
    public static final class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public final String method;
    public final String path;
    public final State state;
    private final Map<String, String> vars;
    private final byte[] body;
    private final HttpExchange exchange;
    private JsonElement json;

    Call(HttpExchange exchange, Map<String, String> vars, byte[] body, State state) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        this.vars = vars;
        this.body = body;
        this.state = state;
    }

    /** A {name} segment of the route. */
    public String var(String name) {
        return vars.get(name);
    }

    public String header(String name) {
        List<String> values = exchange.getRequestHeaders().get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** A query parameter (?name=value), or null. */
    public String query(String name) {
        String query = exchange.getRequestURI().getQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if ((eq < 0 ? pair : pair.substring(0, eq)).equals(name)) {
                return eq < 0 ? "" : pair.substring(eq + 1);
            }
        }
        return null;
    }

    /** The query as sent (still percent-encoded), or null. */
    public String rawQuery() {
        return exchange.getRequestURI().getRawQuery();
    }

    public byte[] rawBody() {
        return body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body (JsonNull when there is none or it is not JSON). */
    public JsonElement json() {
        if (json == null) {
            try {
                json = body.length == 0 ? JsonNull.INSTANCE : JsonParser.parseString(bodyText());
            } catch (RuntimeException e) {
                json = JsonNull.INSTANCE;
            }
        }
        return json;
    }

    /** The JSON body as an object (empty when it is not one). */
    public JsonObject obj() {
        return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject();
    }

    /** A field of the JSON body as text, or null. */
    public String field(String name) {
        return State.str(obj(), name);
    }

    /** A field of the JSON body that must be there and not empty. */
    public String required(String name) {
        String value = field(name);
        if (value == null || value.isEmpty()) {
            throw new Fail("400", "Missing " + name);
        }
        return value;
    }

    /** The token the request carries in its headers, or null. */
    public String token() {
        for (String name : TOKEN_HEADERS) {
            String value = header(name);
            if (value != null && !value.isEmpty()) {
                return value.startsWith("Bearer ") ? value.substring(7) : value;
            }
        }
        return null;
    }

    /** The user the request's token belongs to, or null. */
    public JsonObject user() {
        for (String name : TOKEN_HEADERS) {
            String value = header(name);
            if (value != null && !value.isEmpty()) {
                JsonObject user = state.userByToken(value.startsWith("Bearer ") ? value.substring(7) : value);
                if (user != null) {
                    return user;
                }
            }
        }
        return null;
    }

    /** The user of the request; refuses the call when its token is unknown. */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) {
            throw new Fail("401", "Login expired, please log in again");
        }
        return user;
    }

    /** A car by VIN; refuses the call when it is unknown. */
    public JsonObject car(String vin) {
        JsonObject car = state.car(vin);
        if (car == null) {
            throw new Fail("404", "Vehicle " + vin + " not found");
        }
        return car;
    }

    /** The car named by the body's "vin", else the request user's own car. */
    public JsonObject carOfRequest() {
        String vin = field("vin");
        if (vin != null && !vin.isEmpty()) {
            return car(vin);
        }
        JsonObject car = state.carOfUser(requireUser());
        if (car == null) {
            throw new Fail("404", "No vehicle bound to this account");
        }
        return car;
    }
}
