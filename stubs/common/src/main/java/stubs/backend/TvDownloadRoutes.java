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

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * A downloaded part stays playable while the user may watch it: its course bought or free, or the
 * part one of the course's free parts (parts numbered as the course page numbers them); otherwise it
 * is listed as expired, with whether buying the course (buy) or becoming a VIP (vip) would make it
 * playable again. A bought course's access ends its goods' period after the order (expired, kept by
 * the app to check offline); once it has ended the course counts as not bought. A course the
 * service no longer has is offline. The videos themselves are served by TvRoutes.
 */
final class TvDownloadRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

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
                String expired = course == null ? "" : expiry(ex, user, tvid, goods);
                // a bought course whose access has ended is watched as one not bought: its free parts
                boolean lapsed = !expired.isEmpty() && expired.compareTo(LocalDateTime.now().format(TIME)) < 0;
                boolean bought = course != null && TvMineRoutes.bought(ex, user, tvid) && !lapsed;
                JsonArray list = new JsonArray();
                int parts = course == null ? 0 : course.get("update_eposide").getAsInt();
                for (int i = 1; i <= parts; i++) {
                    if (bought || i <= extra.get("free_parts").getAsInt()) {
                        list.add(String.valueOf(TvLibraryRoutes.partId(tvid, i)));
                    }
                }
                item.add("list", list);
                item.addProperty("buy", goods == null || bought ? 0 : 1);
                item.addProperty("vip", goods == null || bought ? 0 : 1);
                item.addProperty("expired", lapsed ? "" : expired);
                data.add(item);
            }
            JsonObject answer = ok();
            answer.add("data", data);
            return answer.toString();
        });
    }

    /**
     * When the user's access to a bought course ends: the paid order's time and the goods' period
     * ("365天"); none ("") for a course bought for good (no goods, or a free course).
     */
    private static String expiry(Exchange ex, JsonObject user, String tvid, JsonObject goods) {
        for (JsonObject o : ex.store().records("tv_orders")) {
            if (goods != null && o.get("userid").equals(user.get("userid")) && o.has("tvid") && o.get("tvid").getAsString().equals(tvid)
                    && o.get("state").getAsInt() == 4) {
                int days = Integer.parseInt(goods.get("date_period").getAsString().replaceAll("[^0-9]", ""));
                return LocalDateTime.parse(o.get("creatime").getAsString() + ":00", TIME).plusDays(days).format(TIME);
            }
        }
        return "";
    }
}
