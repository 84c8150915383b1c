// Stand-in for the TV app's backend: sign-up by phone with a texted code, password reset, the username check and
// the WeChat sign-in QR code of a session. No text message is sent: each code is kept and written to the run's log.
package stubs.backend;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.session;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Codes sent are kept in {@code tv_sms} (phone, code; one a phone, used once); users in {@code tv_users}. */
final class TvAccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private TvAccountRoutes() {
    }

    static void register() {
        Routes.add(HOST, "user/register/checkusername", ex ->
                find(ex.store().records("tv_users"), "username", ex.param("user")) != null ? error("-1", "该手机号已注册") : ok().toString());
        Routes.add(HOST, "user/register/verifycode", ex -> {
            String phone = ex.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return error("-1", "手机号码格式不正确");
            }
            List<JsonObject> codes = ex.store().records("tv_sms");
            JsonObject sms = find(codes, "phone", phone);
            if (sms == null) {
                sms = new JsonObject();
                sms.addProperty("phone", phone);
                codes.add(sms);
            }
            // A fresh random six-digit code, zero-padded (4213 gives "004213"), replaces any
            // earlier code for this phone, so only the latest code is accepted.
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            java.io.PrintStream log = Backend.log;
            if (log != null) {
                log.println("  backend: text to " + phone + ": 验证码 " + sms.get("code").getAsString());
            }
            JsonObject answer = ok();
            answer.addProperty("PHPSESSID", ex.param("PHPSESSID"));
            return answer.toString();
        });
        // a new user signed in at once: the session is the asking one, or a new one
        Routes.add(HOST, "user/register/android", ex -> {
            String phone = ex.param("username");
            String password = ex.param("password");
            List<JsonObject> users = ex.store().records("tv_users");
            if (find(users, "username", phone) != null) {
                return error("-1", "该手机号已注册");
            }
            String wrong = wrongCode(ex, phone, ex.param("code"));
            if (wrong != null) {
                return wrong;
            }
            if (password == null || password.length() < 6 || password.length() > 16) {
                return error("-1", "密码须为6-16位");
            }
            // A new user's id is one past the highest userid present, and never below 501: ids 501
            // and 507 give 508.
            int id = 501;
            for (JsonObject u : users) {
                id = Math.max(id, u.get("userid").getAsInt() + 1);
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            JsonObject user = new JsonObject();
            user.addProperty("userid", String.valueOf(id));
            user.addProperty("username", phone);
            user.addProperty("password", password);
            user.addProperty("nick", "学员" + phone.substring(7));
            user.addProperty("sex", "0");
            user.addProperty("phone", phone);
            user.addProperty("picture", "");
            user.addProperty("level", 1);
            user.addProperty("score", 0);
            user.addProperty("watch_time", "0");
            user.addProperty("watch_course_num", "0");
            user.addProperty("reg_time", now.substring(0, 10));
            user.addProperty("last_logintime", now);
            user.addProperty("money", "0.00");
            user.addProperty("card", "0");
            user.addProperty("level_desc", "新手");
            user.addProperty("vipstate", 0);
            user.addProperty("vip_endtime", "");
            user.addProperty("uplevel_need", 100);
            users.add(user);
            JsonObject session = session(ex);
            if (session == null) {
                session = new JsonObject();
                session.addProperty("id", "tvs" + Long.toHexString(System.nanoTime()));
                ex.store().records("tv_sessions").add(session);
            }
            session.addProperty("userid", String.valueOf(id));
            JsonObject info = new JsonObject();
            info.add("userid", user.get("userid"));
            info.add("username", user.get("username"));
            JsonObject answer = ok();
            answer.addProperty("returnMsg", "注册成功");
            answer.add("PHPSESSID", session.get("id"));
            answer.add("userinfo", info);
            return answer.toString();
        });
        Routes.add(HOST, "user/register/resetpassword", ex -> {
            String password = ex.param("new_pwd");
            JsonObject user = find(ex.store().records("tv_users"), "username", ex.param("username"));
            if (user == null) {
                return error("-1", "该手机号未注册");
            }
            String wrong = wrongCode(ex, ex.param("username"), ex.param("code"));
            if (wrong != null) {
                return wrong;
            }
            if (password == null || password.length() < 6 || password.length() > 16) {
                return error("-1", "密码须为6-16位");
            }
            user.addProperty("password", password);
            JsonObject answer = ok();
            answer.addProperty("returnMsg", "密码重置成功");
            return answer.toString();
        });
        // the QR code that signs a session in from WeChat on a phone (the WeChat stand-in never scans it)
        Routes.add(HOST, "user/login/addtoweixin", ex -> {
            if (session(ex) == null) {
                return error("-2002", "会话无效");
            }
            ex.bytes(TvPayRoutes.qrPng("http://" + HOST + "/?urlparam=user/login/weixin&PHPSESSID=" + ex.param("PHPSESSID")), "image/png");
            return null;
        });
    }

    /** The error answer when code is not the one last texted to phone (which is used up otherwise), else null. */
    private static String wrongCode(Exchange ex, String phone, String code) {
        JsonObject sms = find(ex.store().records("tv_sms"), "phone", phone);
        if (code == null || code.isEmpty() || sms == null || !sms.get("code").getAsString().equals(code)) {
            return error("-1", "验证码错误");
        }
        ex.store().records("tv_sms").remove(sms);
        return null;
    }
}
