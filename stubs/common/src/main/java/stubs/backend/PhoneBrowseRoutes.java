// Stand-in for the phone app's backend: account set-up (captcha, SMS code, register, bind, reset, onboarding) and browsing.
package stubs.backend;

import static stubs.backend.PhoneRoutes.error;
import static stubs.backend.PhoneRoutes.find;
import static stubs.backend.PhoneRoutes.ok;
import static stubs.backend.PhoneRoutes.str;
import static stubs.backend.PhoneRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Account set-up and browsing handlers of the phone API.
 *
 * <p>Codes: a captcha ("phone_captchas") answers a token; the SMS code request must carry md5(token + the app's
 * captcha salt) of a token not yet used, and "sends" a code to the phone ("phone_sms"): the code is the system
 * property {@code sms.code} when set, else six random digits. Register, bind and reset check the phone's last code.
 */
final class PhoneBrowseRoutes {
    /** The salt the app appends to the captcha token before hashing it. */
    private static final String CAPTCHA_SALT = "YOUR_CAPTCHA_SALT";
    private static final Random RANDOM = new Random();

    private PhoneBrowseRoutes() {
    }

    static void register() {
        Routes.add("edu.app.example", "user/register/captchaCode", PhoneBrowseRoutes::captcha);
        Routes.add("edu.yusi.tv", "user/register/verifycode", PhoneBrowseRoutes::smsCode);
        Routes.add("school.example", "user/register/verifycode", PhoneBrowseRoutes::smsCode);
        Routes.add(PhoneRoutes.COURSES, "mobile4000/user/register", ex -> registerUser(ex, false));
        Routes.add(PhoneRoutes.COURSES, "mobile4000/user/blindweixin", ex -> registerUser(ex, true));
        Routes.add(PhoneRoutes.API, "mobile4000/user/blindphone", PhoneBrowseRoutes::bindPhone);
        Routes.add(PhoneRoutes.API, "user/register/findpwd", PhoneBrowseRoutes::findPassword);
        // onboarding
        Routes.add("edu.yusi.tv", "mobile4000/my/changeidentify", PhoneBrowseRoutes::changeIdentity);
        Routes.add(PhoneRoutes.API, "mobile4000/my/professionselect", ex -> choices(ex, "phone_majors"));
        Routes.add("edu.yusi.tv", "mobile4000/my/professionselectdo", ex -> choose(ex, "phone_majors", "majors"));
        Routes.add(PhoneRoutes.API, "mobile4000/my/teachcontentselect", ex -> choices(ex, "phone_teach_contents"));
        Routes.add("edu.yusi.tv", "mobile4000/my/teachcontentselectdo", ex -> choose(ex, "phone_teach_contents", "contents"));
        Routes.add(PhoneRoutes.COURSES, "mobile4000/my/recommendtv", PhoneBrowseRoutes::recommend);
        Routes.add("edu.yusi.tv", "collection/together/collectcoursemore", PhoneBrowseRoutes::collectMore);
        Routes.add(PhoneRoutes.COURSES, "mobile4000/my/getcertifyadvantage", PhoneBrowseRoutes::certifyAdvantage);
        // home
        Routes.add(PhoneRoutes.API, "mobile4000/index/getoperating", PhoneBrowseRoutes::classTypes);
        Routes.add(PhoneRoutes.API, "mobile4000/index/operating", PhoneBrowseRoutes::operating);
        Routes.add("edu.yusi.tv", "mobile4000/course/index", PhoneBrowseRoutes::courseIndex);
        // the course catalogue
        Routes.add(PhoneRoutes.CAMPUS, "mobile4000/live/listgroup", ex -> catalogue(ex, "phone_lives", "list"));
        Routes.add("api.service.example", "mobile4000/course/tv", ex -> catalogue(ex, "phone_courses", "datas"));
        // search
        Routes.add(PhoneRoutes.COURSES, "mobile4000/course/searchhome", PhoneBrowseRoutes::searchHome);
        Routes.add(PhoneRoutes.COURSES, "mobile4000/course/getsearchkeyswords", PhoneBrowseRoutes::searchKeywords);
        Routes.add(PhoneRoutes.COURSES, "mobile4000/course/searchresult", PhoneBrowseRoutes::searchResult);
        // teachers
        Routes.add(PhoneRoutes.API, "mobile4000/course/getcertifyteacher", PhoneBrowseRoutes::certifiedTeachers);
        Routes.add(PhoneRoutes.COURSES, "mobile4000/my/homepage", PhoneBrowseRoutes::homepage);
        Routes.add(PhoneRoutes.COURSES, "mobile4000/my/getbriefintrobyuid", PhoneBrowseRoutes::briefIntro);
    }

    // ---- captcha, SMS code, register, bind, reset

    private static String captcha(Exchange ex) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject c = new JsonObject();
        c.addProperty("token", token);
        ex.store().records("phone_captchas").add(c);
        JsonObject o = ok();
        o.addProperty("returnMsg", token);
        o.addProperty("returnImg", "http://edu.app.example/captcha.png?token=" + token); // one plain picture: the widget cuts the gap
        return o.toString();
    }

    private static String smsCode(Exchange ex) {
        String phone = ex.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error(-1007, "手机号格式不正确");
        }
        JsonObject captcha = null;
        for (JsonObject c : ex.store().records("phone_captchas")) {
            if (md5(c.get("token").getAsString() + CAPTCHA_SALT).equals(ex.param("auth_code"))) {
                captcha = c;
            }
        }
        if (captcha == null) {
            return error(-1008, "图形验证失败，请重试");
        }
        ex.store().records("phone_captchas").remove(captcha);
        String code = System.getProperty("sms.code", String.format("%06d", RANDOM.nextInt(1000000)));
        List<JsonObject> sms = ex.store().records("phone_sms");
        sms.removeIf(s -> s.get("phone").getAsString().equals(phone));
        JsonObject s = new JsonObject();
        s.addProperty("phone", phone);
        s.addProperty("code", code);
        sms.add(s);
        JsonObject o = ok();
        o.addProperty("returnMsg", "验证码已发送");
        return o.toString();
    }

    /** Null when the phone's last SMS code is the one given (and uses it up), else the error answer. */
    private static String checkCode(Exchange ex, String phone, String code) {
        JsonObject s = find(ex.store().records("phone_sms"), "phone", phone);
        if (s == null || !s.get("code").getAsString().equals(code)) {
            return error(-1005, "验证码错误");
        }
        ex.store().records("phone_sms").remove(s);
        return null;
    }

    /** Registers a phone user, or (bindWeixin) a phone user bound to a WeChat account; answers the new session. */
    private static String registerUser(Exchange ex, boolean bindWeixin) {
        String phone = ex.param("phone");
        List<JsonObject> users = ex.store().records("phone_users");
        if (find(users, "phone", phone) != null) {
            return error(-1006, "该手机号已注册");
        }
        if (bindWeixin && (ex.param("unionid") == null || find(users, "unionid", ex.param("unionid")) != null)) {
            return error(-1009, "该微信已绑定其他账号");
        }
        String wrong = checkCode(ex, phone, ex.param("code"));
        if (wrong != null) {
            return wrong;
        }
        JsonObject user = new JsonObject();
        user.addProperty("userid", String.valueOf(10001 + users.size()));
        user.addProperty("username", phone);
        user.addProperty("phone", phone);
        user.addProperty("password", ex.param("password"));
        user.addProperty("nick", phone.substring(0, 3) + "****" + phone.substring(7));
        user.addProperty("picture", "");
        user.addProperty("identity", "");
        user.addProperty("isSelectIdentity", false);
        user.addProperty("sex", "0");
        user.addProperty("certify_state", "0");
        if (bindWeixin) {
            user.addProperty("unionid", ex.param("unionid"));
        }
        user.addProperty("tid", "im_" + user.get("userid").getAsString());
        user.addProperty("sig", "sig_" + user.get("userid").getAsString());
        users.add(user);
        JsonObject o = PhoneRoutes.signedIn(ex, user);
        o.addProperty("returnMsg", "注册成功");
        return o.toString();
    }

    /** Binds a phone to the signed-in user (a WeChat user without one). */
    private static String bindPhone(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        String phone = ex.param("phone");
        JsonObject owner = find(ex.store().records("phone_users"), "phone", phone);
        if (owner != null && owner != user) {
            return error(-1006, "该手机号已绑定其他账号");
        }
        String wrong = checkCode(ex, phone, ex.param("code"));
        if (wrong != null) {
            return wrong;
        }
        user.addProperty("phone", phone);
        JsonObject info = new JsonObject();
        info.add("userid", user.get("userid"));
        info.add("username", user.get("username"));
        JsonObject o = ok();
        o.addProperty("returnMsg", "绑定成功");
        o.addProperty("PHPSESSID", ex.param("PHPSESSID"));
        o.add("userinfo", info);
        return o.toString();
    }

    private static String findPassword(Exchange ex) {
        JsonObject user = find(ex.store().records("phone_users"), "phone", ex.param("username"));
        if (user == null) {
            return error(-1001, "该手机号尚未注册");
        }
        String wrong = checkCode(ex, ex.param("username"), ex.param("code"));
        if (wrong != null) {
            return wrong;
        }
        user.addProperty("password", ex.param("new_pwd"));
        JsonObject o = ok();
        o.addProperty("returnMsg", "密码已重置");
        return o.toString();
    }

    // ---- onboarding

    private static String changeIdentity(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        String identity = ex.param("identify");
        if (!"1".equals(identity) && !"2".equals(identity) && !"4".equals(identity)) {
            return error(-1010, "身份不正确");
        }
        user.addProperty("identity", identity);
        return ok().toString();
    }

    /** The choices of a records list (majors, teaching contents), one page. */
    private static String choices(Exchange ex, String records) {
        JsonObject o = ok();
        o.add("datas", Paging.slice(ex.store().records(records), ex.intParam("page", 1), ex.intParam("num", 100)));
        return o.toString();
    }

    /** Keeps the user's choice (comma-separated typeids, each one of the records') under the user's field. */
    private static String choose(Exchange ex, String records, String field) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        String ids = ex.param("typeid");
        if (ids == null || ids.isEmpty()) {
            return error(-1011, "请至少选择一项");
        }
        for (String id : ids.split(",")) {
            if (find(ex.store().records(records), "typeid", id.trim()) == null) {
                return error(-1011, "选择的项目不存在");
            }
        }
        user.addProperty(field, ids);
        if (field.equals("contents")) {
            user.addProperty("isSelectIdentity", true);
        }
        return ok().toString();
    }

    /** Courses and live classes of the user's majors (all when none is chosen), newest first, paged. */
    private static String recommend(Exchange ex) {
        JsonObject user = user(ex);
        List<String> majors = user == null || str(user, "majors") == null ? null : List.of(str(user, "majors").split(","));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : ex.store().records("phone_courses")) {
            if (majors == null || majors.contains(c.get("major").getAsString())) {
                JsonObject r = new JsonObject();
                r.add("tvid", c.get("tvid"));
                r.add("name", c.get("name"));
                r.add("picture", c.get("picture"));
                r.addProperty("is_tv_or_live", 1);
                all.add(withTeacher(ex, r, c, user, "tvid"));
            }
        }
        for (JsonObject l : ex.store().records("phone_lives")) {
            if (majors == null || majors.contains(l.get("major").getAsString())) {
                JsonObject r = new JsonObject();
                r.add("crid", l.get("crid"));
                r.add("name", l.get("title"));
                r.add("picture", l.get("pic"));
                r.addProperty("is_tv_or_live", 2);
                all.add(withTeacher(ex, r, l, user, "crid"));
            }
        }
        return paged(ex, all, "list").toString();
    }

    private static JsonObject withTeacher(Exchange ex, JsonObject r, JsonObject course, JsonObject user, String idField) {
        JsonObject teacher = find(ex.store().records("phone_users"), "userid", course.get("teacher_id").getAsString());
        r.add("teacher_name", course.get("teacher_name"));
        r.add("teacher_icon", teacher == null ? null : teacher.get("picture"));
        r.addProperty("collect", user != null && collected(ex, user, idField, course.get(idField).getAsString()));
        return r;
    }

    static boolean collected(Exchange ex, JsonObject user, String idField, String id) {
        for (JsonObject c : ex.store().records("phone_collects")) {
            if (c.get("userid").getAsString().equals(user.get("userid").getAsString()) && c.has(idField)
                    && c.get(idField).getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Collects the given video courses (ids) and live classes (crids) for the user. */
    private static String collectMore(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        String[][] kinds = {{"ids", "tvid", "phone_courses"}, {"crids", "crid", "phone_lives"}};
        for (String[] k : kinds) {
            String ids = ex.param(k[0]);
            for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
                if (find(ex.store().records(k[2]), k[1], id) != null && !collected(ex, user, k[1], id)) {
                    JsonObject c = new JsonObject();
                    c.add("userid", user.get("userid"));
                    c.addProperty(k[1], id);
                    ex.store().records("phone_collects").add(c);
                }
            }
        }
        return ok().toString();
    }

    private static String certifyAdvantage(Exchange ex) {
        JsonObject user = user(ex);
        JsonObject o = ok();
        o.addProperty("num", teachers(ex).size());
        o.addProperty("content_image", "http://api.courses.example/img/certify/advantage.png");
        o.addProperty("h5_url", "http://edu.example/mobile4000/certify/index");
        o.addProperty("is_need_certify", user == null || !"1".equals(str(user, "certify_state")));
        JsonArray advantages = new JsonArray();
        ex.store().records("phone_certify_advantages").forEach(advantages::add);
        o.add("advantage", advantages);
        return o.toString();
    }

    // ---- home

    /** The class types, and the adverts the signed-in user has not been shown yet (each shown once). */
    private static String classTypes(Exchange ex) {
        JsonObject user = user(ex);
        JsonArray types = new JsonArray();
        ex.store().records("phone_class_types").forEach(types::add);
        JsonArray adverts = new JsonArray();
        if (user != null) {
            for (JsonObject ad : ex.store().records("phone_adverts")) {
                String seen = user.get("userid").getAsString() + "/" + ad.get("id").getAsString();
                if (find(ex.store().records("phone_adverts_seen"), "seen", seen) == null) {
                    JsonObject s = new JsonObject();
                    s.addProperty("seen", seen);
                    ex.store().records("phone_adverts_seen").add(s);
                    adverts.add(ad);
                }
            }
        }
        JsonObject o = ok();
        o.add("datas", types);
        o.add("list", adverts);
        return o.toString();
    }

    /** The home modules of one class type. */
    private static String operating(Exchange ex) {
        JsonArray modules = new JsonArray();
        for (JsonObject m : ex.store().records("phone_operating")) {
            if (m.get("type").getAsString().equals(ex.param("type"))) {
                modules.add(m);
            }
        }
        JsonObject o = ok();
        o.add("datas", modules);
        return o.toString();
    }

    // ---- the home feed

    /**
     * The feed: a teacher's own live classes, the user's collections, courses of the user's majors, free live
     * classes, recommended teachers.
     */
    private static String courseIndex(Exchange ex) {
        JsonObject user = user(ex);
        JsonArray sections = new JsonArray();
        if (user != null && "4".equals(str(user, "identity"))) {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject l : ex.store().records("phone_lives")) {
                if (l.get("teacher_id").getAsString().equals(user.get("userid").getAsString())) {
                    own.add(liveItem(ex, l));
                }
            }
            sections.add(section("live_csid_info", "我的直播", "", "#F5A623", own));
        }
        if (user != null) {
            List<JsonObject> collected = new ArrayList<>();
            for (JsonObject c : ex.store().records("phone_collects")) {
                if (c.get("userid").getAsString().equals(user.get("userid").getAsString())) {
                    JsonObject course = c.has("tvid") ? find(ex.store().records("phone_courses"), "tvid", c.get("tvid").getAsString())
                            : find(ex.store().records("phone_lives"), "crid", c.get("crid").getAsString());
                    if (course != null) {
                        collected.add(c.has("tvid") ? courseItem(ex, course) : liveItem(ex, course));
                    }
                }
            }
            sections.add(section("my_collect", "我的收藏", "更多", "#E0457B", collected));
        }
        List<String> majors = user == null || str(user, "majors") == null ? null : List.of(str(user, "majors").split(","));
        List<JsonObject> recommended = new ArrayList<>();
        for (JsonObject c : ex.store().records("phone_courses")) {
            if (majors == null || majors.contains(c.get("major").getAsString())) {
                recommended.add(courseItem(ex, c));
            }
        }
        sections.add(section("my_recommend", "专家推荐", "更多", "#E0457B", recommended));
        List<JsonObject> free = new ArrayList<>();
        for (JsonObject l : ex.store().records("phone_lives")) {
            if (l.get("free").getAsBoolean()) {
                free.add(liveItem(ex, l));
            }
        }
        sections.add(section("free_course", "免费课堂", "换一批", "#3FA9F5", free));
        List<JsonObject> teachers = new ArrayList<>();
        for (JsonObject t : teachers(ex)) {
            if (t.has("recommend") && t.get("recommend").getAsBoolean()) {
                JsonObject r = new JsonObject();
                r.add("tid", t.get("userid"));
                r.add("teacher_id", t.get("userid"));
                r.add("name", t.get("nick"));
                r.add("photo", t.get("picture"));
                r.add("content", t.get("intro"));
                teachers.add(r);
            }
        }
        sections.add(section("recommend_teacher", "推荐名师", "更多名师", "#8CC152", teachers));
        JsonObject o = ok();
        o.add("datas", sections);
        return o.toString();
    }

    private static JsonObject section(String type, String title, String button, String color, List<JsonObject> list) {
        JsonObject s = new JsonObject();
        s.addProperty("type", type);
        s.addProperty("title", title);
        s.addProperty("btn_title", button);
        s.addProperty("color", color);
        s.addProperty("total_count", list.size());
        s.addProperty("total_pages", list.isEmpty() ? 0 : 1);
        s.addProperty("is_show_my_collect", type.equals("my_collect"));
        s.addProperty("is_show_live_csid", type.equals("live_csid_info"));
        JsonArray items = new JsonArray();
        list.forEach(items::add);
        s.add("list", items);
        return s;
    }

    /** Certified teachers: users of identity 4 whose certification passed. */
    static List<JsonObject> teachers(Exchange ex) {
        List<JsonObject> teachers = new ArrayList<>();
        for (JsonObject u : ex.store().records("phone_users")) {
            if ("4".equals(str(u, "identity")) && "1".equals(str(u, "certify_state"))) {
                teachers.add(u);
            }
        }
        return teachers;
    }

    /** A video course as the lists show one (is_tv_or_live 1). */
    static JsonObject courseItem(Exchange ex, JsonObject c) {
        JsonObject r = c.deepCopy();
        JsonObject teacher = find(ex.store().records("phone_users"), "userid", c.get("teacher_id").getAsString());
        r.add("title", c.get("name"));
        r.add("course_title", c.get("name"));
        r.add("totle_eposide", c.get("total_eposide"));
        r.add("teacher_icon", teacher == null ? null : teacher.get("picture"));
        r.add("tencent_tid", teacher == null ? null : teacher.get("tid"));
        r.addProperty("is_tv_or_live", 1);
        r.addProperty("is_live_or_tv", 1);
        return r;
    }

    /** A live class as the lists show one (is_tv_or_live 2). */
    static JsonObject liveItem(Exchange ex, JsonObject l) {
        JsonObject r = l.deepCopy();
        JsonObject teacher = find(ex.store().records("phone_users"), "userid", l.get("teacher_id").getAsString());
        r.add("name", l.get("title"));
        r.add("course_title", l.get("title"));
        r.add("room_id", l.get("roomid"));
        r.add("picture", l.get("pic"));
        r.add("startime", l.get("live_time"));
        r.add("teacher_icon", teacher == null ? null : teacher.get("picture"));
        r.addProperty("is_tv_or_live", 2);
        r.addProperty("is_live_or_tv", 2);
        return r;
    }

    // ---- the course catalogue

    /**
     * Live classes or video courses of a major (protype) and teaching content (contype), 0 for any, in the
     * order order_by names (0 as listed, 1 newest, 2 most watched), paged; with the filters' choices.
     */
    private static String catalogue(Exchange ex, String records, String field) {
        int major = ex.intParam("protype", 0), content = ex.intParam("contype", 0), order = ex.intParam("order_by", 0);
        boolean lives = records.equals("phone_lives");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : ex.store().records(records)) {
            if ((major == 0 || c.get("major").getAsInt() == major) && (content == 0 || c.get("content").getAsInt() == content)) {
                all.add(lives ? liveItem(ex, c) : courseItem(ex, c));
            }
        }
        if (order == 1) {
            all.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        } else if (order == 2) {
            String by = lives ? "stu_num" : "num_watch";
            all.sort((a, b) -> Integer.compare(b.get(by).getAsInt(), a.get(by).getAsInt()));
        }
        if (!lives) {
            for (JsonObject c : all) {
                c.add("id", c.get("tvid"));
                c.add("hit", c.get("num_watch"));
            }
        }
        JsonObject o = paged(ex, all, field);
        o.add("profession", withAll(ex, "phone_majors"));
        o.add("teachcontent", withAll(ex, "phone_teach_contents"));
        JsonArray orders = new JsonArray();
        ex.store().records("phone_course_orders").forEach(orders::add);
        o.add("order_by", orders);
        return o.toString();
    }

    /** The choices of a records list after a first choice "全部" (typeid 0). */
    private static JsonArray withAll(Exchange ex, String records) {
        JsonArray a = new JsonArray();
        JsonObject any = new JsonObject();
        any.addProperty("typeid", 0);
        any.addProperty("title", "全部");
        any.addProperty("icon", "");
        a.add(any);
        ex.store().records(records).forEach(a::add);
        return a;
    }

    // ---- search

    /** The search keys, most searched first. */
    private static List<JsonObject> searchKeys(Exchange ex) {
        List<JsonObject> keys = new ArrayList<>(ex.store().records("phone_search_keys"));
        keys.sort((a, b) -> Integer.compare(b.get("sk_weight").getAsInt(), a.get("sk_weight").getAsInt()));
        return keys;
    }

    /** The most searched key as the input's hint, the hot keys, and the most watched courses and live classes. */
    private static String searchHome(Exchange ex) {
        List<JsonObject> keys = searchKeys(ex);
        JsonObject o = ok();
        o.add("input_box_title", keys.get(0).get("sk_name"));
        o.add("input_box_sk_id", keys.get(0).get("sk_id"));
        JsonArray hot = new JsonArray();
        for (int i = 0; i < Math.min(6, keys.size()); i++) {
            JsonObject h = new JsonObject();
            h.add("skid", keys.get(i).get("sk_id"));
            h.add("title", keys.get(i).get("sk_name"));
            h.addProperty("xuhao", i + 1);
            h.addProperty("color", i < 3 ? "ff5a5a" : "bbbbbb");
            hot.add(h);
        }
        JsonObject hotSearch = new JsonObject();
        hotSearch.addProperty("title", "热门搜索");
        hotSearch.addProperty("color", "333333");
        hotSearch.add("list", hot);
        o.add("hot_search", hotSearch);
        List<JsonObject> picks = new ArrayList<>();
        for (JsonObject c : ex.store().records("phone_courses")) {
            picks.add(searchItem(ex, courseItem(ex, c)));
        }
        for (JsonObject l : ex.store().records("phone_lives")) {
            picks.add(searchItem(ex, liveItem(ex, l)));
        }
        picks.sort((a, b) -> Integer.compare(b.get("watch").getAsInt(), a.get("watch").getAsInt()));
        JsonArray recommended = new JsonArray();
        picks.stream().limit(4).forEach(recommended::add);
        JsonObject course = new JsonObject();
        course.addProperty("title", "推荐课程");
        course.addProperty("color", "333333");
        course.add("list", recommended);
        o.add("recommend_course", course);
        return o.toString();
    }

    private static JsonObject searchItem(Exchange ex, JsonObject item) {
        JsonObject r = new JsonObject();
        boolean live = item.get("is_tv_or_live").getAsInt() == 2;
        for (String k : new String[] {"crid", "tvid", "picture", "name", "teacher_name", "desc", "tencent_tid", "roomid", "csid"}) {
            if (item.has(k)) {
                r.add(k, item.get(k));
            }
        }
        r.addProperty("is_tv_or_live", live ? "2" : "1");
        r.addProperty("is_on_live", live ? item.get("is_live_state").getAsString() : "");
        r.addProperty("color", live ? "3fa9f5" : "e0457b");
        r.addProperty("watch", live ? item.get("stu_num").getAsInt() : item.get("num_watch").getAsInt());
        return r;
    }

    /** Search keys whose name holds the typed text or whose pinyin starts with it. */
    private static String searchKeywords(Exchange ex) {
        String typed = ex.param("keywords") == null ? "" : ex.param("keywords").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject k : searchKeys(ex)) {
            if (!typed.isEmpty() && (k.get("sk_name").getAsString().contains(typed) || k.get("sk_pinyin").getAsString().startsWith(typed))) {
                found.add(k);
            }
        }
        return paged(ex, found, "list").toString();
    }

    /** Video courses and live classes whose name, text, teacher or major holds the keywords; a known key gains weight. */
    private static String searchResult(Exchange ex) {
        String words = ex.param("keywords") == null ? "" : ex.param("keywords").trim();
        JsonObject key = find(ex.store().records("phone_search_keys"), "sk_name", words);
        if (key != null) {
            key.addProperty("sk_weight", String.valueOf(key.get("sk_weight").getAsInt() + 1));
        }
        JsonArray courses = new JsonArray();
        for (JsonObject c : ex.store().records("phone_courses")) {
            if (matches(ex, c, words, "name")) {
                JsonObject r = new JsonObject();
                r.add("title", c.get("name"));
                r.addProperty("id", c.get("tvid").getAsInt());
                r.add("icon", c.get("picture"));
                r.add("intro", c.get("teacher_name"));
                r.add("desc", c.get("desc"));
                courses.add(r);
            }
        }
        JsonArray lives = new JsonArray();
        for (JsonObject l : ex.store().records("phone_lives")) {
            if (matches(ex, l, words, "title")) {
                JsonObject r = new JsonObject();
                for (String k : new String[] {"crid", "title", "tencent_tid", "desc", "csid"}) {
                    r.add(k, l.get(k));
                }
                r.add("icon", l.get("pic"));
                r.add("intro", l.get("teacher_name"));
                r.add("room_id", l.get("roomid"));
                lives.add(r);
            }
        }
        JsonObject o = ok();
        o.addProperty("input_box_title", words);
        o.add("recommend_course", resultSection("视频课", courses, "共" + courses.size() + "门课程"));
        o.add("recommend_live", resultSection("直播课", lives, "共" + lives.size() + "门直播课"));
        return o.toString();
    }

    private static boolean matches(Exchange ex, JsonObject c, String words, String nameField) {
        if (words.isEmpty()) {
            return false;
        }
        JsonObject major = find(ex.store().records("phone_majors"), "typeid", c.get("major").getAsString());
        return c.get(nameField).getAsString().contains(words) || c.get("desc").getAsString().contains(words)
                || c.get("teacher_name").getAsString().contains(words) || major != null && major.get("title").getAsString().contains(words);
    }

    private static JsonObject resultSection(String title, JsonArray list, String numDesc) {
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.addProperty("total_count", list.size());
        s.addProperty("total_pages", list.size() == 0 ? 0 : 1);
        s.addProperty("num_desc", numDesc);
        s.addProperty("color", "333333");
        s.add("list", list);
        return s;
    }

    // ---- teachers

    private static final String[] TAG_COLORS = {"e0457b", "3fa9f5", "8cc152"};

    /**
     * Certified teachers, the recommended ones (is_recommend 1) or all of a major (pro_id) and teaching content
     * (content_id), 0 for any, and of a kind (type 1: with live classes, 2: with video courses); paged, with the
     * filters' choices. Each carries up to three major tags and his live class, else his latest course.
     */
    private static String certifiedTeachers(Exchange ex) {
        boolean recommended = ex.intParam("is_recommend", 0) == 1;
        String major = String.valueOf(ex.intParam("pro_id", 0)), content = String.valueOf(ex.intParam("content_id", 0));
        int type = ex.intParam("type", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : teachers(ex)) {
            List<String> majors = List.of(str(t, "majors") == null ? new String[0] : str(t, "majors").split(","));
            List<String> contents = List.of(str(t, "contents") == null ? new String[0] : str(t, "contents").split(","));
            JsonObject live = find(ex.store().records("phone_lives"), "teacher_id", t.get("userid").getAsString());
            JsonObject course = null;
            for (JsonObject c : ex.store().records("phone_courses")) {
                if (c.get("teacher_id").getAsString().equals(t.get("userid").getAsString())
                        && (course == null || c.get("time").getAsString().compareTo(course.get("time").getAsString()) > 0)) {
                    course = c;
                }
            }
            if (recommended && !(t.has("recommend") && t.get("recommend").getAsBoolean())
                    || !major.equals("0") && !majors.contains(major) || !content.equals("0") && !contents.contains(content)
                    || type == 1 && live == null || type == 2 && course == null) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.add("uid", t.get("userid"));
            r.add("name", t.get("nick"));
            r.add("photo", t.get("picture"));
            r.add("tencent_tid", t.get("tid"));
            r.add("desc", t.get("intro"));
            JsonArray tags = new JsonArray();
            for (String m : majors) {
                JsonObject majorRecord = find(ex.store().records("phone_majors"), "typeid", m);
                if (majorRecord != null && tags.size() < 3) {
                    JsonObject tag = new JsonObject();
                    tag.add("title", majorRecord.get("title"));
                    tag.addProperty("color", TAG_COLORS[tags.size()]);
                    tags.add(tag);
                }
            }
            r.add("list", tags);
            if (live != null) {
                r.add("crid", live.get("crid"));
                r.add("csid", live.get("csid"));
                r.add("room_id", live.get("roomid"));
                r.addProperty("is_live_or_tv", 2);
            } else if (course != null) {
                r.add("tvid", course.get("tvid"));
                r.addProperty("is_live_or_tv", 1);
            }
            found.add(r);
        }
        JsonObject o = paged(ex, found, "list");
        o.add("profession", withAll(ex, "phone_majors"));
        o.add("content", withAll(ex, "phone_teach_contents"));
        JsonArray kinds = new JsonArray();
        String[] kindTitles = {"全部", "有直播课", "有视频课"};
        for (int i = 0; i < kindTitles.length; i++) {
            JsonObject k = new JsonObject();
            k.addProperty("typeid", i);
            k.addProperty("title", kindTitles[i]);
            k.addProperty("icon", "");
            kinds.add(k);
        }
        o.add("type_list", kinds);
        return o.toString();
    }

    private static String identityName(JsonObject user) {
        switch (str(user, "identity") == null ? "" : str(user, "identity")) {
            case "4":
                return "老师";
            case "2":
                return "家长";
            case "1":
                return "学生";
            default:
                return "用户";
        }
    }

    /** A user's page: who he is, and a teacher's video courses and live classes. */
    private static String homepage(Exchange ex) {
        JsonObject user = find(ex.store().records("phone_users"), "userid", ex.param("uid"));
        if (user == null) {
            return error(-1012, "用户不存在");
        }
        JsonObject base = new JsonObject();
        base.addProperty("user_identify", identityName(user));
        base.add("username", user.get("nick"));
        base.add("icon", user.get("picture"));
        base.addProperty("is_vip", false);
        base.addProperty("is_certify", "1".equals(str(user, "certify_state")));
        JsonArray sections = new JsonArray();
        if ("4".equals(str(user, "identity"))) {
            JsonArray courses = new JsonArray();
            for (JsonObject c : ex.store().records("phone_courses")) {
                if (c.get("teacher_id").getAsString().equals(user.get("userid").getAsString())) {
                    JsonObject r = courseItem(ex, c);
                    r.add("id", c.get("tvid"));
                    r.add("update_episode", c.get("update_eposide"));
                    r.addProperty("is_tv_or_live", "1");
                    courses.add(r);
                }
            }
            JsonArray lives = new JsonArray();
            for (JsonObject l : ex.store().records("phone_lives")) {
                if (l.get("teacher_id").getAsString().equals(user.get("userid").getAsString())) {
                    JsonObject r = liveItem(ex, l);
                    r.add("id", l.get("crid"));
                    r.addProperty("is_tv_or_live", "2");
                    lives.add(r);
                }
            }
            sections.add(courseSection("1", "视频课程", "e0457b", courses));
            sections.add(courseSection("2", "直播课程", "3fa9f5", lives));
        }
        JsonObject o = ok();
        o.add("userbaseinfo", base);
        o.add("course_info", sections);
        return o.toString();
    }

    private static JsonObject courseSection(String type, String title, String color, JsonArray list) {
        JsonObject s = new JsonObject();
        s.addProperty("type", type);
        s.addProperty("title", title);
        s.addProperty("color", color);
        s.add("list", list);
        return s;
    }

    /** A user's introduction: a certified teacher's teaching years, majors, introduction and honours; a learner's majors. */
    private static String briefIntro(Exchange ex) {
        JsonObject user = find(ex.store().records("phone_users"), "userid", ex.param("uid"));
        if (user == null) {
            return error(-1012, "用户不存在");
        }
        boolean teacher = "4".equals(str(user, "identity"));
        JsonObject o = ok();
        o.addProperty("is_teacher", teacher);
        o.addProperty("is_certify", "1".equals(str(user, "certify_state")));
        o.addProperty("certify_h5_url", "http://edu.example/mobile4000/certify/index");
        JsonArray info = new JsonArray();
        info.add(infoItem("TEXT", "身份", identityName(user) + (teacher && str(user, "title") != null ? " · " + str(user, "title") : ""), null));
        if (teacher && str(user, "teach_age") != null) {
            info.add(infoItem("TEXT", "教龄", str(user, "teach_age"), null));
        }
        JsonArray majors = new JsonArray();
        for (String m : str(user, "majors") == null ? new String[0] : str(user, "majors").split(",")) {
            JsonObject majorRecord = find(ex.store().records("phone_majors"), "typeid", m);
            if (majorRecord != null) {
                JsonObject tag = new JsonObject();
                tag.add("title", majorRecord.get("title"));
                tag.addProperty("color", TAG_COLORS[majors.size() % TAG_COLORS.length]);
                majors.add(tag);
            }
        }
        info.add(infoItem("LABEL", teacher ? "擅长专业" : "感兴趣的专业", null, majors));
        if (teacher) {
            info.add(infoItem("TEXTAREA", "个人简介", str(user, "intro"), null));
            JsonArray honors = new JsonArray();
            if (user.has("honors")) {
                for (JsonElement h : user.getAsJsonArray("honors")) {
                    JsonObject d = h.getAsJsonObject().deepCopy();
                    d.addProperty("color", TAG_COLORS[0]);
                    d.add("startime", d.get("time"));
                    honors.add(d);
                }
            }
            info.add(infoItem("HUOJIANG", "获奖经历", null, honors));
        }
        o.add("info", info);
        return o.toString();
    }

    private static JsonObject infoItem(String type, String title, String desc, JsonArray list) {
        JsonObject i = new JsonObject();
        i.addProperty("type", type);
        i.addProperty("title", title);
        i.addProperty("desc", desc);
        i.add("desc_list", list == null ? new JsonArray() : list);
        return i;
    }

    /** An answer with page {@code page} of {@code all} under {@code field}, and total_count / total_pages. */
    static JsonObject paged(Exchange ex, List<JsonObject> all, String field) {
        int num = Math.max(1, ex.intParam("num", 20));
        JsonObject o = ok();
        o.addProperty("total_count", all.size());
        o.addProperty("total_pages", (all.size() + num - 1) / num);
        o.add(field, Paging.slice(all, ex.intParam("page", 1), num));
        return o;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
