/*
 * Routes jump URLs from web pages and other callers to app screens. openUrl hands non-Activity
 * contexts to MainActivity with the URL as data. For an Activity, openUrlInActivity strips a
 * fragment segment, takes a JumpType from JumpUtil, and for Global links reads a sub type from
 * "jump_type" and passes it with the URI to dispatchDestination. That method maps each type to an
 * Intent built from the JSON "jump_parameter" query map. Types it does not handle fall through to
 * statistics, login gating, special cases and finally a system VIEW intent. configureWebView
 * installs BaseWebViewClient, which feeds jump URLs back into this router.
 */
package media.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;
import java.util.Map;

import yusi.live.core.LiveRoomConfig;
import yusi.live.session.UserSession;
import yusi.network.bean.ExperienceCardResultBean;
import yusi.network.bean.H5ShareBean;
import yusi.statistics.StatisticHelper;
import yusi.ui.impl.activity.AddExamineeActivity;
import yusi.ui.impl.activity.AllCourseActivity;
import yusi.ui.impl.activity.ChargeActivity;
import yusi.ui.impl.activity.CourseDetailsActivity;
import yusi.ui.impl.activity.ExtendActivity;
import yusi.ui.impl.activity.Html5Activity;
import yusi.ui.impl.activity.LiveActivity;
import yusi.ui.impl.activity.LiveIntroduceActivity;
import yusi.ui.impl.activity.LiveSettingActivity;
import yusi.ui.impl.activity.LoginActivity;
import yusi.ui.impl.activity.MainActivity;
import yusi.ui.impl.activity.MineBaseInfoActivity;
import yusi.ui.impl.activity.MineOrderNewActivity;
import yusi.ui.impl.activity.MineTicketActivity;
import yusi.ui.impl.activity.MissionActivity;
import yusi.ui.impl.activity.OpenVipActivity;
import yusi.ui.impl.activity.PayInfoActivity;
import yusi.ui.impl.activity.PersonalInfoActivity;
import yusi.ui.impl.activity.SearchResultActivity;
import yusi.ui.impl.activity.StartActivity;
import yusi.ui.impl.activity.TeacherCourseActivity;
import yusi.ui.impl.activity.UploadPictureActivity;
import yusi.ui.impl.activity.WHBIntroduceActivity;
import yusi.ui.impl.activity.WHBStudentListActivity;
import yusi.update.UpdateManager;

public class WebUrlRouter {

    /**
     * Shared by all calls; parses jump_parameter JSON into string maps and into the share and
     * experience-card beans.
     */
    private static Gson gson = new GsonBuilder().create();
    private static final String TAG = "Html5ToAppUtil";

    /**
     * 处理网页内的跳转请求
     */
    public static boolean openUrl(Context context, String url) {
        // Entry point with no extras. Any exception is printed and reported as false.
        try {
            return openUrl(context, url, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Activity contexts are routed in place. Any other context is given a NEW_TASK intent, which
     * starting an activity from a non-Activity context requires. That intent carries the URL as
     * data to MainActivity, with the bundle under "extras", and CLEAR_TOP brings an existing
     * MainActivity to the front. This branch returns true without checking what MainActivity does.
     */
    public static boolean openUrl(Context context, String url, Bundle bundle) {
        if (context instanceof Activity) {
            return openUrlInActivity((Activity) context, url, bundle);
        } else {
            Intent i = new Intent(context, MainActivity.class);
            i.setData(Uri.parse(url));
            if (bundle != null) {
                i.putExtra("extras", bundle);
            }
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return true;
        }
    }

    /**
     * Dispatches a bare jump type with no URI, so params and jump_variable stay null. Cases that
     * return early on null params then do nothing and report true. Exceptions become false.
     */
    public static boolean openDestination(Context context, JumpUtil.JumpType jumpType) {
        try {
            return dispatchDestination(context, jumpType, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 解析url中携带的参数
     * @param uri uri
     * @return Map
     */
    private static Map<String, String> parseParams(Uri uri) {
        // Returns null when the jump_parameter query value is absent or both parse attempts fail.
        // If Gson rejects the value as read, it is URL-decoded once more and parsed again. For
        // example, a percent-encoded object such as %7B%22tid%22%3A%225%22%7D decodes to
        // {"tid":"5"} and yields the map tid→"5".
        Map<String, String> params = null;
        String jsonStr = uri.getQueryParameter("jump_parameter");
        try {
            Logger.debug(TAG, "json: " + jsonStr);
            params = gson.fromJson(jsonStr, new TypeToken<Map<String, String>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                jsonStr = URLDecoder.decode(jsonStr);
                Logger.debug(TAG, "json: " + jsonStr);
                params = gson.fromJson(jsonStr, new TypeToken<Map<String, String>>() {}.getType());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return params;
    }

    /**
     * 判断是否需要系统分发,并根据情况跳转新的页面
     */
    private static boolean openUrlInActivity(final Activity activity, String url, Bundle bundle) {
        try {
            Logger.debug(TAG, "jump url: " + url);
            int sharpIndex = url.indexOf('#');
            if (sharpIndex != -1) {
                // drop the '#' and the six characters after it
                String urlStart = url.substring(0, sharpIndex);
                int questionIndex = Math.min(sharpIndex + 7, url.length());
                String urlEnd = url.substring(questionIndex);
                url = urlStart + urlEnd;
            }
            Uri uri = Uri.parse(url);
            // The jump type and the "close" flag are read from the URL after the fragment segment
            // has been removed.
            JumpUtil.JumpType jumpType = JumpUtil.parseJumpType(uri);
            String closeValue = uri.getQueryParameter("close");
            boolean close = MiscUtil.toBoolean(closeValue);

            // For Global links, the real destination comes from "jump_type". An Undefined sub type
            // opens the "url" query value in Html5Activity and stops there.
            if (jumpType == JumpUtil.JumpType.Global) {
                String jumpTypeString = uri.getQueryParameter("jump_type");
                JumpUtil.JumpType subJumpType = JumpUtil.JumpType.fromString(jumpTypeString);
                if (subJumpType == JumpUtil.JumpType.Undefined) {
                    String jumpUrl = uri.getQueryParameter("url");

                    Intent i = new Intent(activity, Html5Activity.class);
                    i.putExtra("url", jumpUrl);
                    activity.startActivity(i);
                    return true;
                }
                // Sub types that need a user go through the login check first. When it returns
                // false, the jump stops but is still reported as handled.
                if (JumpUtil.isUserJumpType(subJumpType)) {
                    if (!LoginUtil.startLoginIfNeeded(activity)) return true;
                }
                // dispatchDestination returns false only for types it has no case for. The code
                // then continues below with the outer jump type, which is Global here.
                if (dispatchDestination(activity, subJumpType, uri, close)) return true;
            }

            // Every jump that reaches this point is recorded with the calling activity's simple
            // class name and the jump type.
            StatisticHelper.schemaJumpFromActivity(activity, activity.getClass().getSimpleName(), jumpType.toString());
            if (JumpUtil.isUserJumpType(jumpType)) {
                if (!LoginUtil.startLoginIfNeeded(activity)) return true;
            }
            // These two types are consumed with no action, so the web page does not try to load
            // them.
            if (jumpType == JumpUtil.JumpType.Shmusic || jumpType == JumpUtil.JumpType.UploadWorks) {
                return true;
            }

            if (jumpType == JumpUtil.JumpType.Update) {
                UpdateManager.checkUpdate(activity, false);
                return true;
            }

            // Plain web addresses open in the in-app Html5Activity, using the URL after stripping.
            if (jumpType == JumpUtil.JumpType.HttpAddress) {
                Intent i = new Intent(activity, Html5Activity.class);
                i.putExtra("url", url);
                activity.startActivity(i);
                return true;
            }

            // Unknown types are swallowed and reported as handled, so the WebView does not
            // navigate to them.
            if (jumpType == JumpUtil.JumpType.Undefined) {
                return true;
            }

            // Any remaining type goes to the system as a browsable VIEW intent in a new task. The
            // caller's bundle is merged in as extras.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null) intent.putExtras(bundle);
            // If no activity matches, the exception is caught here and true is still returned. The
            // current Html5Activity closes only when startActivity succeeded and "close" was set.
            try {
                activity.startActivity(intent);
                if (close && activity instanceof Html5Activity) {
                    ((Html5Activity) activity).supportFinishAfterTransition();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // false is returned only when an exception escapes the steps above, for example from a
        // null url.
        return false;
    }

    /**
     * Builds either targetActivity, an intent to start, or result, an intent returned to the
     * caller via setResult. Returns false only for jump types without a case, so openUrlInActivity
     * can fall back. needCloseCurrentPage finishes the calling Html5Activity afterwards; the
     * ExperienceCardResult case also forces it on.
     */
    private static boolean dispatchDestination(Context context, JumpUtil.JumpType subJumpType, Uri uri, boolean needCloseCurrentPage) {
        Map<String, String> params = null;
        String jumpVariable = null;
        if (uri != null) {
            jumpVariable = uri.getQueryParameter("jump_variable");
            params = parseParams(uri);
        }
        Intent targetActivity = null;
        Intent result = null;
        Logger.debug(TAG,"subdestination:"+subJumpType.toString());
        if (params != null) {
            Logger.debug(TAG,"jump_parameter:"+params.toString());
        }
        if (jumpVariable != null) {
            Logger.debug(TAG,"jump_variable:"+jumpVariable);
        }
        switch (subJumpType) {
            // A non-empty android_schema wins and is opened as a data URI. Otherwise the app's
            // launch intent is looked up by package_name. An uninstalled package or any exception
            // leaves the screen as it is and still reports true.
            case OpenApp:
                if (params == null) {
                    return true;
                }
                try {
                    String packageName = params.get("package_name");
                    String androidSchema = params.get("android_schema");
                    if (androidSchema != null && !androidSchema.isEmpty()) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(androidSchema));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return true;
                    } else {
                        PackageManager manager = context.getPackageManager();
                        Intent intent = manager.getLaunchIntentForPackage(packageName);
                        if (intent == null) {
                            return true;
                        }
                        context.startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            case Charge:
                targetActivity = new Intent(context, ChargeActivity.class);
                break;
            case TeacherCourse:
                if (params == null) {
                    return true;
                }
                targetActivity = new Intent(context, TeacherCourseActivity.class);
                targetActivity.putExtra("tid", params.get("tid"));
                break;
            // Opens MainActivity with jump_index 2 instead of a dedicated activity.
            case MasterLectureChatList:
                targetActivity = new Intent(context, MainActivity.class);
                targetActivity.putExtra("jump_index", 2);
                break;
            case Mission:
                targetActivity = new Intent(context, MissionActivity.class);
                break;
            case Promotion:
                targetActivity = new Intent(context, ExtendActivity.class);
                break;
            case SearchResult:
                if (params == null) {
                    return true;
                }
                String key = params.get("key");
                targetActivity = new Intent(context, SearchResultActivity.class);
                targetActivity.putExtra("search", key);
                break;
            case UserCoupon:
                String title = params.get("title");
                targetActivity = new Intent(context, MineTicketActivity.class);
                targetActivity.putExtra("title", title);
                break;
            case Global:
                if (params == null) {
                    return true;
                }
                // jump_url takes priority; "url" is used only when jump_url is absent.
                String jump_url = params.get("jump_url");
                if (jump_url == null) {
                    jump_url = params.get("url");
                }

                targetActivity = new Intent(context, Html5Activity.class);
                targetActivity.putExtra("url", jump_url);
                break;
            // Reads the raw jump_parameter and deletes every backslash before parsing, so
            // {\"title\":\"a\"} becomes {"title":"a"}. The bean is delivered by starting the same
            // Html5Activity class again with a "h5share" extra; from any other context nothing
            // happens.
            case EShowH5ShareInfo:
                if (uri == null) {
                    return true;
                }
                try{
                    String params1 = uri.getQueryParameter("jump_parameter").replaceAll("\\\\","");
                    H5ShareBean shareBean = gson.fromJson(params1,H5ShareBean.class);
                    if (context instanceof Html5Activity) {
                        targetActivity = new Intent(context, context.getClass());
                        targetActivity.putExtra("h5share", shareBean);
                    } else {
                        return true;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
                break;
            // No activity is started here. The parsed bean is placed in a result intent, which the
            // code after the switch returns to the caller with RESULT_OK before finishing it.
            case ExperienceCardResult:
                if (uri == null){
                    return true;
                }
                try{
                    String params1 = uri.getQueryParameter("jump_parameter").replaceAll("\\\\","");
                    ExperienceCardResultBean resultBean = gson.fromJson(params1,ExperienceCardResultBean.class);
                    result = new Intent();
                    result.putExtra("experience",resultBean);;
                    needCloseCurrentPage = true;
                }catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
                break;
            case Launch:
                targetActivity = new Intent(context, StartActivity.class);
                break;

            case Exam:
                if (params == null) {
                    return true;
                }
                // Only the exact string "1" selects the introduction screen; any other value, or
                // none, selects the student list. Both screens receive ogid and sid.
                String jumpToRules=params.get("jump_to_rules");
                if("1".equals(jumpToRules)){
                targetActivity = new Intent(context, WHBIntroduceActivity.class);
                }else{
                    targetActivity = new Intent(context, WHBStudentListActivity.class);
                }
                targetActivity.putExtra("ogid",params.get("ogid"));
                targetActivity.putExtra("sid",params.get("sid"));

                break;

            case UserLogin:
                targetActivity = new Intent(context, LoginActivity.class);
                break;
            case AddExaminee:
                targetActivity = new Intent(context, AddExamineeActivity.class);
                break;
            case PersonalPage:
                if (params == null) {
                    return true;
                }
                String id = params.get("uid");
                targetActivity = new Intent(context, PersonalInfoActivity.class);
                targetActivity.putExtra("id", id);
                break;
            case CoursePlay:
            case CourseDetail:
                if (params == null) {
                    return true;
                }
                String courseId = params.get("course_id");
                targetActivity = new Intent(context, CourseDetailsActivity.class);
                targetActivity.putExtra("id", courseId);
                break;
            case CourseLibrary:
                if (params == null) {
                    return true;
                }
                String categoryId = params.get("category_id");
                String levelId = params.get("level_id");
                String priceType = params.get("price_type");
                String orderType = params.get("order_type");
                String index = params.get("square_index");
                targetActivity = new Intent(context, MainActivity.class);
                // Each filter is forwarded only when present, converted to an int by
                // MiscUtil.toInt, so MainActivity receives only the filters the link supplied.
                if (categoryId != null) {
                    targetActivity.putExtra("category_id", MiscUtil.toInt(categoryId));
                }
                if (levelId != null) {
                    targetActivity.putExtra("level_id", MiscUtil.toInt(levelId));
                }
                if (priceType != null) {
                    targetActivity.putExtra("price_type", MiscUtil.toInt(priceType));
                }
                if (orderType != null) {
                    targetActivity.putExtra("order_type", MiscUtil.toInt(orderType));
                }
                if (index != null) {
                    targetActivity.putExtra("square_index", MiscUtil.toInt(index));
                }
                break;
            case LiveIntro:
                targetActivity = new Intent(context, LiveIntroduceActivity.class);
                break;
            case UserPayVip:
                targetActivity = new Intent(context, OpenVipActivity.class);
                break;
            case UserOrder:
                targetActivity = new Intent(context, MineOrderNewActivity.class);
                break;
            case LivingDetail:
                if (params == null) {
                    return true;
                }
                String crid = params.get("crid");
                String roomid = params.get("roomid");
                String csid = params.get("csid");
                String imId = params.get("imid");
                // TextUtils.equals treats two nulls as equal, so a missing imid matches a user
                // with no IM id and leads to LiveSettingActivity.
                if (TextUtils.equals(UserSession.getInstance().getImId(),imId)){
                    targetActivity = new Intent(context, LiveSettingActivity.class);
                    break;
                }else if (!LoginUtil.isNotLoggedIn()) {

                    // Logged-in viewers enter the room as non-anchors. Room, session and record
                    // ids are parsed from the params. A missing or non-numeric roomid, csid or
                    // crid throws, and the enclosing try in openUrlInActivity turns that into
                    // false.
                    targetActivity = new Intent(context, LiveActivity.class);

                    targetActivity.putExtra("id_status", 0);
                    UserSession.getInstance().setIdStatus(0);
                    UserSession.getInstance().setAnchor(false);
                    LiveRoomConfig.setImId(imId);
                    LiveRoomConfig.setRoomId(Integer.parseInt(roomid));
                    LiveRoomConfig.setCsId(Integer.valueOf(csid));
                    LiveRoomConfig.setCrId(Integer.valueOf(crid));
                    break;
                }else{
                    // Users who are not logged in are sent to login with "frommain" set, instead
                    // of entering the room.
                    targetActivity = new Intent(context, LoginActivity.class);
                    targetActivity.putExtra("frommain", true);
                    targetActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                }
            case updateInfo:
                targetActivity = new Intent(context,MineBaseInfoActivity.class);
                break;
            case indexCharge:
                targetActivity = new Intent(context,ChargeActivity.class);
                break;

            // This reuses the index variable declared in the CourseLibrary case, which is legal
            // because switch cases share one scope. Unlike CourseLibrary, the values are forwarded
            // as strings without conversion.
            case CourseCalendar:
                targetActivity = new Intent(context, AllCourseActivity.class);
                index=params.get("index");
                String position=params.get("position");
                String major=params.get("major");
                Logger.info("xxxxxxx","11"+"  "+index+"  "+position+"  "+major);
                targetActivity.putExtra("index", index);
                targetActivity.putExtra("position", position);
                targetActivity.putExtra("major", major);
                break;
            // Same extras and target as CourseCalendar; only the jump type differs.
            case CourseFilter:
                targetActivity = new Intent(context, AllCourseActivity.class);
                index=params.get("index");
                position=params.get("position");
                major=params.get("major");
                Logger.info("xxxxxxx","11"+"  "+index+"  "+position+"  "+major);
                targetActivity.putExtra("index", index);
                targetActivity.putExtra("position", position);
                targetActivity.putExtra("major", major);
                break;
            // Same extras and target as CourseCalendar.
            case OpenLivingCourse:
                targetActivity = new Intent(context, AllCourseActivity.class);
                index=params.get("index");
                position=params.get("position");
                major=params.get("major");
                Logger.info("xxxxxxx","11"+"  "+index+"  "+position+"  "+major);
                targetActivity.putExtra("index", index);
                targetActivity.putExtra("position", position);
                targetActivity.putExtra("major", major);
                break;
            case PayCourse:
                targetActivity = new Intent(context, AllCourseActivity.class);
                // Only "index" is forwarded, as a string.
                index = params.get("index");
                targetActivity.putExtra("index", index);
                break;
            case Ticket:
                targetActivity = new Intent(context, MineTicketActivity.class);
                break;
            case OrderDetails:
                targetActivity = new Intent(context, PayInfoActivity.class);
                targetActivity.putExtra("type", 7);
                // String concatenation makes the extra a String, so a missing goods_id arrives as
                // the text "null".
                targetActivity.putExtra("goods_id", ""+params.get("goods_id"));
                break;
            // Casts the context to Activity, so a non-Activity context throws ClassCastException
            // here. The current page is finished before the upload screen starts.
            case UploadPicture:
                targetActivity = new Intent(context, UploadPictureActivity.class);
                ((Activity) context).finish();
                break;
            case submitComplete:
                targetActivity =new Intent(context, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so MainActivity
                // becomes the only screen; the current activity is finished as well.
                targetActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ((Activity) context).finish();
                break;
            // An unmatched type returns false so the caller can apply its generic handling.
            default:
                return false;
        }
        // A built target is started. Otherwise, a result intent from an Activity context is
        // returned with RESULT_OK and the activity is finished; that path returns early and skips
        // the close step below.
        if (targetActivity != null) {
            context.startActivity(targetActivity);
        } else {
            if (context instanceof Activity) {
                if (result != null) {
                    Activity activity = (Activity) context;
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.finish();
                    return true;
                }
            }
        }
        // Closing happens after the new screen is started, and only for Html5Activity.
        if (needCloseCurrentPage && context instanceof Html5Activity) {
            ((Html5Activity) context).supportFinishAfterTransition();
        }
        return true;
    }

    /**
     * Enables JavaScript and DOM storage, a wide viewport shown zoomed out, and pinch zoom without
     * on-screen buttons, and turns off the app cache. WebContents debugging is turned on only in
     * debuggable builds on API 19 and later. Long presses are consumed, downloads are ignored, and
     * BaseWebViewClient routes link clicks.
     */
    public static void configureWebView(final WebView webView) {
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        // Hides the zoom buttons while keeping pinch zoom on API levels above 11.
        if (Build.VERSION.SDK_INT > 11) {
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setAppCacheEnabled(false);
        if (Build.VERSION.SDK_INT >= 19
                && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            webView.setWebContentsDebuggingEnabled(true);
        }
        // Returning true consumes the long press, so the WebView's default text selection and
        // context menu do not appear.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webView.setWebViewClient(new BaseWebViewClient());
        // The empty callback means download links produce no action.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            }
        });
    }

    /**
     * Intercepts every navigation: jump URIs go to WebUrlRouter, and all other URLs are loaded in
     * the same WebView.
     */
    public static class BaseWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("BaseWebViewClient", "shouldOverrideUrlLoading: " + url);
            // Jump URIs are routed only when the WebView sits in an Activity, but true is returned
            // either way, so the WebView never navigates to them itself.
            if (JumpUtil.isJumpUri(url)) {
                Context context = view.getContext();
                if (context instanceof Activity) {
                    WebUrlRouter.openUrl(context, url);
                }
                return true;
            }
            // Non-jump URLs are loaded in this WebView rather than handed to an external browser.
            view.loadUrl(url);
            return true;
        }
    }
}
