// Stand-in for the phone app's backend: the phone API's handlers (session, sign-in, the user's own data).
package stubs.backend;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.UUID;

/**
 * The phone API's handlers; bodies use returnCode 0 on success. A session id comes from initappkey; a login
 * answers a user session id (PHPSESSID) that later requests send and {@link #user} looks up.
 * Users are the records "phone_users"; WeChat accounts known to the WeChat stand-in are "phone_wx_users" (the WeChat stand-in answers the account, an openid, as the auth code); open sessions are "phone_sessions".
 */
final class PhoneRoutes {
    static final String COURSES = "api.courses.example";
    static final String CAMPUS = "api.campus.example";
    static final String API = "api.example";
    private static final String WEIXIN = "api.weixin.qq.com";

    private PhoneRoutes() {
    }

    static void register() {
        // a new anonymous session, answered as a quoted string
        Routes.add(COURSES, "user/login/initappkey", ex -> "\"" + newSessionId() + "\"");
        Routes.add(CAMPUS, "mobile4000/user/logins", PhoneRoutes::login);
        Routes.add(CAMPUS, "mobile4000/user/loginwx", PhoneRoutes::loginWeixin);
        Routes.add(CAMPUS, "user/login/unlogin", ex -> {
            ex.store().records("phone_sessions").removeIf(s -> s.get("PHPSESSID").getAsString().equals(ex.param("PHPSESSID")));
            return ok().toString();
        });
        Routes.add(API, "mobile4000/mycenter/instantuserinfo", PhoneRoutes::instantUserInfo);
        Routes.add(COURSES, "mobile4000/user/getencentinfo", PhoneRoutes::tencentInfo);
        Routes.add(WEIXIN, "sns/oauth2/access_token", PhoneRoutes::weixinAccessToken);
        Routes.add(WEIXIN, "sns/userinfo", PhoneRoutes::weixinUserInfo);
        PhoneBrowseRoutes.register();
        PhonePayRoutes.register();
        PhoneSettingsRoutes.register();
        PhoneMessageRoutes.register();
        PhoneShareRoutes.register();
        PhoneCourseRoutes.register();
        PhoneProfileRoutes.register();
        PhoneCertifyRoutes.register();
        PhoneOdeumRoutes.register();
        PhoneExamRoutes.register();
        PhoneContestRoutes.register();
        PhoneLessonRoutes.register();
    }

    private static String login(Exchange ex) {
        JsonObject user = find(ex.store().records("phone_users"), "phone", ex.param("phone"));
        if (user == null) {
            return error(-1001, "该手机号尚未注册");
        }
        if (!user.get("password").getAsString().equals(ex.param("password"))) {
            return error(-1002, "密码错误");
        }
        return signedIn(ex, user).toString();
    }

    /** A WeChat account signs in to its user, or becomes a new user with no phone bound. */
    private static String loginWeixin(Exchange ex) {
        String unionid = ex.param("unionid");
        if (unionid == null || find(ex.store().records("phone_wx_users"), "unionid", unionid) == null) {
            return error(-1003, "微信授权失败");
        }
        List<JsonObject> users = ex.store().records("phone_users");
        JsonObject user = find(users, "unionid", unionid);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userid", String.valueOf(10001 + users.size()));
            user.addProperty("username", "wx_" + ex.param("openid"));
            user.addProperty("nick", ex.param("nick") != null ? ex.param("nick") : "微信用户");
            user.addProperty("picture", ex.param("headimgurl"));
            user.addProperty("unionid", unionid);
            user.addProperty("identity", "");
            user.addProperty("isSelectIdentity", false);
            user.addProperty("sex", ex.param("sex") != null ? ex.param("sex") : "0");
            user.addProperty("tid", "im_" + user.get("userid").getAsString());
            user.addProperty("sig", "sig_" + user.get("userid").getAsString());
            users.add(user);
        }
        JsonObject answer = signedIn(ex, user);
        answer.getAsJsonObject("datas").getAsJsonObject("userinfo").addProperty("isbindphone", user.has("phone"));
        return answer.toString();
    }

    private static String instantUserInfo(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject o = ok();
        o.addProperty("identity", user.get("identity").getAsString().isEmpty() ? 0 : user.get("identity").getAsInt());
        o.addProperty("is_certify", "1".equals(str(user, "certify_state")));
        o.addProperty("is_certify_state", str(user, "certify_state") == null ? "0" : str(user, "certify_state"));
        o.addProperty("certify_h5_url", "http://edu.example/mobile4000/certify/index");
        o.addProperty("is_show_agreement", false);
        return o.toString();
    }

    private static String tencentInfo(Exchange ex) {
        JsonObject user = user(ex);
        if (user == null) {
            return error(-1014, "请先登录");
        }
        JsonObject o = ok();
        o.add("datas", tencent(user));
        o.getAsJsonObject("datas").addProperty("uid", user.get("userid").getAsString());
        return o.toString();
    }

    private static String weixinAccessToken(Exchange ex) {
        // Only the code parameter is read, and it is matched against an account's openid. The
        // appid, secret and grant_type that the WeChat service requires are ignored in this stub.
        // A code also works again on later calls here, whereas WeChat accepts each code only once.
        JsonObject account = find(ex.store().records("phone_wx_users"), "openid", ex.param("code"));
        if (account == null) {
            return "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
        }
        account.addProperty("access_token", "wxat_" + UUID.randomUUID().toString().replace("-", ""));
        JsonObject o = new JsonObject();
        o.add("access_token", account.get("access_token"));
        // In this stub the token never runs out, and expires_in is only reported, while WeChat
        // stops accepting a token after that many seconds.
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", "wxrt_" + account.get("openid").getAsString());
        o.add("openid", account.get("openid"));
        o.addProperty("scope", "snsapi_userinfo");
        return o.toString();
    }

    private static String weixinUserInfo(Exchange ex) {
        JsonObject account = find(ex.store().records("phone_wx_users"), "openid", ex.param("openid"));
        if (account == null || !account.has("access_token")
                || !account.get("access_token").getAsString().equals(ex.param("access_token"))) {
            return "{\"errcode\":40001,\"errmsg\":\"invalid credential, access_token is invalid or not latest\"}";
        }
        JsonObject o = new JsonObject();
        // WeChat's answer also carries a privilege array, which this stub leaves out.
        for (String k : new String[] {"openid", "unionid", "nickname", "sex", "headimgurl", "country", "province", "city"}) {
            o.add(k, account.get(k));
        }
        return o.toString();
    }

    /** Opens a user session: the answer carries its id and the user as the login beans read them. */
    static JsonObject signedIn(Exchange ex, JsonObject user) {
        String sid = newSessionId();
        JsonObject session = new JsonObject();
        session.addProperty("PHPSESSID", sid);
        session.add("userid", user.get("userid"));
        ex.store().records("phone_sessions").add(session);

        JsonObject info = new JsonObject();
        info.add("userid", user.get("userid"));
        info.add("username", user.get("username"));
        info.add("picutre", user.get("picture"));
        info.add("nick", user.get("nick"));
        info.add("identity", user.get("identity"));
        info.add("isSelectIdentity", user.get("isSelectIdentity"));
        info.addProperty("show_live_agreement", false);
        info.addProperty("is_teacher", "4".equals(str(user, "identity")));
        info.add("sex", user.get("sex"));
        JsonObject datas = new JsonObject();
        datas.add("userinfo", info);
        datas.add("tencent", tencent(user));
        JsonObject o = ok();
        o.addProperty("returnMsg", "登录成功");
        o.addProperty("PHPSESSID", sid);
        o.add("datas", datas);
        return o;
    }

    static JsonObject tencent(JsonObject user) {
        JsonObject t = new JsonObject();
        t.add("tid", user.get("tid"));
        t.add("sig", user.get("sig"));
        t.addProperty("pwd", "");
        return t;
    }

    /** The user whose session id the request sends, or null. */
    static JsonObject user(Exchange ex) {
        JsonObject session = find(ex.store().records("phone_sessions"), "PHPSESSID", ex.param("PHPSESSID"));
        return session == null ? null : find(ex.store().records("phone_users"), "userid", session.get("userid").getAsString());
    }

    static JsonObject find(List<JsonObject> records, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject r : records) {
            if (r.has(field) && !r.get(field).isJsonNull() && r.get(field).getAsString().equals(value)) {
                return r;
            }
        }
        return null;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    static String newSessionId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 26);
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", 0);
        o.addProperty("returnMsg", "");
        return o;
    }

    static String error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", code);
        o.addProperty("returnMsg", msg);
        return o.toString();
    }
}
