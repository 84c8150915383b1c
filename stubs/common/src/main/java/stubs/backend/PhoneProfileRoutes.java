// Stand-in for the phone app's backend: the user's profile, teaching tags and examinee records.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The profile is the user's record in "phone_users" (identity "1" student, "2" family, "4" teacher; sex "1" male,
 * "2" female; labels the chosen tag ids); tags are "phone_labels" (kind "profession" or "content"); examinees are
 * "phone_examinees" (uid the user who keeps them, eid their id).
 */
final class PhoneProfileRoutes {
    static final String SERVICE = "api.service.example";
    private static final String[] IDENTITIES = {"", "学生", "家长", "", "老师"};

    private PhoneProfileRoutes() {
    }

    static void register() {
        Routes.add(PhoneRoutes.API, "mobile4000/my/userinfo", PhoneProfileRoutes::userInfo);
        Routes.add(SERVICE, "mobile4000/my/updateuserinfo", PhoneProfileRoutes::updateUserInfo);
        Routes.add(PhoneRoutes.COURSES, "mobile4000/my/label", PhoneProfileRoutes::labels);
        Routes.add(SERVICE, "mobile4000/my/labeldo", PhoneProfileRoutes::setLabels);
        Routes.add(PhoneRoutes.API, "mobile4001/grade/examinee", PhoneProfileRoutes::examinees);
        Routes.add(PhoneRoutes.API, "mobile4001/grade/addexaminee", ex -> saveExaminee(ex, null));
        Routes.add(SERVICE, "mobile4001/grade/editexaminee", ex -> saveExaminee(ex, ex.param("eid")));
        Routes.add(PhoneRoutes.API, "mobile4001/grade/examineeinfo", PhoneProfileRoutes::examineeInfo);
    }

    private static String or(JsonObject o, String field, String dflt) {
        String v = PhoneRoutes.str(o, field);
        return v == null ? dflt : v;
    }

    private static List<String> labelIds(JsonObject user) {
        String ids = or(user, "labels", "");
        return ids.isEmpty() ? new ArrayList<>() : Arrays.asList(ids.split(","));
    }

    private static String userInfo(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return PhoneRoutes.error(-1014, "请先登录");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userid", user.get("userid").getAsLong());
        data.add("username", user.get("username"));
        data.add("nick", user.get("nick"));
        data.add("picture", user.get("picture"));
        data.addProperty("sex", "1".equals(or(user, "sex", "")) ? "男" : "2".equals(or(user, "sex", "")) ? "女" : "");
        data.addProperty("birthday", or(user, "birthday", ""));
        int identity = Integer.parseInt(or(user, "identity", "0").isEmpty() ? "0" : or(user, "identity", "0"));
        data.addProperty("identity", identity < IDENTITIES.length ? IDENTITIES[identity] : "");
        data.addProperty("certify_url", "http://edu.example/mobile4000/certify/index");
        JsonArray labels = new JsonArray();
        List<String> mine = labelIds(user);
        for (JsonObject l : ex.store().records("phone_labels")) {
            if (mine.contains(l.get("typeid").getAsString())) {
                labels.add(l);
            }
        }
        data.add("label", labels);
        JsonObject certify = new JsonObject();
        certify.addProperty("is_certified", "1".equals(or(user, "certify_state", "0")));
        certify.addProperty("certify_msg", "1".equals(or(user, "certify_state", "0")) ? "已认证" : "未认证");
        data.add("certifyInfo", certify);
        JsonObject o = PhoneRoutes.ok();
        o.add("data", data);
        return o.toString();
    }

    /** Takes the edited fields (sex 4 male, 5 female; identity 1, 2 or 4) and a new avatar, if one is sent. */
    private static String updateUserInfo(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return PhoneRoutes.error(-1014, "请先登录");
        }
        String nick = ex.param("nick");
        if (nick == null || nick.trim().isEmpty()) {
            return PhoneRoutes.error(-1, "昵称不能为空");
        }
        user.addProperty("nick", nick.trim());
        int sex = ex.intParam("sex", 0);
        if (sex == 4 || sex == 5) {
            user.addProperty("sex", sex == 4 ? "1" : "2");
        }
        int identity = ex.intParam("identity", 0);
        if (identity == 1 || identity == 2 || identity == 4) {
            user.addProperty("identity", String.valueOf(identity));
        }
        if (ex.param("birthday") != null) {
            user.addProperty("birthday", ex.param("birthday"));
        }
        JsonObject info = new JsonObject();
        if (ex.files().get("photo") != null) {
            user.addProperty("picture", "http://" + PhoneRoutes.COURSES + "/img/avatar/" + user.get("userid").getAsString()
                    + "_" + ex.files().get("photo").length + ".jpg");
            info.add("photo", user.get("picture"));
        }
        JsonObject certify = new JsonObject();
        certify.addProperty("is_certified", "1".equals(or(user, "certify_state", "0")));
        info.add("certifyInfo", certify);
        JsonObject o = PhoneRoutes.ok();
        o.add("returnInfo", info);
        return o.toString();
    }

    private static String labels(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return PhoneRoutes.error(-1014, "请先登录");
        }
        List<String> mine = labelIds(user);
        JsonArray profession = new JsonArray();
        JsonArray content = new JsonArray();
        for (JsonObject l : ex.store().records("phone_labels")) {
            JsonObject t = l.deepCopy();
            t.addProperty("select", mine.contains(l.get("typeid").getAsString()) ? 1 : 0);
            ("profession".equals(l.get("kind").getAsString()) ? profession : content).add(t);
        }
        JsonObject o = PhoneRoutes.ok();
        o.add("teach_profession", profession);
        o.add("teach_content", content);
        return o.toString();
    }

    private static String setLabels(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return PhoneRoutes.error(-1014, "请先登录");
        }
        if (ex.param("protypeid") == null || ex.param("contypeid") == null) {
            return PhoneRoutes.error(-1, "请选择分类和进度");
        }
        user.addProperty("labels", ex.param("protypeid") + "," + ex.param("contypeid"));
        return PhoneRoutes.ok().toString();
    }

    private static List<JsonObject> examineesOf(Exchange ex, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : ex.store().records("phone_examinees")) {
            if (e.get("uid").getAsString().equals(user.get("userid").getAsString())) {
                list.add(e);
            }
        }
        return list;
    }

    private static String examinees(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return PhoneRoutes.error(-1014, "请先登录");
        }
        List<JsonObject> list = examineesOf(ex, user);
        int num = ex.intParam("num", 20);
        JsonObject o = PhoneRoutes.ok();
        o.addProperty("is_merchant", false);
        o.addProperty("totalCount", list.size());
        o.addProperty("totalPage", (list.size() + num - 1) / num);
        o.add("list", Paging.slice(list, ex.intParam("page", 1), num));
        return o.toString();
    }

    private static String examineeInfo(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        JsonObject e = user == null ? null : PhoneRoutes.find(examineesOf(ex, user), "eid", ex.param("eid"));
        if (e == null) {
            return PhoneRoutes.error(-1, "考生不存在");
        }
        JsonObject o = PhoneRoutes.ok();
        o.add("datas", e);
        return o.toString();
    }

    /** Adds an examinee (eid null) or edits one of the user's; an ID card number is kept once per user. */
    private static String saveExaminee(Exchange ex, String eid) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return PhoneRoutes.error(-1014, "请先登录");
        }
        String idcard = ex.param("idcard");
        if (ex.param("truename") == null || ex.param("truename").isEmpty() || idcard == null || !idcard.matches("\\d{17}[\\dXx]")) {
            return PhoneRoutes.error(-1, "身份证号格式不正确");
        }
        List<JsonObject> mine = examineesOf(ex, user);
        JsonObject same = PhoneRoutes.find(mine, "idcard", idcard);
        JsonObject e;
        if (eid == null) {
            if (same != null) {
                return PhoneRoutes.error(-1, "该考生已添加");
            }
            List<JsonObject> all = ex.store().records("phone_examinees");
            e = new JsonObject();
            e.addProperty("eid", String.valueOf(7001 + all.size()));
            e.add("uid", user.get("userid"));
            e.addProperty("can_edit", true);
            all.add(e);
        } else {
            e = PhoneRoutes.find(mine, "eid", eid);
            if (e == null) {
                return PhoneRoutes.error(-1, "考生不存在");
            }
            if (!e.get("can_edit").getAsBoolean()) {
                return PhoneRoutes.error(-1, "考生已报考，资料不能修改");
            }
            if (same != null && same != e) {
                return PhoneRoutes.error(-1, "该考生已添加");
            }
        }
        for (String k : new String[] {"truename", "phone", "idcard", "sex", "nationality", "ethnic", "birthday", "address", "postcode", "ctid"}) {
            if (ex.param(k) != null) {
                e.addProperty(k, ex.param(k));
            }
        }
        e.addProperty("is_chinese", !"外籍".equals(PhoneRoutes.str(e, "nationality")));
        return PhoneRoutes.ok().toString();
    }
}
