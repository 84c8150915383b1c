// Stand-in for the phone app's backend: graded exams and teacher training (sessions, levels, exchange codes, theory test, videos, documents, reports, results).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Data: exam sessions "phone_whb_sessions" (sid, ogid, intro), levels "phone_whb_levels" (lid, order), exchange codes
 * "phone_whb_codes" (code, lid; eid once redeemed, phone once given away), questions "phone_whb_questions" (lid,
 * answer), exam contents "phone_whb_contents" (lid, ecid, kind video, doc or report). An examinee's entry for a level
 * is kept in "phone_whb_entries" (eid, lid, code, aid, and what was answered and handed in). Only a certified user
 * may enter; an examinee counts as the teacher's own when their phone is the account's. A level opens once the one
 * before it is passed; it is taken by a code (bought codes come from payments, which the stand-in never makes).
 */
final class PhoneExamRoutes {
    private static final String EDU = PhoneOdeumRoutes.EDU;
    private static final String SERVICE = PhoneProfileRoutes.SERVICE;

    private PhoneExamRoutes() {
    }

    static void register() {
        Routes.add(EDU, "mobile4005/grade/introduction", PhoneExamRoutes::introduction);
        Routes.add(EDU, "mobile4005/grade/examinee", PhoneExamRoutes::examinees);
        Routes.add(EDU, "mobile4010/grade/examprocess411", PhoneExamRoutes::process);
        Routes.add(EDU, "mobile4010/grade/level", PhoneExamRoutes::levels);
        Routes.add(PhoneRoutes.COURSES, "mobile4010/grade/paybycode", PhoneExamRoutes::payByCode);
        Routes.add(PhoneRoutes.COURSES, "mobile4010/grade/sendcode", PhoneExamRoutes::sendCode);
        Routes.add(EDU, "mobile4001/grade/theoryexam", PhoneExamRoutes::theory);
        Routes.add(SERVICE, "mobile4001/grade/getanswer", PhoneExamRoutes::answer);
        Routes.add(EDU, "mobile4001/grade/video", PhoneExamRoutes::videos);
        Routes.add(PhoneRoutes.COURSES, "mobile4001/grade/subvideo", PhoneExamRoutes::subVideo);
        Routes.add(SERVICE, "mobile4001/grade/report", PhoneExamRoutes::docs);
        Routes.add(SERVICE, "mobile4001/grade/subreport", PhoneExamRoutes::subDoc);
        Routes.add(PhoneRoutes.API, "mobile4005/grade/report", PhoneExamRoutes::reports);
        Routes.add(PhoneRoutes.API, "mobile4005/grade/reportinfo", PhoneExamRoutes::reportInfo);
        Routes.add(PhoneRoutes.COURSES, "mobile4005/grade/subreport", PhoneExamRoutes::subReport);
        Routes.add(EDU, "mobile4010/grade/examresult", PhoneExamRoutes::result);
    }

    private static final String LOGIN = PhoneRoutes.error(-1014, "请先登录");

    private static boolean certified(JsonObject user) {
        return "1".equals(PhoneRoutes.str(user, "certify_state"));
    }

    /** The user's examinee eid, or null. */
    private static JsonObject examinee(Exchange ex, JsonObject user, String eid) {
        JsonObject e = PhoneRoutes.find(ex.store().records("phone_examinees"), "eid", eid);
        return e != null && e.get("uid").getAsString().equals(user.get("userid").getAsString()) ? e : null;
    }

    private static JsonObject entry(Exchange ex, String field, String value, String lid) {
        for (JsonObject e : ex.store().records("phone_whb_entries")) {
            if (e.get(field).getAsString().equals(value) && (lid == null || e.get("lid").getAsString().equals(lid))) {
                return e;
            }
        }
        return null;
    }

    private static JsonObject byAid(Exchange ex, JsonObject user) {
        JsonObject e = entry(ex, "aid", String.valueOf(ex.param("aid")), null);
        return e != null && examinee(ex, user, e.get("eid").getAsString()) != null ? e : null;
    }

    private static List<JsonObject> contents(Exchange ex, String lid, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : ex.store().records("phone_whb_contents")) {
            if (c.get("lid").getAsString().equals(lid) && c.get("kind").getAsString().equals(kind)) {
                list.add(c);
            }
        }
        return list;
    }

    private static JsonObject part(JsonObject entry, String name) {
        if (!entry.has(name)) {
            entry.add(name, new JsonObject());
        }
        return entry.getAsJsonObject(name);
    }

    private static boolean theoryDone(Exchange ex, JsonObject entry) {
        int questions = 0;
        for (JsonObject q : ex.store().records("phone_whb_questions")) {
            questions += q.get("lid").equals(entry.get("lid")) ? 1 : 0;
        }
        return part(entry, "answers").size() >= questions;
    }

    private static boolean handedIn(Exchange ex, JsonObject entry, String kind, String part) {
        for (JsonObject c : contents(ex, entry.get("lid").getAsString(), kind)) {
            if (!part(entry, part).has(c.get("ecid").getAsString())) {
                return false;
            }
        }
        return true;
    }

    private static boolean complete(Exchange ex, JsonObject entry) {
        return theoryDone(ex, entry) && handedIn(ex, entry, "video", "videos") && handedIn(ex, entry, "doc", "docs")
                && handedIn(ex, entry, "report", "reports");
    }

    private static JsonObject level(Exchange ex, String lid) {
        return PhoneRoutes.find(ex.store().records("phone_whb_levels"), "lid", lid);
    }

    private static JsonObject explain(String request) {
        JsonObject o = new JsonObject();
        o.addProperty("explain", "请按考试内容逐项提交，评审老师将在七个工作日内给出结果。");
        o.addProperty("request", request);
        return o;
    }

    private static String ok(String name, com.google.gson.JsonElement value) {
        JsonObject o = PhoneRoutes.ok();
        o.add(name, value);
        return o.toString();
    }

    private static String introduction(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        List<JsonObject> sessions = ex.store().records("phone_whb_sessions");
        JsonObject session = ex.param("ogid") == null ? sessions.get(0) : PhoneRoutes.find(sessions, "ogid", ex.param("ogid"));
        if (session == null) {
            return PhoneRoutes.error(-1, "培训活动不存在");
        }
        JsonObject o = PhoneRoutes.ok();
        o.addProperty("is_certify", certified(user));
        o.addProperty("certify_url", PhoneCertifyRoutes.CERTIFY_PAGE);
        o.add("data", session.get("intro"));
        return o.toString();
    }

    private static String examinees(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject e : ex.store().records("phone_examinees")) {
            if (e.get("uid").getAsString().equals(user.get("userid").getAsString())) {
                JsonObject c = e.deepCopy();
                c.addProperty("is_certify", certified(user) && e.get("phone").getAsString().equals(PhoneRoutes.str(user, "phone")));
                mine.add(c);
            }
        }
        int num = ex.intParam("num", 20);
        JsonObject o = PhoneRoutes.ok();
        o.addProperty("totalCount", mine.size());
        o.addProperty("totalPage", (mine.size() + num - 1) / num);
        o.add("list", Paging.slice(mine, ex.intParam("page", 1), num));
        return o.toString();
    }

    /** The examinee's entry being taken: the one with a code and no result yet. */
    private static JsonObject current(Exchange ex, String eid) {
        for (JsonObject e : ex.store().records("phone_whb_entries")) {
            if (e.get("eid").getAsString().equals(eid) && !e.has("passed")) {
                return e;
            }
        }
        return null;
    }

    private static JsonObject step(int n, String title, String text, JsonObject entry, boolean can) {
        JsonObject s = new JsonObject();
        s.addProperty("step", n);
        s.addProperty("title", title);
        s.addProperty("text", text);
        s.addProperty("is_can", can);
        if (entry != null) {
            s.add("lid", entry.get("lid"));
            s.add("aid", entry.get("aid"));
        }
        return s;
    }

    private static String process(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        if (examinee(ex, user, ex.param("eid")) == null) {
            return PhoneRoutes.error(-1, "考生不存在");
        }
        JsonObject e = current(ex, ex.param("eid"));
        boolean theory = e != null && theoryDone(ex, e);
        boolean handed = e != null && complete(ex, e);
        JsonArray steps = new JsonArray();
        steps.add(step(1, "选择等级", e == null ? "请选择报名等级" : "已报名：" + level(ex, e.get("lid").getAsString()).get("levelname").getAsString(), e, true));
        steps.add(step(2, "理论考试", theory ? "已完成" : "报名后参加理论考试", e, e != null));
        steps.add(step(3, "提交资料", "理论考试后提交考试资料", e, theory));
        steps.add(step(4, "考试结果", handed ? "资料已齐，查看结果" : "资料提交齐全后查看", e, handed));
        return ok("datas", steps);
    }

    private static String levels(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        if (examinee(ex, user, ex.param("eid")) == null) {
            return PhoneRoutes.error(-1, "考生不存在");
        }
        JsonArray datas = new JsonArray();
        boolean previousPassed = true;
        for (JsonObject l : ex.store().records("phone_whb_levels")) {
            JsonObject e = entry(ex, "eid", ex.param("eid"), l.get("lid").getAsString());
            boolean passed = e != null && e.has("passed") && e.get("passed").getAsBoolean();
            JsonObject o = new JsonObject();
            o.add("lid", l.get("lid"));
            o.add("levelname", l.get("levelname"));
            o.add("price", l.get("price"));
            o.addProperty("code", e == null ? "" : e.get("code").getAsString());
            o.addProperty("is_apply", certified(user));
            o.addProperty("exam_pass", passed);
            o.addProperty("is_can", certified(user) && !passed && previousPassed);
            o.addProperty("type", passed ? "已通过该等级" : "请先通过上一等级");
            o.addProperty("certify_url", PhoneCertifyRoutes.CERTIFY_PAGE);
            datas.add(o);
            previousPassed = passed;
        }
        return ok("datas", datas);
    }

    private static String payByCode(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        if (!certified(user) || examinee(ex, user, ex.param("eid")) == null) {
            return PhoneRoutes.error(-1, "认证教师才可参加培训");
        }
        JsonObject code = PhoneRoutes.find(ex.store().records("phone_whb_codes"), "code", ex.param("code") == null ? null : ex.param("code").trim());
        if (code == null) {
            return PhoneRoutes.error(-1, "兑换码无效");
        }
        if (!code.get("lid").getAsString().equals(ex.param("lid"))) {
            return PhoneRoutes.error(-1, "兑换码与所选等级不符");
        }
        String eid = ex.param("eid");
        if (PhoneRoutes.str(code, "eid") != null && !eid.equals(PhoneRoutes.str(code, "eid"))) {
            return PhoneRoutes.error(-1, "兑换码已被使用");
        }
        if (PhoneRoutes.str(code, "phone") != null && !PhoneRoutes.str(code, "phone").equals(PhoneRoutes.str(user, "phone"))) {
            return PhoneRoutes.error(-1, "兑换码已转赠他人");
        }
        if (entry(ex, "eid", eid, ex.param("lid")) == null) {
            JsonObject e = new JsonObject();
            e.addProperty("eid", eid);
            e.addProperty("lid", ex.param("lid"));
            e.add("code", code.get("code"));
            e.addProperty("aid", "a" + eid + "_" + ex.param("lid"));
            ex.store().records("phone_whb_entries").add(e);
        }
        code.addProperty("eid", eid);
        JsonObject o = PhoneRoutes.ok();
        o.addProperty("returnMsg", "兑换成功，已报名");
        return o.toString();
    }

    /** Gives an unused entry's code to another account (by phone): the entry is dropped. */
    private static String sendCode(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        JsonObject code = PhoneRoutes.find(ex.store().records("phone_whb_codes"), "code", ex.param("code"));
        JsonObject e = code == null || PhoneRoutes.str(code, "eid") == null ? null
                : entry(ex, "eid", code.get("eid").getAsString(), ex.param("lid"));
        if (e == null || examinee(ex, user, e.get("eid").getAsString()) == null) {
            return PhoneRoutes.error(-1, "兑换码无效");
        }
        if (part(e, "answers").size() > 0) {
            return PhoneRoutes.error(-1, "已开始考试，兑换码不能转赠");
        }
        if (PhoneRoutes.find(ex.store().records("phone_users"), "phone", ex.param("phone")) == null) {
            return PhoneRoutes.error(-1, "对方帐号不存在");
        }
        ex.store().records("phone_whb_entries").remove(e);
        code.remove("eid");
        code.addProperty("phone", ex.param("phone"));
        JsonObject o = PhoneRoutes.ok();
        o.addProperty("returnMsg", "兑换码已转赠给 " + ex.param("phone"));
        return o.toString();
    }

    private static String theory(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        JsonObject e = byAid(ex, user);
        if (e == null || !e.get("lid").getAsString().equals(ex.param("lid"))) {
            return PhoneRoutes.error(-1, "请先报名");
        }
        JsonArray list = new JsonArray();
        for (JsonObject q : ex.store().records("phone_whb_questions")) {
            if (q.get("lid").equals(e.get("lid"))) {
                JsonObject c = q.deepCopy();
                c.remove("answer");
                list.add(c);
            }
        }
        JsonObject o = PhoneRoutes.ok();
        o.addProperty("time", 1800);
        o.add("list", list);
        return o.toString();
    }

    private static String answer(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        JsonObject e = byAid(ex, user);
        JsonObject q = PhoneRoutes.find(ex.store().records("phone_whb_questions"), "qid", ex.param("qid"));
        if (e == null || q == null || !q.get("lid").equals(e.get("lid"))) {
            return PhoneRoutes.error(-1, "题目不存在");
        }
        part(e, "answers").addProperty(ex.param("qid"), ex.param("answer"));
        return PhoneRoutes.ok().toString();
    }

    private static JsonArray examContent(List<JsonObject> contents) {
        JsonArray a = new JsonArray();
        for (JsonObject c : contents) {
            JsonObject o = new JsonObject();
            o.add("ecid", c.get("ecid"));
            o.add("content", c.get("content"));
            a.add(o);
        }
        return a;
    }

    private static String videos(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        JsonObject e = byAid(ex, user);
        if (e == null) {
            return PhoneRoutes.error(-1, "请先报名");
        }
        JsonObject datas = new JsonObject();
        datas.add("explain", explain("每段视频不超过五分钟，画面清晰，人像完整"));
        datas.add("examcontent", examContent(contents(ex, e.get("lid").getAsString(), "video")));
        JsonArray videos = new JsonArray();
        for (String ecid : part(e, "videos").keySet()) {
            videos.add(part(e, "videos").get(ecid));
        }
        datas.add("video", videos);
        return ok("datas", datas);
    }

    /** A video the upload server kept (upload_id), handed in for the content ecid of the entry aid. */
    private static String subVideo(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        JsonObject e = byAid(ex, user);
        JsonObject upload = PhoneRoutes.find(ex.store().records("uploads"), "uploadId", ex.param("upload_id"));
        if (e == null || upload == null || !user.get("userid").getAsString().equals(PhoneRoutes.str(upload, "uid"))) {
            return PhoneRoutes.error(-1, "上传的视频不存在");
        }
        String ecid = ex.param("ecid");
        if (!contents(ex, e.get("lid").getAsString(), "video").contains(PhoneRoutes.find(ex.store().records("phone_whb_contents"), "ecid", ecid))) {
            return PhoneRoutes.error(-1, "考试内容不存在");
        }
        JsonObject v = new JsonObject();
        v.addProperty("videoid", upload.get("uploadId").getAsString());
        v.addProperty("ecid", ecid);
        v.addProperty("result", "待评分");
        v.add("videoname", upload.get("name"));
        v.addProperty("pic", "http://ugc.app.example/video/" + upload.get("uploadId").getAsString() + ".jpg");
        v.addProperty("videosize", String.format("%.1fM", upload.get("size").getAsLong() / 1024.0 / 1024.0));
        v.addProperty("videourl", "http://ugc.app.example/video/" + upload.get("uploadId").getAsString() + ".mp4");
        part(e, "videos").add(ecid, v);
        return PhoneRoutes.ok().toString();
    }

    private static String docs(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        JsonObject e = byAid(ex, user);
        if (e == null) {
            return PhoneRoutes.error(-1, "请先报名");
        }
        JsonObject datas = new JsonObject();
        datas.add("explain", explain("文档为 doc 或 docx，不超过 13M"));
        datas.add("examcontent", examContent(contents(ex, e.get("lid").getAsString(), "doc")));
        JsonArray report = new JsonArray();
        for (String ecid : part(e, "docs").keySet()) {
            report.add(part(e, "docs").get(ecid));
        }
        datas.add("report", report);
        return ok("datas", datas);
    }

    private static String subDoc(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        JsonObject e = byAid(ex, user);
        byte[] file = ex.files().get("report");
        if (e == null || file == null) {
            return PhoneRoutes.error(-1, "请选择要提交的文档");
        }
        JsonObject d = new JsonObject();
        d.addProperty("ecid", ex.param("ecid"));
        d.addProperty("size", String.format("%.1fK", file.length / 1024.0));
        d.addProperty("result", "待评审");
        part(e, "docs").add(ex.param("ecid"), d);
        return PhoneRoutes.ok().toString();
    }

    private static String reports(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        JsonObject e = byAid(ex, user);
        if (e == null) {
            return PhoneRoutes.error(-1, "请先报名");
        }
        JsonObject datas = new JsonObject();
        datas.add("explain", explain("结合所学写一份学习报告"));
        datas.add("examcontent", examContent(contents(ex, e.get("lid").getAsString(), "report")));
        JsonArray report = new JsonArray();
        for (String ecid : part(e, "reports").keySet()) {
            JsonObject r = part(e, "reports").getAsJsonObject(ecid);
            JsonObject o = new JsonObject();
            o.addProperty("ecid", ecid);
            o.add("title", r.get("title"));
            o.addProperty("result", "待评审");
            report.add(o);
        }
        datas.add("report", report);
        return ok("datas", datas);
    }

    private static String reportInfo(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        JsonObject e = byAid(ex, user);
        if (e == null) {
            return PhoneRoutes.error(-1, "请先报名");
        }
        JsonObject r = part(e, "reports").getAsJsonObject(String.valueOf(ex.param("ecid")));
        JsonObject datas = new JsonObject();
        datas.addProperty("title", r == null ? "" : r.get("title").getAsString());
        datas.addProperty("info", r == null ? "" : r.get("info").getAsString());
        return ok("datas", datas);
    }

    private static String subReport(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        JsonObject e = byAid(ex, user);
        if (e == null) {
            return PhoneRoutes.error(-1, "请先报名");
        }
        String title = ex.param("title");
        String report = ex.param("report");
        if (title == null || title.trim().isEmpty() || report == null || report.trim().isEmpty()) {
            return PhoneRoutes.error(-1, "请填写报告标题和内容");
        }
        JsonObject r = new JsonObject();
        r.addProperty("title", title.trim());
        r.addProperty("info", report);
        part(e, "reports").add(ex.param("ecid"), r);
        return PhoneRoutes.ok().toString();
    }

    /** The result once everything is handed in: the theory score, the rest under review. */
    private static String result(Exchange ex) {
        JsonObject user = PhoneRoutes.user(ex);
        if (user == null) {
            return LOGIN;
        }
        JsonObject e = examinee(ex, user, ex.param("eid")) == null ? null : entry(ex, "eid", ex.param("eid"), ex.param("lid"));
        if (e == null || !complete(ex, e)) {
            return PhoneRoutes.error(-1, "考试资料尚未提交齐全");
        }
        int right = 0;
        int all = 0;
        for (JsonObject q : ex.store().records("phone_whb_questions")) {
            if (q.get("lid").equals(e.get("lid"))) {
                all++;
                right += q.get("answer").getAsString().equals(PhoneRoutes.str(part(e, "answers"), q.get("qid").getAsString())) ? 1 : 0;
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("levelname", level(ex, e.get("lid").getAsString()).get("levelname"));
        datas.addProperty("result", "理论 " + right + "/" + all + "，视频与报告评审中");
        datas.add("mobile", user.get("phone"));
        return ok("datas", datas);
    }
}
