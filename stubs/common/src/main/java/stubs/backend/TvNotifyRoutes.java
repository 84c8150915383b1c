// Stand-in for the TV app's backend: the message notifications the app asks for on its alarms (system messages for everyone, the signed-in user's own messages) and the report of what was done with each.
package stubs.backend;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * System messages come in id order: each ask gets the first one after the newest id the app has
 * read ({@code num}). A user's own messages (tv_notices, unread ones) are handed out once each,
 * oldest first, with {@code next} telling whether more wait. Reports of a message shown, opened
 * or cleared are kept in tv_push_actions.
 */
final class TvNotifyRoutes {
    private TvNotifyRoutes() {
    }

    static void register() {
        Routes.add(HOST, "notice/tv/notifysystem", ex -> {
            int read = ex.intParam("num", 0);
            JsonObject answer = ok();
            for (JsonObject n : ex.store().records("tv_system_notices")) {
                if (n.get("id").getAsInt() > read) {
                    answer.add("notice_info", n.deepCopy());
                    JsonObject condition = new JsonObject();
                    condition.addProperty("expriod_day", 7);
                    condition.addProperty("total_num", 5);
                    answer.add("condition", condition);
                    break;
                }
            }
            return answer.toString();
        });
        Routes.add(HOST, "notice/tv/notifypersonal", ex -> {
            JsonObject user = user(ex);
            JsonObject answer = ok();
            if (user == null) {
                return answer.toString();
            }
            List<JsonObject> waiting = new ArrayList<>();
            for (JsonObject n : ex.store().records("tv_notices")) {
                if (n.get("userid").getAsString().equals(user.get("userid").getAsString())
                        && "0".equals(n.get("ni_status").getAsString()) && !n.has("pushed")) {
                    waiting.add(n);
                }
            }
            if (!waiting.isEmpty()) {
                JsonObject n = waiting.get(waiting.size() - 1);
                n.addProperty("pushed", true);
                JsonObject datas = new JsonObject();
                datas.add("title", n.get("ni_title"));
                datas.add("content", n.get("ni_content"));
                datas.add("url", n.get("url"));
                datas.addProperty("next", waiting.size() > 1);
                answer.add("datas", datas);
            }
            return answer.toString();
        });
        Routes.add(HOST, "notice/tv/pushaction", ex -> {
            JsonObject action = new JsonObject();
            action.addProperty("id", ex.intParam("id", 0));
            action.addProperty("action", ex.intParam("action", 0));
            ex.store().records("tv_push_actions").add(action);
            return ok().toString();
        });
    }
}
