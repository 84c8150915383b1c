// Stand-in for the TV app's backend: the course product page (goods), its reviews (kept as posted), its details page and advert, and the user's favourites.
package stubs.backend;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods are records of tv_goods, one per sold course, asked for by the course's tvid; reviews are
 * tv_goods_comments, scored 3 good, 2 middling, 1 bad.
 */
final class TvGoodsRoutes {
    private TvGoodsRoutes() {
    }

    static void register() {
        Routes.add(HOST, "goods/tv/goods", ex -> {
            String tvid = ex.param("id");
            JsonObject goods = find(ex.store().records("tv_goods"), "tvid", tvid);
            if (goods == null) {
                return error("-601", "课程不存在");
            }
            JsonObject user = user(ex);
            JsonObject course = TvPayRoutes.course(tvid);
            JsonObject extra = find(ex.store().records("tv_courses"), "tvid", tvid);
            JsonObject info = goods.deepCopy();
            for (String key : new String[] {"name", "picture", "picture_color", "is_new"}) {
                info.add(key, course.get(key));
            }
            for (String key : new String[] {"teacher_name", "introduction", "for_crowd", "watchers", "score"}) {
                info.add(key, extra.get(key));
            }
            info.addProperty("price", TvPayRoutes.price(ex, goods));
            info.addProperty("total_eposide", Integer.parseInt(course.get("total_eposide").getAsString()));
            info.addProperty("update_eposide", course.get("update_eposide").getAsInt());
            info.addProperty("total", course.get("update_eposide").getAsInt());
            info.addProperty("discount_timelimit_remain", goods.get("discount_timelimit").getAsLong() > 0 ? 86400 * 3 : -1);
            info.addProperty("discount_timelimit", goods.get("discount_timelimit").getAsLong() > 0 ? 86400 * 3 : 0);
            info.addProperty("has_pay", user != null && TvMineRoutes.bought(ex, user, tvid) ? 1 : 0);
            info.addProperty("has_collected", user != null && collected(ex, user, tvid) != null);
            info.addProperty("is_test", false);
            info.addProperty("teacher_photo", "http://image.school.example/face/" + goods.get("teacher_id").getAsString() + ".jpg");
            info.addProperty("teacher_intro", extra.get("teacher_name").getAsString() + "，多年少儿教学经验。");
            info.addProperty("vip_banner", user != null && user.get("vipstate").getAsInt() == 1 ? null : "会员价￥" + goods.get("vip_price").getAsString());
            List<JsonObject> comments = comments(ex, tvid, 0);
            info.addProperty("evaluatenum", comments.size());
            info.addProperty("learn_progress", 0);
            JsonArray top = new JsonArray();
            for (JsonObject c : comments.subList(0, Math.min(2, comments.size()))) {
                JsonObject item = c.deepCopy();
                item.add("username", c.get("name"));
                top.add(item);
            }
            JsonObject answer = ok();
            answer.add("info", info);
            answer.add("list_comment", top);
            return answer.toString();
        });
        Routes.add(HOST, "goods/tv/comments", ex -> {
            JsonArray datas = new JsonArray();
            comments(ex, ex.param("id"), ex.intParam("score", 0)).forEach(datas::add);
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        Routes.add(HOST, "goods/tv/commentsnum", ex -> {
            JsonObject datas = new JsonObject();
            datas.addProperty("good", comments(ex, ex.param("id"), 3).size());
            datas.addProperty("medium", comments(ex, ex.param("id"), 2).size());
            datas.addProperty("bad", comments(ex, ex.param("id"), 1).size());
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        Routes.add(HOST, "goods/tv/addcomment", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            String content = ex.param("content");
            if (content == null || content.trim().isEmpty()) {
                return error("-608", "请填写评价内容");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", ex.param("id"));
            comment.addProperty("uid", user.get("userid").getAsLong());
            comment.add("name", user.get("nick"));
            comment.addProperty("score", ex.intParam("score", 3));
            comment.addProperty("content", content.trim());
            comment.addProperty("creatime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            comment.addProperty("certify", 0);
            comment.add("photo", user.get("picture"));
            ex.store().records("tv_goods_comments").add(0, comment);
            for (JsonObject o : ex.store().records("tv_orders")) {
                if (o.get("userid").equals(user.get("userid")) && o.has("tvid") && o.get("tvid").getAsString().equals(ex.param("id"))) {
                    o.addProperty("is_evaluate", true);
                }
            }
            JsonObject answer = ok();
            answer.addProperty("returnMsg", "评价成功");
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/coursehtml", ex -> {
            JsonObject extra = find(ex.store().records("tv_courses"), "tvid", ex.param("id"));
            JsonObject datas = new JsonObject();
            datas.addProperty("html", extra == null ? "" : "<h3>适合人群</h3><p>" + extra.get("for_crowd").getAsString()
                    + "</p><h3>课程介绍</h3><p>" + extra.get("introduction").getAsString() + "</p>");
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        Routes.add(HOST, "advertise/tv/coursead", ex -> {
            JsonObject datas = new JsonObject();
            datas.addProperty("title", "开通会员 全站课程畅学");
            datas.addProperty("bgcolor", "#ffd54f");
            datas.addProperty("image", "http://image.school.example/ad/vip.jpg");
            datas.addProperty("url", "http://www.school.example/vip/activity.html");
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        Routes.add(HOST, "collection/tv/collectcourse", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            if (TvPayRoutes.course(ex.param("id")) == null) {
                return error("-601", "课程不存在");
            }
            if (collected(ex, user, ex.param("id")) == null) {
                JsonObject c = new JsonObject();
                c.add("userid", user.get("userid"));
                c.addProperty("tvid", ex.param("id"));
                ex.store().records("tv_collects").add(0, c);
            }
            JsonObject answer = ok();
            answer.addProperty("returnMsg", "收藏成功");
            return answer.toString();
        });
        Routes.add(HOST, "collection/tv/delcollectcourse", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            ex.store().records("tv_collects").remove(collected(ex, user, ex.param("id")));
            JsonObject answer = ok();
            answer.addProperty("returnMsg", "已取消收藏");
            return answer.toString();
        });
    }

    /** The reviews of a course of a score, all of them for score 0, newest first as kept. */
    static List<JsonObject> comments(Exchange ex, String tvid, int score) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : ex.store().records("tv_goods_comments")) {
            if (c.get("id").getAsString().equals(tvid) && (score == 0 || c.get("score").getAsInt() == score)) {
                list.add(c);
            }
        }
        return list;
    }

    static JsonObject collected(Exchange ex, JsonObject user, String tvid) {
        for (JsonObject c : ex.store().records("tv_collects")) {
            if (c.get("userid").equals(user.get("userid")) && c.get("tvid").getAsString().equals(tvid)) {
                return c;
            }
        }
        return null;
    }
}
