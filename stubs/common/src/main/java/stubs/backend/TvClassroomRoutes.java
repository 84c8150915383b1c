// Stand-in for the TV app's backend: the phone-style classroom screens (master lectures, master classes, grade exams, teacher reviews).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

/**
 * Lectures (tv_lectures) are enrolled in through an order of type 3 in tv_orders, which the pay
 * routes then handle (unpaid); orders of the other classroom kinds keep their types too (2 master
 * class, 4 teacher review, -1 grade exam).
 */
final class TvClassroomRoutes {
    static final int TYPE_MASTER_CLASS = 2;
    static final int TYPE_LECTURE = 3;
    static final int TYPE_REVIEW = 4;
    static final int TYPE_EXAM = -1;

    private TvClassroomRoutes() {
    }

    static void register() {
        Routes.add(HOST, "lecture/tv/payinfo", ex -> {
            JsonObject lecture = find(ex.store().records("tv_lectures"), "crid", ex.param("crid"));
            if (lecture == null) {
                return error("-1", "大师课不存在");
            }
            JsonObject datas = new JsonObject();
            datas.add("crid", lecture.get("crid"));
            datas.add("title", lecture.get("title"));
            datas.add("content", lecture.get("content"));
            datas.add("money", lecture.get("price"));
            return answer(datas);
        });
        // a teacher's review fee, and the user's balance to deduct from (one yuan a unit)
        Routes.add(HOST, "teacher/tv/details", ex -> {
            JsonObject teacher = find(ex.store().records("tv_teachers"), "tid", ex.param("tid"));
            if (teacher == null) {
                return error("-1", "老师不存在");
            }
            JsonObject answer = ok();
            answer.add("info", teacher.deepCopy());
            JsonObject user = user(ex);
            if (user != null) {
                JsonObject cash = new JsonObject();
                cash.addProperty("rate", "1");
                cash.add("lines", user.get("money"));
                answer.add("cash", cash);
            }
            return answer.toString();
        });
        // a teacher's page: his profile, achievements and courses (tv_teachers), and its HTML part
        Routes.add(HOST, "teacher/tv/teacher", ex -> {
            JsonObject teacher = find(ex.store().records("tv_teachers"), "tid", ex.param("id"));
            if (teacher == null) {
                return error("-1", "老师不存在");
            }
            JsonObject info = new JsonObject();
            info.add("uid", teacher.get("tid"));
            info.add("name", teacher.get("name"));
            info.add("title", teacher.get("dutys"));
            info.add("dutys", teacher.get("dutys"));
            info.add("introduction", teacher.get("intro"));
            info.add("picture", teacher.get("photo"));
            info.add("antecedent", teacher.has("antecedent") ? teacher.get("antecedent") : new JsonArray());
            JsonArray courses = new JsonArray();
            if (teacher.has("courses")) {
                for (JsonElement tvid : teacher.getAsJsonArray("courses")) {
                    JsonObject item = TvMineRoutes.courseItem(ex, user(ex), tvid.getAsString());
                    item.add("num_watch", find(ex.store().records("tv_courses"), "tvid", tvid.getAsString()).get("watchers"));
                    courses.add(item);
                }
            }
            JsonObject answer = ok();
            answer.add("info", info);
            answer.add("course", courses);
            return answer.toString();
        });
        Routes.add(HOST, "teacher/tv/html", ex -> {
            JsonObject teacher = find(ex.store().records("tv_teachers"), "tid", ex.param("id"));
            if (teacher == null) {
                return error("-1", "老师不存在");
            }
            JsonObject datas = new JsonObject();
            datas.add("html", teacher.has("html") ? teacher.get("html") : new JsonPrimitive(""));
            return answer(datas);
        });
        Routes.add(HOST, "teacher/tv/order", ex -> {
            JsonObject teacher = find(ex.store().records("tv_teachers"), "tid", ex.param("tid"));
            if (teacher == null) {
                return error("-1", "老师不存在");
            }
            JsonObject order = newOrder(ex, TYPE_REVIEW, teacher.get("tid").getAsLong(), teacher.get("name").getAsString() + "老师点评",
                    teacher.get("price").getAsDouble());
            if (order == null) {
                return error("-2001", "请先登录");
            }
            order.addProperty("uid", teacher.get("tid").getAsString());
            order.addProperty("isupload", 0);
            JsonObject info = new JsonObject();
            info.addProperty("order_id", order.get("oid").getAsString());
            info.add("price", order.get("price"));
            info.addProperty("isupload", 0);
            JsonObject answer = ok();
            answer.add("orderinfo", info);
            return answer.toString();
        });
        // master classes (tv_master_classes) and their sign-ups (tv_master_class_signups, by class and order)
        Routes.add(HOST, "masterclass/tv/list", ex -> TvRoutes.page(ex, ex.store().records("tv_master_classes")));
        Routes.add(HOST, "masterclass/tv/signupresult", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject mclass = find(ex.store().records("tv_master_classes"), "ds_id", ex.param("did"));
            if (mclass == null) {
                return error("-1", "大师课不存在");
            }
            List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonObject s : ex.store().records("tv_master_class_signups")) {
                if (s.get("did").getAsString().equals(ex.param("did")) && s.get("userid").getAsString().equals(user.get("userid").getAsString())
                        && (ex.param("oid") == null || s.get("oid").getAsString().equals(ex.param("oid")))) {
                    mine.add(s);
                }
            }
            if (mine.isEmpty()) {
                return error("-1", "没有报名记录");
            }
            int num = ex.intParam("num", 20);
            JsonObject answer = ok();
            answer.add("title", mclass.get("ds_title"));
            answer.addProperty("order_num", mine.get(0).get("oid").getAsString());
            answer.addProperty("status_hints", "报名成功");
            answer.addProperty("hints_top", "上课时间：" + mclass.get("ds_start").getAsString() + "  地点：" + mclass.get("ds_addr").getAsString());
            answer.addProperty("hints_bottom", "请凭报名序号入场");
            answer.add("list", Paging.slice(mine, ex.intParam("page", 1), num));
            answer.addProperty("total_count", mine.size());
            // Pages round up: 45 sign-ups at 20 a page give 3 pages.
            answer.addProperty("total_pages", (mine.size() + num - 1) / Math.max(num, 1));
            return answer.toString();
        });
        // one attendee's ticket: its sequence and a QR of its key
        Routes.add(HOST, "masterclass/tv/signupresultself", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject signup = find(ex.store().records("tv_master_class_signups"), "cid", ex.param("cid"));
            if (signup == null || !signup.get("userid").getAsString().equals(user.get("userid").getAsString())) {
                return error("-1", "没有报名记录");
            }
            JsonObject mclass = find(ex.store().records("tv_master_classes"), "ds_id", signup.get("did").getAsString());
            JsonObject list = new JsonObject();
            list.addProperty("title", mclass.get("ds_title").getAsString());
            list.add("key", signup.get("series"));
            // The ticket's QR link is on a host under the reserved .example domain, which never
            // resolves, so no image can be fetched from it.
            list.addProperty("qrcode", "http://image.school.example/qr/" + signup.get("cid").getAsString() + ".png");
            list.addProperty("status_hints", "报名成功");
            list.addProperty("hints_buttom", signup.get("name").getAsString() + "，请凭此码入场");
            JsonObject answer = ok();
            answer.add("list", list);
            return answer.toString();
        });
        // the works sent to the signed-in teacher (tv_user_works by tid): waiting, or judged (iscomment=1)
        Routes.add(HOST, "teacher/tv/judgelist", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            if (!user.has("tid")) {
                return error("-1", "您还不是认证老师");
            }
            boolean judged = "1".equals(ex.param("iscomment"));
            List<JsonObject> works = new ArrayList<>();
            for (JsonObject w : ex.store().records("tv_user_works")) {
                if (w.has("tid") && w.get("tid").getAsString().equals(user.get("tid").getAsString()) && w.has("judgement") == judged) {
                    JsonObject item = w.deepCopy();
                    if (judged) {
                        item.add("comment", w.get("judgement"));
                    }
                    works.add(item);
                }
            }
            int num = ex.intParam("num", 20);
            JsonObject answer = ok();
            answer.add("videolist", Paging.slice(works, ex.intParam("page", 1), num));
            answer.addProperty("total_count", works.size());
            answer.addProperty("total_page", (works.size() + num - 1) / Math.max(num, 1));
            return answer.toString();
        });
        Routes.add(HOST, "works/tv/submitworks", TvClassroomRoutes::submitWorks);
        Routes.add(HOST, "works/tv/submitworksoid", TvClassroomRoutes::submitWorks);
        Routes.add(HOST, "lecture/tv/createorder", ex -> {
            JsonObject lecture = find(ex.store().records("tv_lectures"), "crid", ex.param("crid"));
            if (lecture == null) {
                return error("-1", "大师课不存在");
            }
            return createOrder(ex, TYPE_LECTURE, lecture.get("crid").getAsLong(), lecture.get("title").getAsString(),
                    lecture.get("price").getAsDouble());
        });
    }

    /** A work whose file the uploader put online: kept in tv_user_works (with the order it answers, if any). */
    static String submitWorks(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error("-2001", "请先登录");
        }
        if (ex.param("upload_id") == null || "0".equals(ex.param("upload_id"))) {
            return error("-1", "视频未上传");
        }
        List<JsonObject> works = ex.store().records("tv_user_works");
        JsonObject w = new JsonObject();
        // Work ids are 8001 plus the number of works already kept, so the first work submitted
        // gets 8001.
        w.addProperty("vid", 8001 + works.size());
        w.addProperty("uid", user.get("userid").getAsString());
        for (String key : new String[] {"upload_id", "title", "comment", "tid", "tvid", "oid"}) {
            if (ex.param(key) != null) {
                w.addProperty(key, ex.param(key));
            }
        }
        // Only whether a picture file came with the request is kept; its bytes are not stored.
        w.addProperty("has_picture", ex.files().containsKey("picture"));
        works.add(w);
        JsonObject answer = ok();
        answer.add("vid", w.get("vid"));
        return answer.toString();
    }

    static String answer(JsonObject datas) {
        JsonObject answer = ok();
        answer.add("datas", datas);
        return answer.toString();
    }

    /** A new unpaid order of the session's user, answered as {datas: {order_id, title, money}}. */
    static String createOrder(Exchange ex, int type, long typeId, String title, double price) {
        JsonObject order = newOrder(ex, type, typeId, title, price);
        if (order == null) {
            return error("-2001", "请先登录");
        }
        JsonObject datas = new JsonObject();
        datas.addProperty("order_id", order.get("oid").getAsString());
        datas.addProperty("title", title);
        datas.addProperty("money", String.valueOf(price));
        return answer(datas);
    }

    /** Adds an unpaid order (state 2) of the session's user to tv_orders; null when signed out. */
    static JsonObject newOrder(Exchange ex, int type, long typeId, String title, double price) {
        JsonObject user = user(ex);
        if (user == null) {
            return null;
        }
        List<JsonObject> orders = ex.store().records("tv_orders");
        // Order ids go one past the highest oid present, and never below 7001: orders 7001 and
        // 7004 give 7005.
        long oid = 7001;
        for (JsonObject o : orders) {
            oid = Math.max(oid, o.get("oid").getAsLong() + 1);
        }
        JsonObject order = new JsonObject();
        order.addProperty("oid", oid);
        order.addProperty("userid", user.get("userid").getAsString());
        order.addProperty("type", type);
        order.addProperty("type_id", typeId);
        order.addProperty("title", title);
        order.addProperty("price", String.valueOf(price));
        order.addProperty("state", 2);
        order.addProperty("creatime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        order.addProperty("is_evaluate", false);
        orders.add(order);
        return order;
    }
}
