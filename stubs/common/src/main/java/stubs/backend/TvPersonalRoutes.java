// Stand-in for the TV app's backend: the personal centre (watch history kept from the players' watch-time reports,
// my courses, favourites, orders, notices, nickname) for the signed-in user of the session.
package stubs.backend;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.file;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.jsonList;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Records: {@code tv_history} (userid, tvid of a course or work, episode, timesec_watch, time_last_play; one a part,
 * newest first; the course lists are TvMineRoutes'), {@code tv_work_favourites} (userid, tvid of a work; courses are
 * in tv_collects, TvGoodsRoutes'). Every list needs a signed-in session.
 */
final class TvPersonalRoutes {
    private TvPersonalRoutes() {
    }

    /** Registers these routes and those of the accounts, the course orders and the app's releases. */
    static void register() {
        TvAccountRoutes.register();
        TvReleaseRoutes.register();
        Routes.add(HOST, "user/tv/myworkshistory", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject answer = ok();
            answer.add("data", history(ex, user, false));
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/delhistory", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            List<JsonObject> entries = entries(ex.store().records("tv_history"), user, ex.param("tvid"));
            if (entries.isEmpty()) {
                return error("-1", "记录不存在");
            }
            ex.store().records("tv_history").removeAll(entries);
            return ok().toString();
        });
        Routes.add(HOST, "collection/tv/workscollection", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : mine(ex.store().records("tv_work_favourites"), user)) {
                JsonObject w = find(ex.store().records("tv_works"), "tvid", f.get("tvid").getAsString());
                JsonObject item = new JsonObject();
                item.add("works_id", w.get("tvid"));
                for (String key : new String[] {"name", "picture", "picture_color"}) {
                    item.add(key, w.get(key));
                }
                item.addProperty("score", 4);
                list.add(item);
            }
            JsonObject answer = ok();
            answer.add("data", paged(ex, list, "videolist", "total_num", "maxpage"));
            return answer.toString();
        });
    }

    /** A home course with its detail record (teacher, price, discount, free parts), or null. */
    static JsonObject course(Exchange ex, String tvid) throws java.io.IOException {
        JsonObject home = find(jsonList(file(HOST + "/user/tv/home").getAsJsonArray("list")), "tvid", tvid);
        JsonObject extra = find(ex.store().records("tv_courses"), "tvid", tvid);
        if (home == null || extra == null) {
            return null;
        }
        JsonObject c = home.deepCopy();
        for (String key : extra.keySet()) {
            c.add(key, extra.get(key));
        }
        return c;
    }

    /** Price × discount / 100, to the cent. */
    static double price(JsonObject course) {
        return Math.round(course.get("price").getAsDouble() * course.get("discount").getAsInt()) / 100.0;
    }

    /** Whether the user has a paid order of the course (the detail screen buys a free course through a zero order). */
    static boolean paid(Exchange ex, JsonObject user, String tvid) {
        for (JsonObject o : mine(ex.store().records("tv_orders"), user)) {
            if (o.has("tvid") && o.get("tvid").getAsString().equals(tvid) && o.get("state").getAsInt() == 4) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> mine(List<JsonObject> records, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records) {
            if (r.get("userid").getAsString().equals(user.get("userid").getAsString())) {
                out.add(r);
            }
        }
        return out;
    }

    /** The user's history entries of a course or work, newest first. */
    static List<JsonObject> entries(List<JsonObject> history, JsonObject user, String tvid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : mine(history, user)) {
            if (h.get("tvid").getAsString().equals(tvid)) {
                out.add(h);
            }
        }
        return out;
    }

    /**
     * A player's report (tvid, id: tvid.part from the classic screens, the part's number such as 100401 from the
     * phone-style ones; time) by a signed-in user: the part goes first in the history with where it stopped; the
     * time watched adds up.
     */
    static void watched(Exchange ex, JsonObject user) {
        String tvid = ex.param("tvid");
        String vid = ex.param("id");
        if (tvid == null || vid == null) {
            return;
        }
        int episode = vid.contains(".") ? Integer.parseInt(vid.substring(vid.lastIndexOf('.') + 1)) : Integer.parseInt(vid) % 100;
        List<JsonObject> history = ex.store().records("tv_history");
        JsonObject entry = null;
        for (JsonObject h : entries(history, user, tvid)) {
            if (h.get("episode").getAsInt() == episode) {
                entry = h;
            }
        }
        if (entry != null) {
            history.remove(entry);
        } else {
            entry = new JsonObject();
            entry.add("userid", user.get("userid"));
            entry.addProperty("tvid", tvid);
            entry.addProperty("video_id", Integer.parseInt(tvid.replaceAll("\\D", "")) * 100 + episode);
            entry.addProperty("episode", episode);
        }
        entry.addProperty("timesec_watch", ex.intParam("time", 0));
        entry.addProperty("time_last_play", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        history.add(0, entry);
        int seconds = Integer.parseInt(user.get("watch_time").getAsString()) + Math.max(0, ex.intParam("duration", 0));
        user.addProperty("watch_time", String.valueOf(seconds));
    }

    /** Page {@code page} of {@code num} items under {@code listKey}, with the item and page counts under the names given. */
    static JsonObject paged(Exchange ex, List<JsonObject> all, String listKey, String countKey, String pagesKey) {
        int num = Math.max(ex.intParam("num", 20), 1);
        JsonObject o = new JsonObject();
        o.addProperty(countKey, all.size());
        o.addProperty(pagesKey, (all.size() + num - 1) / num);
        o.add(listKey, Paging.slice(all, ex.intParam("page", 1), num));
        return o;
    }

    /** The user's history of courses (tvid of a home course) or of works, newest first, as the classic grids read it. */
    static JsonObject history(Exchange ex, JsonObject user, boolean courses) throws java.io.IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : mine(ex.store().records("tv_history"), user)) {
            String tvid = h.get("tvid").getAsString();
            JsonObject c = courses ? course(ex, tvid) : find(ex.store().records("tv_works"), "tvid", tvid);
            if (c == null || find(list, "tvid", tvid) != null) {
                continue;
            }
            int episode = h.get("episode").getAsInt();
            int parts = courses ? c.get("update_eposide").getAsInt() : Integer.parseInt(c.get("total_episode").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("tvid", tvid);
            item.add("video_name", c.get("name"));
            item.addProperty("introduction", courses ? c.get("introduction").getAsString() : c.get("name").getAsString());
            item.addProperty("teacher_name", courses ? c.get("teacher_name").getAsString() : "学员作品");
            item.addProperty("score", "4");
            item.add("picture", c.get("picture"));
            item.add("picture_color", c.get("picture_color"));
            item.addProperty("total_episode", courses ? c.get("total_eposide").getAsString() : String.valueOf(parts));
            item.addProperty("update_episode", String.valueOf(parts));
            item.add("update_time", h.get("time_last_play"));
            item.addProperty("learn_progress", courses ? Math.round(episode * 1000.0 / parts) / 10.0 : episode * 100 / parts);
            item.addProperty("index", episode - 1);
            list.add(item);
        }
        return paged(ex, list, "videolist", "total_num", "maxpage");
    }
}
