// Stand-in for the TV app's backend: the user's class schedule.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

/**
 * The schedule's lessons (tv_class_schedule) recur weekly: each names its weekday (1 Monday … 7
 * Sunday) and its times of day; a week asked for (startime, its Monday, to endtime) gets each
 * lesson on its day of that week.
 */
final class TvScheduleRoutes {

    private TvScheduleRoutes() {
    }

    static void register() {
        Routes.add(HOST, "schedule/tv/classscheduleall", ex -> {
            if (user(ex) == null) {
                return error("-2001", "请先登录");
            }
            LocalDate start = LocalDate.parse(ex.param("startime") != null ? ex.param("startime") : LocalDate.now().toString());
            LocalDate end = ex.param("endtime") != null ? LocalDate.parse(ex.param("endtime")) : start.plusDays(6);
            JsonArray datas = new JsonArray();
            for (JsonObject lesson : ex.store().records("tv_class_schedule")) {
                LocalDate day = start;
                while (day.getDayOfWeek().getValue() != lesson.get("day").getAsInt()) {
                    day = day.plusDays(1);
                }
                if (day.isAfter(end)) {
                    continue;
                }
                JsonObject item = lesson.deepCopy();
                item.remove("day");
                item.addProperty("stime", day + " " + lesson.get("startime").getAsString());
                item.addProperty("etime", day + " " + lesson.get("endtime").getAsString());
                datas.add(item);
            }
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
    }
}
