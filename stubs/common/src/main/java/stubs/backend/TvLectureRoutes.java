// Stand-in for the TV app's backend: a live lecture's page (with the user's place in it) and a master class's page and sign-up prices.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

/**
 * Lectures are tv_lectures; master classes tv_master_classes with their sign-ups
 * tv_master_class_signups. A class's price is per person.
 */
final class TvLectureRoutes {

    private TvLectureRoutes() {
    }

    static void register() {
        Routes.add(HOST, "lecture/tv/livingdetail", ex -> {
            JsonObject lecture = find(ex.store().records("tv_lectures"), "crid", ex.param("crid"));
            if (lecture == null) {
                return error("-1", "大师课不存在");
            }
            JsonObject info = new JsonObject();
            info.add("photo", lecture.get("pic"));
            info.add("title", lecture.get("title"));
            info.add("notice", lecture.get("content"));
            info.add("num", lecture.get("num"));
            JsonObject place = TvLiveRoutes.listItem(ex, lecture);
            for (String key : new String[] {"classroom_state", "classroom_states", "classroom_state_color"}) {
                info.add(key, place.get(key));
            }
            JsonObject answer = ok();
            answer.add("info", info);
            return answer.toString();
        });
        Routes.add(HOST, "masterclass/tv/detail", ex -> {
            JsonObject mclass = find(ex.store().records("tv_master_classes"), "ds_id", ex.param("did"));
            if (mclass == null) {
                return error("-1", "大师课不存在");
            }
            List<JsonObject> signups = new ArrayList<>();
            for (JsonObject s : ex.store().records("tv_master_class_signups")) {
                if (s.get("did").getAsString().equals(ex.param("did"))) {
                    signups.add(s);
                }
            }
            int page = Math.max(1, ex.intParam("page", 1));
            int num = Math.max(1, ex.intParam("num", 20));
            JsonObject list = mclass.deepCopy();
            list.addProperty("ds_price_show", "￥" + mclass.get("ds_price").getAsString() + "/人");
            list.addProperty("ds_signup", "我要报名");
            JsonArray page1 = new JsonArray();
            for (int i = (page - 1) * num; i < Math.min(signups.size(), page * num); i++) {
                JsonObject s = signups.get(i);
                JsonObject row = new JsonObject();
                row.add("dsp_id", s.get("cid"));
                row.add("dsp_name", s.get("name"));
                row.add("dsp_tel", s.get("tel"));
                row.add("dsp_time", s.get("series"));
                page1.add(row);
            }
            list.add("signup_list", page1);
            JsonObject answer = ok();
            answer.add("list", list);
            answer.addProperty("total_count", signups.size());
            answer.addProperty("total_pages", (signups.size() + num - 1) / num);
            return answer.toString();
        });
        Routes.add(HOST, "masterclass/tv/signup", ex -> {
            if (user(ex) == null) {
                return error("-2001", "请先登录");
            }
            JsonObject mclass = find(ex.store().records("tv_master_classes"), "ds_id", ex.param("did"));
            if (mclass == null) {
                return error("-1", "大师课不存在");
            }
            BigDecimal price = new BigDecimal(mclass.get("ds_price").getAsString());
            String total = price.multiply(BigDecimal.valueOf(ex.intParam("pnum", 0))).stripTrailingZeros().toPlainString();
            JsonObject list = new JsonObject();
            list.add("title", mclass.get("ds_title"));
            list.add("sub_title", mclass.get("ds_subtitle"));
            list.add("pnum", mclass.get("ds_pnum"));
            list.addProperty("per_o_price", price.toPlainString());
            list.addProperty("per_r_price", price.toPlainString());
            list.addProperty("orig_price", total);
            list.addProperty("real_price", total);
            list.addProperty("total_price", total);
            JsonObject answer = ok();
            answer.add("list", list);
            return answer.toString();
        });
    }
}
