// Stand-in for the TV app's backend and the live-video SDK's server: master lectures (their pages, members,
// lessons, histories and group chats), live courses and the live room, and the stream of a live or recorded lesson.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.media.MediaSources;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.page;
import static stubs.backend.TvRoutes.user;

/**
 * Lectures are tv_lectures with their notices tv_lecture_notices; their members tv_lecture_members (a member's "csid" is its id in the lecture, "identity"
 * 1 a teacher and 8 an assistant, who manage the members; "state" "1" a muted member; "bought" the lessons the member
 * paid for); their lessons tv_lecture_lessons ("status" over, living or coming; "kind" video, or talk: a lesson given
 * in the group chat, whose messages are its history; a video lesson's recordings are its "vids"). The live-video SDK
 * stand-in plays a video id VID at LIVE/live/VID.mp4: a stream of ten minutes.
 */
final class TvLiveRoutes {
    static final String LIVE = "live.yzb.example";
    static final String[][] CATEGORIES = {{"1", "钢琴"}, {"2", "声乐"}, {"3", "绘画"}};
    static final String[] GRADES = {"全部", "入门", "进阶"};

    private TvLiveRoutes() {
    }

    static void register() {
        Routes.add(LIVE, "*", ex -> {
            String[] path = ex.route().split("/");
            if (path.length != 2 || !"live".equals(path[0]) || !path[1].endsWith(".mp4")) {
                ex.status(404);
                return error("-1", "直播不存在");
            }
            ex.contentType("video/mp4");
            // Every path of the form live/VID.mp4 gets the same body, whatever VID is: 600
            // seconds' worth of '0' characters at MediaSources.BYTES_PER_SECOND, sent as
            // video/mp4, where a real live-video server sends encoded video that differs from one
            // video id to another.
            char[] bytes = new char[600 * MediaSources.BYTES_PER_SECOND];
            java.util.Arrays.fill(bytes, '0');
            return new String(bytes);
        });
        Routes.add(HOST, "lecture/tv/list", ex -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject lecture : ex.store().records("tv_lectures")) {
                JsonObject item = listItem(ex, lecture);
                item.addProperty("startime", lecture.get("startime").getAsString());
                items.add(item);
            }
            return page(ex, items);
        });
        Routes.add(HOST, "lecture/tv/detail", ex -> {
            JsonObject lecture = lecture(ex);
            if (lecture == null) {
                return error("-1", "大师课不存在");
            }
            JsonObject datas = listItem(ex, lecture);
            for (String key : new String[] {"startime", "is_free", "desc", "teacher_avatar", "crnum", "price", "discount"}) {
                datas.add(key, lecture.get(key));
            }
            datas.add("notice", lecture.get("content"));
            datas.addProperty("free_join_pic", lecture.get("is_free").getAsBoolean() ? "http://image.school.example/lecture/free.png" : "");
            JsonArray students = new JsonArray();
            for (JsonObject m : members(ex, lecture)) {
                JsonObject s = new JsonObject();
                for (String key : new String[] {"avatar", "name", "csid", "uid"}) {
                    s.add(key, m.get(key));
                }
                students.add(s);
            }
            datas.add("student", students);
            datas.addProperty("student_num", String.valueOf(students.size()));
            List<JsonObject> lessons = lessons(ex, lecture);
            datas.addProperty("schedule_count", lessons.size());
            for (JsonObject lesson : lessons) {
                if (!"over".equals(lesson.get("status").getAsString())) {
                    JsonObject next = new JsonObject();
                    for (String key : new String[] {"csid", "title", "content", "startime", "endtime"}) {
                        next.add(key, lesson.get(key));
                    }
                    datas.add("schedule", next);
                    boolean living = "living".equals(lesson.get("status").getAsString());
                    datas.addProperty("states", living ? "直播中" : "未开始");
                    datas.addProperty("color", living ? "#FF5A5F" : "#9E9E9E");
                    break;
                }
            }
            return answer("datas", datas);
        });
        Routes.add(HOST, "lecture/tv/join", ex -> {
            JsonObject user = user(ex);
            JsonObject lecture = lecture(ex);
            if (user == null || lecture == null) {
                return refusal(2, user == null ? "请先登录" : "大师课不存在");
            }
            if (member(ex, lecture, user) != null) {
                return refusal(8, "你已在该课堂中");
            }
            if (!lecture.get("is_free").getAsBoolean()) {
                return refusal(2, "该课堂需报名后加入");
            }
            List<JsonObject> all = ex.store().records("tv_lecture_members");
            JsonObject m = new JsonObject();
            m.add("crid", lecture.get("crid"));
            int csid = 0;
            for (JsonObject other : all) {
                csid = Math.max(csid, other.get("csid").getAsInt());
            }
            m.addProperty("csid", csid + 1);
            m.add("uid", user.get("userid"));
            m.add("name", user.get("nick"));
            m.addProperty("identity", 0);
            m.addProperty("identitys", "");
            m.addProperty("bgcolor", "");
            m.addProperty("sex", "1".equals(user.get("sex").getAsString()) ? 4 : 2);
            m.addProperty("state", "0");
            m.add("avatar", user.get("picture"));
            all.add(m);
            JsonObject answer = ok();
            answer.addProperty("returnMsg", "加入成功");
            answer.add("num", lecture.get("num"));
            return answer.toString();
        });
        Routes.add(HOST, "lecture/tv/quit", ex -> {
            JsonObject user = user(ex);
            JsonObject lecture = lecture(ex);
            JsonObject m = user == null || lecture == null ? null : member(ex, lecture, user);
            if (m == null) {
                return error("-1", "你不在该课堂中");
            }
            ex.store().records("tv_lecture_members").remove(m);
            JsonObject answer = ok();
            answer.addProperty("returnMsg", "已退出课堂");
            return answer.toString();
        });
        // the entering member as the group chat shows them, and the group's number
        Routes.add(HOST, "lecture/tv/enter", ex -> {
            JsonObject user = user(ex);
            JsonObject lecture = ex.param("num") != null ? find(ex.store().records("tv_lectures"), "num", ex.param("num")) : lecture(ex);
            JsonObject m = user == null || lecture == null ? null : member(ex, lecture, user);
            if (m == null) {
                return error("-1", user == null ? "请先登录" : "请先加入该课堂");
            }
            JsonObject myself = new JsonObject();
            myself.add("name", m.get("name"));
            myself.add("avatar", m.get("avatar"));
            myself.addProperty("identity", m.get("identity").getAsString());
            myself.add("identitys", m.get("identitys"));
            JsonObject answer = ok();
            answer.add("num", lecture.get("num"));
            answer.add("myself", myself);
            return answer.toString();
        });
        Routes.add(HOST, "lecture/tv/noticelist", ex -> {
            List<JsonObject> notices = new ArrayList<>();
            for (JsonObject n : ex.store().records("tv_lecture_notices")) {
                if (n.get("crid").getAsString().equals(ex.param("crid"))) {
                    notices.add(n);
                }
            }
            return page(ex, notices);
        });
        Routes.add(HOST, "lecture/tv/noticedetail", ex -> {
            JsonObject notice = find(ex.store().records("tv_lecture_notices"), "cnid", ex.param("cnid"));
            return notice == null ? error("-1", "公告不存在") : answer("datas", notice);
        });
        Routes.add(HOST, "lecture/tv/schedule", ex -> {
            JsonObject lecture = lecture(ex);
            if (lecture == null) {
                return error("-1", "大师课不存在");
            }
            JsonArray datas = new JsonArray();
            for (JsonObject lesson : lessons(ex, lecture)) {
                String status = lesson.get("status").getAsString();
                boolean video = "video".equals(lesson.get("kind").getAsString());
                JsonObject item = new JsonObject();
                for (String key : new String[] {"csid", "startime", "title", "content"}) {
                    item.add(key, lesson.get(key));
                }
                item.addProperty("state", "coming".equals(status) ? 0 : video ? 10 : 11);
                item.addProperty("states", "coming".equals(status) ? "未开始" : "living".equals(status) ? "直播中" : "已结束");
                item.addProperty("islivestates", "coming".equals(status) || !video ? "" : "living".equals(status) ? "正在直播" : "直播回看");
                item.addProperty("bgcolor", "coming".equals(status) ? "#9E9E9E" : "living".equals(status) ? "#FF5A5F" : "#2E9BF0");
                item.addProperty("pcolor", "living".equals(status) ? "#FF5A5F" : "#2E9BF0");
                item.add("group_id", lecture.get("num"));
                JsonObject teacher = new JsonObject();
                teacher.add("photo", lecture.get("teacher_avatar"));
                teacher.add("nick", lecture.get("teacher_name"));
                item.add("liveteahcer", teacher);
                datas.add(item);
            }
            return answer("datas", datas);
        });
        // a lesson's messages in the group, oldest first, with the pictures shown in it
        Routes.add(HOST, "lecture/tv/history", ex -> {
            JsonObject lesson = find(ex.store().records("tv_lecture_lessons"), "csid", ex.param("csid"));
            if (lesson == null) {
                return error("-1", "课程不存在");
            }
            JsonObject lecture = find(ex.store().records("tv_lectures"), "crid", lesson.get("crid").getAsString());
            JsonArray message = new JsonArray();
            for (JsonElement e : lesson.getAsJsonArray("messages")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                JsonObject sender = sender(ex, lecture, item.get("uid").getAsString());
                for (String key : new String[] {"avatar", "identity", "identitys", "bgcolor"}) {
                    item.add(key, sender.get(key));
                }
                item.add("username", sender.get("name"));
                if (item.has("url")) {
                    item.add("thumb", item.get("url"));
                }
                message.add(item);
            }
            JsonObject answer = ok();
            answer.add("message", message);
            answer.add("images", lesson.has("images") ? lesson.get("images") : new JsonArray());
            return answer.toString();
        });
        Routes.add(HOST, "lecture/tv/members", ex -> {
            JsonObject user = user(ex);
            JsonObject lecture = lecture(ex);
            if (user == null || lecture == null) {
                return error("-1", user == null ? "请先登录" : "大师课不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject m : members(ex, lecture)) {
                JsonObject item = m.deepCopy();
                item.remove("crid");
                item.remove("uid");
                item.remove("bought");
                list.add(item);
            }
            boolean manager = manager(member(ex, lecture, user));
            JsonObject myself = new JsonObject();
            myself.addProperty("defriend", manager ? 1 : 0);
            myself.addProperty("banned", manager ? 1 : 0);
            JsonObject answer = ok();
            answer.add("list", list);
            answer.add("num", lecture.get("num"));
            answer.add("myself", myself);
            answer.addProperty("status", lecture.get("all_banned").getAsBoolean() ? 1 : 0);
            return answer.toString();
        });
        Routes.add(HOST, "lecture/tv/membersdel", ex -> {
            JsonObject lecture = lecture(ex);
            JsonObject target = lecture == null ? null : managed(ex, lecture);
            if (target == null) {
                return error("-1", "没有权限移除该成员");
            }
            ex.store().records("tv_lecture_members").remove(target);
            JsonObject answer = ok();
            answer.addProperty("returnMsg", "已将" + target.get("name").getAsString() + "移出本群");
            return answer.toString();
        });
        // muzzled "0" mutes (one member by csid, else the whole group), "1" lets them speak again
        Routes.add(HOST, "chat/tv/chatbannedtopost", ex -> {
            JsonObject lecture = lecture(ex);
            JsonObject manager = lecture == null || user(ex) == null ? null : member(ex, lecture, user(ex));
            if (!manager(manager)) {
                return error("-1", "没有权限");
            }
            boolean mute = "0".equals(ex.param("muzzled"));
            if (ex.param("csid") == null) {
                lecture.addProperty("all_banned", mute);
            } else {
                JsonObject target = managed(ex, lecture);
                if (target == null) {
                    return error("-1", "没有权限");
                }
                target.addProperty("state", mute ? "1" : "0");
            }
            return ok().toString();
        });
        // the lecture groups the user is in, for the chat tab
        Routes.add(HOST, "chat/tv/chatlist", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject lecture : ex.store().records("tv_lectures")) {
                if (member(ex, lecture, user) != null) {
                    JsonObject item = listItem(ex, lecture);
                    item.addProperty("type", "group");
                    item.addProperty("identity", "group");
                    item.addProperty("state", living(ex, lecture) == null ? 1 : 0);
                    list.add(item);
                }
            }
            return answer("list", list);
        });
        // the lessons to come of the user's lectures
        Routes.add(HOST, "schedule/tv/addscheduleremind", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonArray datas = new JsonArray();
            for (JsonObject lecture : ex.store().records("tv_lectures")) {
                for (JsonObject lesson : member(ex, lecture, user) == null ? new ArrayList<JsonObject>() : lessons(ex, lecture)) {
                    if (!"over".equals(lesson.get("status").getAsString())) {
                        datas.add(lesson.get("csid").getAsString());
                    }
                }
            }
            return answer("datas", datas);
        });
        Routes.add(HOST, "chat/tv/chathistory", ex -> {
            JsonObject lecture = find(ex.store().records("tv_lectures"), "num", ex.param("crid"));
            if (lecture == null) {
                return error("-1", "课堂不存在");
            }
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject lesson : lessons(ex, lecture)) {
                for (JsonElement e : lesson.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    JsonObject sender = sender(ex, lecture, m.get("uid").getAsString());
                    JsonObject item = m.deepCopy();
                    item.add("to", lecture.get("num"));
                    item.add("from", m.get("uid"));
                    item.add("username", sender.get("name"));
                    item.add("avatar", sender.get("avatar"));
                    item.addProperty("time", m.get("time").getAsString());
                    all.add(item);
                }
            }
            int num = Math.max(0, ex.intParam("num", 20));
            JsonArray datas = new JsonArray();
            for (JsonObject item : all.subList(Math.max(0, all.size() - num), all.size())) {
                datas.add(item);
            }
            return answer("datas", datas);
        });
        Routes.add(HOST, "living/tv/livingsearch", ex -> {
            JsonArray datas = new JsonArray();
            for (String[] c : CATEGORIES) {
                JsonObject category = new JsonObject();
                category.addProperty("name", c[1]);
                category.addProperty("type", Integer.parseInt(c[0]));
                JsonArray list = new JsonArray();
                for (int i = 0; i < GRADES.length; i++) {
                    JsonObject grade = new JsonObject();
                    grade.addProperty("name", GRADES[i]);
                    grade.addProperty("value", i);
                    list.add(grade);
                }
                category.add("list", list);
                datas.add(category);
            }
            return answer("datas", datas);
        });
        // the lectures of a category (and grade: 0 all), paged
        Routes.add(HOST, "living/tv/livinglist", ex -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject lecture : ex.store().records("tv_lectures")) {
                int grade = ex.intParam("childcategory", 0);
                if (lecture.get("category").getAsInt() == ex.intParam("category", 0)
                        && (grade == 0 || lecture.get("grade").getAsInt() == grade)) {
                    JsonObject item = listItem(ex, lecture);
                    boolean living = living(ex, lecture) != null;
                    item.add("startime", lecture.get("startime"));
                    item.addProperty("state", living ? 2 : 1);
                    item.addProperty("states", living ? "直播中" : "");
                    item.addProperty("color", "#FF5A5F");
                    item.add("is_free", lecture.get("is_free"));
                    item.addProperty("maxnum", lecture.get("student_num").getAsString() + "人");
                    items.add(item);
                }
            }
            return page(ex, items);
        });
        // a live lecture's chapters and their lessons as the user may watch or buy them
        Routes.add(HOST, "schedule/tv/schedule", ex -> {
            JsonObject lecture = lecture(ex);
            if (lecture == null) {
                return error("-1", "大师课不存在");
            }
            JsonObject user = user(ex);
            JsonObject m = user == null ? null : member(ex, lecture, user);
            Map<String, JsonObject> chapters = new LinkedHashMap<>();
            int n = 0;
            for (JsonObject lesson : lessons(ex, lecture)) {
                String title = lesson.get("chapter").getAsString();
                JsonObject chapter = chapters.get(title);
                if (chapter == null) {
                    chapter = new JsonObject();
                    chapter.addProperty("title", title);
                    chapter.addProperty("cid", String.valueOf(chapters.size() + 1));
                    chapter.addProperty("state", 0);
                    chapter.add("list", new JsonArray());
                    chapters.put(title, chapter);
                }
                String status = lesson.get("status").getAsString();
                JsonObject item = new JsonObject();
                for (String key : new String[] {"csid", "title", "price", "realprice", "startime", "endtime"}) {
                    item.addProperty(key, lesson.get(key).getAsString());
                }
                boolean bought = bought(m, lesson);
                item.addProperty("buystate", bought ? 2 : 0);
                item.addProperty("buystates", bought ? "已购买" : "");
                item.addProperty("state", "living".equals(status) ? 1 : "over".equals(status) ? 0 : 2);
                item.addProperty("states", "living".equals(status) ? "直播中" : "over".equals(status) ? "回放" : "未开始");
                if ("living".equals(status)) {
                    chapter.addProperty("state", 1);
                }
                item.addProperty("num", "第" + (++n) + "课");
                item.addProperty("nopaystate", lecture.get("is_free").getAsBoolean() ? 0 : -1);
                chapter.getAsJsonArray("list").add(item);
            }
            JsonArray list = new JsonArray();
            for (JsonObject chapter : chapters.values()) {
                list.add(chapter);
            }
            JsonObject answer = ok();
            answer.addProperty("is_teacher", teacher(lecture, user) ? 1 : 0);
            answer.addProperty("nopaytimes", 0);
            answer.add("list", list);
            return answer.toString();
        });
        // the video of the lesson living now
        Routes.add(HOST, "living/tv/livingvid", ex -> {
            JsonObject lecture = lecture(ex);
            JsonObject lesson = lecture == null ? null : living(ex, lecture);
            if (lesson == null) {
                return error("-1", "当前没有直播");
            }
            JsonObject answer = ok();
            answer.add("vid", lesson.getAsJsonArray("vids").get(0));
            answer.addProperty("nopaytimes", "0");
            return answer.toString();
        });
        // a lesson's recordings, its recorded chat and what sharing it shares
        Routes.add(HOST, "living/tv/getlivingrecord", ex -> {
            JsonObject lesson = find(ex.store().records("tv_lecture_lessons"), "csid", ex.param("csid"));
            if (lesson == null) {
                return error("-1", "课程不存在");
            }
            JsonObject lecture = find(ex.store().records("tv_lectures"), "crid", lesson.get("crid").getAsString());
            JsonArray message = new JsonArray();
            for (JsonElement e : lesson.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                if ("txt".equals(m.get("type").getAsString())) {
                    JsonObject sender = sender(ex, lecture, m.get("uid").getAsString());
                    JsonObject item = m.deepCopy();
                    item.add("username", sender.get("name"));
                    for (String key : new String[] {"avatar", "bgcolor", "identitys"}) {
                        item.add(key, sender.get(key));
                    }
                    item.addProperty("identity", sender.get("identity").getAsString());
                    item.addProperty("time", m.get("time").getAsString());
                    message.add(item);
                }
            }
            JsonObject share = new JsonObject();
            share.addProperty("url", "http://www.school.example/share/live.html?csid=" + lesson.get("csid").getAsString() + "&vid=");
            share.add("title", lesson.get("title"));
            share.addProperty("desc", lecture.get("title").getAsString() + "：" + lesson.get("content").getAsString());
            share.add("shareimg", lecture.get("pic"));
            JsonObject answer = ok();
            answer.add("livevids", lesson.get("vids"));
            answer.add("shareinfo", share);
            answer.addProperty("canshare", 1);
            answer.add("message", message);
            answer.add("images", new JsonArray());
            return answer.toString();
        });
        // watching a lesson (csid; without one, the lecture's live lesson) needs it bought, free, or the teacher
        Routes.add(HOST, "living/tv/startwatchliving", ex -> {
            JsonObject user = user(ex);
            JsonObject lecture = lecture(ex);
            JsonObject lesson = ex.param("csid") != null ? find(ex.store().records("tv_lecture_lessons"), "csid", ex.param("csid"))
                    : lecture == null ? null : living(ex, lecture);
            if (user == null || lesson == null) {
                return error("-1", user == null ? "请先登录" : "课程不存在");
            }
            lecture = find(ex.store().records("tv_lectures"), "crid", lesson.get("crid").getAsString());
            if (!lecture.get("is_free").getAsBoolean() && !teacher(lecture, user) && !bought(member(ex, lecture, user), lesson)) {
                return error("1040", "请先购买该课时");
            }
            return keep(ex, "tv_live_watches");
        });
        Routes.add(HOST, "user/tv/commituserinfo", ex -> keep(ex, "tv_live_watches"));
        Routes.add(HOST, "living/tv/statisticsend", ex -> keep(ex, "tv_live_watches"));
        Routes.add(HOST, "user/tv/commitsharesucceed", ex -> keep(ex, "tv_live_shares"));
        Routes.add(HOST, "living/tv/sendgift", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            BigDecimal money = new BigDecimal(user.get("money").getAsString());
            BigDecimal gift = new BigDecimal(ex.intParam("wengbinum", 0));
            if (gift.signum() <= 0 || money.compareTo(gift) < 0) {
                return error("-1", "嗡币余额不足");
            }
            user.addProperty("money", money.subtract(gift).setScale(2).toPlainString());
            return keep(ex, "tv_live_gifts");
        });
    }

    /** The request's parameters kept as a record of the given kind, with the user who sent them. */
    static String keep(Exchange ex, String records) {
        JsonObject r = new JsonObject();
        ex.params().forEach((k, v) -> r.addProperty(k, v));
        JsonObject user = user(ex);
        if (user != null) {
            r.add("userid", user.get("userid"));
        }
        ex.store().records(records).add(r);
        return ok().toString();
    }

    static String answer(String key, JsonElement value) {
        JsonObject answer = ok();
        answer.add(key, value);
        return answer.toString();
    }

    /** A join's refusal: its type tells the screen how to show it. */
    static String refusal(int type, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("returnCode", "-1");
        answer.addProperty("returnMsg", msg);
        answer.addProperty("type", type);
        answer.add("datas", new JsonObject());
        return answer.toString();
    }

    static JsonObject lecture(Exchange ex) {
        return find(ex.store().records("tv_lectures"), "crid", ex.param("crid"));
    }

    /** A lecture as its lists show it, with the user's place in it (state 1: a member). */
    static JsonObject listItem(Exchange ex, JsonObject lecture) {
        JsonObject user = user(ex);
        boolean joined = user != null && member(ex, lecture, user) != null;
        JsonObject item = new JsonObject();
        for (String key : new String[] {"crid", "num", "title", "pic", "teacher_id", "teacher_name"}) {
            item.add(key, lecture.get(key));
        }
        item.addProperty("joined", joined);
        item.addProperty("classroom_state", joined ? 1 : 0);
        item.addProperty("classroom_states", joined ? "进入课堂" : lecture.get("is_free").getAsBoolean() ? "加入课堂" : lecture.get("classroom_states").getAsString());
        item.addProperty("classroom_state_color", joined ? "#4CAF50" : "#FF8A00");
        return item;
    }

    /** The records of the table that belong to the lecture. */
    static List<JsonObject> ofLecture(Exchange ex, String table, JsonObject lecture) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : ex.store().records(table)) {
            if (r.get("crid").equals(lecture.get("crid"))) {
                out.add(r);
            }
        }
        return out;
    }

    static List<JsonObject> members(Exchange ex, JsonObject lecture) {
        return ofLecture(ex, "tv_lecture_members", lecture);
    }

    static JsonObject member(Exchange ex, JsonObject lecture, JsonObject user) {
        return find(members(ex, lecture), "uid", user.get("userid").getAsString());
    }

    /** A teacher or assistant of the lecture. */
    static boolean manager(JsonObject member) {
        return member != null && (member.get("identity").getAsInt() == 1 || member.get("identity").getAsInt() == 8);
    }

    /** The member csid of the lecture when the user manages it and the member is no manager, else null. */
    static JsonObject managed(Exchange ex, JsonObject lecture) {
        JsonObject user = user(ex);
        JsonObject target = find(members(ex, lecture), "csid", ex.param("csid"));
        return user == null || !manager(member(ex, lecture, user)) || manager(target) ? null : target;
    }

    static boolean teacher(JsonObject lecture, JsonObject user) {
        return user != null && user.has("tid") && user.get("tid").equals(lecture.get("teacher_id"));
    }

    static boolean bought(JsonObject member, JsonObject lesson) {
        return member != null && member.has("bought") && member.getAsJsonArray("bought").contains(lesson.get("csid"));
    }

    /** A message's sender as the lecture knows them (a member, else a user of the service). */
    static JsonObject sender(Exchange ex, JsonObject lecture, String uid) {
        JsonObject member = find(members(ex, lecture), "uid", uid);
        if (member != null) {
            return member;
        }
        JsonObject user = find(ex.store().records("tv_users"), "userid", uid);
        JsonObject s = new JsonObject();
        s.add("name", user == null ? null : user.get("nick"));
        s.add("avatar", user == null ? null : user.get("picture"));
        s.addProperty("identity", 0);
        s.addProperty("identitys", "");
        s.addProperty("bgcolor", "");
        return s;
    }

    static List<JsonObject> lessons(Exchange ex, JsonObject lecture) {
        return ofLecture(ex, "tv_lecture_lessons", lecture);
    }

    static JsonObject living(Exchange ex, JsonObject lecture) {
        for (JsonObject lesson : lessons(ex, lecture)) {
            if ("living".equals(lesson.get("status").getAsString())) {
                return lesson;
            }
        }
        return null;
    }
}
