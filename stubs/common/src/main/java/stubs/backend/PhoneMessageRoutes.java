// Stand-in for the phone app's backend: the signed-in user's messages and their categories.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Messages are the records "phone_messages" (ni_uid is the user they are for, ni_type their category, ni_status
 * "1" once read); categories are "phone_message_types". Lists are newest first.
 */
final class PhoneMessageRoutes {
    private PhoneMessageRoutes() {
    }

    static void register() {
        Routes.add(PhoneRoutes.CAMPUS, "mobile4000/my/message", PhoneMessageRoutes::messages);
        Routes.add(PhoneRoutes.CAMPUS, "mobile3/my/gettype", PhoneMessageRoutes::types);
    }

    private static List<JsonObject> mine(Exchange ex, JsonObject user, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : ex.store().records("phone_messages")) {
            if (m.get("ni_uid").getAsString().equals(user.get("userid").getAsString())
                    && (type == null || type.isEmpty() || m.get("ni_type").getAsString().equals(type))) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparing((JsonObject m) -> m.get("ni_creatime").getAsString()).reversed());
        return list;
    }

    private static int unread(List<JsonObject> list) {
        int n = 0;
        for (JsonObject m : list) {
            n += "1".equals(PhoneRoutes.str(m, "ni_status")) ? 0 : 1;
        }
        return n;
    }

    private static String messages(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return PhoneRoutes.error(-1014, "请先登录");
        }
        List<JsonObject> list = mine(ex, user, ex.param("type"));
        int num = ex.intParam("num", 20);
        JsonArray page = Paging.slice(list, ex.intParam("page", 1), num);
        for (int i = 0; i < page.size(); i++) {
            JsonObject m = page.get(i).getAsJsonObject().deepCopy();
            JsonObject type = PhoneRoutes.find(ex.store().records("phone_message_types"), "type", m.get("ni_type").getAsString());
            m.add("type_title", type.get("name"));
            m.add("type_icon", type.get("image_url"));
            page.set(i, m);
        }
        JsonObject o = PhoneRoutes.ok();
        o.addProperty("total_count", list.size());
        o.addProperty("total_pages", (list.size() + num - 1) / num);
        o.addProperty("unread_num", unread(list));
        o.add("list", page);
        return o.toString();
    }

    /** Each category with the user's unread count and latest message. */
    private static String types(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return PhoneRoutes.error(-1014, "请先登录");
        }
        JsonArray datas = new JsonArray();
        for (JsonObject t : ex.store().records("phone_message_types")) {
            List<JsonObject> list = mine(ex, user, t.get("type").getAsString());
            JsonObject o = t.deepCopy();
            o.addProperty("num", unread(list));
            o.addProperty("content", list.isEmpty() ? "暂无消息" : list.get(0).get("ni_content").getAsString());
            o.addProperty("time", list.isEmpty() ? "" : list.get(0).get("ni_creatime").getAsString());
            datas.add(o);
        }
        JsonObject o = PhoneRoutes.ok();
        o.add("datas", datas);
        return o.toString();
    }
}
