// Stand-in for the phone app's backend: teacher certification (photos, advantages) and the Mine page's identity.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

/**
 * A user's certification photos are the records "phone_certify_pictures" (userid, type "4" ID card, "64" other
 * qualification); sending them puts a user who is not yet certified under review (certify_state "2"; "1" is
 * certified). The Mine page answers its layout from its data file with the user's own identity and certification.
 */
final class PhoneCertifyRoutes {
    static final String CERTIFY_PAGE = "http://edu.example/mobile4000/certify/index";

    private PhoneCertifyRoutes() {
    }

    static void register() {
        Routes.add(PhoneRoutes.COURSES, "mobile4000/certify/pictruecertifyshow", PhoneCertifyRoutes::pictures);
        Routes.add(PhoneProfileRoutes.SERVICE, "mobile4000/certify/addpictures", PhoneCertifyRoutes::addPictures);
    }

    static boolean certified(JsonObject user) {
        return user != null && "1".equals(PhoneRoutes.str(user, "certify_state"));
    }

    private static String pictures(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return PhoneRoutes.error(-1014, "请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : ex.store().records("phone_certify_pictures")) {
            if (p.get("userid").getAsString().equals(user.get("userid").getAsString())) {
                list.add(p);
            }
        }
        JsonObject o = PhoneRoutes.ok();
        o.addProperty("result_h5_url", CERTIFY_PAGE + "?step=result");
        o.add("list", list);
        return o.toString();
    }

    /** Photos v_pic_local[i] of the types listed in "type"; an ID card must be among them or already kept. */
    private static String addPictures(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return PhoneRoutes.error(-1014, "请先登录");
        }
        List<JsonObject> kept = ex.store().records("phone_certify_pictures");
        String uid = user.get("userid").getAsString();
        String[] types = ex.param("type") == null ? new String[0] : ex.param("type").split(",");
        boolean idCard = false;
        for (JsonObject p : kept) {
            idCard |= p.get("userid").getAsString().equals(uid) && "4".equals(p.get("type").getAsString());
        }
        for (int i = 0; i < types.length; i++) {
            if (ex.files().get("v_pic_local[" + i + "]") == null) {
                return PhoneRoutes.error(-1, "照片上传失败，请重试");
            }
            idCard |= "4".equals(types[i]);
        }
        if (!idCard) {
            return PhoneRoutes.error(-1, "请上传身份证照片");
        }
        for (int i = 0; i < types.length; i++) {
            final String type = types[i];
            kept.removeIf(p -> p.get("userid").getAsString().equals(uid) && p.get("type").getAsString().equals(type));
            JsonObject p = new JsonObject();
            p.addProperty("userid", uid);
            p.addProperty("type", type);
            p.addProperty("pictrue", "http://" + PhoneRoutes.COURSES + "/img/certify/" + uid + "_" + type + ".jpg");
            kept.add(p);
        }
        if (!certified(user)) {
            user.addProperty("certify_state", "2");
        }
        return PhoneRoutes.ok().toString();
    }
}
