// Stand-in for the TV app's backend: the music grade exams (examinees, subjects and levels, the exam order and its
// payment, the six steps, materials, submissions, score and express) and the certificates (photos, details, share).
package stubs.backend;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.file;
import static stubs.backend.TvRoutes.find;
import static stubs.backend.TvRoutes.ok;
import static stubs.backend.TvRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * A user's examinees are tv_examinees (the user's first one is the one the app signs up); the subjects
 * (shmusic/tv/subjects) and their levels with prices in fen, exam items and materials (tv_exam_levels). An
 * examinee's sign-up for a level is a record of tv_exam_applies, made unpaid by the exam order ("orstate" 0) and
 * paid only by the pay check ("orstate" 1), which nothing here sets: the pay stand-in answers unpaid. A paid sign-up
 * has an exam number ("tnum"); its step ("trial") follows the videos submitted for its items (tv_exam_videos: none 0,
 * some 1, all 2 waiting for the first check) unless the reviewers have set it; its score and express are the
 * reviewers' too. A user's certificate (tv_certificates) holds the photos uploaded, then the details, and is shared
 * by its key.
 */
final class TvExamRoutes {
    static final String AUDIO = "audio.school.example";
    private static final int POSTAGE = 1500;

    private TvExamRoutes() {
    }

    static void register() {
        Routes.add(HOST, "shmusic/tv/students", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject answer = ok();
            answer.addProperty("is_merchant", false);
            JsonObject examinee = find(ex.store().records("tv_examinees"), "userid", user.get("userid").getAsString());
            if (examinee != null) {
                JsonObject info = new JsonObject();
                for (String key : new String[] {"eid", "truename", "phone", "idcard", "photo"}) {
                    info.add(key, examinee.get(key));
                }
                answer.add("info", info);
            }
            return answer.toString();
        });
        Routes.add(HOST, "shmusic/tv/studentinfo", ex -> {
            JsonObject examinee = examinee(ex);
            if (examinee == null) {
                return error("-801", "考生不存在");
            }
            JsonObject datas = examinee.deepCopy();
            datas.remove("userid");
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        Routes.add(HOST, "shmusic/tv/addstudent", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            if (ex.files().get("photo") == null) {
                return error("-802", "请上传考生照片");
            }
            List<JsonObject> examinees = ex.store().records("tv_examinees");
            JsonObject examinee = new JsonObject();
            examinee.addProperty("eid", String.valueOf(3101 + examinees.size()));
            examinee.add("userid", user.get("userid"));
            String error = setStudent(ex, examinee);
            if (error != null) {
                return error("-803", error);
            }
            examinee.addProperty("photo", "http://image.school.example/examinee/" + examinee.get("eid").getAsString() + ".jpg");
            examinees.add(examinee);
            return ok().toString();
        });
        Routes.add(HOST, "shmusic/tv/editstudent", ex -> {
            JsonObject examinee = examinee(ex);
            if (examinee == null) {
                return error("-801", "考生不存在");
            }
            JsonObject changed = examinee.deepCopy();
            String error = setStudent(ex, changed);
            if (error != null) {
                return error("-803", error);
            }
            for (String key : changed.keySet()) {
                examinee.add(key, changed.get(key));
            }
            return ok().toString();
        });
        Routes.add(HOST, "shmusic/tv/subjectlevel", ex -> {
            JsonObject user = user(ex);
            JsonObject examinee = user == null ? null : examinee(ex);
            JsonArray datas = new JsonArray();
            for (JsonObject level : ex.store().records("tv_exam_levels")) {
                if (level.get("sid").getAsString().equals(ex.param("sid"))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[] {"lid", "levelname", "price"}) {
                        item.add(key, level.get(key));
                    }
                    JsonObject apply = examinee == null ? null : apply(ex, examinee.get("eid").getAsString(), level.get("lid").getAsString());
                    item.addProperty("is_apply", apply != null && apply.get("orstate").getAsInt() == 1);
                    datas.add(item);
                }
            }
            if (datas.size() == 0) {
                return error("-601", "暂无考级级别");
            }
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        // the exam order of an examinee for a level: an unpaid one is handed again, a paid one refused
        Routes.add(HOST, "shmusic/tv/createordershmusic", ex -> {
            if (user(ex) == null) {
                return error("-2001", "请先登录");
            }
            JsonObject examinee = examinee(ex);
            if (examinee == null) {
                return error("-804", "请先填写考生信息");
            }
            JsonObject level = find(ex.store().records("tv_exam_levels"), "lid", ex.param("lid"));
            JsonObject subject = subject(ex.param("sid"));
            if (level == null || subject == null || !level.get("sid").getAsString().equals(ex.param("sid"))) {
                return error("-805", "考级级别不存在");
            }
            if (!subject.get("is_reg").getAsBoolean()) {
                return error("-806", "报名已截止");
            }
            String eid = examinee.get("eid").getAsString();
            JsonObject apply = apply(ex, eid, ex.param("lid"));
            if (apply != null && apply.get("orstate").getAsInt() == 1) {
                return error("-807", "考生已报名该级别");
            }
            List<JsonObject> applies = ex.store().records("tv_exam_applies");
            if (apply == null) {
                apply = new JsonObject();
                apply.addProperty("aid", String.valueOf(4101 + applies.size()));
                apply.addProperty("oid", String.valueOf(8101 + applies.size()));
                apply.addProperty("eid", eid);
                apply.add("sid", subject.get("sid"));
                apply.add("lid", level.get("lid"));
                apply.addProperty("orstate", 0);
                apply.addProperty("title", subject.get("subject").getAsString() + " " + level.get("levelname").getAsString());
                apply.add("price", level.get("price"));
                apply.addProperty("postage", POSTAGE);
                apply.addProperty("creatime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
                applies.add(apply);
            }
            JsonObject datas = new JsonObject();
            datas.add("oid", apply.get("oid"));
            datas.add("title", apply.get("title"));
            datas.add("price", apply.get("price"));
            datas.add("postage", apply.get("postage"));
            datas.addProperty("total", apply.get("price").getAsInt() + apply.get("postage").getAsInt());
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        // the amount left to pay, in fen (none once paid); the pay app hands it back unpaid
        Routes.add(HOST, "shmusic/tv/payordershmusic", ex -> {
            JsonObject order = order(ex);
            if (order == null) {
                return error("-603", "订单不存在");
            }
            order.addProperty("pay_type", ex.param("type"));
            JsonObject answer = ok();
            answer.addProperty("paymoney", order.get("orstate").getAsInt() == 1 ? 0 : order.get("price").getAsInt() + order.get("postage").getAsInt());
            return answer.toString();
        });
        Routes.add(HOST, "shmusic/tv/checkordershmusic", ex -> {
            JsonObject order = order(ex);
            if (order == null) {
                return error("-603", "订单不存在");
            }
            JsonObject answer = ok();
            answer.add("orstate", order.get("orstate"));
            return answer.toString();
        });
        Routes.add(HOST, "shmusic/tv/enrollsuccess", ex -> {
            JsonObject order = order(ex);
            if (order == null || order.get("orstate").getAsInt() != 1) {
                return error("-603", "订单未支付");
            }
            JsonObject examinee = find(ex.store().records("tv_examinees"), "eid", order.get("eid").getAsString());
            JsonObject datas = new JsonObject();
            datas.add("apply_info", order.get("title"));
            datas.add("phone", examinee.get("phone"));
            datas.add("tnum", tnum(order));
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        Routes.add(HOST, "shmusic/tv/examprocess", ex -> {
            JsonObject apply = paidApply(ex);
            if (apply == null) {
                return error("-808", "考生尚未报名该级别");
            }
            JsonObject examinee = find(ex.store().records("tv_examinees"), "eid", apply.get("eid").getAsString());
            JsonObject datas = new JsonObject();
            datas.add("tnum", tnum(apply));
            datas.add("truename", examinee.get("truename"));
            datas.addProperty("look_info", true);
            datas.add("sub_video", subject(apply.get("sid").getAsString()).get("is_exam"));
            datas.addProperty("trial", apply.has("trial") ? apply.get("trial").getAsInt() : submitted(ex, apply));
            datas.addProperty("check_score", apply.has("score") ? 2 : 0);
            datas.addProperty("check_express", apply.has("express_num") ? 1 : 0);
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        Routes.add(HOST, "shmusic/tv/examdata", ex -> {
            JsonObject level = find(ex.store().records("tv_exam_levels"), "lid", ex.param("lid"));
            if (level == null || !level.has("standard")) {
                return error("-601", "暂无备考资料");
            }
            JsonObject datas = new JsonObject();
            for (String key : new String[] {"standard", "video_title", "compose", "voice", "related"}) {
                datas.add(key, level.get(key));
            }
            datas.addProperty("video_url", "http://" + TvRoutes.VIDEO + "/exam/" + level.get("lid").getAsString() + "/demo.mp4");
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        // an exam recording of the materials: a minute of sound
        Routes.add(AUDIO, "*", ex -> {
            ex.bytes(new byte[60 * stubs.media.MediaSources.BYTES_PER_SECOND], "audio/mpeg");
            return null;
        });
        Routes.add(HOST, "shmusic/tv/exam", ex -> {
            JsonObject apply = paidApply(ex);
            if (apply == null) {
                return error("-808", "考生尚未报名该级别");
            }
            JsonObject datas = new JsonObject();
            datas.add("aid", apply.get("aid"));
            datas.add("examcon", find(ex.store().records("tv_exam_levels"), "lid", apply.get("lid").getAsString()).get("items"));
            JsonArray videos = new JsonArray();
            for (JsonObject v : videos(ex, apply)) {
                videos.add(v);
            }
            datas.add("video_info", videos);
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        // a video the uploader put online, for one item: a new one, or one in place of a video the first check refused
        Routes.add(HOST, "shmusic/tv/submit", ex -> {
            JsonObject user = user(ex);
            JsonObject apply = find(ex.store().records("tv_exam_applies"), "aid", ex.param("aid"));
            JsonObject examinee = apply == null ? null : find(ex.store().records("tv_examinees"), "eid", apply.get("eid").getAsString());
            if (user == null || examinee == null || !examinee.get("userid").equals(user.get("userid"))) {
                return error("-2001", "请先登录");
            }
            JsonObject upload = find(ex.store().records("uploads"), "uploadId", ex.param("upload_id"));
            if (upload == null) {
                return error("-809", "视频尚未上传");
            }
            List<JsonObject> all = ex.store().records("tv_exam_videos");
            for (JsonObject v : videos(ex, apply)) {
                if (v.get("ecid").getAsString().equals(ex.param("ecid"))) {
                    if (!"2".equals(v.get("checkstate").getAsString())) {
                        return error("-810", "该项目已提交");
                    }
                    all.remove(v);
                }
            }
            JsonObject video = new JsonObject();
            video.addProperty("vid", String.valueOf(9101 + all.size()));
            video.add("aid", apply.get("aid"));
            video.addProperty("ecid", ex.param("ecid"));
            video.addProperty("checkstate", "0");
            video.addProperty("isvalid", "1");
            video.addProperty("creatime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            video.addProperty("duration", Math.max(1, upload.get("size").getAsLong() / stubs.media.MediaSources.BYTES_PER_SECOND) + "秒");
            all.add(video);
            JsonObject answer = ok();
            answer.addProperty("returnMsg", "提交成功");
            return answer.toString();
        });
        Routes.add(HOST, "shmusic/tv/score", ex -> {
            JsonObject apply = paidApply(ex);
            if (apply == null || !apply.has("score")) {
                return error("-811", "成绩尚未公布");
            }
            JsonObject datas = new JsonObject();
            datas.add("title", apply.get("title"));
            datas.add("level", find(ex.store().records("tv_exam_levels"), "lid", apply.get("lid").getAsString()).get("levelname"));
            for (String key : new String[] {"score", "comment", "tnum"}) {
                datas.add(key, apply.get(key));
            }
            datas.add("time", apply.get("score_time"));
            JsonObject answer = ok();
            answer.add("datas", datas);
            return answer.toString();
        });
        Routes.add(HOST, "shmusic/tv/expressprogress", ex -> {
            JsonObject apply = paidApply(ex);
            if (apply == null || !apply.has("express_num")) {
                return error("-812", "证书尚未寄出");
            }
            JsonObject answer = ok();
            for (String key : new String[] {"express_num", "express_name", "express_logo"}) {
                answer.add(key, apply.get(key));
            }
            answer.add("status", apply.get("express_status"));
            answer.add("data", apply.get("express_trace"));
            return answer.toString();
        });

        Routes.add(HOST, "certificate/tv/certificateimage", ex -> {
            JsonObject answer = ok();
            answer.addProperty("data", "http://" + HOST + "/certificate/example.png");
            return answer.toString();
        });
        // the photos of the user's certificate (v_pic_local[i]): kept as the user's certificate, a new one each time
        Routes.add(HOST, "certificate/tv/certificate", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonArray sizes = new JsonArray();
            for (int i = 0; ex.files().containsKey("v_pic_local[" + i + "]"); i++) {
                sizes.add(ex.files().get("v_pic_local[" + i + "]").length);
            }
            if (sizes.size() < 2) {
                return error("-901", "请至少上传两张证书照片");
            }
            List<JsonObject> certificates = ex.store().records("tv_certificates");
            certificates.remove(certificate(ex, user));
            JsonObject certificate = new JsonObject();
            certificate.addProperty("cid", String.valueOf(5201 + certificates.size()));
            certificate.add("userid", user.get("userid"));
            certificate.add("photos", sizes);
            certificate.addProperty("shared", 0);
            certificates.add(certificate);
            return ok().toString();
        });
        Routes.add(HOST, "certificate/tv/certificatecomplete", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject certificate = certificate(ex, user);
            if (certificate == null) {
                return error("-902", "请先上传证书照片");
            }
            String phone = ex.param("mobile_phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return error("-903", "手机号码格式不正确");
            }
            for (String key : new String[] {"realname", "area", "mobile_phone", "desc"}) {
                certificate.addProperty(key, ex.param(key));
            }
            return ok().toString();
        });
        Routes.add(HOST, "certificate/tv/sharecertificate", ex -> {
            JsonObject user = user(ex);
            if (user == null) {
                return error("-2001", "请先登录");
            }
            JsonObject certificate = certificate(ex, user);
            if (certificate == null) {
                return error("-902", "请先上传证书照片");
            }
            String cid = certificate.get("cid").getAsString();
            String name = certificate.has("realname") ? certificate.get("realname").getAsString() : user.get("nick").getAsString();
            JsonObject answer = ok();
            answer.addProperty("title", name + "的艺术证书");
            answer.addProperty("content", "我在艺术课堂获得了证书，快来看看吧！");
            answer.addProperty("picture", "http://image.school.example/certificate/" + cid + ".jpg");
            answer.addProperty("url", "http://" + HOST + "/certificate/" + cid + ".html");
            answer.addProperty("key", "cert" + cid);
            return answer.toString();
        });
        // a share done: the key comes as the app sends it (each character's low seven bits inverted, in Base64)
        Routes.add(HOST, "certificate/tv/sharecertificatereport", ex -> {
            String key = decodeKey(ex.param("key"));
            JsonObject certificate = key == null || !key.startsWith("cert") ? null
                    : find(ex.store().records("tv_certificates"), "cid", key.substring(4));
            if (certificate == null) {
                return error("-904", "分享记录无效");
            }
            certificate.addProperty("shared", certificate.get("shared").getAsInt() + 1);
            return ok().toString();
        });
    }

    /** The signed-in user's examinee named by {@code eid}, or null. */
    private static JsonObject examinee(Exchange ex) {
        JsonObject user = user(ex);
        JsonObject examinee = find(ex.store().records("tv_examinees"), "eid", ex.param("eid"));
        return user == null || examinee == null || !examinee.get("userid").equals(user.get("userid")) ? null : examinee;
    }

    private static JsonObject subject(String sid) throws java.io.IOException {
        for (JsonElement s : file(HOST + "/shmusic/tv/subjects").getAsJsonArray("datas")) {
            if (s.getAsJsonObject().get("sid").getAsString().equals(sid)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject apply(Exchange ex, String eid, String lid) {
        for (JsonObject a : ex.store().records("tv_exam_applies")) {
            if (a.get("eid").getAsString().equals(eid) && a.get("lid").getAsString().equals(lid)) {
                return a;
            }
        }
        return null;
    }

    /** The paid sign-up of the signed-in user's examinee ({@code eid}) for level {@code lid}, or null. */
    private static JsonObject paidApply(Exchange ex) {
        JsonObject examinee = examinee(ex);
        JsonObject apply = examinee == null ? null : apply(ex, examinee.get("eid").getAsString(), ex.param("lid"));
        return apply == null || apply.get("orstate").getAsInt() != 1 ? null : apply;
    }

    /** The signed-in user's exam order {@code oid}, or null. */
    private static JsonObject order(Exchange ex) {
        JsonObject user = user(ex);
        JsonObject order = find(ex.store().records("tv_exam_applies"), "oid", ex.param("oid"));
        JsonObject examinee = order == null ? null : find(ex.store().records("tv_examinees"), "eid", order.get("eid").getAsString());
        return user == null || examinee == null || !examinee.get("userid").equals(user.get("userid")) ? null : order;
    }

    /** A paid sign-up's exam number: its own, else one made from its subject, level and order. */
    private static JsonElement tnum(JsonObject apply) {
        if (!apply.has("tnum")) {
            apply.addProperty("tnum", "SH" + apply.get("lid").getAsString() + apply.get("oid").getAsString());
        }
        return apply.get("tnum");
    }

    private static List<JsonObject> videos(Exchange ex, JsonObject apply) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : ex.store().records("tv_exam_videos")) {
            if (v.get("aid").equals(apply.get("aid"))) {
                out.add(v);
            }
        }
        return out;
    }

    /** The step the submissions make: none 0, some items 1, every item 2 (waiting for the first check). */
    private static int submitted(Exchange ex, JsonObject apply) {
        int items = find(ex.store().records("tv_exam_levels"), "lid", apply.get("lid").getAsString()).getAsJsonArray("items").size();
        int done = videos(ex, apply).size();
        return done == 0 ? 0 : done < items ? 1 : 2;
    }

    /** Sets the examinee's fields the form sends; an error's words, or null. */
    private static String setStudent(Exchange ex, JsonObject examinee) {
        String[][] fields = {{"truename", "truename"}, {"sex", "sex"}, {"idcard", "idcard"}, {"nationality", "nationality"},
                {"ethnic", "ethnic"}, {"phone", "phone"}, {"birthday", "birthday"}, {"address", "address"}, {"ctid", "ctid"}};
        for (String[] f : fields) {
            if (ex.param(f[0]) != null) {
                examinee.addProperty(f[1], ex.param(f[0]));
            }
        }
        for (String[] f : fields) {
            if (!examinee.has(f[1]) || (examinee.get(f[1]).getAsString().isEmpty() && !f[0].equals("ethnic"))) {
                return "请填写完整的考生信息";
            }
        }
        if ("中国".equals(examinee.get("nationality").getAsString()) && !examinee.get("idcard").getAsString().matches("\\d{17}[\\dXx]")) {
            return "身份证号码格式不正确";
        }
        return null;
    }

    private static JsonObject certificate(Exchange ex, JsonObject user) {
        return find(ex.store().records("tv_certificates"), "userid", user.get("userid").getAsString());
    }

    private static String decodeKey(String sent) {
        try {
            byte[] code = Base64.getMimeDecoder().decode(URLDecoder.decode(sent, "UTF-8"));
            StringBuilder key = new StringBuilder();
            for (byte b : code) {
                key.append((char) (~b & 0x7f));
            }
            return key.toString();
        } catch (RuntimeException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
