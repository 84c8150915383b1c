/*
 * Routes in-app jump links, mostly raised by pages in a WebView, to native screens. openUrl and
 * openUrlWithExtras take a URL. Inside an Activity, jumpToUrl parses it with JumpUtil and runs a
 * login gate for user-only targets. It then either hands a Global link's jump_type to
 * dispatchDestination or acts on the parsed type itself; outside an Activity the URL is forwarded
 * to MainActivity. dispatchDestination maps each destination to an Intent built from the JSON in
 * the jump_parameter query value, to a dialog, or to a result returned to the caller.
 * configureWebView and UrlWebViewClient set up a WebView so that jump links it loads enter this
 * same path.
 */
package tv.galsania.edu.art.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.net.URLDecoder;
import java.util.Map;

import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.activity.CertificateImagesActivity;
import tv.galsania.edu.art.activity.CertificateShareActivity;
import tv.galsania.edu.art.activity.ClassScheduleActivity;
import tv.galsania.edu.art.activity.MineTicketNewActivity;
import tv.galsania.edu.art.activity.SearchResultActivity;
import tv.galsania.edu.art.activity.CourseActivityNew;
import tv.galsania.edu.art.activity.CourseFilterActivity;
import tv.galsania.edu.art.activity.ExpressProgressActivity;
import tv.galsania.edu.art.activity.Html5Activity;
import tv.galsania.edu.art.activity.LivingFilterActivity;
import tv.galsania.edu.art.activity.LoginActivity;
import tv.galsania.edu.art.activity.MainActivity;
import tv.galsania.edu.art.activity.MasterClassDetailActivity;
import tv.galsania.edu.art.activity.MasterClassListActivity;
import tv.galsania.edu.art.activity.MasterClassSignupResultSelfActivity;
import tv.galsania.edu.art.activity.MasterLectureDetailActivity;
import tv.galsania.edu.art.activity.MasterLectureHistoryActivity;
import tv.galsania.edu.art.activity.MasterLectureLivingDetailActivity;
import tv.galsania.edu.art.activity.MasterLectureNoticeListActivity;
import tv.galsania.edu.art.activity.MasterLectureScheduleActivity;
import tv.galsania.edu.art.activity.MineCourseActivity;
import tv.galsania.edu.art.activity.MineDownloadActivity;
import tv.galsania.edu.art.activity.MineFavorActivity;
import tv.galsania.edu.art.activity.MineHistoryActivity;
import tv.galsania.edu.art.activity.MineNoticeActivity;
import tv.galsania.edu.art.activity.MineOrderNewActivity;
import tv.galsania.edu.art.activity.OpenVipActivity;
import tv.galsania.edu.art.activity.ScoreActivity;
import tv.galsania.edu.art.activity.StartActivity;
import tv.galsania.edu.art.activity.TeacherJudgeListActivity;
import tv.galsania.edu.art.activity.UserWorksCommentsActivity;
import tv.galsania.edu.art.chat.GroupChatActivity;
import tv.galsania.edu.art.dialog.ContactDialog;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.bean.ExperienceCardResultBean;
import tv.galsania.edu.art.struct.bean.H5ShareBean;
import tv.galsania.edu.art.update.UpdateChecker;
import media.util.JumpUtil;

/**
 * h5跳转工具类
 */
public class Html5ToAppUtil {
    /**
     * Log tag for every Logger call in this class except the one in UrlWebViewClient, which logs
     * under its own tag.
     */
    private static final String TAG = "Html5ToAppUtil";

    /**
     * One shared Gson with default settings, used for the jump_parameter map and for the bean
     * payloads parsed in dispatchDestination.
     */
    private static com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();

    /**
     * Any exception thrown by openUrlWithExtras is printed and reported as false. True means the
     * link was handled, which includes cases where nothing opened, such as a declined login gate
     * or missing parameters.
     */
    public static boolean openUrl(Context context, String url) {
        boolean result = false;
        try {
            result = openUrlWithExtras(context, url, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * With an Activity the URL is resolved right here. Otherwise the URL becomes the data of an
     * Intent for MainActivity, with extras nested under the key "extras", and true is returned
     * without checking whether MainActivity can route it. Unlike openUrl, exceptions from this
     * startActivity are not caught here.
     */
    public static boolean openUrlWithExtras(Context context, String url, Bundle extras) {
        if (context instanceof Activity) {
            return jumpToUrl((Activity) context, url, extras);
        } else {
            //非Activity环境下交给MainActivity处理
            Intent intent = new Intent(context, MainActivity.class);
            intent.setData(Uri.parse(url));
            if (extras != null) {
                intent.putExtra("extras", extras);
            }
            // CLEAR_TOP reuses a MainActivity already in the task and drops the screens above it;
            // NEW_TASK is needed because a non-Activity Context has no task of its own to start
            // into.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
    }


    /**
     * Opens a destination without a URL: uri is null, so no jump_parameter or jump_variable is
     * read, and destinations that require parameters return true without opening anything. Returns
     * false for a destination dispatchDestination has no case for, and also when it throws.
     */
    public static boolean openDestination(Context context, JumpUtil.JumpType destination) {
        boolean result = false;
        try {
            result = dispatchDestination(context, destination, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the jump_parameter query value as a JSON object of string keys and values. Returns
     * null when both parse attempts fail, and callers treat a null map as no parameters.
     */
    private static Map<String, String> parseJumpParams(Uri uri) {

        Map<String, String> hashMap = null;
        // ?jump_parameter={}

        String json = uri.getQueryParameter("jump_parameter");

        try {
            Logger.log(TAG, "json: " + json);
            // First attempt uses the value as getQueryParameter returns it, which is already
            // URL-decoded once.
            hashMap = gson.fromJson(json, new StringMapTypeToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            //解析失败时先URL解码再解析一次
            try {
                // If the first parse throws, the text is URL-decoded once more and parsed again,
                // which covers values encoded twice: %257B becomes %7B after getQueryParameter and
                // only becomes { after this decode. A failure here is swallowed as well, leaving
                // the map null.
                String json2 = URLDecoder.decode(json);
                Logger.log(TAG, "json: " + json2);
                hashMap = gson.fromJson(json2, new DecodedStringMapTypeToken().getType());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return hashMap;
    }

    /**
     * Resolves a URL inside an Activity. Returns true once the link has been acted on or
     * deliberately dropped, and false only when an exception escapes the outer try.
     */
    private static boolean jumpToUrl(Activity context, String url, Bundle extras) {
        boolean result = false;
        try {
            Logger.log(TAG, "jump url: " + url);
            // The '#' and the six characters after it are cut out and both sides are rejoined,
            // e.g. "a#bcdefgh" becomes "ah". Math.min keeps the cut inside the string when fewer
            // than six characters follow, so "a#b" becomes "a".
            int anchor = url.indexOf('#');
            if (anchor != -1) {
                String headString = url.substring(0, anchor);
                String tailString = url.substring(Math.min(anchor + 7, url.length()));
                url = headString + tailString;
            }
            Uri uri = Uri.parse(url);
            JumpUtil.JumpType target = JumpUtil.parseJumpType(uri);

            // A close value in the query asks for the Html5Activity that raised the link to close
            // after navigating; how the text maps to a boolean is left to ColorUtil.parseBoolean.
            boolean needClose = ColorUtil.parseBoolean(uri.getQueryParameter("close"));

            // A Global link names its real destination in jump_type. When jump_type is not
            // recognised and parses to Undefined, the url query value is opened in Html5Activity
            // instead.
            if (target == JumpUtil.JumpType.Global){
                JumpUtil.JumpType destination = JumpUtil.JumpType.fromString(uri.getQueryParameter("jump_type"));
                if (destination == JumpUtil.JumpType.Undefined){
                    String httpUrl = uri.getQueryParameter("url");
                    Intent intent = new Intent(context, Html5Activity.class);
                    intent.putExtra("url", httpUrl);
                    context.startActivity(intent);
                    return true;
                }

                // The login gate runs before dispatch. When loginIfNeeded returns false, the link
                // counts as handled and nothing else happens.
                if (JumpUtil.isUserJumpType(destination)){
                    if (!LoginUtil.loginIfNeeded(context)){
                        return true;
                    }
                }

                // dispatchDestination returns false only for a destination without a case. The
                // Global link then falls through to the generic handling below and reaches the
                // ACTION_VIEW branch, because Global is neither Undefined nor one of the specially
                // handled types.
                if (dispatchDestination(context, destination, uri, needClose)){
                    return true;
                }

            }

            // Records the jump with the current screen's simple class name and the parsed type,
            // for every link that gets this far.
            ActivityHelper.logJump(context, context.getClass().getSimpleName(), target.toString());

            // Same login gate, now for the parsed type itself, so a Global link that fell through
            // is checked a second time here.
            if (JumpUtil.isUserJumpType(target)){
                if (!LoginUtil.loginIfNeeded(context)){
                    return true;
                }
            }

            // Shmusic and Update are handled in place with the Activity, and UploadWorks is
            // accepted but does nothing.
            if (target == JumpUtil.JumpType.Shmusic) {
                new ShmusicLauncher(context);
            } else if (target == JumpUtil.JumpType.UploadWorks) {
                // 上传作品不做处理
            } else if (target == JumpUtil.JumpType.Update) {//检测更新
                new UpdateChecker(context).checkUpdate(false);
            } else if (target == JumpUtil.JumpType.HttpAddress) {

                // A plain web address opens in Html5Activity, using the URL after the '#' trimming
                // above.
                Intent intent = new Intent(context, Html5Activity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);

            } else if (target != JumpUtil.JumpType.Undefined) {
                // Any other recognised type is re-issued as a browsable VIEW intent on the same
                // URI, so whichever activity declares a matching intent filter receives it.
                // Undefined links are dropped but still return true.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                // A failed start, such as ActivityNotFoundException when nothing matches, is
                // caught here so the method still returns true. The close request is honoured only
                // after a successful start, and only when the caller is an Html5Activity.
                try {
                    context.startActivity(intent);
                    if (needClose){
                        if (context instanceof Html5Activity){
                            ((Html5Activity) context).supportFinishAfterTransition();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Maps a JumpType to its screen. uri supplies jump_variable and the jump_parameter map and may
     * be null; hasFinish asks for an Html5Activity caller to be closed afterwards. Returns false
     * only from the default case. Every handled case returns true, including those that bail out
     * early on missing parameters or a failure.
     */
    private static boolean dispatchDestination(Context context, JumpUtil.JumpType destination, Uri uri, boolean hasFinish){


        Intent intent = null;
        // 需要回传给上一页面的结果
        Intent resultIntent = null;
        String jump_variable = null;
        Map<String, String> jump_parameters = null;

        // Without a uri both stay null, so the cases that return early on missing parameters open
        // nothing.
        if (uri != null){
            jump_variable = uri.getQueryParameter("jump_variable");
            jump_parameters = parseJumpParams(uri);
        }

        Logger.log(TAG, "subdestination:" + destination.toString());

        if (jump_parameters != null){
            Logger.log(TAG, "jump_parameter:" + jump_parameters.toString());
        }

        if (jump_variable != null){
            Logger.log(TAG, "jump_variable:" + jump_variable);
        }

        // Each case either sets intent, sets resultIntent, shows UI itself or returns. The shared
        // tail after the switch starts intent or delivers resultIntent.
        switch (destination){
            case UserMessage:{
                intent = new Intent(context, MineNoticeActivity.class);
                break;
            }
            case UserCourse:{
                intent = new Intent(context, MineCourseActivity.class);
                break;
            }
            case UserWorks:{
                // The works square is a page inside MainActivity, selected by square_index 0.
                intent = new Intent(context, MainActivity.class).putExtra("square_index", 0);
                break;
            }
            case UserDownload:{
                intent = new Intent(context, MineDownloadActivity.class);
                break;
            }
            case UserHistory:{
                intent = new Intent(context, MineHistoryActivity.class);
                break;
            }
            case UserFavor:{
                intent = new Intent(context, MineFavorActivity.class);
                break;
            }
            case UserOrder:{
                intent = new Intent(context, MineOrderNewActivity.class);
                break;
            }
            // Both course types open the same screen. course_id wins over id, and if both are
            // absent the id extra is still sent as null.
            case CourseDetail:
            case CoursePlay:{
                if (jump_parameters == null){
                    return true;
                }
                String id = jump_parameters.get("course_id");
                if (id == null){
                    id = jump_parameters.get("id");
                }

                intent = new Intent(context, CourseActivityNew.class);
                intent.putExtra("id", id);

                break;
            }
            case CourseLibrary:{
                if (jump_parameters == null){
                    return true;
                }

                String category_id = jump_parameters.get("category_id");
                String level_id = jump_parameters.get("level_id");
                String price_type = jump_parameters.get("price_type");
                String order_type = jump_parameters.get("order_type");

                String square_index = jump_parameters.get("square_index");

                intent = new Intent(context, MainActivity.class);

                // Only keys present in the map become extras, each converted to int by
                // ColorUtil.toInt, so MainActivity can tell a missing filter from a given one.
                if (category_id != null){
                    intent.putExtra("category_id", ColorUtil.toInt(category_id));
                }
                if (level_id != null){
                    intent.putExtra("level_id", ColorUtil.toInt(level_id));
                }
                if (price_type != null){
                    intent.putExtra("price_type", ColorUtil.toInt(price_type));
                }
                if (order_type != null){
                    intent.putExtra("order_type", ColorUtil.toInt(order_type));
                }
                if (square_index != null){
                    intent.putExtra("square_index", ColorUtil.toInt(square_index));
                }
                break;
            }
            // Unlike most cases this opens even without parameters, with order_type 0 and an empty
            // title. jump_variable is passed as read from the query, possibly null. When
            // parameters exist but lack title, the title extra becomes null.
            case CourseFilter:{
                String order_type = "";
                String title = "";
                int orderType = 0;
                if (jump_parameters != null){
                    order_type = jump_parameters.get("order_type");
                    orderType = ColorUtil.toInt(order_type);
                    title = jump_parameters.get("title");
                }

                intent = new Intent(context, CourseFilterActivity.class);
                intent.putExtra("jump_variable", jump_variable);
                intent.putExtra("order_type", orderType);
                intent.putExtra("title", title);
                break;
            }
            case OpenLivingCourse:{
                intent = new Intent(context,LivingFilterActivity.class);
                String first_index = null;
                String second_index = null;
                // category_id and filter are passed on as the two position extras; without
                // parameters both toInt calls receive null.
                if (jump_parameters != null){
                    first_index = jump_parameters.get("category_id");
                    second_index = jump_parameters.get("filter");
                }
                intent.putExtra("categoryposition",ColorUtil.toInt(first_index));
                intent.putExtra("childcategoryposition",ColorUtil.toInt(second_index));
                break;
            }
            case SearchResult:{
                if (jump_parameters == null){
                    return true;
                }
                // search_keywords wins over key.
                String key = jump_parameters.get("search_keywords");
                if (key == null){
                    key = jump_parameters.get("key");
                }
                intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("key", key);
                intent.putExtra("order_type", ColorUtil.toInt(jump_parameters.get("order_type")));
                break;

            }
            case Launch:{
                intent = new Intent(context, StartActivity.class);
                break;
            }
            case Update:{
                // Update and Shmusic need an Activity; with any other Context they return true
                // without doing anything.
                if (context instanceof Activity){
                    new UpdateChecker((Activity) context).checkUpdate(false);
                }
                return true;
            }
            case Shmusic:{
                if (context instanceof Activity){
                    new ShmusicLauncher((Activity) context);
                }
                return true;
            }
            case ShmusicScore:{
                intent = new Intent(context, ScoreActivity.class);
                break;
            }
            case ShmusicExpress:{
                intent = new Intent(context, ExpressProgressActivity.class);
                break;
            }
            case Global:{
                if (jump_parameters == null){
                    return true;
                }
                // jump_url wins over url, and either one is loaded in Html5Activity.
                String url = jump_parameters.get("jump_url");
                if (url == null){
                    url = jump_parameters.get("url");
                }
                intent = new Intent(context, Html5Activity.class);
                intent.putExtra("url", url);
                break;
            }
            case UserCoupon:{

                String url = null;
                if (jump_parameters != null){
                    url = jump_parameters.get("jump_url");
                }

                // A non-empty jump_url replaces the native coupon screen with that page.
                if (url == null || url.length() == 0){
                    intent = new Intent(context, MineTicketNewActivity.class);
                }else{
                    intent = new Intent(context, Html5Activity.class);
                    intent.putExtra("url", url);
                }
                break;
            }
            case ExperienceCardResult:{
                // Parses the raw jump_parameter into a bean and returns it to the previous screen
                // through setResult instead of opening a screen. intent stays null, so the tail
                // finishes this Activity. A missing jump_parameter makes replaceAll throw inside
                // the try and ends in return true.
                if (uri == null){
                    return true;
                }
                try {
                    // Every backslash is removed before parsing, e.g. {\"a\":\"b\"} becomes
                    // {"a":"b"}.
                    String str = uri.getQueryParameter("jump_parameter").replaceAll("\\\\","");
                    ExperienceCardResultBean data = gson.fromJson(str, ExperienceCardResultBean.class);
                    resultIntent = new Intent();
                    resultIntent.putExtra("experience",data);
                    hasFinish = true;
                }catch (Exception e){
                    e.printStackTrace();
                    return true;
                }
                break;
            }
            case UploadWorks:{
                if (context instanceof Activity){
                    return true;
                }
                return true;
            }
            case EShowH5ShareInfo:{
                if (uri == null){
                    return true;
                }
                try {
                    String str = uri.getQueryParameter("jump_parameter").replaceAll("\\\\","");
                    H5ShareBean data = gson.fromJson(str, H5ShareBean.class);

                    // Share info is delivered by starting the calling Html5Activity's own class
                    // again with the parsed bean as h5share; from any other Context nothing
                    // happens.
                    if (context instanceof Html5Activity){
                        intent = new Intent(context, context.getClass());
                        intent.putExtra("h5share", data);
                    } else {
                        return true;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    return true;
                }
                break;
            }
            case OpenApp:{
                if (jump_parameters == null){
                    return true;
                }

                try {
                    String pkgName = jump_parameters.get("package_name");
                    String schema = jump_parameters.get("android_schema");
                    // A non-empty android_schema wins and produces an Intent carrying that URI as
                    // data. Otherwise the launch Intent of package_name is used, and a package
                    // without one ends in true with nothing opened. Any exception also ends in
                    // true.
                    if (schema != null && schema.isEmpty() == false){
                        intent = new Intent();
                        intent.setData(Uri.parse(schema));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }else{
                        //直接打开包
                        intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
                        if (intent == null) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }

                break;

            }
            case ContactUs:{

                String phone = null;
                if (jump_parameters != null){
                    // value wins over phone.
                    phone = jump_parameters.get("value");
                    if (phone == null){
                        phone = jump_parameters.get("phone");
                    }
                }
                // The dialog gets the number in its arguments only when one was given. Showing the
                // dialog is the result, so intent stays null and only the close step of the tail
                // can run.
                ContactDialog dialog = new ContactDialog();
                if (phone != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    dialog.setArguments(bundle);
                }
                // Shown only over a FragmentActivity; any other Context returns true with nothing
                // shown.
                if (context instanceof FragmentActivity){
                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "contact_dialog");
                } else {
                    return true;
                }
                break;

            }
            case CertificateUpload:{
                intent = new Intent(context, CertificateImagesActivity.class);
                break;
            }
            case CertificateShare:{
                intent = new Intent(context, CertificateShareActivity.class);
                break;
            }
            case UserLogin:{
                intent = new Intent(context, LoginActivity.class);
                break;
            }
            case UserWorksDetail:{
                if (jump_parameters == null){
                    return true;
                }

                String vid = jump_parameters.get("vid");

                intent = new Intent(context, UserWorksCommentsActivity.class);
                intent.putExtra("vid", vid);

                break;
            }
            case TeacherComment:{
                intent = new Intent(context, TeacherJudgeListActivity.class);
                break;
            }
            case UserPayVip:{
                intent = new Intent(context, OpenVipActivity.class);
                break;
            }
            case ActivityMasterClass:{
                intent = new Intent(context, MasterClassListActivity.class);
                break;
            }
            case ActivityMasterClassDetail:{
                if (jump_parameters == null){
                    return true;
                }

                // did is converted to long and sent as id.
                long did = ColorUtil.toLong(jump_parameters.get("did"));
                intent = new Intent(context, MasterClassDetailActivity.class);
                intent.putExtra("id", did);

                break;
            }
            case ActivityMasterClassBind:{
                if (jump_parameters == null){
                    return true;
                }
                String cid = jump_parameters.get("cid");
                String did = jump_parameters.get("did");

                // cid and did travel in a Bundle that goes both to openSignupResult and to
                // loginForResult, which hands it back to MasterClassBindLoginCallback.
                Bundle param = new Bundle();
                param.putString("cid", cid);
                param.putString("did", did);

                // When loginForResult returns true, the sign-up result opens at once. Otherwise
                // the callback opens it later on success, and this case ends with no intent to
                // start.
                if (context instanceof Activity && LoginUtil.loginForResult((Activity) context, new MasterClassBindLoginCallback(), param)){
                    openSignupResult((Activity) context, param);
                    return true;
                }


                break;
            }
            case CourseCalendar:{
                intent = new Intent(context, ClassScheduleActivity.class);
                break;
            }
            case MasterLectureList:{
                // Both this and MasterLectureChatList open MainActivity with jump_index 2.
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("jump_index", 2);
                break;
            }
            case MasterLectureDetail:{
                if (jump_parameters == null){
                    return true;
                }
                // crid is sent as a long id, and title only when present.
                long crid = ColorUtil.toLong(jump_parameters.get("crid"));
                String title = jump_parameters.get("title");
                intent = new Intent(context, MasterLectureDetailActivity.class);
                intent.putExtra("id", crid);

                if (title != null){
                    intent.putExtra("title", title);
                }

                break;
            }
            case LivingDetail:{
                if (jump_parameters == null){
                    return true;
                }
                long crid = ColorUtil.toLong(jump_parameters.get("crid"));
                String title = jump_parameters.get("title");
                intent = new Intent(context, MasterLectureLivingDetailActivity.class);
                intent.putExtra("id", crid);

                if (title != null){
                    intent.putExtra("title", title);
                }
                break;
            }
            case MasterLectureGroupChat:{
                if (jump_parameters == null){
                    return true;
                }
                String title = jump_parameters.get("title");
                String num = jump_parameters.get("num");

                // num is passed as the chat's userId, with chatType fixed to 2 and title only when
                // present.
                intent = new Intent(context, GroupChatActivity.class);
                intent.putExtra("userId", num);
                intent.putExtra("chatType", 2);

                if (title != null){
                    intent.putExtra("title", title);
                }

                break;
            }
            case MasterLectureChatList:{
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("jump_index", 2);
                break;
            }
            case MasterLectureScheduleList:{
                if (jump_parameters == null){
                    return true;
                }
                long crid = ColorUtil.toLong(jump_parameters.get("crid"));
                intent = new Intent(context, MasterLectureScheduleActivity.class);
                intent.putExtra("id", crid);

                break;
            }
            case MasterLectureNoticeList:{
                if (jump_parameters == null){
                    return true;
                }
                long crid = ColorUtil.toLong(jump_parameters.get("crid"));

                intent = new Intent(context, MasterLectureNoticeListActivity.class);
                intent.putExtra("id", crid);

                break;
            }
            case MasterLectureHistory:{
                if (jump_parameters == null){
                    return true;
                }
                long csid = ColorUtil.toLong(jump_parameters.get("csid"));
                intent = new Intent(context, MasterLectureHistoryActivity.class);
                intent.putExtra("id", csid);

                break;
            }
            default:{
                // Types without a case return false so that jumpToUrl can fall back to its own
                // handling.
                return false;
            }
        }

        // A built intent is started. Otherwise a pending resultIntent is sent back with RESULT_OK
        // and the Activity is finished, which skips the close step below.
        if (intent != null){
            context.startActivity(intent);
        } else {
            if (context instanceof Activity && resultIntent != null){
                ((Activity) context).setResult(Activity.RESULT_OK, resultIntent);
                ((Activity) context).finish();
                return true;
            }
        }


        // Closes the calling Html5Activity after navigating when close was requested; any other
        // Context is left open.
        if (hasFinish){
            if (context instanceof Html5Activity){
                ((Html5Activity) context).supportFinishAfterTransition();
            }
        }

        return true;
    }


    /**
     * Opens the sign-up result with cid and did from param, then closes the calling Activity,
     * using the transition-aware finish when it is a FragmentActivity. Called both straight from
     * dispatch and from the login callback.
     */
    private static void openSignupResult(Activity activity, Bundle param) {
        Intent intent = new Intent(activity, MasterClassSignupResultSelfActivity.class);
        intent.putExtra("cid", param.getString("cid"));
        intent.putExtra("did", param.getString("did"));
        activity.startActivity(intent);

        if (activity instanceof FragmentActivity){
            ((FragmentActivity) activity).supportFinishAfterTransition();
        } else {
            activity.finish();
        }
    }




    /**
     * Login callback for the master class binding. It is Parcelable but carries no fields, so
     * writeToParcel writes nothing and the Parcel constructor and CREATOR rebuild an empty
     * instance; cid and did arrive through param instead.
     */
    public static class MasterClassBindLoginCallback implements LoginUtil.ILoginCallback {

        @Override
        public void onLoginResult(FragmentActivity activity, LoginUtil.ILoginCallback.LoginType loginType, boolean success, String errorMsg, Bundle param) {

            if (success){

                openSignupResult(activity, param);

            }else{
                // On failure the error message from login is shown as a short Toast and no screen
                // opens.
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public MasterClassBindLoginCallback() {
        }

        protected MasterClassBindLoginCallback(Parcel in) {

        }

        public static final Parcelable.Creator<MasterClassBindLoginCallback> CREATOR = new Parcelable.Creator<MasterClassBindLoginCallback>() {
            @Override
            public MasterClassBindLoginCallback createFromParcel(Parcel source) {
                return new MasterClassBindLoginCallback(source);
            }

            @Override
            public MasterClassBindLoginCallback[] newArray(int size) {
                return new MasterClassBindLoginCallback[size];
            }
        };
    }


    /**
     * Applies the settings used for pages that may raise jump links, then installs the long-click,
     * URL and download handlers.
     */
    public static void configureWebView(WebView webView){
        WebSettings settings = webView.getSettings();

        // JavaScript and DOM storage are on for the pages' scripts, and wide viewport with
        // overview mode sizes the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);


        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden on API levels above
        // 11.
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT > 11) {
            settings.setDisplayZoomControls(false);//不显示缩放按钮
        }

        settings.setAppCacheEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Remote debugging of WebView contents is enabled only when the app is built
            // debuggable, read from the FLAG_DEBUGGABLE bit; the call needs KitKat or later.
            WebView.setWebContentsDebuggingEnabled((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        webView.setOnLongClickListener(new WebViewLongClickListener());

        webView.setWebViewClient(new Html5ToAppUtil.UrlWebViewClient());
        webView.setDownloadListener(new WebViewDownloadListener(webView));
    }

    /**
     * Routes navigation inside the WebView: jump links go to openUrl when the view's Context is an
     * Activity and are otherwise dropped, and every other URL loads in the same view. It always
     * returns true, so the WebView never loads a URL on its own.
     */
    public static class UrlWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.log("BaseWebViewClient", "shouldOverrideUrlLoading: " + url);
            if (JumpUtil.isJumpUri(url)){
                Context context = view.getContext();
                if (context instanceof Activity){
                    Html5ToAppUtil.openUrl(context, url);
                }
            }else{
                view.loadUrl(url);
            }
            return true;
        }
    }

}
