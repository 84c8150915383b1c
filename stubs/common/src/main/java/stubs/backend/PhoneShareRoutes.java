// Stand-in for the phone app's backend: what a course shares, the share activity after a payment, the reward after a share.
package stubs.backend;

import com.google.gson.JsonObject;
import java.util.List;

/**
 * A course's share content is the records "phone_course_shares" (by tvid); the running share activity is the last of
 * "phone_share_activities"; rewards given after a share are kept in "phone_share_rewards", one per user and activity.
 */
final class PhoneShareRoutes {
    private PhoneShareRoutes() {
    }

    static void register() {
        Routes.add(PhoneRoutes.COURSES, "share/index/coursedetail", PhoneShareRoutes::courseShare);
        Routes.add(PhoneRoutes.COURSES, "pay/mobile3/activityafterpay", PhoneShareRoutes::activityAfterPay);
        Routes.add(PhoneRoutes.COURSES, "mobile3/my/rewardaftershare", PhoneShareRoutes::rewardAfterShare);
    }

    private static String courseShare(Exchange ex) {
        JsonObject share = PhoneRoutes.find(ex.store().records("phone_course_shares"), "tvid", ex.param("tvid"));
        if (share == null) {
            return PhoneRoutes.error(-1, "课程不存在");
        }
        JsonObject o = PhoneRoutes.ok();
        for (String k : new String[] {"title", "content", "picture", "url"}) {
            o.add(k, share.get(k));
        }
        return o.toString();
    }

    private static String activityAfterPay(Exchange ex) {
        if (PhoneRoutes.user(ex) == null) {
            return PhoneRoutes.error(-1014, "请先登录");
        }
        List<JsonObject> activities = ex.store().records("phone_share_activities");
        if (ex.param("id") == null || activities.isEmpty()) {
            return PhoneRoutes.error(-1, "暂无分享活动");
        }
        JsonObject o = PhoneRoutes.ok();
        o.add("data", activities.get(activities.size() - 1));
        return o.toString();
    }

    private static String rewardAfterShare(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return PhoneRoutes.error(-1014, "请先登录");
        }
        List<JsonObject> rewards = ex.store().records("phone_share_rewards");
        for (JsonObject r : rewards) {
            if (r.get("userid").equals(user.get("userid")) && r.get("aid").getAsString().equals(String.valueOf(ex.param("aid")))) {
                return PhoneRoutes.error(-1, "已领取过分享奖励");
            }
        }
        JsonObject r = new JsonObject();
        r.add("userid", user.get("userid"));
        r.addProperty("aid", String.valueOf(ex.param("aid")));
        rewards.add(r);
        JsonObject o = PhoneRoutes.ok();
        o.addProperty("returnMsg", "分享成功，奖励已发放");
        return o.toString();
    }
}
