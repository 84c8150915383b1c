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
 * Records: {@code tv_history} (userid, tvid of a course or work, episode, watchtime in seconds, update_time; newest
 * first), {@code tv_favourites} (userid, kind course|work, id), {@code tv_orders} (order_id, userid, tvid,
 * order_price, order_statuscode 1 unpaid, 2 payment failed, 3 closed, 4 paid, order_creatime), {@code tv_notices}
 * (userid, or "" for everyone, and the notice's fields). Every list needs a signed-in session.
 */
final class TvPersonalRoutes {
    static final String[] ORDER_STATUS = {"", "未支付", "支付失败", "已关闭", "已支付"};

    private TvPersonalRoutes() {
    }

    /** Registers these routes and those of the accounts, the course orders and the app's releases. */
    static void register() {
        TvAccountRoutes.register();
        TvPayRoutes.register();
        TvReleaseRoutes.register();
        // a player's report: keeps where the user stopped in the course or work and adds the time watched
        Routes.add(HOST, "user/tv/updatewatchtime", ex -> {
            JsonObject user = user(ex);
            String tvid = ex.param("tvid");
            String vid = ex.param("id");
            if (user == null || tvid == null || vid == null) {
                return user == null ? error("-2001", "请先登录") : error("-1", "参数错误");
            }
            List<JsonObject> history = ex.store().records("tv_history");
            JsonObject entry = entry(history, user, tvid);
            if (entry != null) {
                history.remove(entry);
            } else {
                entry = new JsonObject();
                entry.add("userid", user.get("userid"));
                entry.addProperty("tvid", tvid);
            }
            entry.addProperty("episode", Integer.parseInt(vid.substring(vid.lastIndexOf('.') + 1)));
            entry.addProperty("watchtime", ex.intParam("time", 0));
            entry.addProperty("update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            history.add(0, entry);
            int watched = Integer.parseInt(user.get("watch_time").getAsString()) + Math.max(0, ex.intParam("duration", 0));
            user.addProperty("watch_time", String.valueOf(watched));
            return ok().toString();
        });
        Routes.add(HOST, "user/tv/myhistory", ex -> history(ex, true));
        Routes.add(HOST, "user/tv/myworkshistory", ex -> history(ex, false));
        Routes.add(HOST, "user/tv/delhistory", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject entry = entry(ex.store().records("tv_history"), user, ex.param("tvid"));
            if (entry == null) {
                return error("-1", "记录不存在");
            }
            ex.store().records("tv_history").remove(entry);
            return ok().toString();
        });
        // the courses the user has watched or ordered: is_pay=1 those that cost money, 0 the free ones
        Routes.add(HOST, "user/tv/mycourse20141024", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            List<String> ids = new ArrayList<>();
            for (JsonObject h : mine(ex.store().records("tv_history"), user)) {
                ids.add(h.get("tvid").getAsString());
            }
            for (JsonObject o : mine(ex.store().records("tv_orders"), user)) {
                ids.add(o.get("tvid").getAsString());
            }
            boolean priced = ex.intParam("is_pay", 1) == 1;
            List<JsonObject> list = new ArrayList<>();
            for (String id : ids) {
                JsonObject c = course(ex, id);
                if (c == null || find(list, "tvid", id) != null || (c.get("price").getAsDouble() > 0) != priced) {
                    continue;
                }
                JsonObject h = entry(ex.store().records("tv_history"), user, id);
                JsonObject item = new JsonObject();
                for (String key : new String[] {"tvid", "name", "picture", "picture_color", "teacher_name"}) {
                    item.add(key, c.get(key));
                }
                item.addProperty("total_eposide", Integer.parseInt(c.get("total_eposide").getAsString()));
                item.add("num_free_watch", c.get("free_parts"));
                item.addProperty("original_price", c.get("price").getAsDouble());
                item.addProperty("price", price(c));
                item.addProperty("discount", c.get("discount").getAsInt());
                item.addProperty("is_pay", priced && !paid(ex, user, id));
                item.addProperty("learn_progress", h == null ? 0 : h.get("episode").getAsInt());
                list.add(item);
            }
            return TvRoutes.page(ex, list);
        });
        Routes.add(HOST, "collection/tv/coursecollection", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : favourites(ex, user, "course")) {
                JsonObject c = course(ex, f.get("id").getAsString());
                JsonObject item = new JsonObject();
                for (String key : new String[] {"tvid", "name", "picture", "picture_color", "teacher_name"}) {
                    item.add(key, c.get(key));
                }
                item.addProperty("totle_eposide", Integer.parseInt(c.get("total_eposide").getAsString()));
                item.add("free_eposide", c.get("free_parts"));
                item.addProperty("is_pay", paid(ex, user, c.get("tvid").getAsString()));
                item.addProperty("num_watch", Integer.parseInt(c.get("watchers").getAsString()));
                list.add(item);
            }
            JsonObject datas = paged(ex, list, "list", "total_count", "total_pages");
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        Routes.add(HOST, "collection/tv/workscollection", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : favourites(ex, user, "work")) {
                JsonObject w = find(ex.store().records("tv_works"), "tvid", f.get("id").getAsString());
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
        Routes.add(HOST, "collection/tv/collectcourse", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            if (course(ex, ex.param("id")) == null) {
                return error("-1", "课程不存在");
            }
            if (favourite(ex, user, "course", ex.param("id")) == null) {
                JsonObject f = new JsonObject();
                f.add("userid", user.get("userid"));
                f.addProperty("kind", "course");
                f.addProperty("id", ex.param("id"));
                ex.store().records("tv_favourites").add(0, f);
            }
            return ok().toString();
        });
        Routes.add(HOST, "collection/tv/delcollectcourse", ex -> unfavourite(ex, "course"));
        Routes.add(HOST, "collection/tv/delcollectworks", ex -> unfavourite(ex, "work"));
        Routes.add(HOST, "user/tv/myorder", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : mine(ex.store().records("tv_orders"), user)) {
                JsonObject c = course(ex, o.get("tvid").getAsString());
                JsonObject item = new JsonObject();
                for (String key : new String[] {"order_id", "tvid", "order_price", "order_statuscode", "order_creatime"}) {
                    item.add(key, o.get(key));
                }
                item.addProperty("order_status", ORDER_STATUS[o.get("order_statuscode").getAsInt()]);
                item.add("tvname", c.get("name"));
                item.add("picture", c.get("picture"));
                list.add(item);
            }
            JsonObject answer = paged(ex, list, "list", "total_count", "total_pages");
            answer.addProperty("curr_page", ex.intParam("page", 1));
            answer.addProperty("returnCode", "0000");
            answer.addProperty("returnMsg", "");
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/mynotice", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : ex.store().records("tv_notices")) {
                String to = n.get("userid").getAsString();
                if (to.isEmpty() || to.equals(user.get("userid").getAsString())) {
                    JsonObject item = n.deepCopy();
                    item.remove("userid");
                    list.add(item);
                }
            }
            JsonObject answer = paged(ex, list, "data", "total_count", "total_pages");
            answer.addProperty("returnCode", "0000");
            answer.addProperty("returnMsg", "");
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/updateuserinfo", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            String nick = ex.param("nick");
            if (nick == null || nick.trim().isEmpty()) {
                return error("-1", "昵称不能为空");
            }
            user.addProperty("nick", nick.trim());
            return ok().toString();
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

    /** Whether the user has a paid order (status 4) for the course. */
    static boolean paid(Exchange ex, JsonObject user, String tvid) {
        for (JsonObject o : mine(ex.store().records("tv_orders"), user)) {
            if (o.get("tvid").getAsString().equals(tvid) && o.get("order_statuscode").getAsInt() == 4) {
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

    static JsonObject entry(List<JsonObject> history, JsonObject user, String tvid) {
        return find(mine(history, user), "tvid", tvid);
    }

    static List<JsonObject> favourites(Exchange ex, JsonObject user, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : mine(ex.store().records("tv_favourites"), user)) {
            if (f.get("kind").getAsString().equals(kind)) {
                out.add(f);
            }
        }
        return out;
    }

    static JsonObject favourite(Exchange ex, JsonObject user, String kind, String id) {
        return find(favourites(ex, user, kind), "id", id);
    }

    private static String unfavourite(Exchange ex, String kind) {
        JsonObject user = user(ex);
        if (user == null) {
            return error("-2001", "请先登录");
        }
        JsonObject f = favourite(ex, user, kind, ex.param("id"));
        if (f == null) {
            return error("-1", "收藏不存在");
        }
        ex.store().records("tv_favourites").remove(f);
        return ok().toString();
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

    /** The user's history of courses (tvid of a home course) or of works, newest first, as the grids read it. */
    private static String history(Exchange ex, boolean courses) throws java.io.IOException {
        JsonObject user = user(ex);
        if (user == null) {
            return error("-2001", "请先登录");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : mine(ex.store().records("tv_history"), user)) {
            String tvid = h.get("tvid").getAsString();
            JsonObject c = courses ? course(ex, tvid) : find(ex.store().records("tv_works"), "tvid", tvid);
            if (c == null) {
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
            item.add("update_time", h.get("update_time"));
            item.addProperty("learn_progress", courses ? Math.round(episode * 1000.0 / parts) / 10.0 : episode * 100 / parts);
            item.addProperty("index", episode - 1);
            list.add(item);
        }
        JsonObject answer = ok();
        answer.add("data", paged(ex, list, "videolist", "total_num", "maxpage"));
        return answer.toString();
    }
}
