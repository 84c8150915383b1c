// Stand-in for the TV app's backend: registers the TV API's handlers (sessions, sign-in, paged works and masters, the user's page).
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The TV API's handlers; bodies use returnCode "0000" on success. Requests name their endpoint in
 * {@code ?urlparam=<module>/tv/<action>} (sign-in: {@code user/login/...}) and carry the session as
 * {@code PHPSESSID}. The answers that never change are data files under {@code backend/www.school.example/}.
 */
final class TvRoutes {
    static final String HOST = "www.school.example";

    private TvRoutes() {
    }

    static void register() {
        // a new session: the answer is the id as a JSON string
        Routes.add(HOST, "user/login/initappkey", ex -> {
            List<JsonObject> sessions = ex.store().records("tv_sessions");
            JsonObject s = new JsonObject();
            s.addProperty("id", "tvs" + (sessions.size() + 1) + Long.toHexString(System.nanoTime() & 0xfffff));
            sessions.add(s);
            return new JsonPrimitive(s.get("id").getAsString()).toString();
        });
        Routes.add(HOST, "user/login/android", ex -> {
            JsonObject user = find(ex.store().records("tv_users"), "username", ex.param("user"));
            if (user == null || !user.get("password").getAsString().equals(ex.param("pwd"))) {
                return error("-1001", "用户名或密码错误");
            }
            JsonObject session = session(ex);
            if (session == null) {
                session = new JsonObject();
                session.addProperty("id", "tvs" + Long.toHexString(System.nanoTime()));
                ex.store().records("tv_sessions").add(session);
            }
            session.addProperty("userid", user.get("userid").getAsString());
            JsonObject info = new JsonObject();
            for (String key : new String[] {"userid", "username", "nick", "picture"}) {
                info.add(key, user.get(key));
            }
            JsonObject answer = ok();
            answer.addProperty("PHPSESSID", session.get("id").getAsString());
            answer.add("userinfo", info);
            return answer.toString();
        });
        Routes.add(HOST, "user/login/unlogin", ex -> {
            JsonObject session = session(ex);
            if (session != null) {
                session.remove("userid");
            }
            return ok().toString();
        });
        Routes.add(HOST, "user/tv/userinfo", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject data = user.deepCopy();
            data.remove("password");
            data.remove("userid");
            JsonObject answer = ok();
            answer.add("data", data);
            return answer.toString();
        });
        // the last course watched (none is kept yet) and a course to recommend: the first home course
        Routes.add(HOST, "user/tv/mylast", ex -> {
            JsonObject course = file(HOST + "/user/tv/home").getAsJsonArray("list").get(0).getAsJsonObject();
            JsonObject recommend = new JsonObject();
            for (String key : new String[] {"tvid", "name", "picture", "picture_color"}) {
                recommend.add(key, course.get(key));
            }
            recommend.addProperty("update_episode", course.get("update_eposide").getAsInt());
            recommend.addProperty("total_episode", Integer.parseInt(course.get("total_eposide").getAsString()));
            JsonObject answer = ok();
            answer.add("recommend_course", recommend);
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/workslist", ex -> page(ex, ofType(ex.store().records("tv_works"), ex.intParam("type", 0))));
        Routes.add(HOST, "user/tv/masterlist", ex -> page(ex, ofType(ex.store().records("tv_masters"), ex.intParam("type", 0))));
    }

    /** Records of a type (its "type" or "subtype"); all of them for type 0. */
    private static List<JsonObject> ofType(List<JsonObject> all, int type) {
        if (type == 0) {
            return all;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all) {
            if (r.get("type").getAsInt() == type || (r.has("subtype") && r.get("subtype").getAsInt() == type)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Page {@code page} (from 1) of {@code num} records, with the totals the TV lists page by. */
    private static String page(Exchange ex, List<JsonObject> all) {
        int num = ex.intParam("num", 20);
        JsonObject answer = ok();
        answer.add("list", Paging.slice(all, ex.intParam("page", 1), num));
        answer.addProperty("total_count", all.size());
        answer.addProperty("total_pages", (all.size() + num - 1) / Math.max(num, 1));
        return answer.toString();
    }

    private static JsonObject session(Exchange ex) {
        return find(ex.store().records("tv_sessions"), "id", ex.param("PHPSESSID"));
    }

    private static JsonObject user(Exchange ex) {
        JsonObject session = session(ex);
        if (session == null || !session.has("userid")) {
            return null;
        }
        return find(ex.store().records("tv_users"), "userid", session.get("userid").getAsString());
    }

    private static JsonObject find(List<JsonObject> records, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject r : records) {
            JsonElement v = r.get(key);
            if (v != null && value.equals(v.getAsString())) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject file(String route) throws java.io.IOException {
        try (InputStreamReader in = new InputStreamReader(
                TvRoutes.class.getClassLoader().getResourceAsStream("backend/" + route + ".json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", "0000");
        o.addProperty("returnMsg", "");
        return o;
    }

    private static String error(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", code);
        o.addProperty("returnMsg", msg);
        return o.toString();
    }
}
