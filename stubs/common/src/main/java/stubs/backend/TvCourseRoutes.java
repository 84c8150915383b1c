// Stand-in for the TV app's backend: the phone-style course library, search words, a course's share content, its barrage and the app's settings.
package stubs.backend;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.file;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.jsonList;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's courses are the home courses (user/tv/home) as list items, its recommended ones
 * those whose tv_courses record scores 5; the kinds of course (coursetype) and their filtered list
 * (filtercourse, the search without a keyword); the hot search words of tv_search_keywords; a
 * course's share content from its records; the barrage kept on a part (tv_barrages); the players'
 * play reports (kept); the settings the course screens read (exercises open during a video).
 */
final class TvCourseRoutes {
    private static final String[] TYPES = {"音乐", "美术", "舞蹈", "思维", "语言"};

    private TvCourseRoutes() {
    }

    static void register() {
        Routes.add(HOST, "user/tv/courselist", ex -> {
            JsonObject user = user(ex);
            List<JsonObject> courses = new ArrayList<>();
            JsonArray recommend = new JsonArray();
            for (JsonObject home : jsonList(file(HOST + "/user/tv/home").getAsJsonArray("list"))) {
                String tvid = home.get("tvid").getAsString();
                JsonObject item = TvMineRoutes.courseItem(ex, user, tvid);
                JsonObject extra = find(ex.store().records("tv_courses"), "tvid", tvid);
                item.add("num_watch", extra.get("watchers"));
                item.addProperty("last_update_eposide", item.get("total_eposide").getAsString());
                courses.add(item);
                if (extra.get("score").getAsInt() >= 5) {
                    recommend.add(item);
                }
            }
            int num = ex.intParam("num", 20);
            JsonObject data = new JsonObject();
            data.add("recommend", recommend);
            data.add("course", Paging.slice(courses, ex.intParam("page", 1), num));
            JsonObject answer = ok();
            answer.add("data", data);
            answer.addProperty("total_count", courses.size());
            answer.addProperty("total_pages", (courses.size() + num - 1) / Math.max(num, 1));
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/coursetype", ex -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < TYPES.length; i++) {
                JsonObject type = new JsonObject();
                type.addProperty("type_id", i + 1);
                type.addProperty("desc", TYPES[i]);
                type.addProperty("background_color", "#ff6600");
                type.addProperty("icon", "http://image.school.example/type/" + (i + 1) + ".png");
                list.add(type);
            }
            JsonObject answer = ok();
            answer.addProperty("total", TYPES.length);
            answer.addProperty("num_in_line", 5);
            answer.add("list", list);
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/filtercourse", ex -> Routes.find(HOST, "user/tv/searchresult").handle(ex));
        Routes.add(HOST, "user/tv/searchkeywords", ex -> {
            JsonObject answer = ok();
            JsonArray list = new JsonArray();
            for (JsonObject word : ex.store().records("tv_search_keywords")) {
                list.add(word);
            }
            answer.add("list", list);
            return answer.toString();
        });
        Routes.add(HOST, "share/tv/sharedetail", ex -> {
            String tvid = ex.param("tvid");
            JsonObject extra = find(ex.store().records("tv_courses"), "tvid", tvid);
            if (extra == null) {
                return error("-601", "课程不存在");
            }
            JsonObject course = TvPayRoutes.course(tvid);
            JsonObject answer = ok();
            answer.add("title", course.get("name"));
            answer.add("content", extra.get("introduction"));
            answer.add("picture", course.get("picture"));
            answer.addProperty("url", "http://www.school.example/share/course.html?tvid=" + tvid);
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/barrage", ex -> {
            int start = ex.intParam("st", 0);
            int end = ex.intParam("et", 0);
            JsonArray list = new JsonArray();
            for (JsonObject b : ex.store().records("tv_barrages")) {
                int ts = b.get("ts").getAsInt();
                if (b.has("tvid") && b.get("tvid").getAsString().equals(ex.param("id")) && ts >= start && (end == 0 || ts <= end)) {
                    JsonObject item = new JsonObject();
                    item.add("content", b.get("content"));
                    item.addProperty("post_id", list.size() + 1);
                    item.addProperty("ts", ts);
                    list.add(item);
                }
            }
            JsonObject answer = ok();
            answer.add("list", list);
            return answer.toString();
        });
        // a player's report of a play (its load time and stalls, as JSON in info), kept
        Routes.add(HOST, "user/tv/playreport", ex -> {
            JsonObject report = new JsonObject();
            report.addProperty("info", ex.param("info"));
            ex.store().records("tv_play_reports").add(report);
            return ok().toString();
        });
        Routes.add(HOST, "config/tv/config", ex -> {
            JsonObject android = new JsonObject();
            android.addProperty("max_num_show_noticepush", 3);
            android.addProperty("open_exercise", 1);
            JsonObject common = new JsonObject();
            common.addProperty("classroom_push", 1);
            common.addProperty("phone_custom_service", "400-800-1234");
            JsonObject info = new JsonObject();
            info.add("andriod", android);
            info.add("common", common);
            JsonObject answer = ok();
            answer.add("info", info);
            return answer.toString();
        });
    }
}
