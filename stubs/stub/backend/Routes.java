/*
 * Part of the backend stand-in (see Backend): the registry of calls. Paths given without a leading
 * slash are relative to the app's base path /dssp/v1/core/ (as in the Retrofit interfaces); paths
 * with a leading slash are absolute (e.g. the CMS's /api/v1/animation/detail). A segment {name}
 * matches any one path segment and is read with Call.var(name).
 */
package stub.backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Routes {

    public static final String CORE = "/dssp/v1/core/";

    private final List<Route> routes = new ArrayList<>();

    public void post(String path, Endpoints.Handler handler) {
        add("POST", path, handler);
    }

    public void get(String path, Endpoints.Handler handler) {
        add("GET", path, handler);
    }

    public void add(String method, String path, Endpoints.Handler handler) {
        String full = path.startsWith("/") ? path : CORE + path;
        String[] segments = split(full);
        for (Route route : routes) {
            if (route.method.equals(method) && String.join("/", route.segments).equals(String.join("/", segments))) {
                // Two area classes answer the same call: the first registered (by class name) stays.
                System.err.println("backend stand-in: " + method + " " + full + " is registered twice; "
                        + handler.getClass().getName() + " ignored");
                return;
            }
        }
        routes.add(new Route(method, segments, handler));
    }

    static final class Match {
        final Endpoints.Handler handler;
        final Map<String, String> vars;

        Match(Endpoints.Handler handler, Map<String, String> vars) {
            this.handler = handler;
            this.vars = vars;
        }
    }

    /** The route of a request (raw, still percent-encoded path), literal routes before {var} ones. */
    Match find(String method, String rawPath) {
        String[] segments = split(rawPath);
        Match best = null;
        int bestLiterals = -1;
        for (Route route : routes) {
            if (!route.method.equals(method) || route.segments.length != segments.length) {
                continue;
            }
            Map<String, String> vars = new HashMap<>();
            int literals = 0;
            boolean ok = true;
            for (int i = 0; i < segments.length && ok; i++) {
                String pattern = route.segments[i];
                String value = URLDecoder.decode(segments[i].replace("+", "%2B"), StandardCharsets.UTF_8);
                if (pattern.startsWith("{") && pattern.endsWith("}")) {
                    vars.put(pattern.substring(1, pattern.length() - 1), value);
                } else if (pattern.equals(value)) {
                    literals++;
                } else {
                    ok = false;
                }
            }
            if (ok && literals > bestLiterals) {
                best = new Match(route.handler, vars);
                bestLiterals = literals;
            }
        }
        return best;
    }

    private static String[] split(String path) {
        String trimmed = path;
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed.split("/", -1);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Endpoints.Handler handler;

        Route(String method, String[] segments, Endpoints.Handler handler) {
            this.method = method;
            this.segments = segments;
            this.handler = handler;
        }
    }
}
