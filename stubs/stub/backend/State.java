/*
 * Part of the backend stand-in (see Backend): everything the server knows, a JSON tree seeded from
 * the data files stub/backend/data/*.json (in stubs/, copied to the classpath by the build; an area
 * may add its own file there: top-level arrays of all files are joined, objects merged). Requests
 * read and change this tree; what one stores, the next one sees. Backend.reset() reloads the seed.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class State {

    public static final String DATA_DIR = "stub/backend/data";

    /** The whole tree: "users", "cars", and whatever the areas keep. */
    public final JsonObject root;

    private State(JsonObject root) {
        this.root = root;
    }

    static State load() throws Exception {
        JsonObject root = new JsonObject();
        for (File file : dataFiles()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                merge(root, parse(reader));
            }
        }
        return new State(root);
    }

    /** The data files: from the classpath, else from the source folder (-Dstub.backend.data=<dir>). */
    private static List<File> dataFiles() throws Exception {
        File dir = null;
        String given = System.getProperty("stub.backend.data");
        if (given != null) {
            dir = new File(given);
        } else {
            URL url = State.class.getClassLoader().getResource(DATA_DIR);
            if (url != null && "file".equals(url.getProtocol())) {
                dir = new File(url.toURI());
            } else if (new File("stubs/" + DATA_DIR).isDirectory()) {
                dir = new File("stubs/" + DATA_DIR);
            }
        }
        List<File> files = new ArrayList<>();
        File[] listed = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(".json"));
        if (listed == null || listed.length == 0) {
            throw new IllegalStateException("no backend data files in " + (dir == null ? DATA_DIR : dir));
        }
        Collections.addAll(files, listed);
        files.sort((a, b) -> a.getName().compareTo(b.getName()));
        return files;
    }

    /** Parses a data file; // and # comments are allowed. */
    private static JsonObject parse(Reader reader) {
        JsonReader json = new JsonReader(reader);
        json.setLenient(true);
        return JsonParser.parseReader(json).getAsJsonObject();
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            JsonElement old = into.get(entry.getKey());
            if (old != null && old.isJsonArray() && entry.getValue().isJsonArray()) {
                old.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
            } else if (old != null && old.isJsonObject() && entry.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else {
                into.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
    }

    // ------------------------------------------------------------------ generic access

    /** A top-level list, made empty when the data has none. */
    public JsonArray list(String key) {
        if (!root.has(key) || !root.get(key).isJsonArray()) {
            root.add(key, new JsonArray());
        }
        return root.getAsJsonArray(key);
    }

    /** A top-level object, made empty when the data has none. */
    public JsonObject object(String key) {
        if (!root.has(key) || !root.get(key).isJsonObject()) {
            root.add(key, new JsonObject());
        }
        return root.getAsJsonObject(key);
    }

    /** The first object of a list whose field equals value, or null. */
    public static JsonObject find(JsonArray list, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement element : list) {
            if (element.isJsonObject() && value.equals(str(element.getAsJsonObject(), field))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Every object of a list whose field equals value. */
    public static List<JsonObject> filter(JsonArray list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list) {
            if (element.isJsonObject() && value != null && value.equals(str(element.getAsJsonObject(), field))) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    /** Removes the objects of a list whose field equals value; answers how many went. */
    public static int remove(JsonArray list, String field, String value) {
        int removed = 0;
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonElement element = list.get(i);
            if (element.isJsonObject() && value != null && value.equals(str(element.getAsJsonObject(), field))) {
                list.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** A field as text (numbers and booleans as written), or null. */
    public static String str(JsonObject object, String field) {
        if (object == null) {
            return null;
        }
        JsonElement value = object.get(field);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A new id, unique in this state: prefix + a running number that no value of the state holds. */
    public String nextId(String prefix) {
        JsonObject sequences = object("_sequences");
        long next = sequences.has(prefix) ? sequences.get(prefix).getAsLong() : 0;
        String text = root.toString();
        String id;
        do {
            next++;
            id = prefix + next;
        } while (text.contains("\"" + id + "\""));
        sequences.addProperty(prefix, next);
        return id;
    }

    /** The time now as the backend writes it: yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    // ------------------------------------------------------------------ users and cars

    public JsonArray users() {
        return list("users");
    }

    public JsonArray cars() {
        return list("cars");
    }

    public JsonObject user(String userId) {
        return find(users(), "userId", userId);
    }

    /** The user of an O2O token, or null. */
    public JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return find(users(), "o2oToken", token);
    }

    public JsonObject car(String vin) {
        return find(cars(), "vin", vin);
    }

    /** The car bound to a user (the first one), or null. */
    public JsonObject carOfUser(JsonObject user) {
        return user == null ? null : find(cars(), "userId", str(user, "userId"));
    }

    /** A car's sub-object (e.g. "position", "snapshot"), made empty when the data has none. */
    public static JsonObject part(JsonObject owner, String key) {
        if (!owner.has(key) || !owner.get(key).isJsonObject()) {
            owner.add(key, new JsonObject());
        }
        return owner.getAsJsonObject(key);
    }

    /** A car's or user's list (e.g. "geofences"), made empty when the data has none. */
    public static JsonArray partList(JsonObject owner, String key) {
        if (!owner.has(key) || !owner.get(key).isJsonArray()) {
            owner.add(key, new JsonArray());
        }
        return owner.getAsJsonArray(key);
    }

    /** A JSON object from name/value pairs: obj("vin", vin, "mileage", 12). */
    public static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            object.add((String) pairs[i], value == null ? com.google.gson.JsonNull.INSTANCE
                    : value instanceof JsonElement ? (JsonElement) value : Reply.GSON.toJsonTree(value));
        }
        return object;
    }

    /** A copy of an object holding only the named fields (absent ones as null). */
    public static JsonObject pick(JsonObject from, String... fields) {
        JsonObject object = new JsonObject();
        for (String field : fields) {
            JsonElement value = from == null ? null : from.get(field);
            object.add(field, value == null ? com.google.gson.JsonNull.INSTANCE : value.deepCopy());
        }
        return object;
    }
}
