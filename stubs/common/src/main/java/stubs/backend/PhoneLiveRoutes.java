// Stand-in for the phone app's backend: a teacher's live room set-up, its courses and lessons, its members.
package stubs.backend;

import static stubs.backend.PhoneLessonRoutes.SERVICE;
import static stubs.backend.PhoneLessonRoutes.lessonsOf;
import static stubs.backend.PhoneLessonRoutes.paged;
import static stubs.backend.PhoneLessonRoutes.where;
import static stubs.backend.PhoneRoutes.API;
import static stubs.backend.PhoneRoutes.CAMPUS;
import static stubs.backend.PhoneRoutes.COURSES;
import static stubs.backend.PhoneRoutes.error;
import static stubs.backend.PhoneRoutes.find;
import static stubs.backend.PhoneRoutes.ok;
import static stubs.backend.PhoneRoutes.str;
import static stubs.backend.PhoneRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Handlers of a teacher's live room: its settings (name, cover, major, teaching content, the course it teaches),
 * the teacher's courses ("phone_live_cases") and their lessons ("phone_live_lessons"), and the room's members
 * ("phone_live_members": identity 4096 teacher, 2048 assistant, 0 student; state "1" banned).
 * Only a certified teacher (identity 4, certify_state 1) sets up a room.
 */
final class PhoneLiveRoutes {
    private static final String YUSI = "edu.yusi.tv";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-M-d H:m");

    private PhoneLiveRoutes() {
    }

    static void register() {
        Routes.add(CAMPUS, "mobile4000/course/livelessonautoset", PhoneLiveRoutes::liveSettings);
        Routes.add(CAMPUS, "mobile4000/course/getcsidinfo", PhoneLiveRoutes::lessonsToTeach);
        Routes.add(SERVICE, "mobile4000/live/updategroup", PhoneLiveRoutes::updateRoom);
        Routes.add(YUSI, "mobile4000/course/casebyuid", PhoneLiveRoutes::courses);
        Routes.add(API, "mobile4000/course/caseincrease", PhoneLiveRoutes::addCourse);
        Routes.add(COURSES, "mobile4000/course/schedule", PhoneLiveRoutes::schedule);
        Routes.add(API, "mobile4000/course/scheduleincreasemore", PhoneLiveRoutes::saveSchedule);
        Routes.add(CAMPUS, "mobile4000/live/listmember", PhoneLiveRoutes::members);
        Routes.add(SERVICE, "mobile4000/live/editmemberauthoridentity", PhoneLiveRoutes::editMember);
        Routes.add(CAMPUS, "mobile4000/live/listenerinlive", PhoneLiveRoutes::enterRoom);
        Routes.add(API, "mobile4000/gift/gifttypelist", PhoneLiveRoutes::gifts);
        Routes.add(YUSI, "mobile4000/gift/giftgiving", PhoneLiveRoutes::giveGift);
        Routes.add(API, "mobile4000/live/heartbeat", PhoneLiveRoutes::heartbeat);
        Routes.add(COURSES, "mobile4000/live/updatelivewatchtime", ex -> PhoneLessonRoutes.watched(ex, "phone_live_watched"));
    }

    /** A user enters a room (crid): its teacher, lesson now or next, what the user bought, may say and follows. */
    private static String enterRoom(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject room = find(ex.store().records("phone_lives"), "crid", ex.param("crid"));
        if (room == null) {
            return error(-3402, "直播间不存在");
        }
        List<JsonObject> viewers = ex.store().records("phone_live_viewers");
        if (find(where(viewers, "crid", str(room, "crid")), "userid", str(user, "userid")) == null) {
            JsonObject v = new JsonObject();
            v.add("crid", room.get("crid"));
            v.add("userid", user.get("userid"));
            viewers.add(v);
        }
        JsonObject now = PhoneLessonRoutes.roomItem(ex, room);
        JsonObject lesson = find(ex.store().records("phone_live_lessons"), "csid", str(now, "csid"));
        JsonObject c = lesson == null ? null : find(ex.store().records("phone_live_cases"), "cid", str(lesson, "cid"));
        boolean anchor = str(user, "userid").equals(str(room, "teacher_id"));
        boolean bought = lesson != null && PhoneLessonRoutes.bought(ex, user, "csid", str(lesson, "csid"));
        List<JsonObject> members = where(ex.store().records("phone_live_members"), "crid", str(room, "crid"));
        JsonObject self = find(members, "uid", str(user, "userid"));
        JsonArray assistants = new JsonArray();
        for (JsonObject m : members) {
            if ("2048".equals(str(m, "identity"))) {
                assistants.add(m.get("tencent_uid"));
            }
        }
        JsonArray cards = new JsonArray();
        List<JsonObject> later = new ArrayList<>();
        if (c != null) {
            for (JsonObject l : lessonsOf(ex, str(c, "cid"))) {
                if (!l.get("ended").getAsBoolean() && l != lesson) {
                    later.add(l);
                    JsonObject card = new JsonObject();
                    card.add("csid", l.get("csid"));
                    card.add("title", l.get("title"));
                    card.add("intro", l.get("content"));
                    card.add("startime", l.get("startime"));
                    cards.add(card);
                }
            }
        }
        JsonObject collect = new JsonObject();
        collect.addProperty("is_collect", find(where(ex.store().records("phone_collects"), "userid", str(user, "userid")), "crid", str(room, "crid")) != null);
        collect.addProperty("collect_num", where(ex.store().records("phone_collects"), "crid", str(room, "crid")).size());
        JsonObject share = new JsonObject();
        share.add("title", room.get("title"));
        share.addProperty("desc", lesson == null ? "" : str(lesson, "title"));
        share.add("shareimg", room.get("pic"));
        share.addProperty("url", "http://edu.example/mobile4000/live/room?crid=" + str(room, "crid"));
        JsonObject group = new JsonObject();
        group.add("tencent_gid", room.get("group_id"));
        JsonObject answer = ok();
        answer.addProperty("hand_state", 0);
        answer.addProperty("number", where(viewers, "crid", str(room, "crid")).size());
        answer.addProperty("is_on_live", lesson == null ? 0 : lesson.get("is_on_live").getAsInt());
        answer.add("csid", now.get("csid"));
        answer.add("all_zhujiao", assistants);
        answer.addProperty("teacher_icon", "http://api.courses.example/img/avatar/" + str(room, "teacher_id") + ".png");
        answer.add("teacher_name", room.get("teacher_name"));
        answer.add("tid", room.get("teacher_id"));
        answer.addProperty("course_title", c == null ? str(room, "title") : str(c, "title"));
        answer.addProperty("card_title", lesson == null ? "" : str(lesson, "title"));
        answer.addProperty("price", lesson == null ? 0 : lesson.get("live_price").getAsDouble());
        answer.addProperty("is_need_buy_live", lesson != null && !anchor && !bought);
        answer.addProperty("member_state", self == null ? "0" : str(self, "state"));
        answer.addProperty("is_buyed_this_live_course", bought);
        answer.addProperty("has_next_course", !later.isEmpty());
        answer.add("card_csinfo", cards);
        if (lesson != null) {
            answer.add("startime", lesson.get("startime"));
            answer.add("endtime", lesson.get("endtime"));
            answer.add("schedule_title", lesson.get("title"));
            answer.add("schedule_content", lesson.get("content"));
            LocalDateTime start = time(str(lesson, "startime"));
            answer.addProperty("startime_millisecond", start == null ? 0 : start.atZone(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli());
        }
        answer.add("collect", collect);
        answer.add("share", share);
        answer.add("imgroup_info", group);
        return answer.toString();
    }

    /** The gifts one can give, and the user's coins. */
    private static String gifts(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject answer = ok();
        answer.addProperty("jingbi", PhonePayRoutes.wallet(ex, user).get("jingbi").getAsDouble());
        JsonArray list = new JsonArray();
        ex.store().records("phone_gifts").forEach(list::add);
        answer.add("list", list);
        return answer.toString();
    }

    /** Gives num of a gift to the room's teacher (among the teacher's gifts): its price in coins comes off the user's. */
    private static String giveGift(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject room = find(ex.store().records("phone_lives"), "crid", ex.param("crid"));
        JsonObject gift = find(ex.store().records("phone_gifts"), "ggid", ex.param("gdid"));
        int num = ex.intParam("num", 0);
        if (room == null || gift == null || num < 1) {
            return error(-3601, "礼物不存在");
        }
        if (!str(room, "teacher_id").equals(ex.param("owner_uid"))) {
            return error(-3602, "只能送给本直播间的老师");
        }
        JsonObject wallet = PhonePayRoutes.wallet(ex, user);
        double cost = gift.get("num").getAsDouble() * num;
        if (wallet.get("jingbi").getAsDouble() < cost) {
            return error(-3603, "鲸币不足");
        }
        wallet.addProperty("jingbi", wallet.get("jingbi").getAsDouble() - cost);
        JsonObject owner = new JsonObject();
        owner.add("userid", room.get("teacher_id"));
        PhonePayRoutes.addGift(ex, owner, str(gift, "title"), str(gift, "icon"), num);
        JsonObject answer = ok();
        answer.add("jingbi", wallet.get("jingbi"));
        return answer.toString();
    }

    /** The teacher's room is live: its lesson (csid) is on live while the beats come. */
    private static String heartbeat(Exchange ex) {
        JsonObject teacher = teacher(ex);
        if (teacher == null) {
            return error(-3401, "认证教师才能开设直播间");
        }
        JsonObject lesson = find(ex.store().records("phone_live_lessons"), "csid", ex.param("csid"));
        JsonObject room = lesson == null ? null : PhoneLessonRoutes.roomOf(ex, str(lesson, "csid"));
        if (room == null || !str(room, "teacher_id").equals(str(teacher, "userid"))) {
            return error(-3402, "直播间不存在");
        }
        for (JsonObject l : ex.store().records("phone_live_lessons")) {
            if (PhoneLessonRoutes.roomOf(ex, str(l, "csid")) == room) {
                l.addProperty("is_on_live", l == lesson ? 1 : 0);
            }
        }
        lesson.addProperty("beats", ex.intParam("number", 0));
        return ok().toString();
    }

    /** The signed-in certified teacher, or null. */
    private static JsonObject teacher(Exchange ex) {
        JsonObject user = user(ex);
        return user != null && "4".equals(str(user, "identity")) && "1".equals(str(user, "certify_state")) ? user : null;
    }

    /** The teacher's room, made on first set-up. */
    private static JsonObject roomOf(Exchange ex, JsonObject teacher) {
        List<JsonObject> rooms = ex.store().records("phone_lives");
        JsonObject room = find(rooms, "teacher_id", str(teacher, "userid"));
        if (room == null) {
            room = new JsonObject();
            room.addProperty("crid", String.valueOf(501 + rooms.size()));
            room.add("teacher_id", teacher.get("userid"));
            room.add("teacher_name", teacher.get("nick"));
            room.addProperty("title", "");
            room.addProperty("pic", "");
            room.addProperty("roomid", String.valueOf(80501 + rooms.size()));
            room.addProperty("group_id", "@TGS#2AB" + (501 + rooms.size()));
            room.add("tencent_tid", teacher.get("tid"));
            room.addProperty("cid", "");
            room.addProperty("major", "");
            room.addProperty("content_ids", "");
            rooms.add(room);
        }
        return room;
    }

    private static String liveSettings(Exchange ex) {
        JsonObject teacher = teacher(ex);
        if (teacher == null) {
            return error(-3401, "认证教师才能开设直播间");
        }
        JsonObject room = roomOf(ex, teacher);
        JsonObject c = find(ex.store().records("phone_live_cases"), "cid", str(room, "cid"));
        JsonObject caseInfo = new JsonObject();
        caseInfo.addProperty("cid", c == null ? "" : str(c, "cid"));
        caseInfo.addProperty("title", c == null ? "" : str(c, "title"));
        JsonObject list = new JsonObject();
        list.add("crid", room.get("crid"));
        list.add("pictrue", room.get("pic"));
        list.add("title", room.get("title"));
        list.add("roomid", room.get("roomid"));
        list.add("case_info", caseInfo);
        list.add("csid_info", c == null ? new JsonArray() : lessonInfos(lessonsOf(ex, str(c, "cid"))));
        JsonObject answer = ok();
        answer.add("tid", teacher.get("userid"));
        answer.add("profession_info", choices(ex.store().records("phone_majors"), str(room, "major")));
        answer.add("teachcontent_info", choices(ex.store().records("phone_teach_contents"), str(room, "content_ids")));
        answer.add("list", list);
        return answer.toString();
    }

    /** The lessons of a course that are still to be taught, for the room's start list. */
    private static String lessonsToTeach(Exchange ex) {
        if (teacher(ex) == null) {
            return error(-3401, "认证教师才能开设直播间");
        }
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject l : lessonsOf(ex, ex.param("cid"))) {
            if (!l.get("ended").getAsBoolean()) {
                open.add(l);
            }
        }
        JsonObject answer = ok();
        answer.add("list", lessonInfos(open));
        answer.addProperty("total_count", open.size());
        answer.addProperty("total_pages", 1);
        return answer.toString();
    }

    /** Saves the room's name, cover (a picture's URL, or an uploaded file), major and teaching content. */
    private static String updateRoom(Exchange ex) {
        JsonObject teacher = teacher(ex);
        if (teacher == null) {
            return error(-3401, "认证教师才能开设直播间");
        }
        JsonObject room = roomOf(ex, teacher);
        if (!str(room, "crid").equals(ex.param("crid"))) {
            return error(-3402, "直播间不存在");
        }
        String title = ex.param("title");
        if (title == null || title.trim().isEmpty()) {
            return error(-3403, "直播间名不能为空");
        }
        room.addProperty("title", title.trim());
        if (ex.files().get("v_pop_pic") != null) {
            room.addProperty("pic", "http://api.courses.example/img/live/" + str(room, "crid") + "-" + ex.files().get("v_pop_pic").length + ".jpg");
        } else if (ex.param("pic") != null && !ex.param("pic").isEmpty()) {
            room.addProperty("pic", ex.param("pic"));
        }
        if (ex.param("proid") != null) {
            room.addProperty("major", ex.param("proid"));
        }
        if (ex.param("content_ids") != null) {
            room.addProperty("content_ids", ex.param("content_ids"));
        }
        room.addProperty("live_group_id", ex.param("group_id"));
        return ok().toString();
    }

    private static String courses(Exchange ex) {
        JsonObject teacher = teacher(ex);
        if (teacher == null) {
            return error(-3401, "认证教师才能开设直播间");
        }
        JsonArray datas = new JsonArray();
        for (JsonObject c : where(ex.store().records("phone_live_cases"), "tid", str(teacher, "userid"))) {
            JsonObject o = new JsonObject();
            o.add("title", c.get("title"));
            o.add("cid", c.get("cid"));
            datas.add(o);
        }
        JsonObject answer = ok();
        answer.add("datas", datas);
        return answer.toString();
    }

    /** A new course of the teacher; the answer carries the session on, as the app keeps it. */
    private static String addCourse(Exchange ex) {
        JsonObject teacher = teacher(ex);
        if (teacher == null) {
            return error(-3401, "认证教师才能开设直播间");
        }
        String title = ex.param("title");
        if (title == null || title.trim().isEmpty()) {
            return error(-3404, "请输入套名");
        }
        List<JsonObject> cases = ex.store().records("phone_live_cases");
        JsonObject c = new JsonObject();
        c.addProperty("cid", String.valueOf(nextId(cases, "cid", 601)));
        c.add("tid", teacher.get("userid"));
        c.addProperty("title", title.trim());
        cases.add(c);
        JsonObject answer = ok();
        answer.addProperty("returnMsg", "添加成功");
        answer.addProperty("cid", c.get("cid").getAsInt());
        answer.addProperty("PHPSESSID", ex.param("PHPSESSID"));
        return answer.toString();
    }

    /** A course's lessons, with their times and prices, for the schedule editor. */
    private static String schedule(Exchange ex) {
        JsonObject teacher = teacher(ex);
        if (teacher == null) {
            return error(-3401, "认证教师才能开设直播间");
        }
        List<JsonObject> parts = new ArrayList<>();
        for (JsonObject l : lessonsOf(ex, ex.param("cid"))) {
            JsonObject p = new JsonObject();
            for (String k : new String[] {"csid", "title", "startime", "endtime", "content"}) {
                p.add(k, l.get(k));
            }
            p.addProperty("livePrice", l.get("live_price").getAsString());
            p.addProperty("rebroadcastPrice", l.get("replay_price").getAsString());
            parts.add(p);
        }
        JsonObject answer = paged(ex, parts);
        answer.add("datas", answer.remove("list"));
        return answer.toString();
    }

    /** Saves a course's lessons: each row with a csid changes that lesson, one without adds a lesson. */
    private static String saveSchedule(Exchange ex) {
        JsonObject teacher = teacher(ex);
        if (teacher == null) {
            return error(-3401, "认证教师才能开设直播间");
        }
        JsonArray rows;
        try {
            rows = JsonParser.parseString(ex.param("info") == null ? "" : ex.param("info")).getAsJsonArray();
        } catch (RuntimeException e) {
            return error(-3405, "课表格式不正确");
        }
        List<JsonObject> lessons = ex.store().records("phone_live_lessons");
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            JsonObject c = find(ex.store().records("phone_live_cases"), "cid", str(row, "cid"));
            if (c == null || !str(c, "tid").equals(str(teacher, "userid"))) {
                return error(-3406, "请先选择套");
            }
            if (isBlank(str(row, "title"))) {
                return error(-3407, "请填写课程名称");
            }
            if (time(str(row, "startime")) == null || time(str(row, "endtime")) == null) {
                return error(-3408, "请选择上课时间");
            }
            if (!time(str(row, "endtime")).isAfter(time(str(row, "startime")))) {
                return error(-3409, "结束时间要晚于开始时间");
            }
            if (price(str(row, "price")) < 0 || price(str(row, "reprice")) < 0) {
                return error(-3410, "请填写正确的价格");
            }
        }
        JsonArray datas = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            JsonObject l = find(lessons, "csid", str(row, "csid"));
            if (l == null) {
                l = new JsonObject();
                l.addProperty("csid", String.valueOf(nextId(lessons, "csid", 701)));
                l.add("cid", row.get("cid"));
                l.addProperty("xuhao", lessonsOf(ex, str(row, "cid")).size());
                l.addProperty("is_on_live", 0);
                l.addProperty("ended", false);
                l.addProperty("watch_num", 0);
                lessons.add(l);
            }
            l.addProperty("title", str(row, "title").trim());
            l.addProperty("content", str(row, "content") == null ? "" : str(row, "content"));
            l.addProperty("startime", time(str(row, "startime")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            l.addProperty("endtime", time(str(row, "endtime")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            l.addProperty("live_price", price(str(row, "price")));
            l.addProperty("replay_price", price(str(row, "reprice")));
            l.addProperty("old_price", price(str(row, "price")));
            JsonObject id = new JsonObject();
            id.add("csid", l.get("csid"));
            datas.add(id);
        }
        JsonObject answer = ok();
        answer.addProperty("returnMsg", "保存成功");
        answer.add("datas", datas);
        return answer.toString();
    }

    /** A room's members, found by name; self_identity is the asking user's own in that room. */
    private static String members(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        List<JsonObject> all = where(ex.store().records("phone_live_members"), "crid", ex.param("crid"));
        JsonObject self = find(all, "uid", str(user, "userid"));
        if (self == null) {
            return error(-3411, "你不是该直播间的成员");
        }
        String name = ex.param("username");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject m : all) {
            if (isBlank(name) || str(m, "name").contains(name.trim())) {
                JsonObject o = m.deepCopy();
                o.addProperty("identity_title", "4096".equals(str(m, "identity")) ? "老师" : "2048".equals(str(m, "identity")) ? "助教" : "学生");
                o.addProperty("state_title", "1".equals(str(m, "state")) ? "已禁言" : "");
                shown.add(o);
            }
        }
        JsonObject answer = paged(ex, shown);
        answer.add("self_identity", self.get("identity"));
        return answer.toString();
    }

    /** The teacher makes a student an assistant or back; the teacher or an assistant bans or frees a student. */
    private static String editMember(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        List<JsonObject> all = where(ex.store().records("phone_live_members"), "crid", ex.param("crid"));
        JsonObject self = find(all, "uid", str(user, "userid"));
        JsonObject member = find(all, "stuid", ex.param("stuid"));
        if (self == null || member == null) {
            return error(-3411, "你不是该直播间的成员");
        }
        String mine = str(self, "identity");
        String theirs = str(member, "identity");
        if (ex.param("identity") != null) {
            if (!"4096".equals(mine) || "4096".equals(theirs)) {
                return error(-3412, "没有权限");
            }
            member.addProperty("identity", "2048".equals(ex.param("identity")) ? "2048" : "0");
        } else if (ex.param("state") != null) {
            boolean may = "4096".equals(mine) && !"4096".equals(theirs) || "2048".equals(mine) && "0".equals(theirs);
            if (!may) {
                return error(-3412, "没有权限");
            }
            member.addProperty("state", "1".equals(ex.param("state")) ? "1" : "0");
        } else {
            return error(-3413, "参数错误");
        }
        return ok().toString();
    }

    /** The choices of a settings list, each marked selected when its typeid is among the ids (comma separated). */
    private static JsonArray choices(List<JsonObject> all, String ids) {
        List<String> selected = List.of(ids == null ? new String[0] : ids.split(","));
        JsonArray out = new JsonArray();
        for (JsonObject c : all) {
            JsonObject o = c.deepCopy();
            o.addProperty("is_selected", selected.contains(str(c, "typeid")));
            out.add(o);
        }
        return out;
    }

    private static JsonArray lessonInfos(List<JsonObject> lessons) {
        JsonArray out = new JsonArray();
        for (JsonObject l : lessons) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"csid", "cid", "title", "content", "startime", "endtime"}) {
                o.add(k, l.get(k));
            }
            o.addProperty("xuhao", l.get("xuhao").getAsString());
            LocalDateTime start = time(str(l, "startime"));
            o.addProperty("startime_millisecond", start == null ? "0"
                    : String.valueOf(start.atZone(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli()));
            out.add(o);
        }
        return out;
    }

    /** A time as the app writes it ("2024-3-8 19:0" from its pickers, or zero-padded), else null. */
    static LocalDateTime time(String s) {
        try {
            return s == null ? null : LocalDateTime.parse(s.trim(), TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A price given as text; blank is free, anything else not a number is -1. */
    private static double price(String s) {
        if (isBlank(s)) {
            return 0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int nextId(List<JsonObject> records, String field, int first) {
        int next = first;
        for (JsonObject r : records) {
            next = Math.max(next, Integer.parseInt(str(r, field)) + 1);
        }
        return next;
    }
}
