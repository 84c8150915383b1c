// Stand-in for the TV app's backend: the exercises of a course part that the course player asks for.
package stubs.backend;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The questions of a part (records {@code tv_exercises}: tvid, vid, id, question, answer, right_answer, time),
 * in the order of their time in the video.
 */
final class TvPlayerRoutes {
    private TvPlayerRoutes() {
    }

    static void register() {
        Routes.add(HOST, "user/tv/exercise", ex -> {
            JsonArray list = new JsonArray();
            ex.store().records("tv_exercises").stream()
                    .filter(e -> e.get("tvid").getAsString().equals(ex.param("tvid")) && e.get("vid").getAsString().equals(ex.param("vid")))
                    .sorted((a, b) -> Integer.compare(a.get("time").getAsInt(), b.get("time").getAsInt()))
                    .forEach(list::add);
            JsonObject answer = ok();
            answer.add("list", list);
            return answer.toString();
        });
    }
}
