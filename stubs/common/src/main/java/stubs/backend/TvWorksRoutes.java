// Stand-in for the TV app's backend: the square's works (tv_user_works), their comments, hits, shares and rewards, and the square's teachers.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.VIDEO;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

/**
 * The square: the works users sent to teachers (tv_user_works, newest first; a judged work
 * has a judgement), each with its hits (the users who liked it), watch count and comments
 * (tv_works_comments, each with its own hits); the square's head card (tv_square_head) and advert
 * (tv_square_ads); the teachers (tv_teachers) and each user's favourites (tv_teacher_favourites). A
 * comment or share answers a key that the reward route takes once (tv_rewards) for the work's coins; a
 * teacher reviews the works sent to him.
 */
final class TvWorksRoutes {
    private TvWorksRoutes() {
    }

    static void register() {
        registerMasterClassPay();
        registerDiscovery();
        registerLivingPay();
        Routes.add(HOST, "square/tv/commentvideos", ex -> {
            List<JsonObject> works = works(ex);
            JsonArray list = new JsonArray();
            JsonArray best = new JsonArray();
            for (JsonObject w : works) {
                JsonObject item = videoItem(ex, w);
                list.add(item);
                if (w.has("judgement") && best.size() < 3) {
                    JsonObject b = new JsonObject();
                    for (String key : new String[] {"vid", "title", "video_url", "teacher_name", "picture"}) {
                        b.add(key, item.get(key));
                    }
                    best.add(b);
                }
            }
            JsonObject answer = ok();
            answer.add("videolist", Paging.slice(TvRoutes.jsonList(list), ex.intParam("page", 1), ex.intParam("num", 20)));
            answer.add("bestvideo", best);
            answer.add("advertisement", ex.store().records("tv_square_ads").get(0));
            return answer.toString();
        });
        Routes.add(HOST, "square/tv/comments", ex -> {
            JsonObject head = ex.store().records("tv_square_head").get(0).deepCopy();
            head.addProperty("is_hit", hits(head).contains(uid(ex)));
            head.addProperty("total_hitnum", hits(head).size());
            JsonArray hitmen = new JsonArray();
            for (String hit : hits(head)) {
                JsonObject u = find(ex.store().records("tv_users"), "userid", hit);
                JsonObject man = new JsonObject();
                man.addProperty("uid", Long.parseLong(hit));
                man.add("username", u.get("nick"));
                man.add("useravatar", u.get("picture"));
                hitmen.add(man);
            }
            head.add("total_hitman", hitmen);
            head.remove("hits");
            head.addProperty("total_comment", ex.store().records("tv_square_comments").size());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject w : works(ex)) {
                JsonObject item = videoItem(ex, w);
                item.addProperty("vid", item.get("vid").getAsString());
                item.addProperty("stamp_url", w.has("judgement") ? "http://image.school.example/stamp/" + w.get("level").getAsString() + ".png" : "");
                items.add(item);
            }
            JsonObject answer = ok();
            answer.add("square_head", head);
            answer.add("videolist", Paging.slice(items, ex.intParam("page", 1), ex.intParam("num", 20)));
            return answer.toString();
        });
        Routes.add(HOST, "square/tv/commentsheadhit", ex -> {
            if (user(ex) == null) {
                return error("-2001", "请先登录");
            }
            toggle(hits(ex.store().records("tv_square_head").get(0)), uid(ex));
            return ok().toString();
        });
        Routes.add(HOST, "square/tv/commentsvideohit", ex -> {
            if (user(ex) == null) {
                return error("-2001", "请先登录");
            }
            JsonObject w = find(ex.store().records("tv_user_works"), "vid", ex.param("vid"));
            if (w == null) {
                return error("-1", "作品不存在");
            }
            toggle(hits(w), uid(ex));
            return ok().toString();
        });
        Routes.add(HOST, "works/tv/userworkscommentsnew", ex -> {
            JsonObject w = find(ex.store().records("tv_user_works"), "vid", ex.param("vid"));
            if (w == null) {
                return error("-1", "作品不存在");
            }
            w.addProperty("watchnum", (w.has("watchnum") ? w.get("watchnum").getAsInt() : 0) + (ex.intParam("page", 1) == 1 ? 1 : 0));
            JsonObject item = videoItem(ex, w);
            JsonObject info = new JsonObject();
            for (String key : new String[] {"video_url", "comment", "time", "certify", "useravatar", "username", "watchnum", "is_hit"}) {
                info.add(key, item.get(key));
            }
            info.add("video_picture", item.get("picture"));
            info.addProperty("getcoin_comment", 5);
            info.addProperty("getcoin_share", 10);
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : ex.store().records("tv_works_comments")) {
                if (c.get("vid").getAsString().equals(w.get("vid").getAsString())) {
                    JsonObject shown = c.deepCopy();
                    shown.addProperty("hitnum", hits(c).size());
                    shown.addProperty("is_hit", hits(c).contains(uid(ex)));
                    shown.remove("hits");
                    comments.add(shown);
                }
            }
            Collections.reverse(comments);
            int num = ex.intParam("num", 20);
            JsonObject answer = ok();
            answer.add("video_info", info);
            answer.add("advert", ex.store().records("tv_square_ads").get(0));
            answer.add("list", Paging.slice(comments, ex.intParam("page", 1), num));
            answer.addProperty("total_count", comments.size());
            answer.addProperty("total_pages", (comments.size() + num - 1) / Math.max(num, 1));
            return answer.toString();
        });
        Routes.add(HOST, "works/tv/userworksaddcomment", TvWorksRoutes::addComment);
        Routes.add(HOST, "works/tv/userworkscommentreply", TvWorksRoutes::addComment);
        Routes.add(HOST, "works/tv/userworkscommenthit", ex -> {
            if (user(ex) == null) {
                return error("-2001", "请先登录");
            }
            JsonObject c = find(ex.store().records("tv_works_comments"), "ptid", ex.param("ptid"));
            if (c == null) {
                return error("-1", "评论不存在");
            }
            if (!hits(c).contains(uid(ex))) {
                hits(c).add(uid(ex));
            }
            return ok().toString();
        });
        Routes.add(HOST, "works/tv/shareuserworks", ex -> {
            JsonObject w = find(ex.store().records("tv_user_works"), "vid", ex.param("vid"));
            if (w == null) {
                return error("-1", "作品不存在");
            }
            JsonObject answer = ok();
            answer.add("title", w.get("title"));
            answer.add("content", w.get("comment"));
            answer.add("picture", videoItem(ex, w).get("picture"));
            answer.addProperty("url", "http://www.school.example/works/" + w.get("vid").getAsString() + ".html");
            answer.addProperty("key", "share:" + w.get("vid").getAsString());
            return answer.toString();
        });
        // a comment's or share's key (as the app encodes it) is rewarded once: the work's coins
        Routes.add(HOST, "user/tv/reward", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            String key = decodeKey(ex.param("key"));
            if (key == null) {
                return error("-1", "奖励不存在");
            }
            List<JsonObject> rewards = ex.store().records("tv_rewards");
            for (JsonObject r : rewards) {
                if (r.get("key").getAsString().equals(key) && r.get("userid").getAsString().equals(uid(ex))) {
                    return error("-1", "已领取过该奖励");
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("userid", uid(ex));
            r.addProperty("key", key);
            rewards.add(r);
            JsonObject data = new JsonObject();
            data.addProperty("money", key.startsWith("share:") ? 10 : 5);
            JsonObject answer = ok();
            answer.add("data", data);
            return answer.toString();
        });
        // a work as the teacher reviewing it sees it, and his review (the work's level and judgement)
        Routes.add(HOST, "teacher/tv/judgevideo", ex -> {
            JsonObject w = find(ex.store().records("tv_user_works"), "vid", ex.param("vid"));
            if (w == null) {
                return error("-1", "作品不存在");
            }
            JsonObject item = videoItem(ex, w);
            JsonObject datas = new JsonObject();
            for (String key : new String[] {"title", "time", "video_url", "useravatar", "username", "certify"}) {
                datas.add(key, item.get(key));
            }
            datas.add("comment", w.get("comment"));
            datas.add("video_picture", item.get("picture"));
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        Routes.add(HOST, "teacher/tv/judge", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject w = find(ex.store().records("tv_user_works"), "vid", ex.param("vid"));
            if (w == null) {
                return error("-1", "作品不存在");
            }
            if (!user.has("tid") || !w.has("tid") || !user.get("tid").getAsString().equals(w.get("tid").getAsString())) {
                return error("-1", "只能点评发给您的作品");
            }
            w.addProperty("level", ex.param("evaluation"));
            w.addProperty("judgement", ex.param("comment"));
            w.addProperty("judge_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            JsonObject answer = ok();
            answer.addProperty("returnMsg", "点评成功");
            return answer.toString();
        });
        Routes.add(HOST, "square/tv/teacher", ex -> {
            JsonArray datas = new JsonArray();
            for (JsonObject t : ex.store().records("tv_teachers")) {
                JsonObject item = new JsonObject();
                item.addProperty("uid", t.get("tid").getAsLong());
                item.add("name", t.get("name"));
                item.add("avatar", t.get("photo"));
                item.add("school", t.get("dutys"));
                item.add("dutys", t.get("dutys"));
                item.add("intro", t.get("intro"));
                item.addProperty("isfree", t.get("isfree").getAsInt());
                item.addProperty("isfavorite", favourite(ex, t.get("tid").getAsString()) != null);
                String name = ex.param("name");
                if (name == null || t.get("name").getAsString().contains(name)) {
                    datas.add(item);
                }
            }
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        Routes.add(HOST, "square/tv/favouriteteacher", ex -> {
            if (user(ex) == null) {
                return error("-2001", "请先登录");
            }
            List<JsonObject> teachers = new ArrayList<>();
            for (JsonObject f : ex.store().records("tv_teacher_favourites")) {
                if (f.get("userid").getAsString().equals(uid(ex))) {
                    JsonObject t = find(ex.store().records("tv_teachers"), "tid", f.get("tid").getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("teacher_id", t.get("tid").getAsLong());
                    item.add("teacher_name", t.get("name"));
                    item.add("teacher_avatar", t.get("photo"));
                    item.add("intro", t.get("intro"));
                    item.add("school", t.get("dutys"));
                    item.add("dutys", t.get("dutys"));
                    item.addProperty("isfree", t.get("isfree").getAsInt());
                    teachers.add(item);
                }
            }
            int num = ex.intParam("num", 20);
            JsonObject answer = ok();
            answer.add("videolist", Paging.slice(teachers, ex.intParam("page", 1), num));
            answer.addProperty("total_count", teachers.size());
            answer.addProperty("total_page", (teachers.size() + num - 1) / Math.max(num, 1));
            return answer.toString();
        });
        Routes.add(HOST, "square/tv/favouriteteacherdelete", ex -> {
            if (user(ex) == null) {
                return error("-2001", "请先登录");
            }
            JsonObject f = favourite(ex, ex.param("teacher_id"));
            if (f == null) {
                return error("-1", "没有收藏该老师");
            }
            ex.store().records("tv_teacher_favourites").remove(f);
            JsonObject answer = ok();
            answer.addProperty("returnMsg", "已取消收藏");
            return answer.toString();
        });
    }

    /**
     * A master class's checkout (gid, pnum): its price for that many people; its order (type 2)
     * keeps the people posted (psignup), each kept as a sign-up of the order with its sequence.
     */
    static void registerMasterClassPay() {
        Routes.add(HOST, "pay/tv/payinfomaster", ex -> {
            JsonObject mclass = find(ex.store().records("tv_master_classes"), "ds_id", ex.param("gid"));
            if (mclass == null) {
                return error("-1", "大师课不存在");
            }
            int pnum = ex.intParam("pnum", 0);
            JsonObject answer = JsonParser.parseString(TvPayRoutes.payInfo(ex, ex.param("gid"), mclass.get("ds_title").getAsString(),
                    "", mclass.get("ds_price").getAsDouble() * pnum, false)).getAsJsonObject();
            if (answer.has("info")) {
                answer.getAsJsonObject("info").addProperty("pnum", String.valueOf(pnum));
            }
            return answer.toString();
        });
        Routes.add(HOST, "pay/tv/createordermaster", ex -> {
            JsonObject mclass = find(ex.store().records("tv_master_classes"), "ds_id", ex.param("gid"));
            if (mclass == null) {
                return error("-1", "大师课不存在");
            }
            JsonArray people = ex.param("psignup") == null ? new JsonArray() : JsonParser.parseString(ex.param("psignup")).getAsJsonArray();
            if (people.size() == 0 || people.size() != ex.intParam("pnum", 0)) {
                return error("-1", "请添加报名人员");
            }
            String answer = TvPayRoutes.createOrder(ex, TvPayRoutes.TYPE_MASTER, mclass.get("ds_id").getAsLong(), null,
                    mclass.get("ds_title").getAsString(), mclass.get("ds_price").getAsDouble() * people.size());
            List<JsonObject> orders = ex.store().records("tv_orders");
            JsonObject order = orders.get(orders.size() - 1);
            if (user(ex) != null) {
                order.addProperty("total_num", String.valueOf(people.size()));
                List<JsonObject> signups = ex.store().records("tv_master_class_signups");
                for (JsonElement p : people) {
                    JsonObject s = new JsonObject();
                    s.addProperty("cid", String.valueOf(6001 + signups.size()));
                    s.add("did", mclass.get("ds_id"));
                    s.add("oid", order.get("oid"));
                    s.addProperty("userid", uid(ex));
                    s.add("name", p.getAsJsonObject().get("name"));
                    s.add("tel", p.getAsJsonObject().get("tel"));
                    s.addProperty("series", String.format("A-%03d", 17 + signups.size()));
                    s.addProperty("num", "1");
                    signups.add(s);
                }
            }
            return answer;
        });
    }

    /**
     * A live course's lessons bought together (crid, csids: the lessons of tv_lecture_lessons that its
     * cart names), each at its own price; its order (type 5) keeps the lessons.
     */
    static void registerLivingPay() {
        Routes.add(HOST, "living/tv/livingorderinfo", ex -> {
            JsonObject course = find(ex.store().records("tv_lectures"), "crid", ex.param("crid"));
            List<JsonObject> lessons = lessons(ex, ex.param("csids"));
            if (course == null || lessons.isEmpty()) {
                return error("-1", "请选择课程");
            }
            JsonObject answer = JsonParser.parseString(TvPayRoutes.payInfo(ex, ex.param("crid"), course.get("title").getAsString(),
                    "", lessonsPrice(lessons), false)).getAsJsonObject();
            if (answer.has("info")) {
                JsonArray list = new JsonArray();
                for (JsonObject l : lessons) {
                    JsonObject item = new JsonObject();
                    item.add("csid", l.get("csid"));
                    item.add("schedule_name", l.get("title"));
                    item.add("price", l.get("price"));
                    item.add("realprice", l.get("realprice"));
                    item.addProperty("reprice", "0");
                    list.add(item);
                }
                answer.getAsJsonObject("info").add("title", course.get("title"));
                answer.getAsJsonObject("info").add("list", list);
            }
            return answer.toString();
        });
        Routes.add(HOST, "living/tv/createorderlivingcourse", ex -> {
            JsonObject course = find(ex.store().records("tv_lectures"), "crid", ex.param("crid"));
            List<JsonObject> lessons = lessons(ex, ex.param("csids"));
            if (course == null || lessons.isEmpty()) {
                return error("-1", "请选择课程");
            }
            JsonObject answer = JsonParser.parseString(TvPayRoutes.createOrder(ex, 5, course.get("crid").getAsLong(), null,
                    course.get("title").getAsString(), lessonsPrice(lessons))).getAsJsonObject();
            if (answer.has("orderinfo")) {
                List<JsonObject> orders = ex.store().records("tv_orders");
                JsonArray csids = new JsonArray();
                JsonArray names = new JsonArray();
                for (JsonObject l : lessons) {
                    csids.add(l.get("csid"));
                    names.add(l.get("title"));
                }
                orders.get(orders.size() - 1).add("csids", csids);
                JsonObject datas = new JsonObject();
                datas.add("title", course.get("title"));
                datas.add("order_id", answer.getAsJsonObject("orderinfo").get("order_id"));
                datas.add("schedule_name", names);
                answer.add("datas", datas);
            }
            return answer.toString();
        });
    }

    private static List<JsonObject> lessons(Exchange ex, String csids) {
        List<JsonObject> list = new ArrayList<>();
        for (String csid : csids == null ? new String[0] : csids.split(",")) {
            JsonObject l = find(ex.store().records("tv_lecture_lessons"), "csid", csid);
            if (l != null) {
                list.add(l);
            }
        }
        return list;
    }

    private static double lessonsPrice(List<JsonObject> lessons) {
        double sum = 0;
        for (JsonObject l : lessons) {
            sum += l.get("realprice").getAsDouble();
        }
        return Math.round(sum * 100) / 100.0;
    }

    /**
     * The square's discovery feed (TabSquareEnjoy): the works newest first, each with its likers and
     * newest comments; a like (hit) toggles, the address plays the work's video; the feed's comments
     * (obj_type 2) are the works' comments, and the course comments keep their older routes.
     */
    static void registerDiscovery() {
        Routes.add(HOST, "user/tv/discovery", ex -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject w : works(ex)) {
                JsonObject v = videoItem(ex, w);
                JsonObject item = new JsonObject();
                item.add("tvid", v.get("vid"));
                item.add("src_vid", w.get("upload_id"));
                item.addProperty("comefrom", "tv");
                item.add("name", v.get("title"));
                item.add("picture", v.get("picture"));
                item.add("time_lastplay", v.get("time"));
                item.addProperty("url_share", "http://www.school.example/works/" + w.get("vid").getAsString() + ".html");
                item.addProperty("is_hit", v.get("is_hit").getAsBoolean() ? 1 : 0);
                item.add("num_hit", v.get("hitnum"));
                item.addProperty("num_share", w.has("shares") ? w.get("shares").getAsInt() : 0);
                item.add("num_comment", v.get("commentnum"));
                item.add("num_watch", v.get("watchnum"));
                JsonArray hitmen = new JsonArray();
                for (String hit : hits(w)) {
                    JsonObject u = find(ex.store().records("tv_users"), "userid", hit);
                    JsonObject man = new JsonObject();
                    man.add("name", u.get("username"));
                    man.add("photo", u.get("picture"));
                    hitmen.add(man);
                }
                item.add("list_user_hit", hitmen);
                JsonArray newest = new JsonArray();
                for (JsonObject c : workComments(ex, w.get("vid").getAsString())) {
                    if (newest.size() < 2) {
                        JsonObject shown = new JsonObject();
                        shown.add("post_id", c.get("ptid"));
                        shown.add("replay_id", c.has("rp_uid") ? c.get("rp_uid") : null);
                        shown.add("replay_username", c.get("rp_username"));
                        for (String key : new String[] {"content", "creatime", "uid", "certify", "username", "photo"}) {
                            shown.add(key, c.get(key));
                        }
                        newest.add(shown);
                    }
                }
                item.add("list_comment", newest);
                items.add(item);
            }
            return TvRoutes.page(ex, items);
        });
        Routes.add(HOST, "user/tv/hit", ex -> {
            if (user(ex) == null) {
                return error("-2001", "请先登录");
            }
            JsonObject w = find(ex.store().records("tv_user_works"), "vid", ex.param("tvid"));
            if (w == null) {
                return error("-1", "作品不存在");
            }
            toggle(hits(w), uid(ex));
            return ok().toString();
        });
        Routes.add(HOST, "works/tv/workplay", ex -> {
            JsonObject w = find(ex.store().records("tv_user_works"), "vid", ex.param("tvid"));
            if (w == null) {
                return error("-1", "作品不存在");
            }
            JsonObject url = new JsonObject();
            url.addProperty("typename", "sd");
            url.add("url", videoItem(ex, w).get("video_url"));
            JsonArray list = new JsonArray();
            list.add(url);
            JsonObject answer = ok();
            answer.add("list", list);
            return answer.toString();
        });
        Handler courseComments = Routes.find(HOST, "user/tv/comments");
        Routes.add(HOST, "user/tv/comments", ex -> "2".equals(ex.param("obj_type"))
                ? TvRoutes.page(ex, workComments(ex, ex.param("id"))) : courseComments.handle(ex));
        Handler addCourseComment = Routes.find(HOST, "user/tv/addcomment");
        Routes.add(HOST, "user/tv/addcomment", ex -> "2".equals(ex.param("obj_type"))
                ? comment(ex, ex.param("id"), null, null) : addCourseComment.handle(ex));
        // a reply to a work's comment, else to a course's (the older reply route)
        Routes.add(HOST, "user/tv/replycomment", ex -> find(ex.store().records("tv_user_works"), "vid", ex.param("id")) != null
                ? comment(ex, ex.param("id"), ex.param("post_id"), ex.param("reply_uid")) : Routes.find(HOST, "user/tv/addcommentreply").handle(ex));
    }

    /** A work's comments, newest first, as the comment lists give them. */
    private static List<JsonObject> workComments(Exchange ex, String vid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : ex.store().records("tv_works_comments")) {
            if (c.get("vid").getAsString().equals(vid)) {
                JsonObject shown = new JsonObject();
                shown.add("ptid", c.get("ptid"));
                shown.add("uid", c.get("user_id"));
                shown.add("username", c.get("username"));
                shown.add("photo", c.get("useravatar"));
                shown.add("creatime", c.get("time"));
                shown.add("content", c.get("content"));
                shown.add("certify", c.get("certify"));
                if (c.has("rp_uid")) {
                    shown.add("reply_uid", c.get("rp_uid"));
                    shown.add("rp_uid", c.get("rp_uid"));
                    shown.add("reply_username", c.get("rp_username"));
                    shown.add("rp_username", c.get("rp_username"));
                }
                list.add(0, shown);
            }
        }
        return list;
    }

    private static String addComment(Exchange ex) {
        return comment(ex, ex.param("vid"), ex.param("ptid"), ex.param("rpuid"));
    }

    /** A comment on a work, or with ptid and rpuid a reply to one of its comments. */
    private static String comment(Exchange ex, String vid, String ptid, String rpuid) {
        JsonObject user = user(ex);
        if (user == null) {
            return error("-2001", "请先登录");
        }
        JsonObject w = find(ex.store().records("tv_user_works"), "vid", vid);
        if (w == null) {
            return error("-1", "作品不存在");
        }
        String content = ex.param("content");
        if (content == null || content.trim().isEmpty()) {
            return error("-1", "评论内容不能为空");
        }
        List<JsonObject> comments = ex.store().records("tv_works_comments");
        JsonObject c = new JsonObject();
        c.addProperty("ptid", 9501 + comments.size());
        c.addProperty("rp_id", 0);
        c.addProperty("vid", w.get("vid").getAsLong());
        c.addProperty("user_id", user.get("userid").getAsLong());
        c.add("username", user.get("nick"));
        c.add("useravatar", user.get("picture"));
        c.addProperty("teacher_id", user.has("tid") ? user.get("tid").getAsString() : "0");
        c.addProperty("content", content);
        c.addProperty("certify", 0);
        c.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        c.add("hits", new JsonArray());
        JsonObject to = find(comments, "ptid", ptid);
        if (to != null) {
            c.add("rp_id", to.get("ptid"));
            c.addProperty("rp_uid", Long.parseLong(rpuid));
            c.add("rp_username", to.get("username"));
        }
        comments.add(c);
        JsonObject answer = ok();
        answer.addProperty("returnMsg", "评论成功");
        answer.addProperty("key", "comment:" + c.get("ptid").getAsString());
        return answer.toString();
    }

    /** The works, newest first. */
    private static List<JsonObject> works(Exchange ex) {
        List<JsonObject> works = new ArrayList<>(ex.store().records("tv_user_works"));
        Collections.reverse(works);
        return works;
    }

    /** A work as the square lists it: its sender, teacher, video, counts and the user's hit. */
    private static JsonObject videoItem(Exchange ex, JsonObject w) {
        JsonObject sender = find(ex.store().records("tv_users"), "userid", w.get("uid").getAsString());
        JsonObject teacher = w.has("tid") ? find(ex.store().records("tv_teachers"), "tid", w.get("tid").getAsString()) : null;
        String vid = w.get("vid").getAsString();
        JsonObject item = new JsonObject();
        item.addProperty("vid", w.get("vid").getAsLong());
        item.add("title", w.get("title"));
        item.addProperty("picture", w.has("picture") ? w.get("picture").getAsString() : "http://image.school.example/works/" + vid + ".jpg");
        item.addProperty("video_url", "http://" + VIDEO + "/w" + vid + "/1/1.mp4");
        item.addProperty("teacher_id", teacher == null ? 0 : teacher.get("tid").getAsLong());
        item.addProperty("teacher_name", teacher == null ? "" : teacher.get("name").getAsString());
        item.addProperty("uid", w.get("uid").getAsLong());
        item.add("username", sender.get("nick"));
        item.add("useravatar", sender.get("picture"));
        item.add("comment", w.has("judgement") ? w.get("judgement") : w.get("comment"));
        item.addProperty("iscomment", w.has("judgement") ? 1 : 0);
        item.addProperty("time", w.has("datetime") ? w.get("datetime").getAsString() : "");
        item.addProperty("certify", 0);
        item.addProperty("watchnum", w.has("watchnum") ? w.get("watchnum").getAsInt() : 0);
        item.addProperty("hitnum", hits(w).size());
        item.addProperty("is_hit", hits(w).contains(uid(ex)));
        int count = 0;
        for (JsonObject c : ex.store().records("tv_works_comments")) {
            if (c.get("vid").getAsString().equals(vid)) {
                count++;
            }
        }
        item.addProperty("commentnum", count);
        return item;
    }

    /** The ids of the users who hit a record (kept in it). */
    private static List<String> hits(JsonObject record) {
        if (!record.has("hits")) {
            record.add("hits", new JsonArray());
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement e : record.getAsJsonArray("hits")) {
            ids.add(e.getAsString());
        }
        return new HitList(record.getAsJsonArray("hits"), ids);
    }

    private static void toggle(List<String> hits, String uid) {
        if (!hits.remove(uid)) {
            hits.add(uid);
        }
    }

    /** The signed-in user's id, or "" for a guest. */
    private static String uid(Exchange ex) {
        JsonObject user = user(ex);
        return user == null ? "" : user.get("userid").getAsString();
    }

    private static JsonObject favourite(Exchange ex, String tid) {
        for (JsonObject f : ex.store().records("tv_teacher_favourites")) {
            if (f.get("userid").getAsString().equals(uid(ex)) && f.get("tid").getAsString().equals(tid)) {
                return f;
            }
        }
        return null;
    }

    /** The app's reward key: URL-encoded Base64 of the key with the low seven bits of each char inverted. */
    private static String decodeKey(String param) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(URLDecoder.decode(param, "UTF-8"));
            StringBuilder key = new StringBuilder();
            for (byte b : bytes) {
                key.append((char) (~b & 0x7f));
            }
            return key.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** A list of hits that writes its changes through to the record's JSON array. */
    private static final class HitList extends java.util.AbstractList<String> {
        private final JsonArray array;
        private final List<String> ids;

        HitList(JsonArray array, List<String> ids) {
            this.array = array;
            this.ids = ids;
        }

        @Override
        public String get(int i) {
            return ids.get(i);
        }

        @Override
        public int size() {
            return ids.size();
        }

        @Override
        public boolean add(String id) {
            ids.add(id);
            array.add(id);
            return true;
        }

        @Override
        public String remove(int i) {
            array.remove(i);
            return ids.remove(i);
        }
    }
}
