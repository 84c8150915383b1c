// Stand-in for the phone app's backend: class groups, and the IM server the Tencent IM stand-in talks to.
package stubs.backend;

import static stubs.backend.PhoneLessonRoutes.lessonsOf;
import static stubs.backend.PhoneLessonRoutes.paged;
import static stubs.backend.PhoneLessonRoutes.roomItem;
import static stubs.backend.PhoneLessonRoutes.where;
import static stubs.backend.PhoneRoutes.API;
import static stubs.backend.PhoneRoutes.COURSES;
import static stubs.backend.PhoneRoutes.error;
import static stubs.backend.PhoneRoutes.find;
import static stubs.backend.PhoneRoutes.ok;
import static stubs.backend.PhoneRoutes.str;
import static stubs.backend.PhoneRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;

/**
 * A live room's class group is its "group_id" (members: "phone_live_members" of the room); the live room's own
 * talk is the group named by its "roomid". The IM server (host tim.im.example) keeps "phone_im_messages"
 * (conv "Group:id" or "C2C:a|b", seq, from, time, elems) and checks each call's IM identifier and signature
 * against the users' "tid" and "sig"; in a room's groups a banned member (state "1") may not talk, and a class
 * group takes its members only.
 */
final class PhoneChatRoutes {
    static final String IM = "tim.im.example";
    private static final String YUSI = "edu.yusi.tv";

    private PhoneChatRoutes() {
    }

    static void register() {
        Routes.add(YUSI, "mobile4006/live/myclassroom", PhoneChatRoutes::myClasses);
        Routes.add(YUSI, "mobile4006/live/getcourseinfobytencentgid", PhoneChatRoutes::classInfo);
        Routes.add(API, "mobile4006/live/memberofpublic", PhoneChatRoutes::classStudents);
        Routes.add(COURSES, "mobile4006/live/studyrecord", PhoneChatRoutes::studyRecord);
        Routes.add(IM, "im/send", PhoneChatRoutes::send);
        Routes.add(IM, "im/history", PhoneChatRoutes::history);
    }

    /** The class groups of the rooms the user belongs to, the ones taught first. */
    private static String myClasses(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonArray taught = new JsonArray();
        JsonArray joined = new JsonArray();
        for (JsonObject m : where(ex.store().records("phone_live_members"), "uid", str(user, "userid"))) {
            JsonObject room = find(ex.store().records("phone_lives"), "crid", str(m, "crid"));
            JsonObject info = new JsonObject();
            info.add("owner_uid", room.get("teacher_id"));
            info.add("g_name", room.get("title"));
            info.add("tid", room.get("teacher_id"));
            info.add("teacher_name", room.get("teacher_name"));
            info.addProperty("faceurl", "http://api.courses.example/img/avatar/" + str(room, "teacher_id") + ".png");
            info.add("tencent_tid", room.get("tencent_tid"));
            info.add("tencent_gid", room.get("group_id"));
            info.addProperty("member_num", where(ex.store().records("phone_live_members"), "crid", str(room, "crid")).size());
            info.add("room_id", room.get("roomid"));
            info.add("crid", room.get("crid"));
            info.add("gid", room.get("group_id"));
            info.addProperty("tvid", "");
            ("4096".equals(str(m, "identity")) ? taught : joined).add(info);
        }
        JsonArray list = new JsonArray();
        list.add(section("我教的班级", taught));
        list.add(section("我的班级", joined));
        JsonObject answer = ok();
        answer.addProperty("download_qrcode", "http://api.courses.example/img/qrcode.png");
        answer.add("list", list);
        return answer.toString();
    }

    private static JsonObject section(String title, JsonArray info) {
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.addProperty("class_num", info.size());
        s.addProperty("type", "2");
        s.add("info", info);
        return s;
    }

    /** The live course of a class group: title, its live state and the next lesson, the room to enter. */
    private static String classInfo(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject room = find(ex.store().records("phone_lives"), "group_id", ex.param("tencent_gid"));
        if (room == null) {
            return error(-3501, "班级不存在");
        }
        JsonObject now = roomItem(ex, room);
        int state = now.get("is_live_state").getAsInt();
        JsonObject lesson = find(ex.store().records("phone_live_lessons"), "csid", str(now, "csid"));
        JsonObject course = new JsonObject();
        course.add("crid", room.get("crid"));
        course.add("title", room.get("title"));
        course.addProperty("type", "2");
        course.addProperty("is_make_teacher", str(user, "userid").equals(str(room, "teacher_id")));
        course.addProperty("intro", lesson == null ? "" : (state == 2 ? "正在直播：" : "下节课：") + str(lesson, "title") + " " + str(lesson, "startime"));
        course.addProperty("live_state", state == 2 ? 2 : state == 3 ? 1 : 3);
        course.add("yusi_tid", room.get("teacher_id"));
        course.add("roomid", room.get("roomid"));
        course.add("tencent_tid", room.get("tencent_tid"));
        course.addProperty("tvid", "");
        course.add("liveroom_group_id", room.get("roomid"));
        JsonObject answer = ok();
        answer.add("course", course);
        return answer.toString();
    }

    /** The students of a class group, found by name; for its teacher and assistants. */
    private static String classStudents(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject room = find(ex.store().records("phone_lives"), "group_id", ex.param("tencent_gid"));
        if (room == null) {
            return error(-3501, "班级不存在");
        }
        List<JsonObject> members = where(ex.store().records("phone_live_members"), "crid", str(room, "crid"));
        JsonObject self = find(members, "uid", str(user, "userid"));
        if (self == null || "0".equals(str(self, "identity"))) {
            return error(-3502, "只有老师和助教可以查看学员");
        }
        String name = ex.param("name");
        List<JsonObject> students = new ArrayList<>();
        for (JsonObject m : members) {
            if (!"4096".equals(str(m, "identity")) && (name == null || name.trim().isEmpty() || str(m, "name").contains(name.trim()))) {
                JsonObject o = new JsonObject();
                o.add("uid", m.get("uid"));
                o.add("icon", m.get("avatar"));
                o.add("name", m.get("name"));
                o.add("gu_id", m.get("stuid"));
                students.add(o);
            }
        }
        JsonObject answer = paged(ex, students);
        answer.addProperty("total_count", answer.get("total_count").getAsString());
        answer.addProperty("total_pages", answer.get("total_pages").getAsString());
        return answer.toString();
    }

    /** The lessons of the class a student has watched, live or replayed. */
    private static String studyRecord(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject room = find(ex.store().records("phone_lives"), "group_id", ex.param("tencent_gid"));
        if (room == null) {
            return error(-3501, "班级不存在");
        }
        List<JsonObject> watched = new ArrayList<>();
        for (JsonObject c : where(ex.store().records("phone_live_cases"), "tid", str(room, "teacher_id"))) {
            for (JsonObject l : lessonsOf(ex, str(c, "cid"))) {
                if (seen(ex, "phone_live_watched", ex.param("uid"), l) || seen(ex, "phone_relive_watched", ex.param("uid"), l)) {
                    JsonObject o = new JsonObject();
                    o.add("title", l.get("title"));
                    o.add("csid", l.get("csid"));
                    watched.add(o);
                }
            }
        }
        JsonObject answer = paged(ex, watched);
        answer.addProperty("total_count", answer.get("total_count").getAsString());
        answer.addProperty("total_pages", answer.get("total_pages").getAsString());
        return answer.toString();
    }

    private static boolean seen(Exchange ex, String records, String uid, JsonObject lesson) {
        for (JsonObject w : where(ex.store().records(records), "userid", uid)) {
            if (str(lesson, "csid").equals(str(w, "csid"))) {
                return true;
            }
        }
        return false;
    }

    /** The phone user whose IM identifier and signature the call carries, or null. */
    private static JsonObject imUser(Exchange ex) {
        JsonObject u = find(ex.store().records("phone_users"), "tid", ex.param("identifier"));
        // The signature is only compared as a plain string with the "sig" stored for the user; the
        // real Tencent IM service instead checks a UserSig as a signed ticket that expires.
        return u != null && str(u, "sig").equals(ex.param("usersig")) ? u : null;
    }

    private static String imError(int code, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorInfo", info);
        return o.toString();
    }

    /** The conversation's key: its group, or the two users of a C2C chat in order. */
    private static String conv(Exchange ex) {
        String peer = ex.param("peer");
        if ("C2C".equals(ex.param("type"))) {
            String me = ex.param("identifier");
            return "C2C:" + (me.compareTo(peer) < 0 ? me + "|" + peer : peer + "|" + me);
        }
        return "Group:" + peer;
    }

    /** Why the user may not talk in the group, or null: a room's class group is for its members, a banned member is silent. */
    private static String refusal(Exchange ex, JsonObject user) {
        if ("C2C".equals(ex.param("type"))) {
            return null;
        }
        List<JsonObject> rooms = ex.store().records("phone_lives");
        JsonObject room = find(rooms, "group_id", ex.param("peer"));
        boolean classGroup = room != null;
        if (room == null) {
            room = find(rooms, "roomid", ex.param("peer"));
        }
        if (room == null) {
            return null;
        }
        JsonObject member = find(where(ex.store().records("phone_live_members"), "crid", str(room, "crid")), "uid", str(user, "userid"));
        if (classGroup && member == null) {
            return "10007 不是该群成员";
        }
        return member != null && "1".equals(str(member, "state")) ? "10017 您已被禁言" : null;
    }

    private static String send(Exchange ex) {
        JsonObject user = imUser(ex);
        if (user == null) {
            return imError(70013, "invalid identifier or signature");
        }
        String refused = refusal(ex, user);
        if (refused != null) {
            return imError(Integer.parseInt(refused.substring(0, refused.indexOf(' '))), refused.substring(refused.indexOf(' ') + 1));
        }
        List<JsonObject> all = ex.store().records("phone_im_messages");
        String conv = conv(ex);
        long seq = 1;
        for (JsonObject m : where(all, "conv", conv)) {
            seq = Math.max(seq, m.get("seq").getAsLong() + 1);
        }
        JsonObject m = new JsonObject();
        m.addProperty("conv", conv);
        m.addProperty("seq", seq);
        m.addProperty("from", str(user, "tid"));
        m.addProperty("time", System.currentTimeMillis() / 1000);
        m.add("elems", JsonParser.parseString(ex.param("elems")).getAsJsonArray());
        all.add(m);
        JsonObject answer = new JsonObject();
        answer.addProperty("ErrorCode", 0);
        answer.add("seq", m.get("seq"));
        answer.add("time", m.get("time"));
        return answer.toString();
    }

    /** Up to count messages before the sequence "before" (0: the newest), newest first. */
    private static String history(Exchange ex) {
        JsonObject user = imUser(ex);
        if (user == null) {
            return imError(70013, "invalid identifier or signature");
        }
        String refused = refusal(ex, user);
        if (refused != null && refused.startsWith("10007")) {
            return imError(10007, refused.substring(6));
        }
        long before = Long.parseLong(ex.param("before"));
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject m : where(ex.store().records("phone_im_messages"), "conv", conv(ex))) {
            if (before == 0 || m.get("seq").getAsLong() < before) {
                older.add(m);
            }
        }
        older.sort((a, b) -> Long.compare(b.get("seq").getAsLong(), a.get("seq").getAsLong()));
        JsonArray page = new JsonArray();
        for (JsonObject m : older.subList(0, Math.min(older.size(), ex.intParam("count", 20)))) {
            page.add(m);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ErrorCode", 0);
        answer.add("messages", page);
        return answer.toString();
    }
}
