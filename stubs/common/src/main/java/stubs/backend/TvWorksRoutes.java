// Stand-in for the TV app's backend: the square's works (tv_user_works), their comments, hits, shares and rewards, and the square's teachers.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
 * The square (issue 25): the works users sent to teachers (tv_user_works, newest first; a judged work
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

    /** A comment on a work, or with ptid and rpuid a reply to one of its comments. */
    private static String addComment(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error("-2001", "请先登录");
        }
        JsonObject w = find(ex.store().records("tv_user_works"), "vid", ex.param("vid"));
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
        JsonObject to = find(comments, "ptid", ex.param("ptid"));
        if (to != null) {
            c.add("rp_id", to.get("ptid"));
            c.addProperty("rp_uid", Long.parseLong(ex.param("rpuid")));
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
