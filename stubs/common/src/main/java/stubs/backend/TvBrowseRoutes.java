// Stand-in for the TV app's backend: what the browse screens post (favourite works, plays and watched time), kept and read back.
package stubs.backend;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

import com.google.gson.JsonObject;
import java.util.List;

/**
 * The TV works' favourites (records {@code tv_work_favourites}: userid, tvid), plays of a course or work
 * ({@code tv_plays}: tvid, count) and the watched position of each part ({@code tv_watch_times}).
 */
final class TvBrowseRoutes {
    private TvBrowseRoutes() {
    }

    static void register() {
        Routes.add(HOST, "collection/tv/collectworks", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            if (find(ex.store().records("tv_works"), "tvid", ex.param("id")) == null) {
                return error("-1", "作品不存在");
            }
            if (favourite(ex, user, ex.param("id")) == null) {
                JsonObject f = new JsonObject();
                f.add("userid", user.get("userid"));
                f.addProperty("tvid", ex.param("id"));
                ex.store().records("tv_work_favourites").add(f);
            }
            return ok().toString();
        });
        Routes.add(HOST, "collection/tv/delcollectworks", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject f = favourite(ex, user, ex.param("id"));
            if (f == null) {
                return error("-1", "未收藏该作品");
            }
            ex.store().records("tv_work_favourites").remove(f);
            return ok().toString();
        });
        // a part of a course or work started playing
        Routes.add(HOST, "user/tv/addwatcher", ex -> {
            List<JsonObject> plays = ex.store().records("tv_plays");
            JsonObject p = find(plays, "tvid", ex.param("id"));
            if (p == null) {
                p = new JsonObject();
                p.addProperty("tvid", ex.param("id"));
                p.addProperty("count", 0);
                plays.add(p);
            }
            p.addProperty("count", p.get("count").getAsInt() + 1);
            return ok().toString();
        });
        // seconds watched and the position reached in a part, kept per user (a guest by the session)
        Routes.add(HOST, "user/tv/updatewatchtime", ex -> {
            JsonObject user = user(ex);
            String who = user != null ? user.get("userid").getAsString() : "guest " + ex.param("PHPSESSID");
            JsonObject w = null;
            for (JsonObject r : ex.store().records("tv_watch_times")) {
                if (r.get("who").getAsString().equals(who) && r.get("tvid").getAsString().equals(ex.param("tvid"))
                        && r.get("id").getAsString().equals(ex.param("id"))) {
                    w = r;
                }
            }
            if (w == null) {
                w = new JsonObject();
                w.addProperty("who", who);
                w.addProperty("tvid", ex.param("tvid"));
                w.addProperty("id", ex.param("id"));
                w.addProperty("duration", 0);
                ex.store().records("tv_watch_times").add(w);
            }
            w.addProperty("duration", w.get("duration").getAsInt() + ex.intParam("duration", 0));
            w.addProperty("time", ex.intParam("time", 0));
            w.addProperty("lasttime", ex.intParam("lasttime", 0));
            if (user != null) {
                TvPersonalRoutes.watched(ex, user);
            }
            return ok().toString();
        });
    }

    /** Whether the signed-in user of the request has the work among the favourites. */
    static boolean favourite(Exchange ex, String tvid) {
        JsonObject user = user(ex);
        return user != null && favourite(ex, user, tvid) != null;
    }

    /** How often the course or work has been played. */
    static int plays(Exchange ex, String tvid) {
        JsonObject p = find(ex.store().records("tv_plays"), "tvid", tvid);
        return p == null ? 0 : p.get("count").getAsInt();
    }

    private static JsonObject favourite(Exchange ex, JsonObject user, String tvid) {
        for (JsonObject f : ex.store().records("tv_work_favourites")) {
            if (f.get("userid").equals(user.get("userid")) && f.get("tvid").getAsString().equals(tvid)) {
                return f;
            }
        }
        return null;
    }
}
