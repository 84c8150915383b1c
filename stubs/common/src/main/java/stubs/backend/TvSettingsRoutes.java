// Stand-in for the TV app's backend: the phone-style settings and profile (the profile update, feedback).
package stubs.backend;

import com.google.gson.JsonObject;

import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

/**
 * The profile's update keeps what it sends on the signed-in user's record, so the user info reads it
 * back (sex 4 is kept as 男, 2 as 女, as the user info gives it; a sent photo becomes the user's
 * picture); feedback is kept with the user name it came with.
 */
final class TvSettingsRoutes {
    private TvSettingsRoutes() {
    }

    static void register() {
        Routes.add(TvRoutes.HOST, "user/tv/updateuserinfo", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            for (String key : new String[] {"nick", "area", "birthday", "email"}) {
                if (ex.param(key) != null) {
                    user.addProperty(key, ex.param(key));
                }
            }
            String sex = ex.param("sex");
            if ("4".equals(sex) || "2".equals(sex)) {
                user.addProperty("sex", "4".equals(sex) ? "男" : "女");
            }
            if (ex.files().containsKey("photo")) {
                user.addProperty("picture", "http://image.school.example/face/" + user.get("userid").getAsString()
                        + "-" + System.nanoTime() + ".jpg");
            }
            return ok().toString();
        });
        Routes.add(TvRoutes.HOST, "feedback/tv/feedback", ex -> {
            String question = ex.param("question");
            if (question == null || question.trim().isEmpty()) {
                return error("-1", "请输入反馈内容");
            }
            JsonObject f = new JsonObject();
            f.addProperty("question", question);
            f.addProperty("username", ex.param("username"));
            ex.store().records("tv_feedback").add(f);
            return ok().toString();
        });
    }
}
