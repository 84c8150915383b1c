/*
 * Reports app usage to Umeng analytics through static wrappers around MobclickAgent: each event
 * method packs its arguments into a HashMap of string attributes and sends a fixed event id, using
 * onEvent for plain counts or onEventValue when an int such as a price, duration or cost should be
 * aggregated. init should run once at startup; it keeps the application context for
 * playPrepareCost, the one method without a Context parameter, switches SDK debug logging off and
 * disables automatic Activity page tracking. Screens then report sessions through onResume/onPause
 * and page time through matching onPageStart/onPageEnd calls. The nested enums fix the allowed
 * text values for several attributes.
 */
package yusi.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class StatisticHelper {

    /**
     * Application context held weakly and read only by playPrepareCost, which has no context
     * parameter; it stays null until init runs, so calling playPrepareCost first throws
     * NullPointerException at appContextRef.get().
     */
    private static WeakReference<Context> appContextRef;
    private static final String TAG = "StatisticHelper";

    public static void init(Context context) {
        // Stores the application context rather than the one passed in, so handing an Activity to
        // init does not tie that Activity to this static field.
        appContextRef = new WeakReference<>(context.getApplicationContext());
        // set debug true to debug umeng log, set debug false to release
        MobclickAgent.setDebugMode(false);
        // Turns off Umeng's automatic per-Activity page tracking, so page durations come only from
        // onPageStart/onPageEnd pairs, while onResume/onPause still drive session timing.
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * Must be paired with onPause for the same screen, since Umeng measures session length from
     * these two calls.
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * The page name is the runtime class's fully qualified name, so onPageEnd must receive an
     * object of the same class, usually the same this, for the pair to match; a null argument
     * throws NullPointerException.
     */
    public static void onPageStart(Object context) {
        MobclickAgent.onPageStart(context.getClass().getName());
    }

    public static void onPageEnd(Object context) {
        MobclickAgent.onPageEnd(context.getClass().getName());
    }

    /**
     * Counting event only: duration travels as the text attribute Part Position, e.g. 125 becomes
     * "125", not as a summable value.
     */
    public static void startPlayCourse(Context context, String tid, String tname, String coursePartId, String coursePartName, int duration) {
        HashMap<String, String> data = new HashMap<>();
        data.put("Course Id", tid);
        data.put("Course Name", tname);
        data.put("Part Id", coursePartId);
        data.put("Part Name", coursePartName);
        data.put("Part Position", String.valueOf(duration));
        MobclickAgent.onEvent(context, "StartPlayCourse", data);
    }

    /**
     * Unlike the start event, duration here is the numeric value of onEventValue, so it can be
     * totalled or averaged; the attributes carry only the course id and name.
     */
    public static void endPlayCourse(Context context, String tid, String tname, int duration) {
        HashMap<String, String> data = new HashMap<>();
        data.put("Course Id", tid);
        data.put("Course Name", tname);
        MobclickAgent.onEventValue(context, "EndPlayCourse", data, duration);
    }

    /**
     * Same attribute set as startPlayCourse; only the event id differs, which keeps whole-course
     * starts and per-part starts in separate counts.
     */
    public static void startPlayCoursePart(Context context, String tid, String tname, String coursePartId, String coursePartName, int duration) {
        HashMap<String, String> data = new HashMap<>();
        data.put("Course Id", tid);
        data.put("Course Name", tname);
        data.put("Part Id", coursePartId);
        data.put("Part Name", coursePartName);
        data.put("Part Position", String.valueOf(duration));
        MobclickAgent.onEvent(context, "StartPlayCoursePart", data);
    }

    /**
     * duration goes into the Part Position attribute while time becomes the numeric event value;
     * e.g. duration 300 and time 45 send Part Position "300" with value 45.
     */
    public static void endPlayCoursePart(Context context, String tid, String tname, String coursePartId, String coursePartName, int duration, int time) {
        HashMap<String, String> data = new HashMap<>();
        data.put("Course Id", tid);
        data.put("Course Name", tname);
        data.put("Part Id", coursePartId);
        data.put("Part Name", coursePartName);
        data.put("Part Position", String.valueOf(duration));
        MobclickAgent.onEventValue(context, "EndPlayCoursePart", data, time);
    }

    /**
     * These three course events reuse the Course Id and Course Name keys of the playback events
     * above.
     */
    public static void addFavouriteCourse(Context context, String tid, String tname) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Course Id", tid);
        map.put("Course Name", tname);
        MobclickAgent.onEvent(context, "AddFavouriteCourse", map);
    }

    public static void delFavouriteCourse(Context context, String tid, String tname) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Course Id", tid);
        map.put("Course Name", tname);
        MobclickAgent.onEvent(context, "DelFavouriteCourse", map);
    }

    public static void clickBuy(Context context, String tid, String tname) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Course Id", tid);
        map.put("Course Name", tname);
        MobclickAgent.onEvent(context, "ClickBuy", map);
    }

    /**
     * price is the event value; BuyFrom carries the BuySource constant name, e.g. FromDetail.
     */
    public static void prepareToBuy(Context context, String tname, BuySource buySource, int price) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Course Name", tname);
        // When buySource is null the key is omitted rather than sent empty, which also avoids the
        // NullPointerException that toString() would throw.
        if (buySource != null)
            map.put("BuyFrom", buySource.toString());
        MobclickAgent.onEventValue(context, "PrepareToBuy", map, price);
    }

    /**
     * buySuccess and repaySuccess send the same shape under different event ids, so the two are
     * counted apart.
     */
    public static void buySuccess(Context context, String tname, int price) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Course Name", tname);
        MobclickAgent.onEventValue(context, "BuySuccess", map, price);
    }

    public static void repaySuccess(Context context, String tname, int price) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Course Name", tname);
        MobclickAgent.onEventValue(context, "RepaySuccess", map, price);
    }

    public static void prepareToCharge(Context context, int price) {
        // No attributes: the map is null and the price alone is the event value.
        MobclickAgent.onEventValue(context, "PrepareToCharge", null, price);
    }

    public static void chargeSuccess(Context context, int price) {
        MobclickAgent.onEventValue(context, "ChargeSuccess", null, price);
    }

    /**
     * type.toString() yields the constant name, e.g. ByWeixin; a null type throws
     * NullPointerException before any event is sent, and the same holds for registerEvent and
     * sendVerifyCode.
     */
    public static void loginEvent(Context context, LoginType type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", type.toString());
        MobclickAgent.onEvent(context, "Login", map);
    }

    public static void registerEvent(Context context, LoginType type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", type.toString());
        MobclickAgent.onEvent(context, "Register", map);
    }

    public static void sendVerifyCode(Context context, LoginType type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", type.toString());
        MobclickAgent.onEvent(context, "SendVerifyCode", map);
    }

    public static void logout(Context context) {
        MobclickAgent.onEvent(context, "Logout");
    }

    public static void changeFace(Context context, int which) {
        HashMap<String, String> map = new HashMap<>();
        // which is sent as text, e.g. 3 becomes "3", because onEvent attributes carry only
        // strings.
        map.put("Face Position", String.valueOf(which));
        MobclickAgent.onEvent(context, "ChangeFace", map);
    }

    public static void changeNick(Context context) {
        MobclickAgent.onEvent(context, "ChangeNick");
    }

    /**
     * Uses the tvid, tvname, vid and vindex keys rather than Course Id and Course Name, so
     * download data does not share keys with the playback events.
     */
    public static void trackDownload(Context context, String tid, String tname, String vid, int vindex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tvid", tid);
        map.put("tvname", tname);
        map.put("vid", vid);
        map.put("vindex", String.valueOf(vindex));
        MobclickAgent.onEvent(context, "Download", map);
    }

    public static void changeBarrageStatus(Context context, boolean isOpen) {
        HashMap<String, String> map = new HashMap<>();
        // String.valueOf renders the flag as "true" or "false"; the same status key is used by
        // each change...Status event in this class.
        map.put("status", String.valueOf(isOpen));
        MobclickAgent.onEvent(context, "ChangeBarrageStatus", map);
    }

    public static void changeExerciseStatus(Context context, boolean isOpen) {
        HashMap<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(isOpen));
        MobclickAgent.onEvent(context, "ChangeExerciseStatus", map);
    }

    public static void doExercisePassive(Context context, boolean expired) {
        HashMap<String, String> map = new HashMap<>();
        // The expired argument is recorded under the key done.
        map.put("done", String.valueOf(expired));
        MobclickAgent.onEvent(context, "DoExercisePassive", map);
    }

    public static void doExerciseInitiative(Context context) {
        MobclickAgent.onEvent(context, "DoExerciseInitiative");
    }

    /**
     * The share events for course, work and activity send identical keys and differ only in event
     * id.
     */
    public static void shareCourse(Context context, String platform, String tid, String tname) {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", platform);
        map.put("tvid", tid);
        map.put("tvname", tname);
        MobclickAgent.onEvent(context, "ShareCourse", map);
    }

    public static void shareWork(Context context, String platform, String tid, String tname) {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", platform);
        map.put("tvid", tid);
        map.put("tvname", tname);
        MobclickAgent.onEvent(context, "ShareWork", map);
    }

    public static void shareActivity(Context context, String platform, String tid, String tname) {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", platform);
        map.put("tvid", tid);
        map.put("tvname", tname);
        MobclickAgent.onEvent(context, "ShareActivity", map);
    }

    public static void shareUserVideo(Context context, String platform, String vid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", platform);
        map.put("vid", vid);

        MobclickAgent.onEvent(context, "ShareUserVideo", map);
    }

    public static void shareCertificate(Context context, String platform) {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", platform);
        MobclickAgent.onEvent(context, "ShareCertificate", map);
    }

    public static void shareUserUpload(Context context, String platform, String vid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", platform);
        // The vid argument is stored under the key teacher.
        map.put("teacher", vid);
        MobclickAgent.onEvent(context, "ShareUserUpload", map);
    }

    public static void shareMasterClass(Context context, String platform, String title) {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", platform);
        map.put("title", title);
        MobclickAgent.onEvent(context, "ShareMasterClass", map);
    }

    public static void pushNotification(Context context, PushType type) {
        HashMap<String, String> map = new HashMap<>();
        // type.toString() gives System or Personal; OpenNotification and DeleteNotification below
        // take a raw string instead, so their type values are not limited to these two.
        map.put("type", type.toString());
        MobclickAgent.onEvent(context, "PushNotification", map);
    }

    public static void openNotification(Context context, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        MobclickAgent.onEvent(context, "OpenNotification", map);
    }

    public static void deleteNotification(Context context, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        MobclickAgent.onEvent(context, "DeleteNotification", map);
    }

    public static void changeNotificationStatus(Context context, boolean isOpen) {
        HashMap<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(isOpen));
        MobclickAgent.onEvent(context, "ChangeNotificationStatus", map);
    }

    public static void changeAutoplayStatus(Context context, boolean isOpen) {
        HashMap<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(isOpen));
        MobclickAgent.onEvent(context, "ChangeAutoplayStatus", map);
    }

    /**
     * The price is sent in hundredths as the event value, rounded to the nearest whole number, so
     * 19.99 becomes 1999.
     */
    public static void shmusicEnroll(Context context, double price, String course, String subject, String grade, String level) {
        // course is sent as sid and grade as lid, while subject and level keep their own key
        // names.
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", course);
        map.put("subject", subject);
        map.put("lid", grade);
        map.put("level", level);

        // A price over about 21 million overflows int.
        MobclickAgent.onEventValue(context, "ShmusicEnroll", map, (int) Math.round(price * 100));
    }

    public static void uploadWorksClick(Context context, WorksClickSource action) {
        HashMap<String, String> map = new HashMap<>();
        // from carries the WorksClickSource constant name, e.g. FromSquare; a null source throws
        // NullPointerException.
        map.put("from", action.toString());
        MobclickAgent.onEvent(context, "UploadWorksClick", map);
    }

    /**
     * action is sent by constant name, Pick or Capture.
     */
    public static void uploadWorksVideoBegin(Context context, VideoBeginAction action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", action.toString());
        MobclickAgent.onEvent(context, "UploadWorksVideoBegin", map);
    }

    public static void uploadWorksVideoCancel(Context context) {
        MobclickAgent.onEvent(context, "UploadWorksVideoCancel");
    }

    public static void uploadWorksPrepare(Context context) {
        MobclickAgent.onEvent(context, "UploadWorksPrepare");
    }

    public static void uploadWorksProcess(Context context) {
        MobclickAgent.onEvent(context, "UploadWorksProcess");
    }

    public static void uploadWorksStart(Context context) {
        MobclickAgent.onEvent(context, "UploadWorksStart");
    }

    /**
     * action is sent by constant name, Close, View or Upload.
     */
    public static void uploadWorksComplete(Context context, UploadCompleteAction action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", action.toString());
        MobclickAgent.onEvent(context, "UploadWorksComplete", map);
    }

    public static void uploadWorksCancel(Context context) {
        MobclickAgent.onEvent(context, "UploadWorksCancel");
    }

    public static void playCostTime(Context context, int during) {
        // during is the event value with no attributes; its unit is whatever the caller measured.
        MobclickAgent.onEventValue(context, "PlayCostTime", null, during);
    }

    public static void uploadCostTime(Context context, int frames, int need, int realCost) {
        // frames is sent under duration and need under size, both as text, while realCost is the
        // numeric value; e.g. frames 900, need 2048 and realCost 35 send duration "900", size
        // "2048" and value 35.
        HashMap<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(frames));
        map.put("size", String.valueOf(need));
        MobclickAgent.onEventValue(context, "UploadCostTime", map, realCost);
    }

    public static void uploadVideoDuration(Context context, int duration) {
        MobclickAgent.onEventValue(context, "UploadVideoDuration", null, duration);
    }

    /**
     * duration is the event value and clarity the only attribute.
     */
    public static void downloadClick(Context context, int duration, String clarity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("clarity", clarity);
        MobclickAgent.onEventValue(context, "DownloadClick", map, duration);
    }

    public static void playFromDownload(Context context) {
        MobclickAgent.onEvent(context, "PlayFromDownload");
    }

    public static void downloadChangeClarity(Context context, String clarity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("clarity", clarity);
        MobclickAgent.onEvent(context, "DownloadChangeClarity", map);
    }

    /**
     * Takes no Context and reads the one stored by init, so init must have run first; if the weak
     * reference were cleared, get() would hand null to MobclickAgent.
     */
    public static void playPrepareCost(String type, int prepareCost) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        MobclickAgent.onEventValue(appContextRef.get(), "PlayPrepareCost", map, prepareCost);
    }

    /**
     * activityName is sent under from and s under type.
     */
    public static void schemaJumpFromActivity(Context context, String activityName, String s) {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", activityName);
        map.put("type", s);
        MobclickAgent.onEvent(context, "SchemaJumpFromActivity", map);
    }

    public static void requestVideoUrlFail(Context context, String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reason", msg);
        MobclickAgent.onEvent(context, "RequestVideoUrlFail", map);
    }

    public static void showStartAd(Context context, String adUrl, boolean clicked) {
        // clicked is sent as "true" or "false" under click and adUrl under image, so shows and
        // clicks can be split per image.
        HashMap<String, String> map = new HashMap<>();
        map.put("click", String.valueOf(clicked));
        map.put("image", adUrl);

        MobclickAgent.onEvent(context, "ShowStartAd", map);
    }

    public static void huiKanScid(Context context, String scid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("scid", scid);
        MobclickAgent.onEvent(context, "HuiKanScid", map);
    }

    /**
     * Enum constants reach the analytics data as text through toString, so renaming a constant
     * changes the recorded values.
     */
    public enum UploadCompleteAction {
        Close,
        View,
        Upload
    }

    public enum VideoBeginAction {
        Pick,
        Capture
    }

    public enum WorksClickSource {
        FromH5,
        FromMine,
        FromSquare,
        FromCourse,
        FromSquareRecommend,
        FromSearch,
        FromFavourite,
        FromOrder
    }

    public enum PushType {
        System,
        Personal
    }

    /**
     * These names, e.g. ByKeybord, become the Type attribute of Login, Register and SendVerifyCode
     * exactly as spelled.
     */
    public enum LoginType {
        BySwipe,
        ByKeybord, ByWeixin
    }

    /**
     * Constants become the BuyFrom attribute of prepareToBuy.
     */
    public enum BuySource {
        FromDetail,
        FromOrder,
        FromPlayer,
        FromSubscribe,
        FromGoods,
        FromMyCourse,
        FromHistory,
        FromVip,
        FromMaster
    }

    public enum EntrySource {
        FromHome,
        FromRelative,
        FromMyCourse,
        FromHistory,
        FromFavourite
    }

    public static void shareLivingSucceed(Context context)  //直播成功分享
    {
        // Event ids are sent verbatim, so changing their spelling starts a new event series in the
        // analytics data rather than continuing this one.
        MobclickAgent.onEvent(context, "ShareLivingSucced");
    }

    public static void shareLivingFailed(Context context)  //直播分享失败
    {
        MobclickAgent.onEvent(context, "ShareLivingFailed");
    }

    public static void shareDialogLivingSucceed(Context context)  //dialog分享成功
    {
        MobclickAgent.onEvent(context, "ShareDialogLivingSucced");
    }

    public static void dialogShareLivingFailed(Context context)  //dialog分享失败
    {
        MobclickAgent.onEvent(context, "DialogShareLivingFailed");
    }

    public static void dialogShareLivingCancel(Context context) //取消分享
    {
        MobclickAgent.onEvent(context, "DialogShareLivingCancle");
    }

    public static void livingSpeed(Context context, long speed, boolean isFromHuikan) {
        HashMap<String, String> map = new HashMap<>();
        // speed + "" and isFromHuikan + "" convert to text, e.g. 1024 and true become "1024" and
        // "true"; nothing is sent as a numeric value.
        map.put("speed", speed + "");
        map.put("ishuikan", isFromHuikan + "");
        MobclickAgent.onEvent(context, "LivingSpeed", map);
    }

    public static void clickBuyLivingCourse(Context context, String coureseId)  //点击购买直播课程
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("crid", coureseId);
        MobclickAgent.onEvent(context, "ClickBuyLivingCourse", map);
    }

    public static void goinChatFromJoined(Context context, String roomId)  // 点击已加入的群聊部，进入聊天室
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupid", roomId);
        MobclickAgent.onEvent(context, "GoinChatFromJoined", map);
    }

    public static void goinChatFromList(Context context, String roomId) // 点击列表中的群聊部，进入聊天室
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupid", roomId);
        MobclickAgent.onEvent(context, "GoinChatFromList", map);
    }

    public static void payLivingCourseSucceed(Context context) //用户付费成功
    {
        // Passes an empty map, so the event carries no attributes.
        MobclickAgent.onEvent(context,"PayLivingCourseSucceed",new HashMap<String,String>());
    }

    public static void openVipSucceed(Context context)//开通vip成功
    {
        MobclickAgent.onEvent(context,"OpenVipSucceed");
    }

    public static void jumpLogin(Context context) //跳转登陆界面
    {
        MobclickAgent.onEvent(context,"JumpLogin");
    }

    public static void registerSucceed(Context context)  //注册成功
    {
        MobclickAgent.onEvent(context,"RegisterSucceed");
    }

    public static void followLive(Context context)  // 关注直播
    {
        MobclickAgent.onEvent(context,"FollowLive");
    }

    public static void unFollowLive(Context context) // 取消关注直播
    {
        MobclickAgent.onEvent(context,"UnFollowLive");
    }

    public static void usedTicket(Context context,long orderid) // 使用券
    {
        HashMap<String,String> map =  new HashMap<>();
        // orderid is sent as text under the key number.
        map.put("number",orderid+"");
        MobclickAgent.onEvent(context,"UsedTicet",map);
    }

    public static void clickClassesFindClass(Context context) //点击去找课程
    {
        MobclickAgent.onEvent(context,"ClickClassesFindClass");
    }

    public static void clickClassesBuyVip(Context context) // 点击开通vip
    {
        MobclickAgent.onEvent(context,"ClickClassesBuyVIP");
    }

    public static void odeumShare(Context context) //分享DEMO
    {
        MobclickAgent.onEvent(context,"OdeumShare");
    }

    public static void odeumLookNum(Context context)
    {
        MobclickAgent.onEvent(context,"OdeumLookNum");
    }

    public static void odeumHitNum(Context context)// 点赞DEMO
    {
        MobclickAgent.onEvent(context,"OdeumHitNum");
    }

    public static void wechatShareForClasses(Context context,String classNumber)//分享微信
    {
        HashMap<String,String> map =  new HashMap<>();
        // classNumber is stored under the platform key.
        map.put("platform",classNumber);
        MobclickAgent.onEvent(context,"wechatShareForClasses",map);
    }

    public static void adverseShow(Context context)//广告发放量，什么页面的直接发
    {
        MobclickAgent.onEvent(context,"AdverseShow");
    }

    public static void clickAdverse(Context context)//广告点击量，什么页面的点击就直接点击了留存
    {
        MobclickAgent.onEvent(context,"ClickAdverse");
    }

    public static void clickVideoCourseIntoClass(Context context)// 点击去上课 报名点击数
    {
        MobclickAgent.onEvent(context,"ClickVideoCourseIntoClass");
    }

    public static void clickBuyCourseInLive(Context context)//直播间点击购买
    {
        MobclickAgent.onEvent(context,"ClickBuyCourseInLive");
    }

    public static void clickGiveUpInLive(Context context)//点击购买时，放弃购买
    {
        MobclickAgent.onEvent(context,"ClickGiveUpInLive");
    }

    public static void clickJoinClassLive(Context context)//直播间去上课点击数
    {
        MobclickAgent.onEvent(context,"ClickJoinClassLive");
    }

    public static void clickIntoClassChatLive(Context context)//点击聊天室点击数
    {
        MobclickAgent.onEvent(context,"ClickIntoClassChatLive");
    }

    public static void clickCard(Context context)//直播间卡券入口的点击量
    {
        MobclickAgent.onEvent(context,"ClickCard");
    }

    /**
     * The live-room and chat-room events from here on are bare counts: each call adds one
     * occurrence with no attributes.
     */
    public static void enterChatRoom(Context context) //进入聊天室数（直播卫星群）
    {
        MobclickAgent.onEvent(context,"EnterChatRoom");
    }

    public static void onChatEnterLive(Context context)// 聊天室联动课程直播间数
    {
        MobclickAgent.onEvent(context,"OnChatEnterLive");
    }

    public static void enterLiveRoom(Context context)  //进入直播间数
    {
        MobclickAgent.onEvent(context,"EnterLiveRoom");
    }

    public static void liveRoomEnterPersonalInfo(Context context) //直播间点击头像数
    {
        MobclickAgent.onEvent(context,"LiveRoimEnterPersonalInfo");
    }

    /**
     * Two separate event ids keep one-step and two-step backs apart instead of using an attribute.
     */
    public static void qualificationBack1(Context context) //后退一步
    {
        MobclickAgent.onEvent(context,"QualificationBack1");
    }
    public static void qualificationBack2(Context context) //后退两步
    {
        MobclickAgent.onEvent(context,"QualificationBack2");
    }

    public static void contactVisit(Context context) // 客服点击量
    {
        // Like the other map-less events, this only counts calls made with the given context.
        MobclickAgent.onEvent(context,"ContactVisit");
    }
}
