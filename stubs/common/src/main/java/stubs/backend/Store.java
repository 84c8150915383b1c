// Stand-in for the apps' backend: the in-memory records the backend answers from and writes to.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named lists of records, each loaded on first use from the resource {@code backend/records/<name>.json}
 * (a JSON array; an empty list if there is none) and kept, with the changes made to it, for the life of the JVM.
 * Requests are handled one at a time while they use it, so handlers need no locking.
 */
public final class Store {
    private final Map<String, List<JsonObject>> lists = new HashMap<>();

    Store() {
    }

    public synchronized List<JsonObject> records(String name) {
        List<JsonObject> list = lists.get(name);
        if (list == null) {
            list = load(name);
            lists.put(name, list);
        }
        return list;
    }

    /** Drops every change: the lists are loaded from their files again on next use. */
    public synchronized void reset() {
        lists.clear();
    }

    private static List<JsonObject> load(String name) {
        List<JsonObject> list = new ArrayList<>();
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("backend/records/" + name + ".json")) {
            if (in != null) {
                JsonArray array = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
                for (JsonElement e : array) {
                    list.add(e.getAsJsonObject());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("records " + name, e);
        }
        return list;
    }
}
