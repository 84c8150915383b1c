// Stand-in for the TV app's backend: the scroller screens' course page, comments and replies, levels and their courses, the courses recommended after signing in, and the comments sent over a playing part.
package stubs.backend;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.page;
import static stubs.backend.TvRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A course is a home course with its record in tv_courses; the signed-in user has paid for it as
 * the order routes say (TvMineRoutes.bought). Comments (tv_comments) and their replies
 * (tv_comment_replies) are kept as they are sent, newest first; sending needs a signed-in user and
 * some text. Levels (tv_levels) name their courses.
 */
final class TvScrollerRoutes {
    private TvScrollerRoutes() {
    }

    static void register() {
        // the test stream activity/PlayerActivity plays: a minute of video
        Routes.add("he.yinyuetai.com", "uploads/videos/common/B6010141A117E7983DEAC597815C1C7E.flv", ex -> {
            ex.contentType("video/x-flv");
            // The body is only ASCII '0' characters, sixty times MediaSources.BYTES_PER_SECOND of
            // them, and is served as video/x-flv, but it holds no FLV data; a real FLV file begins
            // with the "FLV" signature and header, which a player reads before any audio or video
            // tags.
            char[] bytes = new char[60 * stubs.media.MediaSources.BYTES_PER_SECOND];
            java.util.Arrays.fill(bytes, '0');
            return new String(bytes);
        });
        Routes.add(HOST, "user/tv/course", ex -> {
            String tvid = ex.param("id");
            JsonObject course = tvid == null ? null : TvPayRoutes.course(tvid);
            JsonObject extra = tvid == null ? null : find(ex.store().records("tv_courses"), "tvid", tvid);
            if (course == null || extra == null) {
                return error("-601", "课程不存在");
            }
            JsonObject user = user(ex);
            JsonObject info = new JsonObject();
            for (String key : new String[] {"tvid", "name", "picture", "picture_color"}) {
                info.add(key, course.get(key));
            }
            for (String key : new String[] {"teacher_name", "price", "discount", "introduction", "for_crowd", "watchers", "score",
                    "teacher_intro", "purpose"}) {
                if (extra.has(key)) {
                    info.add(key, extra.get(key));
                }
            }
            JsonObject goods = find(ex.store().records("tv_goods"), "tvid", tvid);
            if (goods != null) {
                info.add("goods_id", goods.get("goods_id"));
            }
            info.addProperty("teacher_photo", "http://image.school.example/teacher/" + tvid + ".jpg");
            info.addProperty("has_pay", user != null && TvMineRoutes.bought(ex, user, tvid) ? 1 : 0);
            info.addProperty("is_test", false);
            info.addProperty("is_show_comment", 1);
            JsonObject last = new JsonObject();
            last.addProperty("vid", "");
            last.addProperty("timesec", 0);
            info.add("last_watch_info", last);
            JsonArray videos = new JsonArray();
            int parts = course.get("update_eposide").getAsInt();
            for (int i = 1; i <= parts; i++) {
                JsonObject v = new JsonObject();
                v.addProperty("video_id", tvid + "." + i);
                v.addProperty("name", "第" + i + "课");
                v.addProperty("curr_episode", String.valueOf(i));
                v.addProperty("isfree", i <= extra.get("free_parts").getAsInt() ? 1 : 0);
                videos.add(v);
            }
            JsonObject data = new JsonObject();
            data.add("info", info);
            data.add("video_list", videos);
            data.add("list", new JsonArray()); // the page's limited offers: none
            JsonObject answer = ok();
            answer.add("data", data);
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/comments", ex -> page(ex, newestFirst(ex, "tv_comments", "tvid", ex.param("id"))));
        Routes.add(HOST, "user/tv/addcomment", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            String content = ex.param("content");
            if (content == null || content.trim().isEmpty()) {
                return error("-701", "评论内容不能为空");
            }
            List<JsonObject> comments = ex.store().records("tv_comments");
            JsonObject c = by(user);
            c.addProperty("rpid", next(comments, "rpid"));
            c.addProperty("tvid", ex.param("id"));
            c.addProperty("content", content);
            comments.add(c);
            JsonObject answer = ok();
            answer.addProperty("returnMsg", "评论成功");
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/commentreplylist", ex -> {
            JsonObject post = find(ex.store().records("tv_comments"), "rpid", ex.param("id"));
            if (post == null) {
                return error("-702", "评论不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("post_id", post.get("rpid").getAsString());
            for (String key : new String[] {"photo", "username", "creatime", "content"}) {
                info.add(key, post.get(key));
            }
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject r : newestFirst(ex, "tv_comment_replies", "rpid", post.get("rpid").getAsString())) {
                JsonObject item = r.deepCopy();
                item.add("reply_id", r.get("rpid"));
                replies.add(item);
            }
            JsonObject answer = JsonParser.parseString(page(ex, replies)).getAsJsonObject();
            answer.add("post_info", info);
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/addcommentreply", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject post = find(ex.store().records("tv_comments"), "rpid", ex.param("post_id"));
            if (post == null) {
                return error("-702", "评论不存在");
            }
            String content = ex.param("content");
            if (content == null || content.trim().isEmpty()) {
                return error("-701", "评论内容不能为空");
            }
            List<JsonObject> replies = ex.store().records("tv_comment_replies");
            JsonObject r = by(user);
            r.addProperty("rid", next(replies, "rid"));
            r.add("rpid", post.get("rpid"));
            r.addProperty("content", content);
            replies.add(r);
            return ok().toString();
        });
        Routes.add(HOST, "user/tv/level", ex -> {
            JsonArray levels = new JsonArray();
            for (JsonObject l : ex.store().records("tv_levels")) {
                if (l.get("type_id").getAsString().equals(ex.param("type"))) {
                    JsonObject item = l.deepCopy();
                    item.remove("courses");
                    levels.add(item);
                }
            }
            if (levels.size() == 0) {
                return error("-703", "没有这类课程");
            }
            JsonObject answer = ok();
            answer.add("list_level", levels);
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/levelcourse", ex -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject l : ex.store().records("tv_levels")) {
                if (l.get("type_id").getAsString().equals(ex.param("type")) && l.get("value").getAsString().equals(ex.param("level"))) {
                    for (JsonElement tvid : l.getAsJsonArray("courses")) {
                        JsonObject item = courseItem(ex, tvid.getAsString());
                        item.add("level", l.get("name"));
                        list.add(item);
                    }
                }
            }
            return page(ex, list);
        });
        // the home courses the user has not paid for
        Routes.add(HOST, "user/tv/recommend", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject extra : ex.store().records("tv_courses")) {
                String tvid = extra.get("tvid").getAsString();
                if (!TvMineRoutes.bought(ex, user, tvid)) {
                    JsonObject item = courseItem(ex, tvid);
                    item.addProperty("buyinfo", 0);
                    list.add(item);
                }
            }
            JsonObject answer = ok();
            answer.add("list", list);
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/addbarrage", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            String content = ex.param("content");
            if (content == null || content.trim().isEmpty()) {
                return error("-704", "弹幕内容不能为空");
            }
            JsonObject b = by(user);
            b.addProperty("tvid", ex.param("id"));
            b.addProperty("content", content);
            b.addProperty("ts", ex.intParam("ts", 0));
            ex.store().records("tv_barrages").add(b);
            return ok().toString();
        });
    }

    /** A new record of the signed-in user, made now. */
    private static JsonObject by(JsonObject user) {
        JsonObject o = new JsonObject();
        o.add("uid", user.get("userid"));
        o.add("username", user.get("nick"));
        o.add("photo", user.get("picture"));
        o.addProperty("creatime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return o;
    }

    /** One more than the greatest id of the records. */
    private static int next(List<JsonObject> records, String key) {
        int max = 0;
        for (JsonObject r : records) {
            max = Math.max(max, r.get(key).getAsInt());
        }
        return max + 1;
    }

    private static List<JsonObject> newestFirst(Exchange ex, String records, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : ex.store().records(records)) {
            if (value != null && value.equals(r.get(key).getAsString())) {
                list.add(0, r);
            }
        }
        return list;
    }

    /** A course as the lists give it: picture, name, teacher and price. */
    private static JsonObject courseItem(Exchange ex, String tvid) throws IOException {
        JsonObject course = TvPayRoutes.course(tvid);
        JsonObject extra = find(ex.store().records("tv_courses"), "tvid", tvid);
        JsonObject item = new JsonObject();
        for (String key : new String[] {"tvid", "name", "picture", "picture_color"}) {
            item.add(key, course.get(key));
        }
        item.addProperty("price", Double.parseDouble(extra.get("price").getAsString()) * Double.parseDouble(extra.get("discount").getAsString()) / 100);
        item.add("original_price", extra.get("price"));
        item.add("discount", extra.get("discount"));
        item.add("teacher_name", extra.get("teacher_name"));
        item.add("num_watch", extra.get("watchers"));
        return item;
    }
}
