/*
 * Reports app usage to the Umeng analytics SDK through MobclickAgent, one static method per screen
 * or user action. Each event method builds a fresh HashMap of string attributes and sends it under
 * a fixed event ID, using onEvent for attributes only or onEventValue when an int is attached as
 * the event's numeric value. The source enums BuyFrom, CourseFrom, WorkFrom and LoginType travel
 * as their constant names. Page tracking is separate and pairs trackPageEnter with trackPageExit
 * by class name.
 */
package tv.galsania.edu.art.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件追踪
 */
public final class EventTracker {

    /**
     * 页面进入
     */
    public static void trackPageEnter(Object obj) {
        // The page key is the fully qualified class name of obj, so trackPageExit must receive an
        // object of the same class for the start and end to match; a null obj throws
        // NullPointerException here.
        MobclickAgent.onPageStart(obj.getClass().getName());
    }

    /**
     * 页面离开
     */
    public static void trackPageExit(Object obj) {
        MobclickAgent.onPageEnd(obj.getClass().getName());
    }

    /**
     * 登陆
     */
    public static void trackLogin(Context context, LoginType type) {
        // type.toString() yields the enum constant name, e.g. BySwipe, so a null type throws
        // before anything is sent; register, verify-code and reset-password events use the same
        // Type attribute.
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("Type", type.toString());
        MobclickAgent.onEvent(context, "Login", kv);
    }

    /**
     * 退出登录
     */
    public static void onLogout(Context context) {
        // Sent with no attribute map, since no LoginType is taken.
        MobclickAgent.onEvent(context, "Logout");
    }

    /**
     * 注册
     */
    public static void trackRegister(Context context, LoginType type) {
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("Type", type.toString());
        MobclickAgent.onEvent(context, "Register", kv);
    }

    /**
     * 发送验证码
     */
    public static void trackSendVerifyCode(Context context, LoginType type) {
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("Type", type.toString());
        MobclickAgent.onEvent(context, "SendVerifyCode", kv);
    }

    /**
     * 重设密码
     */
    public static void trackResetPassword(Context context, LoginType type) {
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("Type", type.toString());
        MobclickAgent.onEvent(context, "ResetPassword", kv);
    }

    /**
     * 进入课程详情页面
     */
    public static void trackEnterCourseDetail(Context context, String courseId, String courseName, int coursePosition, CourseFrom from) {
        // coursePosition is sent as text, e.g. 3 becomes "3", so it acts as a category attribute
        // rather than a numeric value; from is recorded by constant name, such as FromHome.
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("Course Id", courseId);
        kv.put("Course Name", courseName);
        kv.put("Course Pos", String.valueOf(coursePosition));
        kv.put("Course From", from.toString());
        MobclickAgent.onEvent(context, "EnterCourseDetail", kv);
    }

    /**
     * 开始播放课程
     */
    public static void trackStartPlayCourse(Context context, String courseId, String courseName, String partId, String partName, int partPosition) {
        // partPosition is stringified like the course position, so each part index is a separate
        // attribute value.
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("Course Id", courseId);
        kv.put("Course Name", courseName);
        kv.put("Part Id", partId);
        kv.put("Part Name", partName);
        kv.put("Part Position", String.valueOf(partPosition));
        MobclickAgent.onEvent(context, "StartPlayCourse", kv);
    }

    /**
     * 准备购买课程
     */
    public static void trackPrepareToBuy(Context context, String courseId, String courseName, BuyFrom from, int coursePosition) {
        // Unlike trackEnterCourseDetail, the course position goes into the numeric value slot of
        // onEventValue rather than into the map; the source appears as e.g. FromPlayer.
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("Course Id", courseId);
        kv.put("Course Name", courseName);
        kv.put("BuyFrom", from.toString());
        MobclickAgent.onEventValue(context, "PrepareToBuy", kv, coursePosition);
    }

    /**
     * 购买成功
     */
    public static void trackBuySuccess(Context context, String courseId, String courseName, int coursePosition) {
        // Same map as trackPrepareToBuy minus the BuyFrom attribute, with the position again as
        // the numeric value.
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("Course Id", courseId);
        kv.put("Course Name", courseName);
        MobclickAgent.onEventValue(context, "BuySuccess", kv, coursePosition);
    }

    /**
     * 结束播放课程：在播放页停留的秒数
     */
    public static void trackPlayProgress(Context context, String courseId, String courseName, int seconds) {
        // The event ID is EndPlayCourse; seconds is the numeric value, e.g. 95 seconds spent on
        // the player page.
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("Course Id", courseId);
        kv.put("Course Name", courseName);
        MobclickAgent.onEventValue(context, "EndPlayCourse", kv, seconds);
    }

    /**
     * 结束播放课程小节：观看的秒数
     */
    public static void trackPartEnd(Context context, String courseId, String courseName, String partId, String partName, int partPosition, int seconds) {
        // Part-level counterpart of trackPlayProgress: partPosition becomes a string attribute
        // while seconds is the numeric value of the EndPlayCoursePart event.
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("Course Id", courseId);
        kv.put("Course Name", courseName);
        kv.put("Part Id", partId);
        kv.put("Part Name", partName);
        kv.put("Part Position", String.valueOf(partPosition));
        MobclickAgent.onEventValue(context, "EndPlayCoursePart", kv, seconds);
    }

    /**
     * 删除收藏课程
     */
    public static void trackDelFavouriteCourse(Context context, String courseId, String courseName) {
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("Course Id", courseId);
        kv.put("Course Name", courseName);
        MobclickAgent.onEvent(context, "DelFavouriteCourse", kv);
    }

    /**
     * 离开滚动的课程
     */
    public static void trackLeaveScrollCourse(Context context, int coursePosition) {
        // No attribute map is built; the position is the only data, sent as the event's numeric
        // value.
        MobclickAgent.onEventValue(context, "LeaveScrollCourse", null, coursePosition);
    }

    /**
     * 筛选课程
     */
    public static void trackFilterCourse(Context context, int typeId, String typeName) {
        Map<String, String> kv = new HashMap<String, String>();
        // typeId is stringified, e.g. 7 becomes "7", and sent alongside its display name.
        kv.put("Type Id", String.valueOf(typeId));
        kv.put("Type Name", typeName);
        MobclickAgent.onEvent(context, "FilterCourse", kv);
    }

    /**
     * 进入作品详情页面
     */
    public static void trackEnterWorkDetail(Context context, String workId, String workName, WorkFrom from) {
        // from is recorded by constant name, e.g. FromMaster.
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("Work Id", workId);
        kv.put("Work Name", workName);
        kv.put("Work From", from.toString());
        MobclickAgent.onEvent(context, "EnterWorkDetail", kv);
    }

    /**
     * 删除收藏作品
     */
    public static void trackDelFavouriteWork(Context context, String workId, String workName) {
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("Work Id", workId);
        kv.put("Work Name", workName);
        MobclickAgent.onEvent(context, "DelFavouriteWork", kv);
    }

    /**
     * 开始播放作品
     */
    public static void trackStartPlayWork(Context context, String workId, String workName, String partId, String partName, int partPosition) {
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("Work Id", workId);
        kv.put("Work Name", workName);
        kv.put("Part Id", partId);
        kv.put("Part Name", partName);
        kv.put("Part Position", String.valueOf(partPosition));
        MobclickAgent.onEvent(context, "StartPlayWork", kv);
    }

    /**
     * 开始播放大师
     */
    public static void trackStartPlayMaster(Context context, String masterId, String masterName, String partId, String partName, int partPosition) {
        // Same Part attributes as StartPlayCourse and StartPlayWork, keyed under Master Id and
        // Master Name instead.
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("Master Id", masterId);
        kv.put("Master Name", masterName);
        kv.put("Part Id", partId);
        kv.put("Part Name", partName);
        kv.put("Part Position", String.valueOf(partPosition));
        MobclickAgent.onEvent(context, "StartPlayMaster", kv);
    }
}
