// Stand-in for the phone app's backend: a video course's page, its play addresses and videos, watch records,
// favourites, danmaku, comments, in-video exercises and the offline-download check.
package stubs.backend;

import static stubs.backend.PhoneRoutes.error;
import static stubs.backend.PhoneRoutes.find;
import static stubs.backend.PhoneRoutes.ok;
import static stubs.backend.PhoneRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import stubs.media.MediaSources;

/**
 * Courses are the records "phone_courses" (with a course page's fixed parts, each video with its length in
 * seconds, clarities and exercises). Per user: purchases "phone_purchases" (a course's: {userid, tvid, expired};
 * payments answer unpaid), favourites "phone_collects", watch records
 * "phone_watch_times"; per course "phone_course_watchers", comments "phone_course_comments", danmaku
 * "phone_barrages". A video's bytes come from {@code video.service.example}, {@link MediaSources#BYTES_PER_SECOND}
 * bytes per second of its length.
 */
final class PhoneCourseRoutes {
    private static final String EDU = "edu.yusi.tv";
    private static final String SERVICE = "api.service.example";
    private static final String VIDEO = "video.service.example";
    private static final String[] CLARITY_ORDER = {"sd", "hd", "shd"};

    private PhoneCourseRoutes() {
    }

    static void register() {
        Routes.add(EDU, "mobile3054/index/coursedetails", PhoneCourseRoutes::courseDetails);
        Routes.add(SERVICE, "mobile3/index/video", PhoneCourseRoutes::playAddresses);
        Routes.add(VIDEO, "video/play", PhoneCourseRoutes::videoBytes);
        Routes.add(EDU, "user/android/addwatcher", PhoneCourseRoutes::addWatcher);
        Routes.add(PhoneRoutes.API, "user/android/updatewatchtime", PhoneCourseRoutes::updateWatchTime);
        Routes.add(PhoneRoutes.API, "collection/android/collectcourse", ex -> collect(ex, true));
        Routes.add(EDU, "collection/android/delcollectcourse", ex -> collect(ex, false));
        Routes.add(PhoneRoutes.API, "barrage/index/get", PhoneCourseRoutes::barrages);
        Routes.add(EDU, "barrage/index/add", PhoneCourseRoutes::addBarrage);
        Routes.add(EDU, "mobile3/index/commentlist", PhoneCourseRoutes::comments);
        Routes.add(PhoneRoutes.API, "mobile3/index/addcomment", ex -> addComment(ex, false));
        Routes.add(PhoneRoutes.API, "mobile3/index/addreplay", ex -> addComment(ex, true));
        Routes.add(EDU, "video/subject/video", PhoneCourseRoutes::exercises);
        Routes.add(PhoneRoutes.COURSES, "mobile3057/index/listofflinecurseinfo", PhoneCourseRoutes::offlineCheck);
    }

    private static JsonObject course(Exchange ex, String tvid) {
        JsonObject c = find(ex.store().records("phone_courses"), "tvid", tvid);
        return c != null && c.has("videos") ? c : null;
    }

    private static JsonObject video(JsonObject course, String vid) {
        for (JsonElement v : course.getAsJsonArray("videos")) {
            if (v.getAsJsonObject().get("video_id").getAsString().equals(vid)) {
                return v.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's purchase of the course that has not expired, or null. */
    private static JsonObject purchase(Exchange ex, JsonObject user, String tvid) {
        if (user == null) {
            return null;
        }
        String now = now();
        for (JsonObject p : ex.store().records("phone_purchases")) {
            if (p.get("userid").getAsString().equals(user.get("userid").getAsString()) && tvid.equals(PhoneRoutes.str(p, "tvid"))
                    && p.get("expired").getAsString().compareTo(now) >= 0) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject mine(List<JsonObject> records, JsonObject user, String field, String value) {
        for (JsonObject r : records) {
            if (r.get("userid").getAsString().equals(user.get("userid").getAsString()) && value.equals(PhoneRoutes.str(r, field))) {
                return r;
            }
        }
        return null;
    }

    private static String courseDetails(Exchange ex) {
        JsonObject c = course(ex, ex.param("id"));
        if (c == null) {
            return error(-2001, "课程不存在");
        }
        JsonObject user = user(ex);
        String tvid = c.get("tvid").getAsString();
        JsonObject courseInfo = new JsonObject();
        for (String k : new String[] {"tvid", "goods_id", "course_picture_color", "discount_desc", "discount_desc_color",
                "tencent_gid", "ishow_vip", "vip"}) {
            courseInfo.add(k, c.get(k));
        }
        // A time-limited discount ends discount_timelimit seconds after the course is first served; each answer says what is left.
        long now = System.currentTimeMillis() / 1000;
        if (!c.has("discount_ends")) {
            c.addProperty("discount_ends", now + c.get("discount_timelimit").getAsLong());
        }
        courseInfo.addProperty("discount_timelimit", c.get("discount_timelimit").getAsLong() > 0 ? Math.max(0, c.get("discount_ends").getAsLong() - now) : 0);
        courseInfo.add("course_name", c.get("name"));
        courseInfo.add("course_picture", c.get("picture"));
        courseInfo.add("course_price", c.get("price"));
        courseInfo.add("course_discount_price", c.get("nowprice"));
        courseInfo.add("course_discount", c.get("discount"));
        courseInfo.addProperty("gid", c.get("goods_id").getAsString());
        courseInfo.addProperty("has_pay", purchase(ex, user, tvid) != null);
        courseInfo.addProperty("is_collected", user != null && mine(ex.store().records("phone_collects"), user, "tvid", tvid) != null);
        courseInfo.addProperty("join_class", false);

        List<JsonObject> watched = new ArrayList<>();
        if (user != null) {
            for (JsonObject w : ex.store().records("phone_watch_times")) {
                if (w.get("userid").getAsString().equals(user.get("userid").getAsString()) && w.get("tvid").getAsString().equals(tvid)) {
                    watched.add(w);
                }
            }
        }
        JsonArray videos = new JsonArray();
        JsonArray free = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            for (String k : new String[] {"video_id", "name", "curr_episode", "is_free", "is_new"}) {
                out.add(k, v.get(k));
            }
            int seconds = v.get("seconds").getAsInt();
            out.addProperty("duration", String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
            out.addProperty("need_login", v.get("is_free").getAsBoolean() ? 0 : 1);
            int rate = 0, progress = 0;
            for (JsonObject w : watched) {
                if (w.get("vid").getAsString().equals(v.get("video_id").getAsString())) {
                    progress = w.get("time").getAsInt();
                    rate = Math.max(1, Math.min(100, progress * 100 / Math.max(1, w.get("duration").getAsInt())));
                }
            }
            out.addProperty("learn_progress", progress);
            out.addProperty("learn_progress_rate", rate);
            videos.add(out);
            if (v.get("is_free").getAsBoolean()) {
                JsonObject f = new JsonObject();
                for (String k : new String[] {"name", "video_id", "curr_episode", "learn_progress", "learn_progress_rate"}) {
                    f.add(k, out.get(k));
                }
                free.add(f);
            }
        }

        JsonObject info = new JsonObject();
        for (String k : new String[] {"teacher_level", "course_desc", "introduction", "target", "course_arrange", "student_label",
                "purpose", "sales_volume"}) {
            info.add(k, c.get(k));
        }
        info.addProperty("course_total", videos.size());
        info.addProperty("update_episode", videos.size());
        List<JsonObject> watchers = new ArrayList<>();
        for (JsonObject w : ex.store().records("phone_course_watchers")) {
            if (w.get("tvid").getAsString().equals(tvid)) {
                watchers.add(w);
            }
        }
        info.addProperty("study_num", String.valueOf(c.get("study_num").getAsInt() + watchers.size()));
        JsonArray studyUsers = new JsonArray();
        for (int i = watchers.size() - 1; i >= 0 && studyUsers.size() < 4; i--) {
            JsonObject u = find(ex.store().records("phone_users"), "userid", watchers.get(i).get("userid").getAsString());
            if (u != null) {
                JsonObject s = new JsonObject();
                s.add("uid", u.get("userid"));
                s.add("unick", u.get("nick"));
                s.add("icon", u.get("picture"));
                studyUsers.add(s);
            }
        }
        info.add("study_user", studyUsers);
        JsonObject last = null;
        for (JsonObject w : watched) {
            if (last == null || w.get("watchtime").getAsString().compareTo(last.get("watchtime").getAsString()) >= 0) {
                last = w;
            }
        }
        if (last != null) {
            JsonObject l = new JsonObject();
            l.add("vid", last.get("vid"));
            l.add("timesec", last.get("time"));
            l.add("watchtime", last.get("watchtime"));
            info.add("last_watch_info", l);
        }

        JsonObject datas = new JsonObject();
        datas.add("course_info", courseInfo);
        datas.add("info", info);
        datas.add("teacher_info", c.get("teacher_info"));
        datas.add("video_list", videos);
        datas.add("free_video", free);
        datas.add("relevant_course", new JsonArray());
        datas.add("course_html", c.get("course_html"));
        JsonObject o = ok();
        o.add("datas", datas);
        return o.toString();
    }

    /** The play address of each clarity of a video the user may watch: a free one, or one of a bought course. */
    private static String playAddresses(Exchange ex) {
        JsonObject c = course(ex, ex.param("tvid"));
        JsonObject v = c == null ? null : video(c, ex.param("id"));
        if (v == null) {
            return error(-2002, "视频不存在");
        }
        if (!v.get("is_free").getAsBoolean()) {
            JsonObject user = user(ex);
            if (user == null) {
                return error(-1014, "请先登录");
            }
            if (purchase(ex, user, c.get("tvid").getAsString()) == null) {
                return error(-2003, "购买课程后才能观看");
            }
        }
        JsonArray list = new JsonArray();
        for (String clarity : CLARITY_ORDER) {
            for (JsonElement have : v.getAsJsonArray("clarities")) {
                if (have.getAsString().equals(clarity)) {
                    JsonObject u = new JsonObject();
                    u.addProperty("typename", clarity);
                    u.addProperty("url", "http://" + VIDEO + "/?urlparam=video/play&tvid=" + c.get("tvid").getAsString()
                            + "&id=" + v.get("video_id").getAsString() + "&clarity=" + clarity);
                    list.add(u);
                }
            }
        }
        JsonObject o = ok();
        o.add("list", list);
        return o.toString();
    }

    /** A video's bytes: as many as its length asks for (the media stand-in reads the length back from them). */
    private static String videoBytes(Exchange ex) {
        JsonObject c = course(ex, ex.param("tvid"));
        JsonObject v = c == null ? null : video(c, ex.param("id"));
        if (v == null) {
            ex.status(404);
            return error(-2002, "视频不存在");
        }
        ex.contentType("video/mp4");
        char[] bytes = new char[v.get("seconds").getAsInt() * MediaSources.BYTES_PER_SECOND];
        java.util.Arrays.fill(bytes, '0');
        return new String(bytes);
    }

    private static String addWatcher(Exchange ex) {
        JsonObject c = course(ex, ex.param("id"));
        if (c == null) {
            return error(-2001, "课程不存在");
        }
        JsonObject user = user(ex);
        if (user != null && mine(ex.store().records("phone_course_watchers"), user, "tvid", c.get("tvid").getAsString()) == null) {
            JsonObject w = new JsonObject();
            w.add("userid", user.get("userid"));
            w.add("tvid", c.get("tvid"));
            ex.store().records("phone_course_watchers").add(w);
        }
        return ok().toString();
    }

    /** Keeps where the user is in a video (seconds); the course page reads it back as its last-watch record. */
    private static String updateWatchTime(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject c = course(ex, ex.param("tvid"));
        if (c == null || video(c, ex.param("id")) == null) {
            return error(-2002, "视频不存在");
        }
        List<JsonObject> times = ex.store().records("phone_watch_times");
        JsonObject w = null;
        for (JsonObject t : times) {
            if (t.get("userid").getAsString().equals(user.get("userid").getAsString()) && t.get("vid").getAsString().equals(ex.param("id"))) {
                w = t;
            }
        }
        if (w == null) {
            w = new JsonObject();
            w.add("userid", user.get("userid"));
            w.add("tvid", c.get("tvid"));
            w.addProperty("vid", ex.param("id"));
            times.add(w);
        }
        w.addProperty("duration", ex.intParam("duration", 0));
        w.addProperty("time", ex.intParam("time", 0));
        w.addProperty("watchtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        return ok().toString();
    }

    private static String collect(Exchange ex, boolean add) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject c = course(ex, ex.param("id"));
        if (c == null) {
            return error(-2001, "课程不存在");
        }
        List<JsonObject> collects = ex.store().records("phone_collects");
        JsonObject have = mine(collects, user, "tvid", c.get("tvid").getAsString());
        if (add) {
            if (have != null) {
                return error(-2004, "已经收藏过了");
            }
            JsonObject r = new JsonObject();
            r.add("userid", user.get("userid"));
            r.add("tvid", c.get("tvid"));
            collects.add(r);
        } else {
            if (have == null) {
                return error(-2005, "尚未收藏");
            }
            collects.remove(have);
        }
        JsonObject o = ok();
        o.addProperty("returnMsg", add ? "收藏成功" : "已取消收藏");
        return o.toString();
    }

    /** A video's danmaku, in the order of their time in the video. */
    private static String barrages(Exchange ex) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : ex.store().records("phone_barrages")) {
            if (b.get("id").getAsString().equals(ex.param("id"))) {
                list.add(b);
            }
        }
        list.sort((a, b) -> Integer.compare(a.get("ts").getAsInt(), b.get("ts").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject b : list) {
            JsonObject i = new JsonObject();
            i.add("content", b.get("content"));
            i.add("post_id", b.get("post_id"));
            i.add("ts", b.get("ts"));
            out.add(i);
        }
        JsonObject o = ok();
        o.add("list", out);
        return o.toString();
    }

    private static String addBarrage(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        String content = ex.param("content");
        if (content == null || content.trim().isEmpty()) {
            return error(-2006, "弹幕内容不能为空");
        }
        List<JsonObject> all = ex.store().records("phone_barrages");
        JsonObject b = new JsonObject();
        b.addProperty("id", ex.param("id"));
        b.add("userid", user.get("userid"));
        b.addProperty("content", content.trim());
        b.addProperty("post_id", 1 + all.size());
        b.addProperty("ts", ex.intParam("ts", 0));
        all.add(b);
        return ok().toString();
    }

    /** A course's comments, newest first, a page at a time. */
    private static String comments(Exchange ex) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : ex.store().records("phone_course_comments")) {
            if (c.get("tvid").getAsString().equals(ex.param("id"))) {
                list.add(0, c);
            }
        }
        int page = ex.intParam("page", 1);
        JsonObject o = ok();
        o.addProperty("curr_page", page);
        o.add("list", Paging.slice(list, page, ex.intParam("num", 20)));
        return o.toString();
    }

    /** A comment on a course, or (reply) an answer to one of its comments. */
    private static String addComment(Exchange ex, boolean reply) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        String content = ex.param("content");
        if (content == null || content.trim().isEmpty()) {
            return error(-2007, "评论内容不能为空");
        }
        if (course(ex, ex.param("id")) == null) {
            return error(-2001, "课程不存在");
        }
        List<JsonObject> all = ex.store().records("phone_course_comments");
        JsonObject c = new JsonObject();
        c.addProperty("tvid", ex.param("id"));
        c.addProperty("uid", user.get("userid").getAsLong());
        c.add("username", user.get("nick"));
        c.add("photo", user.get("picture"));
        c.addProperty("certify", "1".equals(PhoneRoutes.str(user, "certify_state")) ? 1 : 0);
        c.addProperty("content", content.trim());
        c.addProperty("creatime", String.valueOf(System.currentTimeMillis()));
        c.addProperty("ptid", 1 + all.size());
        if (reply) {
            JsonObject to = null;
            for (JsonObject p : all) {
                if (p.get("ptid").getAsString().equals(ex.param("post_id"))) {
                    to = p;
                }
            }
            if (to == null) {
                return error(-2008, "该评论不存在");
            }
            c.add("reply_uid", to.get("uid"));
            c.add("reply_username", to.get("username"));
            c.add("rpid", to.get("ptid"));
        }
        all.add(c);
        JsonObject o = ok();
        o.addProperty("returnMsg", reply ? "回复成功" : "评论成功");
        return o.toString();
    }

    /** The exercises of a video, by their time in it. */
    private static String exercises(Exchange ex) {
        JsonObject c = course(ex, ex.param("tvid"));
        JsonObject v = c == null ? null : video(c, ex.param("vid"));
        if (v == null) {
            return error(-2002, "视频不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("exercises")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.add("tvid", c.get("tvid"));
            list.add(q);
        }
        JsonObject o = ok();
        o.add("list", list);
        return o.toString();
    }

    /**
     * Whether each downloaded course may still be played: the free videos always ("list"), the rest until the
     * purchase expires ("expired"); "buy"/"vip" tell whether buying again or VIP would open it.
     */
    private static String offlineCheck(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        String ids = ex.param("ids");
        JsonArray data = new JsonArray();
        for (String tvid : ids == null ? new String[0] : ids.split(",")) {
            JsonObject c = course(ex, tvid);
            if (c == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("tvid", tvid);
            item.addProperty("offline", 0);
            item.addProperty("buy", 1);
            item.add("vip", c.get("vip_watch"));
            JsonArray free = new JsonArray();
            for (JsonElement v : c.getAsJsonArray("videos")) {
                if (v.getAsJsonObject().get("is_free").getAsBoolean()) {
                    free.add(v.getAsJsonObject().get("video_id"));
                }
            }
            item.add("list", free);
            String expired = "";
            for (JsonObject p : ex.store().records("phone_purchases")) {
                if (p.get("userid").getAsString().equals(user.get("userid").getAsString()) && tvid.equals(PhoneRoutes.str(p, "tvid"))
                        && p.get("expired").getAsString().compareTo(expired) > 0) {
                    expired = p.get("expired").getAsString();
                }
            }
            item.addProperty("expired", expired);
            data.add(item);
        }
        JsonObject o = ok();
        o.add("data", data);
        return o.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
