// Stand-in for the TV app's backend: the phone-style course detail (course, teacher, parts with their free and watched state).
package stubs.backend;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A home course with its tv_courses record and its goods: the first free_parts parts are free; the
 * course is paid when the session's user bought it (or it costs nothing); watched parts come from
 * tv_history. Its parts are numbered as the history numbers them (course 1001's second part is 100102).
 */
final class TvLibraryRoutes {
    private TvLibraryRoutes() {
    }

    /** The number of a course's part: the course's number, then the part's in two digits. */
    static int partId(String tvid, int part) {
        return Integer.parseInt(tvid.substring(tvid.indexOf('.') + 1)) * 100 + part;
    }

    static void register() {
        Routes.add(HOST, "user/tv/coursenew", ex -> {
            String tvid = ex.param("id");
            JsonObject course = tvid == null ? null : TvPayRoutes.course(tvid);
            if (course == null) {
                return error("-601", "课程不存在");
            }
            JsonObject user = user(ex);
            JsonObject extra = find(ex.store().records("tv_courses"), "tvid", tvid);
            JsonObject goods = find(ex.store().records("tv_goods"), "tvid", tvid);
            JsonObject item = TvMineRoutes.courseItem(ex, user, tvid);
            JsonObject info = new JsonObject();
            info.addProperty("course_name", course.get("name").getAsString());
            info.add("course_picture", course.get("picture"));
            info.add("course_picture_color", course.get("picture_color"));
            info.addProperty("course_price", item.get("original_price").getAsString());
            info.addProperty("course_discount_price", item.get("price").getAsString());
            info.addProperty("course_discount", extra.get("discount").getAsString());
            info.addProperty("goods_id", goods == null ? "" : goods.get("goods_id").getAsString());
            info.addProperty("discount_desc", goods == null ? "" : goods.get("discount_desc").getAsString());
            info.addProperty("discount_desc_color", "#ff6600");
            info.addProperty("discount_timelimit", 0);
            info.addProperty("discount_timelimit_remain", -1);
            info.addProperty("tvid", tvid);
            info.addProperty("has_pay", item.get("is_pay").getAsBoolean());
            info.addProperty("is_collected", user != null && TvGoodsRoutes.collected(ex, user, tvid) != null);
            info.addProperty("ishow_vip", user == null || user.get("vipstate").getAsInt() != 1);
            JsonObject vip = new JsonObject();
            vip.addProperty("title", "开通会员 全站课程畅学");
            vip.addProperty("pic", "http://image.school.example/vip/banner.jpg");
            vip.addProperty("url", "http://www.school.example/vip/activity.html");
            info.add("vip", vip);
            JsonObject teacher = new JsonObject();
            teacher.add("teacher_name", extra.get("teacher_name"));
            teacher.addProperty("teacher_id", goods == null ? "" : goods.get("teacher_id").getAsString());
            teacher.addProperty("teacher_title", goods == null ? "老师" : goods.get("teacher_title").getAsString());
            teacher.addProperty("teacher_intro", extra.get("teacher_name").getAsString() + "，多年少儿教学经验。");
            teacher.addProperty("avatar", "http://image.school.example/face/" + teacher.get("teacher_id").getAsString() + ".jpg");
            int parts = course.get("update_eposide").getAsInt();
            JsonArray videos = new JsonArray();
            JsonArray free = new JsonArray();
            JsonObject last = new JsonObject();
            last.addProperty("vid", "");
            last.addProperty("timesec", 0);
            last.addProperty("watchtime", "");
            for (int i = 1; i <= parts; i++) {
                String vid = String.valueOf(partId(tvid, i));
                JsonObject watched = null;
                for (JsonObject h : ex.store().records("tv_history")) {
                    if (user != null && h.get("userid").equals(user.get("userid")) && h.get("tvid").getAsString().equals(tvid)
                            && h.get("episode").getAsInt() == i) {
                        watched = h;
                        if (last.get("vid").getAsString().isEmpty()) {
                            last.addProperty("vid", vid);
                            last.add("timesec", h.get("timesec_watch"));
                            last.add("watchtime", h.get("time_last_play"));
                        }
                    }
                }
                JsonObject v = new JsonObject();
                v.addProperty("video_id", vid);
                v.addProperty("name", "第" + i + "课");
                v.addProperty("need_login", 0);
                v.addProperty("learn_progress", watched == null ? 0 : watched.get("timesec_watch").getAsInt());
                v.addProperty("learn_progress_rate", watched == null ? 0 : watched.get("timesec_watch").getAsInt() * 100 / TvRoutes.PART_SECONDS);
                v.addProperty("duration", TvRoutes.PART_DURATION);
                v.addProperty("curr_episode", String.valueOf(i));
                v.addProperty("is_new", i == parts && course.get("is_new").getAsBoolean());
                v.addProperty("isOffline", false);
                v.addProperty("is_free", i <= extra.get("free_parts").getAsInt());
                videos.add(v);
                if (v.get("is_free").getAsBoolean()) {
                    free.add(v);
                }
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("course_arrange", goods == null ? "" : goods.get("when_to_play").getAsString());
            detail.add("course_desc", extra.get("introduction"));
            detail.addProperty("course_total", Integer.parseInt(course.get("total_eposide").getAsString()));
            detail.addProperty("update_episode", parts);
            detail.add("introduction", extra.get("introduction"));
            detail.add("target", extra.get("for_crowd"));
            detail.add("last_watch_info", last);
            detail.add("purpose", goods == null ? new JsonArray() : goods.get("purpose"));
            JsonObject event = new JsonObject();
            event.addProperty("pic", "http://image.school.example/event/share.jpg");
            event.addProperty("url", "http://www.school.example/event/share.html");
            event.addProperty("colore", "#ff6600");
            event.addProperty("name", "分享课程得优惠券");
            JsonObject datas = new JsonObject();
            datas.add("course_info", info);
            datas.add("teacher_info", teacher);
            datas.add("event", event);
            datas.add("info", detail);
            datas.add("video_list", videos);
            datas.add("relevant_course", new JsonArray());
            datas.add("free_video", free);
            datas.addProperty("course_html", "<p>" + extra.get("introduction").getAsString() + "</p>");
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
    }
}
