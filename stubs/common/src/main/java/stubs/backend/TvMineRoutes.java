// Stand-in for the TV app's backend: the user's own lists on the phone-style screens (orders and their filter, coupons, bought courses, favourites, watch history, notices and their switches).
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every list is the signed-in user's (the session's); without one the answer asks to sign in. A
 * course is bought when the user has a paid order of its goods, or when it costs nothing.
 */
final class TvMineRoutes {
    private TvMineRoutes() {
    }

    static void register() {
        Routes.add(HOST, "pay/tv/mycoupon", ex -> mine(ex, "tv_tickets", t -> {
            JsonObject item = t.deepCopy();
            item.addProperty("is_expire", t.get("status").getAsInt() == 2);
            item.addProperty("is_used", t.get("status").getAsInt() == 1 ? 1 : 0);
            return item;
        }));
        Routes.add(HOST, "pay/tv/ticket", ex -> mine(ex, "tv_tickets", t -> {
            JsonObject item = new JsonObject();
            item.add("user_ticket_id", t.get("user_ticket_id"));
            item.add("ticket_id", t.get("user_ticket_id"));
            item.add("color", t.get("color"));
            item.addProperty("desc", t.get("title_new").getAsString() + "，" + t.get("desc_new").getAsString());
            item.addProperty("money", t.get("money").getAsDouble());
            item.addProperty("paylimit", t.has("need_pay") ? t.get("need_pay").getAsDouble() : 0);
            item.add("date_period", t.get("period_new"));
            item.addProperty("is_expire", t.get("status").getAsInt() == 2);
            item.addProperty("is_used", t.get("status").getAsInt() == 1 ? 1 : 0);
            item.addProperty("picture", "http://image.school.example/ticket/" + t.get("user_ticket_id").getAsString() + ".png");
            return item;
        }));
        Routes.add(HOST, "pay/tv/myorderfilter", ex -> {
            JsonArray datas = new JsonArray();
            datas.add(filter("state", "订单状态", "全部", "", "待支付", "2", "已支付", "4"));
            datas.add(filter("type", "订单类型", "全部", "", "课程", "0", "会员", "1"));
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        Routes.add(HOST, "pay/tv/myorder", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : ex.store().records("tv_orders")) {
                if (o.get("userid").getAsString().equals(user.get("userid").getAsString())
                        && matches(o, "state", ex.param("state")) && matches(o, "type", ex.param("type"))) {
                    list.add(orderItem(o));
                }
            }
            return page(ex, list);
        });
        Routes.add(HOST, "pay/tv/delorder", ex -> {
            JsonObject user = user(ex);
            JsonObject order = user == null ? null : TvPayRoutes.order(ex, user, ex.param("order_id"));
            if (order == null) {
                return error("-603", "订单不存在");
            }
            ex.store().records("tv_orders").remove(order);
            return ok().toString();
        });
        // the older order list: the same orders as text maps (order_type 1 is a course)
        Routes.add(HOST, "user/tv/myorder", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : ex.store().records("tv_orders")) {
                if (o.get("userid").getAsString().equals(user.get("userid").getAsString()) && o.get("type").getAsInt() == TvPayRoutes.TYPE_GOODS) {
                    JsonObject course = TvPayRoutes.course(o.get("tvid").getAsString());
                    JsonObject extra = find(ex.store().records("tv_courses"), "tvid", o.get("tvid").getAsString());
                    boolean paid = o.get("state").getAsInt() == 4;
                    JsonObject m = new JsonObject();
                    m.addProperty("order_type", "1");
                    m.addProperty("order_id", o.get("oid").getAsString());
                    m.addProperty("goods_id", o.get("type_id").getAsString());
                    m.add("tvid", o.get("tvid"));
                    m.add("name", o.get("title"));
                    m.add("title", o.get("title"));
                    m.add("picture", course.get("picture"));
                    m.add("picture_color", course.get("picture_color"));
                    m.add("teacher_name", extra.get("teacher_name"));
                    m.add("price", o.get("price"));
                    m.addProperty("status", paid ? "已支付" : "待支付");
                    m.addProperty("is_need_pay", String.valueOf(!paid));
                    m.addProperty("is_can_evaluate", String.valueOf(paid && !o.get("is_evaluate").getAsBoolean()));
                    m.addProperty("is_course_pay", String.valueOf(paid));
                    m.addProperty("creatime", o.get("creatime").getAsString() + ":00");
                    m.addProperty("time_period", "2017-08-01 00:00:00");
                    m.addProperty("num_free_watch", extra.get("free_parts").getAsString());
                    // the classic order list's fields (its status codes: 1 and 2 open, 4 paid)
                    m.add("tvname", o.get("title"));
                    m.add("order_price", o.get("price"));
                    m.addProperty("order_statuscode", o.get("state").getAsString());
                    m.addProperty("order_status", paid ? "已支付" : o.get("state").getAsInt() == 32 ? "已取消" : "待支付");
                    m.add("order_creatime", o.get("creatime"));
                    m.addProperty("total_eposide", course.get("total_eposide").getAsString());
                    list.add(m);
                }
            }
            return page(ex, list);
        });
        Routes.add(HOST, "user/tv/mycourse20141024", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            boolean paid = !"0".equals(ex.param("is_pay"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : TvRoutes.file(HOST + "/user/tv/home").getAsJsonArray("list")) {
                String tvid = e.getAsJsonObject().get("tvid").getAsString();
                if (bought(ex, user, tvid) == paid) {
                    JsonObject item = courseItem(ex, user, tvid);
                    item.addProperty("time_period", 365);
                    item.addProperty("num_free_learned", 0);
                    item.addProperty("learn_progress", progress(ex, user, tvid));
                    list.add(item);
                }
            }
            return page(ex, list);
        });
        Routes.add(HOST, "collection/tv/coursecollection", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : ex.store().records("tv_collects")) {
                if (c.get("userid").getAsString().equals(user.get("userid").getAsString())) {
                    JsonObject course = courseItem(ex, user, c.get("tvid").getAsString());
                    course.add("totle_eposide", course.get("total_eposide"));
                    course.add("free_eposide", course.get("num_free_watch"));
                    course.addProperty("num_watch", find(ex.store().records("tv_courses"), "tvid", c.get("tvid").getAsString()).get("watchers").getAsInt());
                    list.add(course);
                }
            }
            int num = ex.intParam("num", 20);
            JsonObject datas = new JsonObject();
            datas.add("list", Paging.slice(list, ex.intParam("page", 1), num));
            datas.addProperty("total_count", list.size());
            datas.addProperty("total_pages", (list.size() + num - 1) / Math.max(num, 1));
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/myhistory", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : ex.store().records("tv_history")) {
                String tvid = h.get("tvid").getAsString();
                if (h.get("userid").getAsString().equals(user.get("userid").getAsString()) && find(list, "tvid", tvid) == null
                        && TvPayRoutes.course(tvid) != null) {
                    list.add(courseItem(ex, user, tvid));
                }
            }
            JsonObject answer = com.google.gson.JsonParser.parseString(page(ex, list)).getAsJsonObject();
            answer.add("data", TvPersonalRoutes.history(ex, user, true));
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/myhistorypart", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject extra = find(ex.store().records("tv_courses"), "tvid", ex.param("tvid"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : ex.store().records("tv_history")) {
                if (h.get("userid").getAsString().equals(user.get("userid").getAsString()) && h.get("tvid").getAsString().equals(ex.param("tvid"))) {
                    JsonObject item = h.deepCopy();
                    item.remove("userid");
                    item.addProperty("tvid", Integer.parseInt(ex.param("tvid").replaceAll("\\D", "")));
                    item.addProperty("name", TvPayRoutes.course(ex.param("tvid")).get("name").getAsString());
                    item.addProperty("video_name", "第" + h.get("episode").getAsInt() + "课");
                    item.addProperty("is_free", extra != null && h.get("episode").getAsInt() <= extra.get("free_parts").getAsInt());
                    item.addProperty("duration", TvRoutes.PART_DURATION);
                    list.add(item);
                }
            }
            return page(ex, list);
        });
        Routes.add(HOST, "notice/tv/mynotices", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonArray datas = new JsonArray();
            for (JsonObject s : ex.store().records("tv_notice_switches")) {
                if (!s.get("userid").getAsString().equals(user.get("userid").getAsString())) {
                    continue;
                }
                JsonObject latest = null;
                int unread = 0;
                for (JsonObject n : notices(ex, user, s.get("type_value").getAsString())) {
                    latest = latest == null ? n : latest;
                    unread += "0".equals(n.get("ni_status").getAsString()) ? 1 : 0;
                }
                JsonObject item = new JsonObject();
                item.add("name", s.get("name"));
                item.add("type", s.get("type_value"));
                item.addProperty("num", unread);
                item.addProperty("time", latest == null ? "" : latest.get("ni_creatime").getAsString());
                item.addProperty("content", latest == null ? "暂无消息" : latest.get("ni_title").getAsString());
                item.addProperty("image_url", "http://image.school.example/notice/" + s.get("type_value").getAsString() + ".png");
                datas.add(item);
            }
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        Routes.add(HOST, "user/tv/mynotice", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject answer = com.google.gson.JsonParser.parseString(page(ex, notices(ex, user, ex.param("type")))).getAsJsonObject();
            // the classic message list's fields
            JsonArray data = new JsonArray();
            for (JsonElement e : answer.getAsJsonArray("list")) {
                JsonObject n = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("notice_id", n.get("ni_id"));
                item.addProperty("notice_type", n.get("ni_type").getAsInt());
                item.add("notice_title", n.get("ni_title"));
                item.add("notice_content", n.get("ni_content"));
                item.addProperty("notice_time", n.get("ni_creatime").getAsString() + ":00");
                data.add(item);
            }
            answer.add("data", data);
            return answer.toString();
        });
        Routes.add(HOST, "notice/tv/mynoticeswitch", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonArray datas = new JsonArray();
            for (JsonObject s : ex.store().records("tv_notice_switches")) {
                if (s.get("userid").getAsString().equals(user.get("userid").getAsString())) {
                    JsonObject item = s.deepCopy();
                    item.remove("userid");
                    item.addProperty("image_url", "http://image.school.example/notice/" + s.get("type_value").getAsString() + ".png");
                    datas.add(item);
                }
            }
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        Routes.add(HOST, "notice/tv/mynoticeswitchset", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            for (JsonObject s : ex.store().records("tv_notice_switches")) {
                if (s.get("userid").getAsString().equals(user.get("userid").getAsString())
                        && s.get("type_value").getAsString().equals(ex.param("type_value"))) {
                    s.addProperty("status", ex.intParam("status", 0));
                    return ok().toString();
                }
            }
            return error("-607", "消息类型不存在");
        });
    }

    interface Mapper {
        JsonObject map(JsonObject record) throws IOException;
    }

    /** The session user's records of a list, mapped and paged. */
    private static String mine(Exchange ex, String records, Mapper mapper) throws IOException {
        JsonObject user = user(ex);
        if (user == null) {
            return error("-2001", "请先登录");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : ex.store().records(records)) {
            if (r.get("userid").getAsString().equals(user.get("userid").getAsString())) {
                list.add(mapper.map(r));
            }
        }
        return page(ex, list);
    }

    private static JsonObject filter(String param, String name, String... choices) {
        JsonObject type = new JsonObject();
        type.addProperty("param_name", param);
        type.addProperty("name", name);
        JsonArray list = new JsonArray();
        for (int i = 0; i + 1 < choices.length; i += 2) {
            JsonObject item = new JsonObject();
            item.addProperty("name", choices[i]);
            item.addProperty("value", choices[i + 1]);
            list.add(item);
        }
        type.add("list", list);
        return type;
    }

    private static boolean matches(JsonObject record, String key, String value) {
        return value == null || value.isEmpty() || record.get(key).getAsString().equals(value);
    }

    /** An order as the order list shows it. */
    private static JsonObject orderItem(JsonObject o) throws IOException {
        int state = o.get("state").getAsInt();
        boolean paid = state == 4;
        JsonObject item = new JsonObject();
        item.add("oid", o.get("oid"));
        item.add("uid", o.get("userid"));
        item.add("type", o.get("type"));
        item.add("type_id", o.get("type_id"));
        int type = o.get("type").getAsInt();
        item.addProperty("type_name", type == TvPayRoutes.TYPE_VIP ? "会员" : type == TvPayRoutes.TYPE_GOODS ? "课程" : type == TvPayRoutes.TYPE_MASTER ? "大师课" : type == 5 ? "直播课" : "充值");
        item.addProperty("total_num", o.has("total_num") ? o.get("total_num").getAsString() : "1");
        item.addProperty("total_num_string", type == TvPayRoutes.TYPE_MASTER ? "人" : "份");
        item.addProperty("type_icon", "http://image.school.example/order/type" + o.get("type").getAsString() + ".png");
        item.add("title", o.get("title"));
        if (o.has("csids")) {
            item.add("csids", o.get("csids"));
        }
        if (o.has("tvid")) {
            item.add("tvid", o.get("tvid"));
            item.add("avatar", TvPayRoutes.course(o.get("tvid").getAsString()).get("picture"));
        }
        item.add("price", o.get("price"));
        item.add("total_price", o.get("price"));
        item.addProperty("state", state);
        item.addProperty("states", paid ? "已支付" : state == 32 ? "已取消" : "待支付");
        item.addProperty("is_need_pay", !paid && state != 32);
        item.addProperty("is_can_evaluate", paid && o.get("type").getAsInt() == TvPayRoutes.TYPE_GOODS && !o.get("is_evaluate").getAsBoolean());
        item.addProperty("complete_string", paid ? "已完成" : null);
        item.addProperty("username", "艺术课堂");
        item.add("creatime", o.get("creatime"));
        return item;
    }

    /** Whether the user has a paid order of the course's goods, or the course is free. */
    static boolean bought(Exchange ex, JsonObject user, String tvid) {
        JsonObject extra = find(ex.store().records("tv_courses"), "tvid", tvid);
        if (extra != null && Double.parseDouble(extra.get("price").getAsString()) == 0) {
            return true;
        }
        for (JsonObject o : ex.store().records("tv_orders")) {
            if (o.get("userid").getAsString().equals(user.get("userid").getAsString()) && o.has("tvid")
                    && o.get("tvid").getAsString().equals(tvid) && o.get("state").getAsInt() == 4) {
                return true;
            }
        }
        return false;
    }

    private static int progress(Exchange ex, JsonObject user, String tvid) throws IOException {
        int parts = 0;
        for (JsonObject h : ex.store().records("tv_history")) {
            if (h.get("userid").getAsString().equals(user.get("userid").getAsString()) && h.get("tvid").getAsString().equals(tvid)) {
                parts++;
            }
        }
        int total = TvPayRoutes.course(tvid).get("update_eposide").getAsInt();
        return total == 0 ? 0 : parts * 100 / total;
    }

    /** The list fields of a course for the user: its goods, prices and whether it is bought. */
    static JsonObject courseItem(Exchange ex, JsonObject user, String tvid) throws IOException {
        JsonObject course = TvPayRoutes.course(tvid);
        JsonObject extra = find(ex.store().records("tv_courses"), "tvid", tvid);
        JsonObject goods = find(ex.store().records("tv_goods"), "tvid", tvid);
        JsonObject item = new JsonObject();
        for (String key : new String[] {"tvid", "name", "picture", "picture_color"}) {
            item.add(key, course.get(key));
        }
        item.add("teacher_name", extra.get("teacher_name"));
        item.addProperty("teacher_id", goods == null ? "" : goods.get("teacher_id").getAsString());
        item.addProperty("goods_id", goods == null ? "" : goods.get("goods_id").getAsString());
        item.addProperty("total_eposide", course.get("update_eposide").getAsInt());
        item.addProperty("num_free_watch", extra.get("free_parts").getAsInt());
        double original = Double.parseDouble(extra.get("price").getAsString());
        int discount = extra.get("discount").getAsInt();
        item.addProperty("original_price", original);
        item.addProperty("price", Math.round(original * discount) / 100.0);
        item.addProperty("discount", discount);
        item.addProperty("is_pay", user != null && bought(ex, user, tvid));
        return item;
    }

    /** The user's notices of a type, newest first as kept. */
    private static List<JsonObject> notices(Exchange ex, JsonObject user, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : ex.store().records("tv_notices")) {
            if (n.get("userid").getAsString().equals(user.get("userid").getAsString())
                    && (type == null || type.equals("0") || n.get("ni_type").getAsString().equals(type))) {
                list.add(n);
            }
        }
        return list;
    }
}
