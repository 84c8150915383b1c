// Stand-in for the apps' backend: paging over in-memory records.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

public final class Paging {
    private Paging() {
    }

    /** Page {@code page} (from 1) of {@code num} items; an empty array past the end. */
    public static JsonArray slice(List<JsonObject> all, int page, int num) {
        JsonArray out = new JsonArray();
        if (page < 1 || num < 1) {
            return out;
        }
        long from = (long) (page - 1) * num;
        for (long i = from; i < Math.min(all.size(), from + num); i++) {
            out.add(all.get((int) i));
        }
        return out;
    }
}
