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
    }

    // ---- captcha, SMS code, register, bind, reset

    private static String captcha(Exchange ex) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject c = new JsonObject();
        c.addProperty("token", token);
        ex.store().records("phone_captchas").add(c);
        JsonObject o = ok();
        o.addProperty("returnMsg", token);
        o.addProperty("returnImg", "http://edu.app.example/captcha/" + token + ".png");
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

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
