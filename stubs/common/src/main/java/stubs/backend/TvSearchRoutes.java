// Stand-in for the TV app's backend: course search with its filters, and the course lists a link's condition picks.
package stubs.backend;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.file;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.jsonList;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The home courses (user/tv/home) with their tv_courses record's type_id and level: search by a
 * keyword in the name or teacher, narrowed by type, level and price (1 free, 2 paid), ordered
 * newest first (order 1) or by learners (4); the filtered list of a condition's request values,
 * with the course types as choices.
 */
final class TvSearchRoutes {
    private static final String[] TYPES = {"音乐", "美术", "舞蹈", "思维", "语言"};

    private TvSearchRoutes() {
    }

    static void register() {
        Routes.add(HOST, "user/tv/filter", ex -> file(HOST + "/user/tv/filter").toString());
        Routes.add(HOST, "user/tv/searchresult", ex -> {
            String key = ex.param("info") == null ? "" : ex.param("info").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : courses(ex, ex.intParam("order_type", 0))) {
                JsonObject extra = find(ex.store().records("tv_courses"), "tvid", item.get("tvid").getAsString());
                if ((item.get("name").getAsString().contains(key) || item.get("teacher_name").getAsString().contains(key))
                        && matches(ex, extra, "type_id") && matches(ex, extra, "level") && priced(ex.intParam("price_type", 0), item)) {
                    found.add(item);
                }
            }
            JsonObject answer = com.google.gson.JsonParser.parseString(TvRoutes.page(ex, found)).getAsJsonObject();
            answer.addProperty("no_search_result", found.isEmpty());
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/filtercoursenew", ex -> {
            int order = ex.intParam("order_type", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : courses(ex, order == 1 ? 1 : order == 4 ? 4 : 0)) {
                JsonObject extra = find(ex.store().records("tv_courses"), "tvid", item.get("tvid").getAsString());
                if (matches(ex, extra, "type_id") && matches(ex, extra, "level")) {
                    JsonObject row = new JsonObject();
                    for (Map.Entry<String, com.google.gson.JsonElement> e : item.entrySet()) {
                        row.addProperty(e.getKey(), e.getValue().getAsString());
                    }
                    found.add(row);
                }
            }
            if (order == 2 || order == 16) {
                found.sort((a, b) -> Double.compare(a.get("price").getAsDouble(), b.get("price").getAsDouble()) * (order == 2 ? 1 : -1));
            }
            int num = ex.intParam("num", 20);
            JsonObject answer = ok();
            answer.add("data", Paging.slice(found, ex.intParam("page", 1), num));
            answer.addProperty("total_count", found.size());
            answer.addProperty("total_pages", (found.size() + num - 1) / Math.max(num, 1));
            JsonArray types = new JsonArray();
            for (int i = 0; i < TYPES.length; i++) {
                JsonObject type = new JsonObject();
                type.addProperty("type_name", TYPES[i]);
                JsonObject condition = new JsonObject();
                condition.addProperty("type_id", String.valueOf(i + 1));
                type.add("condition", condition);
                types.add(type);
            }
            answer.add("type_list", types);
            return answer.toString();
        });
    }

    /** The home courses as list items for the session's user, newest first (order 1) or by learners (4). */
    private static List<JsonObject> courses(Exchange ex, int order) throws IOException {
        JsonObject user = user(ex);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject course : jsonList(file(HOST + "/user/tv/home").getAsJsonArray("list"))) {
            String tvid = course.get("tvid").getAsString();
            JsonObject item = TvMineRoutes.courseItem(ex, user, tvid);
            item.add("num_watch", find(ex.store().records("tv_courses"), "tvid", tvid).get("watchers"));
            item.addProperty("discount_timelimit", 0);
            items.add(item);
        }
        if (order == 1) {
            Collections.reverse(items);
        } else if (order == 4) {
            items.sort((a, b) -> Integer.compare(b.get("num_watch").getAsInt(), a.get("num_watch").getAsInt()));
        }
        return items;
    }

    /** Whether the course has the asked value of a field; any course when none (or 0) is asked. */
    private static boolean matches(Exchange ex, JsonObject extra, String field) {
        String asked = ex.param(field);
        return asked == null || asked.isEmpty() || "0".equals(asked) || extra.get(field).getAsString().equals(asked);
    }

    private static boolean priced(int priceType, JsonObject item) {
        double price = item.get("price").getAsDouble();
        return priceType == 0 || (priceType == 1 ? price == 0 : price > 0);
    }
}
