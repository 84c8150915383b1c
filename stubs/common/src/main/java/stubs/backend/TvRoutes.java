// Stand-in for the TV app's backend: registers the TV API's handlers (sessions, sign-in, paged works and masters, the user's page, course, work and master details and play addresses).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import stubs.media.MediaSources;

/**
 * The TV API's handlers; bodies use returnCode "0000" on success. Requests name their endpoint in
 * {@code ?urlparam=<module>/tv/<action>} (sign-in: {@code user/login/...}) and carry the session as
 * {@code PHPSESSID}. The answers that never change are data files under {@code backend/www.school.example/}.
 */
final class TvRoutes {
    static final String HOST = "www.school.example";
    static final String VIDEO = "video.school.example";
    /** The length of a part's video at VIDEO, in seconds and as the lists show it. */
    static final int PART_SECONDS = 180;
    static final String PART_DURATION = String.format(Locale.ROOT, "%02d:%02d", PART_SECONDS / 60, PART_SECONDS % 60);

    private TvRoutes() {
    }

    static void register() {
        // a new session: the answer is the id as a JSON string
        Routes.add(HOST, "user/login/initappkey", ex -> {
            List<JsonObject> sessions = ex.store().records("tv_sessions");
            JsonObject s = new JsonObject();
            s.addProperty("id", "tvs" + (sessions.size() + 1) + Long.toHexString(System.nanoTime() & 0xfffff));
            sessions.add(s);
            return new JsonPrimitive(s.get("id").getAsString()).toString();
        });
        Routes.add(HOST, "user/login/android", ex -> {
            JsonObject user = find(ex.store().records("tv_users"), "username", ex.param("user"));
            if (user == null || !user.get("password").getAsString().equals(ex.param("pwd"))) {
                return error("-1001", "用户名或密码错误");
            }
            JsonObject session = session(ex);
            if (session == null) {
                session = new JsonObject();
                session.addProperty("id", "tvs" + Long.toHexString(System.nanoTime()));
                ex.store().records("tv_sessions").add(session);
            }
            session.addProperty("userid", user.get("userid").getAsString());
            JsonObject info = new JsonObject();
            for (String key : new String[] {"userid", "username", "nick", "picture"}) {
                info.add(key, user.get(key));
            }
            JsonObject answer = ok();
            answer.addProperty("returnMsg", "登录成功");
            answer.addProperty("PHPSESSID", session.get("id").getAsString());
            answer.add("userinfo", info);
            return answer.toString();
        });
        Routes.add(HOST, "user/login/unlogin", ex -> {
            JsonObject session = session(ex);
            if (session != null) {
                session.remove("userid");
            }
            return ok().toString();
        });
        // whether the session has signed in (the TV polls it while its QR sign-in shows)
        Routes.add(HOST, "user/login/loginstatus", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject info = new JsonObject();
            info.add("userid", user.get("userid"));
            info.add("username", user.get("username"));
            JsonObject answer = ok();
            answer.addProperty("PHPSESSID", ex.param("PHPSESSID"));
            answer.add("userinfo", info);
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/userinfo", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject data = user.deepCopy();
            data.remove("password");
            data.remove("userid");
            JsonObject answer = ok();
            answer.add("data", data);
            return answer.toString();
        });
        // the last course the user watched, where it stopped, and a course to recommend: the first home course
        Routes.add(HOST, "user/tv/mylast", ex -> {
            JsonObject answer = ok();
            JsonObject user = user(ex);
            for (JsonObject h : user == null ? new ArrayList<JsonObject>() : TvPersonalRoutes.mine(ex.store().records("tv_history"), user)) {
                JsonObject last = TvPersonalRoutes.course(ex, h.get("tvid").getAsString());
                if (last != null) {
                    JsonObject info = new JsonObject();
                    for (String key : new String[] {"tvid", "name", "picture", "picture_color"}) {
                        info.add(key, last.get(key));
                    }
                    info.add("vid", h.get("episode"));
                    info.addProperty("video_name", "第" + h.get("episode").getAsInt() + "课");
                    info.addProperty("video_episode", h.get("episode").getAsString());
                    info.add("watchtime", h.get("timesec_watch"));
                    answer.add("mycourse_info", info);
                    break;
                }
            }
            // the parts the user watched, newest first (the phone-style home's "continue learning")
            JsonArray list = new JsonArray();
            for (JsonObject h : user == null ? new ArrayList<JsonObject>() : TvPersonalRoutes.mine(ex.store().records("tv_history"), user)) {
                JsonObject watched = TvPersonalRoutes.course(ex, h.get("tvid").getAsString());
                if (watched != null) {
                    JsonObject item = new JsonObject();
                    item.add("tvid", watched.get("tvid"));
                    item.add("name", watched.get("name"));
                    item.addProperty("video_id", h.get("video_id").getAsString());
                    item.addProperty("video_name", "第" + h.get("episode").getAsInt() + "课");
                    item.addProperty("duration", PART_DURATION);
                    item.add("time_last_play", h.get("timesec_watch"));
                    item.addProperty("is_free", h.get("episode").getAsInt() <= watched.get("free_parts").getAsInt());
                    list.add(item);
                }
            }
            answer.add("list", list);
            JsonObject course = file(HOST + "/user/tv/home").getAsJsonArray("list").get(0).getAsJsonObject();
            JsonObject recommend = new JsonObject();
            for (String key : new String[] {"tvid", "name", "picture", "picture_color"}) {
                recommend.add(key, course.get(key));
            }
            recommend.addProperty("update_episode", course.get("update_eposide").getAsInt());
            recommend.addProperty("total_episode", Integer.parseInt(course.get("total_eposide").getAsString()));
            answer.add("recommend_course", recommend);
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/workslist", ex -> page(ex, ofType(ex.store().records("tv_works"), ex.intParam("type", 0))));
        Routes.add(HOST, "user/tv/masterlist", ex -> page(ex, ofType(ex.store().records("tv_masters"), ex.intParam("type", 0))));
        // a home course with its record in tv_courses: its parts (the first free_parts free), the
        // other home courses as related ones
        Routes.add(HOST, "user/tv/coursedetail", ex -> {
            JsonObject course = find(jsonList(file(HOST + "/user/tv/home").getAsJsonArray("list")), "tvid", ex.param("id"));
            JsonObject extra = find(ex.store().records("tv_courses"), "tvid", ex.param("id"));
            if (course == null || extra == null) {
                return error("-601", "课程不存在");
            }
            JsonObject info = new JsonObject();
            for (String key : new String[] {"tvid", "name", "picture", "picture_color"}) {
                info.add(key, course.get(key));
            }
            for (String key : new String[] {"teacher_name", "price", "discount", "introduction", "for_crowd", "watchers", "score"}) {
                info.add(key, extra.get(key));
            }
            int parts = course.get("update_eposide").getAsInt();
            info.addProperty("update_episode", parts);
            info.addProperty("total_episode", course.get("total_eposide").getAsString());
            // bought, favourite and where the user stopped, from the signed-in user's records
            JsonObject user = user(ex);
            List<JsonObject> entries = user == null ? new ArrayList<>() : TvPersonalRoutes.entries(ex.store().records("tv_history"), user, ex.param("id"));
            JsonObject watched = entries.isEmpty() ? null : entries.get(0);
            info.addProperty("has_pay", user != null && TvPersonalRoutes.paid(ex, user, ex.param("id")) ? 1 : 0);
            info.addProperty("is_test", false);
            info.addProperty("has_collected", user != null && TvGoodsRoutes.collected(ex, user, ex.param("id")) != null);
            JsonObject last = new JsonObject();
            last.addProperty("vid", watched == null ? "" : ex.param("id") + "." + watched.get("episode").getAsInt());
            last.addProperty("timesec", watched == null ? 0 : watched.get("timesec_watch").getAsInt());
            info.add("last_watch_info", last);
            JsonArray videos = new JsonArray();
            for (int i = 1; i <= parts; i++) {
                JsonObject v = new JsonObject();
                v.addProperty("video_id", course.get("tvid").getAsString() + "." + i);
                v.addProperty("name", "第" + i + "课");
                v.addProperty("curr_episode", String.valueOf(i));
                v.addProperty("duration", PART_SECONDS);
                v.addProperty("learn_progress", 0);
                v.addProperty("if_free", i <= extra.get("free_parts").getAsInt() ? 1 : 0);
                v.addProperty("need_login", 0);
                v.addProperty("is_new", i == parts && course.get("is_new").getAsBoolean());
                videos.add(v);
            }
            JsonArray relative = new JsonArray();
            for (JsonElement other : file(HOST + "/user/tv/home").getAsJsonArray("list")) {
                JsonObject o = other.getAsJsonObject();
                if (!o.get("tvid").equals(course.get("tvid"))) {
                    relative.add(relativeItem(o));
                }
            }
            return detail(info, videos, relative);
        });
        // a work of tv_works: its episodes, and the works of its type as related ones
        Routes.add(HOST, "user/tv/worksdetail", ex -> {
            JsonObject work = find(ex.store().records("tv_works"), "tvid", ex.param("id"));
            if (work == null) {
                return missing("作品不存在", "video_list", "relative");
            }
            JsonObject info = new JsonObject();
            for (String key : new String[] {"tvid", "name", "picture", "picture_color", "total_episode"}) {
                info.add(key, work.get(key));
            }
            info.addProperty("teacher_name", "学员作品");
            info.addProperty("introduction", work.get("name").getAsString());
            info.addProperty("watchers", String.valueOf(work.get("collect_num").getAsInt() + TvBrowseRoutes.plays(ex, work.get("tvid").getAsString())));
            info.addProperty("score", 4);
            info.addProperty("need_login", 0);
            info.addProperty("has_collected", TvBrowseRoutes.favourite(ex, work.get("tvid").getAsString()));
            JsonArray videos = new JsonArray();
            for (int i = 1; i <= Integer.parseInt(work.get("total_episode").getAsString()); i++) {
                JsonObject v = new JsonObject();
                v.addProperty("video_id", work.get("tvid").getAsString() + "." + i);
                v.addProperty("video_name", work.get("name").getAsString());
                v.addProperty("curr_episode", String.valueOf(i));
                v.addProperty("video_duration", PART_DURATION);
                videos.add(v);
            }
            JsonArray relative = new JsonArray();
            for (JsonObject o : ofType(ex.store().records("tv_works"), work.get("type").getAsInt())) {
                if (o != work && relative.size() < 4) {
                    relative.add(relativeItem(o));
                }
            }
            return detail(info, videos, relative);
        });
        // a master of tv_masters with the works of the master's type
        Routes.add(HOST, "user/tv/teacherdetail", ex -> {
            JsonObject master = find(ex.store().records("tv_masters"), "id", ex.param("id"));
            if (master == null) {
                return missing("名师不存在", "works", "course");
            }
            JsonObject info = new JsonObject();
            info.add("uid", master.get("id"));
            for (String key : new String[] {"name", "picture", "picture_color"}) {
                info.add(key, master.get(key));
            }
            info.add("introduction", master.get("intro"));
            info.addProperty("age", 30 + master.get("id").getAsInt() % 20);
            info.addProperty("watcher_num", String.valueOf(100 * master.get("own_courses").getAsInt()));
            JsonArray works = new JsonArray();
            int vid = 1;
            for (JsonObject o : ofType(ex.store().records("tv_works"), master.get("type").getAsInt())) {
                JsonObject w = new JsonObject();
                for (String key : new String[] {"tvid", "name", "picture", "picture_color"}) {
                    w.add(key, o.get(key));
                }
                w.addProperty("vid", vid++);
                w.addProperty("score", 4);
                w.add("watchers", o.get("collect_num"));
                works.add(w);
            }
            JsonObject data = new JsonObject();
            data.add("info", info);
            data.add("works", works);
            data.add("course", new JsonArray());
            JsonObject answer = ok();
            answer.add("data", data);
            return answer.toString();
        });
        // the addresses of a part in each clarity
        Routes.add(HOST, "user/tv/video", ex -> {
            JsonArray list = new JsonArray();
            String[][] clarities = {{"标清", "sd"}, {"高清", "hd"}};
            for (String[] c : clarities) {
                JsonObject u = new JsonObject();
                u.addProperty("typename", c[0]);
                u.addProperty("url", "http://" + VIDEO + "/" + ex.param("tvid") + "/" + ex.param("id") + "/" + c[1] + ".mp4");
                list.add(u);
            }
            JsonObject answer = ok();
            answer.add("list", list);
            return answer.toString();
        });
        TvPersonalRoutes.register();
        // a part's video, three minutes long, at the address above (VIDEO/tvid/part/clarity.mp4)
        Routes.add(VIDEO, "*", ex -> {
            String[] path = ex.route().split("/");
            if (path.length != 3 || !path[2].endsWith(".mp4")) {
                ex.status(404);
                return error("-1", "视频不存在");
            }
            ex.contentType("video/mp4");
            char[] bytes = new char[PART_SECONDS * MediaSources.BYTES_PER_SECOND];
            java.util.Arrays.fill(bytes, '0');
            return new String(bytes);
        });
        TvPayRoutes.register();
        TvMineRoutes.register();
        TvGoodsRoutes.register();
        TvDownloadRoutes.register();
        TvBrowseRoutes.register();
        TvLibraryRoutes.register();
        TvNotifyRoutes.register();
        TvScrollerRoutes.register();
        TvSettingsRoutes.register();
        TvClassroomRoutes.register();
        TvSquareRoutes.register();
        TvSearchRoutes.register();
        TvPlayerRoutes.register();
        TvScheduleRoutes.register();
        TvLectureRoutes.register();
        TvWorksRoutes.register();
        TvLiveRoutes.register();
        TvCourseRoutes.register();
        TvExamRoutes.register();
    }

    static List<JsonObject> jsonList(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Records of a type (its "type" or "subtype"); all of them for type 0. */
    static List<JsonObject> ofType(List<JsonObject> all, int type) {
        if (type == 0) {
            return all;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all) {
            if (r.get("type").getAsInt() == type || (r.has("subtype") && r.get("subtype").getAsInt() == type)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Page {@code page} (from 1) of {@code num} records, with the totals the TV lists page by. */
    static String page(Exchange ex, List<JsonObject> all) {
        int num = ex.intParam("num", 20);
        JsonObject answer = ok();
        answer.add("list", Paging.slice(all, ex.intParam("page", 1), num));
        answer.addProperty("total_count", all.size());
        answer.addProperty("total_pages", (all.size() + num - 1) / Math.max(num, 1));
        return answer.toString();
    }

    static JsonObject session(Exchange ex) {
        return find(ex.store().records("tv_sessions"), "id", ex.param("PHPSESSID"));
    }

    static JsonObject user(Exchange ex) {
        JsonObject session = session(ex);
        if (session == null || !session.has("userid")) {
            return null;
        }
        return find(ex.store().records("tv_users"), "userid", session.get("userid").getAsString());
    }

    /**
     * A watched part names its course by the course's number (an int, as the service's ids are), and its course page
     * asks by that number: here a course's id is "tv." and the number. A pay route's id is a goods' or an order's.
     */
    static void courseByNumber(Exchange ex) throws java.io.IOException {
        for (String key : new String[] {"id", "tvid"}) {
            String v = ex.param(key);
            if (HOST.equals(ex.host()) && !ex.route().startsWith("pay/") && v != null && v.matches("\\d+")
                    && TvPayRoutes.course("tv." + v) != null) {
                ex.param(key, "tv." + v);
            }
        }
    }

    static JsonObject find(List<JsonObject> records, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject r : records) {
            JsonElement v = r.get(key);
            if (v != null && value.equals(v.getAsString())) {
                return r;
            }
        }
        return null;
    }

    static JsonObject file(String route) throws java.io.IOException {
        try (InputStreamReader in = new InputStreamReader(
                TvRoutes.class.getClassLoader().getResourceAsStream("backend/" + route + ".json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", "0000");
        o.addProperty("returnMsg", "");
        return o;
    }

    static String error(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", code);
        o.addProperty("returnMsg", msg);
        return o.toString();
    }

    /**
     * A detail that is not there: an error whose data holds the detail's lists, empty (the struct keeps an error's
     * bean, and the screen's grids read the lists of the bean they have).
     */
    static String missing(String msg, String... lists) {
        JsonObject data = new JsonObject();
        for (String list : lists) {
            data.add(list, new JsonArray());
        }
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", "-1");
        o.addProperty("returnMsg", msg);
        o.add("data", data);
        return o.toString();
    }

    /** A related item of a detail answer. */
    static JsonObject relativeItem(JsonObject o) {
        JsonObject r = new JsonObject();
        for (String key : new String[] {"tvid", "name", "picture", "picture_color"}) {
            r.add(key, o.get(key));
        }
        r.addProperty("score", 4);
        return r;
    }

    /** A detail answer: its info, parts and related items. */
    static String detail(JsonObject info, JsonArray videos, JsonArray relative) {
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("video_list", videos);
        data.add("relative", relative);
        JsonObject answer = ok();
        answer.add("data", data);
        return answer.toString();
    }
}
