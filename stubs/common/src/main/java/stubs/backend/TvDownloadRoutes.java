// Stand-in for the TV app's backend: offline downloads (the check of what the user may still watch of downloaded courses).
package stubs.backend;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A downloaded part stays playable while the user may watch it: its course bought or free, or the
 * part one of the course's free parts; otherwise it is listed as expired, with whether buying the
 * course (buy) or becoming a VIP (vip) would make it playable again. The videos themselves are served by TvRoutes.
 */
final class TvDownloadRoutes {
    private TvDownloadRoutes() {
    }

    static void register() {
        Routes.add(HOST, "config/tv/offlinecachecheck", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonArray data = new JsonArray();
            for (JsonElement id : JsonParser.parseString(ex.param("ids") == null ? "[]" : ex.param("ids")).getAsJsonArray()) {
                String tvid = id.getAsString();
                JsonObject course = TvPayRoutes.course(tvid);
                JsonObject extra = find(ex.store().records("tv_courses"), "tvid", tvid);
                JsonObject goods = find(ex.store().records("tv_goods"), "tvid", tvid);
                JsonObject item = new JsonObject();
                item.addProperty("tvid", tvid);
                item.addProperty("offline", course == null ? 1 : 0);
                boolean bought = course != null && TvMineRoutes.bought(ex, user, tvid);
                JsonArray list = new JsonArray();
                int parts = course == null ? 0 : course.get("update_eposide").getAsInt();
                for (int i = 1; i <= parts; i++) {
                    if (bought || i <= extra.get("free_parts").getAsInt()) {
                        list.add(tvid + "." + i);
                    }
                }
                item.add("list", list);
                item.addProperty("buy", goods == null || bought ? 0 : 1);
                item.addProperty("vip", goods == null || bought ? 0 : 1);
                item.addProperty("expired", "");
                data.add(item);
            }
            JsonObject answer = ok();
            answer.add("data", data);
            return answer.toString();
        });
    }
}
