// Stand-in for the phone app's backend: the music room's contests (groups, entries, winners, votes, scores, the user's entry).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A room's contest is "phone_contest_rooms" (eid, event and partner pictures); its groups "phone_contests" (gid, eid;
 * need_buy with the fee's goodid); entries "phone_contest_works" (id, gid, uid, typeid-free; prize once judged).
 * Votes ("phone_contest_votes": uid, wid) are one per user and entry, never for one's own; scores
 * ("phone_contest_scores": uid, wid, score 0-100) come from certified teachers only. An entry fee is never paid here,
 * so a group that needs one takes no entry.
 */
final class PhoneContestRoutes {
    private static final String EDU = PhoneOdeumRoutes.EDU;
    private static final String LOGIN = PhoneRoutes.error(-1014, "请先登录");

    private PhoneContestRoutes() {
    }

    static void register() {
        Routes.add(PhoneRoutes.API, "musicroom/index/index", PhoneContestRoutes::index);
        Routes.add(EDU, "musicroom/index/workslist", ex -> works(ex, false));
        Routes.add(EDU, "musicroom/user/reward", ex -> works(ex, true));
        Routes.add(PhoneRoutes.API, "musicroom/user/score", PhoneContestRoutes::score);
        Routes.add(PhoneProfileRoutes.SERVICE, "musicroom/user/good", PhoneContestRoutes::vote);
        Routes.add(EDU, "musicroom/index/myworks", PhoneContestRoutes::myWorks);
        Routes.add(PhoneRoutes.COURSES, "musicroom/index/addworks", PhoneContestRoutes::addWorks);
    }

    private static JsonObject picture(String url) {
        JsonObject p = new JsonObject();
        p.addProperty("url", url);
        p.addProperty("width", 750);
        p.addProperty("height", 300);
        return p;
    }

    private static String index(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        List<JsonObject> rooms = ex.store().records("phone_contest_rooms");
        JsonObject room = ex.param("eid") == null ? rooms.get(0) : PhoneRoutes.find(rooms, "eid", ex.param("eid"));
        if (room == null) {
            return PhoneRoutes.error(-1, "比赛不存在");
        }
        JsonObject event = new JsonObject();
        event.add("title", room.get("title"));
        event.add("pictrue", picture(room.get("picture").getAsString()));
        JsonObject partner = new JsonObject();
        partner.addProperty("is_show", user == null
                || PhoneRoutes.find(ex.store().records("phone_partner_claims"), "uid", user.get("userid").getAsString()) == null);
        partner.add("pictrue", picture(room.get("partner_picture").getAsString()));
        JsonArray groups = new JsonArray();
        for (JsonObject g : ex.store().records("phone_contests")) {
            if (g.get("eid").equals(room.get("eid"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[] {"gid", "title", "condition", "content"}) {
                    o.add(k, g.get(k));
                }
                groups.add(o);
            }
        }
        JsonObject group = new JsonObject();
        group.add("menu_title", room.get("menu_title"));
        group.add("list", groups);
        JsonObject info = new JsonObject();
        info.add("event", event);
        info.add("partner", partner);
        info.add("group", group);
        JsonObject o = PhoneRoutes.ok();
        o.add("info", info);
        return o.toString();
    }

    private static boolean rater(JsonObject user) {
        return user != null && "4".equals(PhoneRoutes.str(user, "identity")) && "1".equals(PhoneRoutes.str(user, "certify_state"));
    }

    private static List<JsonObject> votes(Exchange ex, String wid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : ex.store().records("phone_contest_votes")) {
            if (v.get("wid").getAsString().equals(wid)) {
                list.add(v);
            }
        }
        return list;
    }

    /** The average of an entry's scores ("" before any), and how many teachers gave one. */
    private static JsonObject scores(Exchange ex, String wid) {
        int n = 0;
        int sum = 0;
        for (JsonObject s : ex.store().records("phone_contest_scores")) {
            if (s.get("wid").getAsString().equals(wid)) {
                n++;
                sum += s.get("score").getAsInt();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("result", n == 0 ? "暂无评分" : "平均 " + (sum / n) + " 分");
        o.addProperty("detail", n + " 位评委打分");
        return o;
    }

    /** The entries of a group (typeid 2: most votes first, else newest first), or its winners. */
    private static String works(Exchange ex, boolean winners) {
        JsonObject user = PhoneRoutes.user(ex);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : ex.store().records("phone_contest_works")) {
            if (w.get("gid").getAsString().equals(ex.param("gid")) && (!winners || w.has("prize"))) {
                list.add(w);
            }
        }
        List<JsonObject> byVotes = new ArrayList<>(list);
        byVotes.sort(Comparator.comparingInt((JsonObject w) -> votes(ex, w.get("id").getAsString()).size()).reversed());
        if (winners) {
            list.sort(Comparator.comparingInt(w -> w.get("prize").getAsInt()));
        } else if (ex.intParam("typeid", 1) == 2) {
            list = byVotes;
        } else {
            list.sort(Comparator.comparing((JsonObject w) -> w.get("time").getAsString()).reversed());
        }
        JsonArray items = new JsonArray();
        for (JsonObject w : list) {
            String wid = w.get("id").getAsString();
            JsonObject player = PhoneRoutes.find(ex.store().records("phone_users"), "userid", w.get("uid").getAsString());
            JsonObject o = new JsonObject();
            o.add("id", w.get("id"));
            o.add("title", w.get("title"));
            o.add("content", w.get("content"));
            o.add("uid", w.get("uid"));
            o.add("name", player.get("nick"));
            o.add("userpic", player.get("picture"));
            o.addProperty("num", String.valueOf(votes(ex, wid).size()));
            o.addProperty("popular", "人气第 " + (byVotes.indexOf(w) + 1) + " 名");
            o.add("video_url", w.get("video_url"));
            o.add("video_pic", w.get("video_pic"));
            JsonObject score = scores(ex, wid);
            if (winners) {
                JsonObject level = new JsonObject();
                level.addProperty("type", w.get("prize").getAsInt());
                level.addProperty("info", new String[] {"", "一等奖", "二等奖", "三等奖"}[Math.min(3, w.get("prize").getAsInt())]);
                o.add("level", level);
                o.addProperty("israter", true);
                o.add("score_info", score.get("result"));
                o.add("score_detail", score.get("detail"));
            } else {
                JsonObject source = new JsonObject();
                source.add("url", w.get("video_url"));
                source.add("picture", w.get("video_pic"));
                source.addProperty("is_uploaded_before", 1);
                o.add("source", source);
                JsonObject p = new JsonObject();
                p.add("uid", w.get("uid"));
                p.add("name", player.get("nick"));
                p.add("photo", player.get("picture"));
                o.add("player", p);
                JsonObject v = new JsonObject();
                v.addProperty("num", String.valueOf(votes(ex, wid).size()));
                v.addProperty("position", "No." + (byVotes.indexOf(w) + 1));
                boolean voted = user != null && PhoneRoutes.find(votes(ex, wid), "uid", user.get("userid").getAsString()) != null;
                boolean own = user != null && user.get("userid").getAsString().equals(w.get("uid").getAsString());
                v.addProperty("is_abled", own || user == null ? 3 : voted ? 2 : 1);
                o.add("votes", v);
                score.addProperty("is_show_rater", rater(user));
                o.add("score", score);
                JsonObject work = new JsonObject();
                work.addProperty("wid", wid);
                o.add("work", work);
            }
            JsonObject share = new JsonObject();
            share.add("title", w.get("title"));
            share.add("content", w.get("content"));
            share.add("pictrue", w.get("video_pic"));
            share.addProperty("url", "http://edu.example/musicroom/work?id=" + wid);
            o.add("share", share);
            items.add(o);
        }
        int num = ex.intParam("num", 20);
        JsonObject o = PhoneRoutes.ok();
        o.addProperty("total_count", items.size());
        o.addProperty("total_pages", (items.size() + num - 1) / num);
        List<JsonObject> all = new ArrayList<>();
        items.forEach(i -> all.add(i.getAsJsonObject()));
        o.add("list", Paging.slice(all, ex.intParam("page", 1), num));
        if (!winners) {
            JsonArray sort = new JsonArray();
            for (String[] s : new String[][] {{"最新", "1"}, {"最热", "2"}}) {
                JsonObject t = new JsonObject();
                t.addProperty("title", s[0]);
                t.addProperty("typeid", Integer.parseInt(s[1]));
                sort.add(t);
            }
            o.add("sort", sort);
        }
        return o.toString();
    }

    private static JsonObject work(Exchange ex) {
        return PhoneRoutes.find(ex.store().records("phone_contest_works"), "id", ex.param("wid"));
    }

    private static String score(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        if (!rater(user)) {
            return PhoneRoutes.error(-1, "只有认证教师可以打分");
        }
        if (work(ex) == null) {
            return PhoneRoutes.error(-1, "作品不存在");
        }
        int score = ex.intParam("score", -1);
        if (score < 0 || score > 100) {
            return PhoneRoutes.error(-1, "请输入 0 到 100 的分数");
        }
        List<JsonObject> scores = ex.store().records("phone_contest_scores");
        scores.removeIf(s -> s.get("wid").getAsString().equals(ex.param("wid")) && s.get("uid").equals(user.get("userid")));
        JsonObject s = new JsonObject();
        s.add("uid", user.get("userid"));
        s.addProperty("wid", ex.param("wid"));
        s.addProperty("score", score);
        scores.add(s);
        JsonObject o = PhoneRoutes.ok();
        o.addProperty("returnMsg", "打分成功");
        o.add("score", scores(ex, ex.param("wid")));
        return o.toString();
    }

    private static String vote(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        JsonObject w = work(ex);
        if (w == null) {
            return PhoneRoutes.error(-1, "作品不存在");
        }
        if (w.get("uid").equals(user.get("userid"))) {
            return PhoneRoutes.error(-1, "不能给自己的作品投票");
        }
        if (PhoneRoutes.find(votes(ex, ex.param("wid")), "uid", user.get("userid").getAsString()) != null) {
            return PhoneRoutes.error(-1, "已经投过票了");
        }
        JsonObject v = new JsonObject();
        v.add("uid", user.get("userid"));
        v.addProperty("wid", ex.param("wid"));
        ex.store().records("phone_contest_votes").add(v);
        JsonObject o = PhoneRoutes.ok();
        o.addProperty("returnMsg", "投票成功");
        return o.toString();
    }

    private static JsonObject mine(Exchange ex, JsonObject user, String gid) {
        for (JsonObject w : ex.store().records("phone_contest_works")) {
            if (w.get("gid").getAsString().equals(gid) && w.get("uid").equals(user.get("userid"))) {
                return w;
            }
        }
        return null;
    }

    private static String myWorks(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        JsonObject group = PhoneRoutes.find(ex.store().records("phone_contests"), "gid", ex.param("gid"));
        if (group == null) {
            return PhoneRoutes.error(-1, "比赛不存在");
        }
        JsonObject w = mine(ex, user, ex.param("gid"));
        JsonObject add = new JsonObject();
        boolean open = group.get("open").getAsBoolean();
        add.addProperty("abled", open);
        add.addProperty("msg", open ? "" : "比赛已截止上传");
        JsonObject o = PhoneRoutes.ok();
        o.add("addworks", add);
        o.add("intro", group.get("content"));
        o.add("limitvideotime", group.get("limitvideotime"));
        o.addProperty("is_uploaded_before", w == null ? 0 : 1);
        if (w != null) {
            o.add("uploaded_before_url", w.get("video_url"));
            o.add("source_pictrue", w.get("video_pic"));
        }
        o.add("need_buy", group.get("need_buy"));
        o.add("goodid", group.get("goodid"));
        return o.toString();
    }

    /** The user's entry to a group from an uploaded file (fileid): a group with an entry fee takes none, as it is unpaid. */
    private static String addWorks(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        JsonObject group = PhoneRoutes.find(ex.store().records("phone_contests"), "gid", ex.param("gid"));
        if (group == null || !group.get("open").getAsBoolean()) {
            return PhoneRoutes.error(-1, "比赛已截止上传");
        }
        if (group.get("need_buy").getAsBoolean()) {
            return PhoneRoutes.error(-1, "请先缴纳参赛费");
        }
        JsonObject upload = PhoneRoutes.find(ex.store().records("uploads"), "uploadId", ex.param("fileid"));
        if (upload == null || !user.get("userid").getAsString().equals(PhoneRoutes.str(upload, "uid"))) {
            return PhoneRoutes.error(-1, "上传的视频不存在");
        }
        List<JsonObject> works = ex.store().records("phone_contest_works");
        JsonObject w = mine(ex, user, ex.param("gid"));
        if (w == null) {
            w = new JsonObject();
            w.addProperty("id", String.valueOf(6101 + works.size()));
            w.addProperty("gid", ex.param("gid"));
            w.add("uid", user.get("userid"));
            w.addProperty("title", user.get("nick").getAsString() + "的参赛作品");
            w.addProperty("content", upload.get("name").getAsString());
            works.add(w);
        }
        w.addProperty("time", java.time.LocalDateTime.now().toString());
        w.addProperty("video_url", "http://ugc.app.example/video/" + upload.get("uploadId").getAsString() + ".mp4");
        w.addProperty("video_pic", "http://ugc.app.example/video/" + upload.get("uploadId").getAsString() + ".jpg");
        return PhoneRoutes.ok().toString();
    }
}
