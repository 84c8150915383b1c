// Stand-in for the phone app's backend: live lessons, video courses, purchases and favourites.
package stubs.backend;

import static stubs.backend.PhoneRoutes.API;
import static stubs.backend.PhoneRoutes.COURSES;
import static stubs.backend.PhoneRoutes.error;
import static stubs.backend.PhoneRoutes.find;
import static stubs.backend.PhoneRoutes.ok;
import static stubs.backend.PhoneRoutes.str;
import static stubs.backend.PhoneRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import stubs.media.MediaSources;

/**
 * Handlers of the live lessons and courses a teacher offers, what a user bought and follows.
 * Records: "phone_lives" (a teacher's live room: crid, teacher_id, its IM group and the case it teaches now),
 * "phone_live_cases" (a teacher's courses of live lessons: cid, tid), "phone_live_lessons" (csid, cid, prices,
 * on live or ended, replay files), "phone_courses", "phone_purchases" (userid with a csid or a tvid)
 * and "phone_collects" (userid with a crid or a tvid).
 */
final class PhoneLessonRoutes {
    static final String SERVICE = "api.service.example";

    private PhoneLessonRoutes() {
    }

    static void register() {
        Routes.add(API, "mobile4000/shop/lessonlive", PhoneLessonRoutes::lessonLive);
        Routes.add(SERVICE, "mobile4000/shop/lessontv", ex -> page(ex, videoCourses(ex, ex.param("tid"))));
        Routes.add(COURSES, "mobile4000/live/lessonlivemy", PhoneLessonRoutes::lessonLiveMy);
        Routes.add(COURSES, "mobile4000/shop/lessontvmy", PhoneLessonRoutes::lessonTvMy);
        Routes.add(API, "mobile4000/live/lessonlivebuyed", PhoneLessonRoutes::lessonLiveBuyed);
        Routes.add(API, "mobile4000/shop/lessontvbuyed", PhoneLessonRoutes::lessonTvBuyed);
        Routes.add(API, "mobile4000/course/collect", PhoneLessonRoutes::collects);
        Routes.add(COURSES, "mobile4000/live/relivein", PhoneLessonRoutes::reliveIn);
        Routes.add(COURSES, "mobile4000/live/updaterelivewatchtime", ex -> watched(ex, "phone_relive_watched"));
        Routes.add(COURSES, "*", PhoneLessonRoutes::replayPart);
        PhoneLiveRoutes.register();
        PhoneChatRoutes.register();
    }

    /** A lesson's replay: its parts, the room's group and teacher; for the room's teacher and who bought the lesson. */
    private static String reliveIn(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject lesson = find(ex.store().records("phone_live_lessons"), "csid", ex.param("csid"));
        if (lesson == null || !lesson.has("replay_urls")) {
            return error(-3301, "该课程暂无回放");
        }
        JsonObject room = roomOf(ex, str(lesson, "csid"));
        if (!str(user, "userid").equals(str(room, "teacher_id")) && !bought(ex, user, "csid", str(lesson, "csid"))) {
            return error(-3302, "请先购买该课程");
        }
        lesson.addProperty("watch_num", lesson.get("watch_num").getAsInt() + 1);
        JsonObject teacher = new JsonObject();
        teacher.add("tid", room.get("teacher_id"));
        teacher.add("teacher_name", room.get("teacher_name"));
        teacher.addProperty("teacher_icon", "http://api.courses.example/img/avatar/" + str(room, "teacher_id") + ".png");
        JsonObject collect = new JsonObject();
        int followers = where(ex.store().records("phone_collects"), "crid", str(room, "crid")).size();
        collect.addProperty("is_collect", find(where(ex.store().records("phone_collects"), "userid", str(user, "userid")), "crid", str(room, "crid")) != null);
        collect.addProperty("collect_num", followers);
        JsonObject schedule = new JsonObject();
        schedule.add("title", lesson.get("title"));
        JsonObject share = new JsonObject();
        share.add("title", lesson.get("title"));
        share.add("desc", lesson.get("content"));
        share.addProperty("url", "http://edu.example/mobile4000/live/relive?csid=" + str(lesson, "csid"));
        share.add("shareimg", room.get("pic"));
        JsonObject answer = ok();
        answer.add("tencent_gid", room.get("group_id"));
        answer.add("video_url", lesson.get("replay_urls"));
        answer.add("watch_num", lesson.get("watch_num"));
        answer.add("collect", collect);
        answer.add("teacher_info", teacher);
        answer.add("schedule", schedule);
        answer.add("share", share);
        return answer.toString();
    }

    /** A part of a lesson's replay (its replay_urls): the lesson's length shared among its parts; else null (the data files answer). */
    private static String replayPart(Exchange ex) {
        for (JsonObject l : ex.store().records("phone_live_lessons")) {
            JsonArray urls = l.has("replay_urls") ? l.getAsJsonArray("replay_urls") : new JsonArray();
            if (urls.contains(new JsonPrimitive("http://" + COURSES + "/" + ex.route()))) {
                long seconds = Duration.between(PhoneLiveRoutes.time(str(l, "startime")), PhoneLiveRoutes.time(str(l, "endtime"))).getSeconds();
                ex.contentType("video/mp4");
                // The body holds only '0' characters, so it is not playable MP4 data as a real
                // video server would send. Their count is the part's share of the lesson's seconds
                // times MediaSources.BYTES_PER_SECOND, with integer division: a 3600 s lesson in 2
                // parts gives 1800 times that rate.
                char[] bytes = new char[(int) (seconds / urls.size()) * MediaSources.BYTES_PER_SECOND];
                Arrays.fill(bytes, '0');
                return new String(bytes);
            }
        }
        return null;
    }

    /** Keeps that the user watched the lesson (csid): records of the name given, one per user and lesson with a count. */
    static String watched(Exchange ex, String records) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        if (find(ex.store().records("phone_live_lessons"), "csid", ex.param("csid")) == null) {
            return error(-3303, "课程不存在");
        }
        JsonObject seen = null;
        for (JsonObject w : where(ex.store().records(records), "userid", str(user, "userid"))) {
            if (ex.param("csid").equals(str(w, "csid"))) {
                seen = w;
            }
        }
        if (seen == null) {
            seen = new JsonObject();
            seen.add("userid", user.get("userid"));
            seen.addProperty("csid", ex.param("csid"));
            seen.addProperty("times", 0);
            ex.store().records(records).add(seen);
        }
        seen.addProperty("times", seen.get("times").getAsInt() + 1);
        return ok().toString();
    }

    /** A teacher's courses of live lessons, each with its lessons as this user may buy or watch them. */
    private static String lessonLive(Exchange ex) {
        JsonObject room = find(ex.store().records("phone_lives"), "teacher_id", ex.param("tid"));
        if (room == null) {
            return error(-3201, "该老师还没有开设直播课");
        }
        JsonObject user = user(ex);
        boolean anchor = user != null && str(user, "userid").equals(str(room, "teacher_id"));
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject c : where(ex.store().records("phone_live_cases"), "tid", str(room, "teacher_id"))) {
            JsonArray lessons = new JsonArray();
            for (JsonObject l : lessonsOf(ex, str(c, "cid"))) {
                boolean ended = l.get("ended").getAsBoolean();
                boolean bought = user != null && bought(ex, user, "csid", str(l, "csid"));
                JsonObject o = new JsonObject();
                o.add("csid", l.get("csid"));
                o.add("title", l.get("title"));
                o.add("xuhao", l.get("xuhao"));
                o.add("startime", l.get("startime"));
                o.add("endtime", l.get("endtime"));
                o.add("livePrice", l.get("live_price"));
                o.add("rebroadcastPrice", l.get("replay_price"));
                o.add("watch_num", l.get("watch_num"));
                o.add("is_on_live", l.get("is_on_live"));
                o.addProperty("is_live", l.get("is_on_live").getAsInt() == 1);
                o.addProperty("is_need_buy", !anchor && !bought);
                o.addProperty("is_can_watch", ended && (anchor || bought));
                o.addProperty("buy_show_live_state", ended ? 2 : 1);
                o.add("buy_price", l.get(ended ? "replay_price" : "live_price"));
                o.add("buy_old_price", l.get("old_price"));
                lessons.add(o);
            }
            JsonObject g = new JsonObject();
            g.add("cid", c.get("cid"));
            g.add("title", c.get("title"));
            g.add("list", lessons);
            groups.add(g);
        }
        JsonObject answer = paged(ex, groups);
        answer.add("crid", room.get("crid"));
        answer.addProperty("is_anchor", anchor ? 1 : 0);
        return answer.toString();
    }

    private static String lessonLiveMy(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject r : where(ex.store().records("phone_lives"), "teacher_id", str(user, "userid"))) {
            JsonObject item = roomItem(ex, r);
            item.addProperty("buy_num", String.valueOf(members(ex, r)));
            rooms.add(item);
        }
        JsonObject answer = paged(ex, rooms);
        answer.addProperty("is_certify", "1".equals(str(user, "certify_state")));
        answer.addProperty("certify_h5_url", "http://edu.example/mobile4000/certify/index");
        return answer.toString();
    }

    private static String lessonTvMy(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject answer = paged(ex, videoCourses(ex, str(user, "userid")));
        answer.add("phone", user.get("phone"));
        return answer.toString();
    }

    /** The live rooms in which the user bought a lesson, once each. */
    private static String lessonLiveBuyed(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        List<JsonObject> rooms = new ArrayList<>();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : where(ex.store().records("phone_purchases"), "userid", str(user, "userid"))) {
            JsonObject room = p.has("csid") ? roomOf(ex, str(p, "csid")) : null;
            if (room != null && !rooms.contains(room)) {
                rooms.add(room);
                items.add(roomItem(ex, room));
            }
        }
        return paged(ex, items).toString();
    }

    private static String lessonTvBuyed(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : where(ex.store().records("phone_purchases"), "userid", str(user, "userid"))) {
            JsonObject course = p.has("tvid") ? find(ex.store().records("phone_courses"), "tvid", str(p, "tvid")) : null;
            if (course != null) {
                JsonObject item = videoCourse(course);
                item.add("expire_desc", p.get("expire_desc"));
                items.add(item);
            }
        }
        return paged(ex, items).toString();
    }

    /** The live rooms (is_tv_or_live 2) and video courses (1) the user follows. */
    private static String collects(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : where(ex.store().records("phone_collects"), "userid", str(user, "userid"))) {
            JsonObject item = new JsonObject();
            if (c.has("crid")) {
                JsonObject room = find(ex.store().records("phone_lives"), "crid", str(c, "crid"));
                JsonObject now = roomItem(ex, room);
                item.addProperty("is_tv_or_live", 2);
                item.add("crid", room.get("crid"));
                item.add("csid", now.get("csid"));
                item.add("room_id", room.get("roomid"));
                item.add("tencent_tid", room.get("tencent_tid"));
                item.add("name", room.get("title"));
                item.add("teacher_name", room.get("teacher_name"));
                item.add("picture", room.get("pic"));
                item.addProperty("is_on_live", now.get("is_live_state").getAsInt());
                item.addProperty("is_pay", bought(ex, user, "crid", str(room, "crid")));
            } else {
                JsonObject course = find(ex.store().records("phone_courses"), "tvid", str(c, "tvid"));
                item.addProperty("is_tv_or_live", 1);
                item.add("tvid", course.get("tvid"));
                item.add("name", course.get("name"));
                item.add("desc", course.get("desc"));
                item.add("teacher_name", course.get("teacher_name"));
                item.add("picture", course.get("picture"));
                item.add("totle_eposide", course.get("total_eposide"));
                item.addProperty("is_pay", bought(ex, user, "tvid", str(course, "tvid")));
            }
            items.add(item);
        }
        return paged(ex, items).toString();
    }

    /** The teacher's video courses as the course lists read them. */
    private static List<JsonObject> videoCourses(Exchange ex, String tid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where(ex.store().records("phone_courses"), "teacher_id", tid)) {
            out.add(videoCourse(c));
        }
        return out;
    }

    private static JsonObject videoCourse(JsonObject c) {
        JsonObject item = c.deepCopy();
        item.add("id", c.get("tvid"));
        item.add("hit", c.get("num_watch"));
        item.add("update_episode", c.get("update_eposide"));
        return item;
    }

    /** A live room as the room lists show it, with the lesson on live now, else the next, else the last. */
    static JsonObject roomItem(Exchange ex, JsonObject room) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonObject c : where(ex.store().records("phone_live_cases"), "tid", str(room, "teacher_id"))) {
            lessons.addAll(lessonsOf(ex, str(c, "cid")));
        }
        JsonObject now = null;
        int state = 1;
        for (JsonObject l : lessons) {
            if (l.get("is_on_live").getAsInt() == 1) {
                now = l;
                state = 2;
                break;
            }
            if (now == null && !l.get("ended").getAsBoolean()) {
                now = l;
                state = 3;
            }
        }
        if (now == null && !lessons.isEmpty()) {
            now = lessons.get(lessons.size() - 1);
        }
        JsonObject item = new JsonObject();
        for (String k : new String[] {"crid", "title", "pic", "roomid", "group_id", "tencent_tid", "teacher_name"}) {
            item.add(k, room.get(k));
        }
        item.add("yusi_tid", room.get("teacher_id"));
        item.add("csid", now == null ? null : now.get("csid"));
        item.add("live_time", now == null ? null : now.get("startime"));
        item.addProperty("live_num", lessons.size());
        item.addProperty("is_live_state", state);
        item.addProperty("memberNum", members(ex, room));
        return item;
    }

    /** The users who bought a lesson of the room. */
    static int members(Exchange ex, JsonObject room) {
        List<String> users = new ArrayList<>();
        for (JsonObject p : ex.store().records("phone_purchases")) {
            if (p.has("csid") && roomOf(ex, str(p, "csid")) == room && !users.contains(str(p, "userid"))) {
                users.add(str(p, "userid"));
            }
        }
        return users.size();
    }

    /** The lessons of a course, in their order. */
    static List<JsonObject> lessonsOf(Exchange ex, String cid) {
        List<JsonObject> out = where(ex.store().records("phone_live_lessons"), "cid", cid);
        out.sort(Comparator.comparingInt(l -> l.get("xuhao").getAsInt()));
        return out;
    }

    /** The live room a lesson belongs to (through its course's teacher), or null. */
    static JsonObject roomOf(Exchange ex, String csid) {
        JsonObject lesson = find(ex.store().records("phone_live_lessons"), "csid", csid);
        JsonObject c = lesson == null ? null : find(ex.store().records("phone_live_cases"), "cid", str(lesson, "cid"));
        return c == null ? null : find(ex.store().records("phone_lives"), "teacher_id", str(c, "tid"));
    }

    /** Whether the user bought the lesson (csid), any lesson of the room (crid) or the course (tvid). */
    static boolean bought(Exchange ex, JsonObject user, String field, String value) {
        for (JsonObject p : where(ex.store().records("phone_purchases"), "userid", str(user, "userid"))) {
            JsonObject room = "crid".equals(field) && p.has("csid") ? roomOf(ex, str(p, "csid")) : null;
            if ("crid".equals(field) ? room != null && value.equals(str(room, "crid")) : value.equals(str(p, field))) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> where(List<JsonObject> records, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records) {
            if (value != null && value.equals(str(r, field))) {
                out.add(r);
            }
        }
        return out;
    }

    /** A page (from {@code page} and {@code num}) with its totals, as the phone's paged lists read them. */
    static JsonObject paged(Exchange ex, List<JsonObject> all) {
        int num = Math.max(ex.intParam("num", 20), 1);
        JsonObject answer = ok();
        answer.add("list", Paging.slice(all, ex.intParam("page", 1), num));
        answer.addProperty("total_count", all.size());
        answer.addProperty("total_pages", (all.size() + num - 1) / num);
        return answer;
    }

    static String page(Exchange ex, List<JsonObject> all) {
        return paged(ex, all).toString();
    }
}
