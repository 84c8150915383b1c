// Stand-in for the phone app's backend: the music hall's productions (upload, submit, publish) and the partner's free course.
package stubs.backend;

import com.google.gson.JsonObject;
import java.util.List;

/**
 * A user's production is the record of "phone_odeum_works" with their uid (one each: a new upload replaces it);
 * its video is a file the upload server kept ("uploads", by uploadId and uid). The partner's free course is claimed
 * once, by a user who has uploaded a production ("phone_partner_claims").
 */
final class PhoneOdeumRoutes {
    static final String EDU = "edu.yusi.tv";

    private PhoneOdeumRoutes() {
    }

    static void register() {
        Routes.add(EDU, "mobile4006/odeum/upload", ex -> PhoneRoutes.user(ex) == null
                ? PhoneRoutes.error(-1014, "请先登录") : PhoneRoutes.ok().toString());
        Routes.add(PhoneRoutes.COURSES, "mobile4006/odeum/videoinfo", PhoneOdeumRoutes::videoInfo);
        Routes.add(PhoneRoutes.COURSES, "mobile4006/odeum/subvideo", PhoneOdeumRoutes::subVideo);
        Routes.add(PhoneRoutes.COURSES, "mobile4006/odeum/show", PhoneOdeumRoutes::show);
        Routes.add(PhoneRoutes.API, "musicroom/user/partner", PhoneOdeumRoutes::partner);
    }

    static JsonObject work(Exchange ex, JsonObject user) {
        return PhoneRoutes.find(ex.store().records("phone_odeum_works"), "uid", user.get("userid").getAsString());
    }

    private static boolean claimed(Exchange ex, JsonObject user) {
        return PhoneRoutes.find(ex.store().records("phone_partner_claims"), "uid", user.get("userid").getAsString()) != null;
    }

    private static String videoInfo(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return PhoneRoutes.error(-1014, "请先登录");
        }
        JsonObject work = work(ex, user);
        JsonObject o = PhoneRoutes.ok();
        o.addProperty("is_uploaded_before", work == null ? 0 : 1);
        if (work != null) {
            o.add("videoid", work.get("videoid"));
            o.add("videosize", work.get("videosize"));
            o.add("uploaded_pic", work.get("pic"));
            o.add("uploaded_before_url", work.get("url"));
        }
        o.addProperty("partner_show", !claimed(ex, user));
        o.addProperty("partner", "http://" + PhoneRoutes.COURSES + "/img/banner/partner.png");
        o.addProperty("partner_width", 750);
        o.addProperty("partner_high", 200);
        return o.toString();
    }

    /** Submits an uploaded file (upload_id, with a cover picture) as the user's production, not yet published. */
    private static String subVideo(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return PhoneRoutes.error(-1014, "请先登录");
        }
        JsonObject upload = PhoneRoutes.find(ex.store().records("uploads"), "uploadId", ex.param("upload_id"));
        if (upload == null || !user.get("userid").getAsString().equals(PhoneRoutes.str(upload, "uid"))) {
            return PhoneRoutes.error(-1, "上传的视频不存在");
        }
        List<JsonObject> works = ex.store().records("phone_odeum_works");
        works.removeIf(w -> w.get("uid").getAsString().equals(user.get("userid").getAsString()));
        JsonObject work = new JsonObject();
        work.add("uid", user.get("userid"));
        work.addProperty("videoid", String.valueOf(8101 + ex.store().records("uploads").indexOf(upload)));
        work.addProperty("upload_id", upload.get("uploadId").getAsString());
        work.addProperty("videosize", String.format("%.1fM", upload.get("size").getAsLong() / 1024.0 / 1024.0));
        work.addProperty("url", "http://ugc.app.example/video/" + upload.get("uploadId").getAsString() + ".mp4");
        work.addProperty("pic", "http://ugc.app.example/video/" + upload.get("uploadId").getAsString() + ".jpg");
        work.addProperty("has_cover", ex.files().get("pic") != null);
        work.addProperty("published", false);
        works.add(work);
        return PhoneRoutes.ok().toString();
    }

    private static String show(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return PhoneRoutes.error(-1014, "请先登录");
        }
        JsonObject work = work(ex, user);
        if (work == null || !work.get("videoid").getAsString().equals(ex.param("id"))) {
            return PhoneRoutes.error(-1, "作品不存在");
        }
        if (work.get("published").getAsBoolean()) {
            return PhoneRoutes.error(-1, "作品已发布");
        }
        work.addProperty("published", true);
        JsonObject o = PhoneRoutes.ok();
        o.addProperty("returnMsg", "发布成功");
        return o.toString();
    }

    private static String partner(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return PhoneRoutes.error(-1014, "请先登录");
        }
        if (work(ex, user) == null) {
            return PhoneRoutes.error(-1, "上传作品后才能免费拿课");
        }
        if (claimed(ex, user)) {
            return PhoneRoutes.error(-1, "已领取过免费课程");
        }
        JsonObject claim = new JsonObject();
        claim.add("uid", user.get("userid"));
        ex.store().records("phone_partner_claims").add(claim);
        JsonObject o = PhoneRoutes.ok();
        o.addProperty("returnMsg", "领取成功，课程已加入我的课程");
        return o.toString();
    }
}
