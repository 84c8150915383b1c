/*
 * Builds the request URLs for the app's backend. Every endpoint is one host, picked once from the
 * test-server flag when the class initializes, followed by a ?urlparam= route. Most builder
 * methods then append their own &-prefixed parameters plus a shared suffix from
 * appendCommonParams, which carries the session id, device id, app version and channel read from
 * AppSettings. Public constants further down expose bare routes, several of them aliases of the
 * private ones. A few methods return fixed relative storage paths and the upload host.
 */
package tv.galsania.edu.art.util;

import android.net.Uri;

public final class ApiUrls {
	/**
	 * Returns the initappkey route with nothing appended: no session id, device id, version or
	 * channel. SESSION below holds the same string.
	 */
	public static String getInitAppKeyUrl() {
		return INIT_APP_KEY_URL_BASE;
	}

	/**
	 * Page size is fixed at 20, and a type of 0 leaves the type parameter out entirely. Example:
	 * page 2, type 3, session "s" gives ...workslist&page=2&num=20&type=3&PHPSESSID=s, followed by
	 * eqid when known, then verb and channel.
	 */
	public static String getWorksListUrl(final int page, final int type, final String phpsessid) {
		return WORKS_LIST_URL + "&page=" + page + "&num=20" + (type == 0 ? "" : "&type=" + type) + appendCommonParams(phpsessid);
	}
	
	/**
	 * Same fixed page size of 20 as the works list, but with no type filter. The page number is
	 * sent exactly as given, with no range check.
	 */
	public static String getMyCourseUrl(final int page, final String phpsessid) {
		return MY_COURSE_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}	

	/**
	 * Carries only the route and the common suffix; there are no request-specific parameters.
	 */
	public static String getRecommendUrl(final String phpsessid) {
		return RECOMMEND_URL + appendCommonParams(phpsessid);
	}

	/**
	 * The id is appended as given, without Uri.encode, unlike the user-typed fields in the login
	 * and register builders.
	 */
	public static String getCourseDetailUrl(final String id, final String phpsessid) {
		return COURSE_DETAIL_URL + "&id=" + id + appendCommonParams(phpsessid);
	}

	/**
	 * duration, time and lasttime are written as plain decimal integers in that order. No unit
	 * conversion or validation happens here, so the server receives exactly the numbers the caller
	 * passes.
	 */
	public static String getUpdateWatchTimeUrl(final String tvid, final String id, int duration, int time, int lasttime, final String phpsessid) {
		return UPDATE_WATCH_TIME_URL + "&tvid=" + tvid + "&id=" + id + "&duration=" + duration + "&time=" + time + "&lasttime=" + lasttime + appendCommonParams(phpsessid);
	}

	/**
	 * A null id drops the id parameter instead of sending id=null; any non-null id, even an empty
	 * one, is sent. Example: tvid "7", id null gives ...video&tvid=7 followed by the common
	 * suffix.
	 */
	public static String getVideoUrl(final String tvid, final String id, final String phpsessid) {
		return VIDEO_URL + "&tvid=" + tvid + (id == null ? "" : ("&id=" + id)) + appendCommonParams(phpsessid);
	}

	/**
	 * Username, password and code go through Uri.encode, so characters such as &, = or spaces are
	 * percent-escaped and cannot split the query into extra parameters. The keys here are username
	 * and password, not the user and pwd used by getLoginUrl.
	 */
	public static String getRegisterUrl(final String username, final String password, final String code, final String phpsessid) {
		return REGISTER_URL + "&username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&code=" + Uri.encode(code) +appendCommonParams(phpsessid);
	}

	/**
	 * Unlike most builders, this appends no common suffix, so the request carries no PHPSESSID,
	 * eqid, verb or channel.
	 */
	public static final String getBgPictureUrl() {
		return MY_BG_PICTURE_URL;
	}
	
	/**
	 * Follows the same page, num=20 and zero-type rules as getWorksListUrl, on the masterlist
	 * route.
	 */
	public static String getMasterListUrl(final int page, final int type, final String phpsessid) {
		return MASTER_LIST_URL + "&page=" + page + "&num=20" + (type == 0 ? "" : "&type=" + type) + appendCommonParams(phpsessid);
	}

	/**
	 * Same parameters as getMyCourseUrl but on the mycourse20141024 route. The public MY_COURSE
	 * constant points at this route, not at the undated one.
	 */
	public static String getMyCourseV2Url(final int page, final String phpsessid) {
		return MY_COURSE_V2_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	/**
	 * Carries only the route and the common suffix.
	 */
	public static String getTypeListUrl(final String phpsessid) {
		return TYPE_LIST_URL + appendCommonParams(phpsessid);
	}

	/**
	 * The id is inserted as given, in the same shape as getCourseDetailUrl.
	 */
	public static String getWorksDetailUrl(final String id, final String phpsessid) {
		return WORKS_DETAIL_URL + "&id=" + id + appendCommonParams(phpsessid);
	}

	/**
	 * The keys are user and pwd; both values are Uri.encoded so a password containing & or = stays
	 * a single value.
	 */
	public static String getLoginUrl(final String user, final String pwd, final String phpsessid) {
		return LOGIN_URL + "&user=" + Uri.encode(user) + "&pwd=" + Uri.encode(pwd) + appendCommonParams(phpsessid);
	}

	/**
	 * Returns a relative path with a trailing slash, so callers can append file names directly. It
	 * sits under the same Acme/Art/ root that getAppDirName returns.
	 */
	public static String getImageCacheDir() {
		return "Acme/Art/ImageCache/";
	}

	/**
	 * Same paging as the other list builders: page as given, num fixed at 20.
	 */
	public static String getMyNoteUrl(final int page, final String phpsessid) {
		return MY_NOTE_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	public static String getForecastUrl(final String phpsessid) {
		return FORECAST_URL + appendCommonParams(phpsessid);
	}

	/**
	 * The teacher id is inserted as given, in the same shape as the other detail builders.
	 */
	public static String getTeacherDetailUrl(final String id, final String phpsessid) {
		return TEACHER_DETAIL_URL + "&id=" + id + appendCommonParams(phpsessid);
	}

	/**
	 * Only the phone number is Uri.encoded; serial is inserted as given.
	 */
	public static String getVerifyCodeUrl(final String serial, final String phone, final String phpsessid) {
		return VERIFY_CODE_URL + "&serial=" + serial + "&phone=" + Uri.encode(phone) + appendCommonParams(phpsessid);
	}

	/**
	 * Another subfolder of the Acme/Art/ root, with a trailing slash like the other directory
	 * getters.
	 */
	public static String getTempDir() {
		return "Acme/Art/Temp/";
	}

	/**
	 * Same paging as getMyNoteUrl, but on the mynote20141024 route.
	 */
	public static String getMyNoteV2Url(final int page, final String phpsessid) {
		return MY_NOTE_V2_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	public static String getWeixinLoginUrl(final String phpsessid) {
		return WEIXIN_LOGIN_URL + appendCommonParams(phpsessid);
	}

	/**
	 * The tvid argument is sent under the parameter name id, not tvid. ADD_PLAY_HIT below reuses
	 * this route bare.
	 */
	public static String getAddWatcherUrl(final String tvid, final String phpsessid) {
		return ADD_WATCHER_URL + "&id=" + tvid + appendCommonParams(phpsessid);
	}

	/**
	 * Shares MY_HISTORY_URL with historyCourseLargeUrl, which differs only by an extra large=1
	 * flag.
	 */
	public static String getMyHistoryUrl(final int page, final String phpsessid) {
		return MY_HISTORY_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	public static String getAddToWeixinUrl(final String phpsessid) {
		return ADD_TO_WEIXIN_URL + appendCommonParams(phpsessid);
	}

	/**
	 * Sends the name under the key user, the same key getLoginUrl uses, and Uri.encodes it.
	 */
	public static final String getCheckUsernameUrl(final String username, final String phpsessid) {
		return CHECK_USERNAME_URL + "&user=" + Uri.encode(username) + appendCommonParams(phpsessid);
	}

	public static String getLoginStatusUrl(final String phpsessid) {
		return LOGIN_STATUS_URL + appendCommonParams(phpsessid);
	}

	/**
	 * This builder and getDelCollectCourseUrl take the same id and differ only in their route.
	 */
	public static final String getCollectCourseUrl(final String id, final String phpsessid) {
		return COLLECT_COURSE_URL + "&id=" + id + appendCommonParams(phpsessid);
	}

	public static String getCourseCollectionUrl(final int page, final String phpsessid) {
		return COURSE_COLLECTION_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	/**
	 * LOGOUT below is the same unlogin route without parameters.
	 */
	public static String getUnloginUrl(final String phpsessid) {
		return UNLOGIN_URL + appendCommonParams(phpsessid);
	}

	public static final String getCollectWorksUrl(final String id, final String phpsessid) {
		return COLLECT_WORKS_URL + "&id=" + id + appendCommonParams(phpsessid);
	}

	/**
	 * Works collection listing, paged with num fixed at 20; its counterparts are
	 * getCollectWorksUrl and getDelCollectWorksUrl.
	 */
	public static String getWorksCollectionUrl(final int page, final String phpsessid) {
		return WORKS_COLLECTION_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	/**
	 * Uses the user/tv/myorder route. The public ORDER constant aliases it, while MY_ORDER points
	 * at a different route, pay/tv/myorder.
	 */
	public static String getMyOrderUrl(final int page, final String phpsessid) {
		return MY_ORDER_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	public static String getUserInfoUrl(final String phpsessid) {
		return USER_INFO_URL + appendCommonParams(phpsessid);
	}

	public static final String getDelCollectCourseUrl(final String id, final String phpsessid) {
		return DEL_COLLECT_COURSE_URL + "&id=" + id + appendCommonParams(phpsessid);
	}

	/**
	 * MY_NOTICE aliases this route; MY_NOTICES is a separate notice/tv route.
	 */
	public static String getMyNoticeUrl(final int page, final String phpsessid) {
		return MY_NOTICE_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	public static final String getQuestionUrl(final String phpsessid) {
		return QUESTION_URL + appendCommonParams(phpsessid);
	}

	public static final String getDelCollectWorksUrl(final String id, final String phpsessid) {
		return DEL_COLLECT_WORKS_URL + "&id=" + id + appendCommonParams(phpsessid);
	}

	/**
	 * Same endpoint and id key as getQueryOrderUrl; this variant takes the id as an int and writes
	 * it in decimal.
	 */
	public static final String getCheckOrderResultUrl(final int startId, final String phpsessid) {
		return CHECK_ORDER_RESULT_URL + "&id=" + startId + appendCommonParams(phpsessid);
	}

	public static final String getMyLastUrl(final String phpsessid) {
		return MY_LAST_URL + appendCommonParams(phpsessid);
	}

	/**
	 * Identifies the history entry by tvid rather than by the id key that the collection deletes
	 * use.
	 */
	public static final String getDelHistoryUrl(final String tvid, final String phpsessid) {
		return DEL_HISTORY_URL + "&tvid=" + tvid + appendCommonParams(phpsessid);
	}

	/**
	 * The route constant already ends in &id=, so the id is appended bare with no key of its own,
	 * and no common suffix follows.
	 */
	public static final String getWeixinWorksDetailUrl(String id) {
		return WEIXIN_WORKS_DETAIL_URL + id;
	}

	/**
	 * Only the nickname is part of this URL, and it is Uri.encoded; no other profile field is sent
	 * here.
	 */
	public static final String getUpdateUserInfoUrl(String nick, final String phpsessid) {
		return UPDATE_USER_INFO_URL + "&nick=" + Uri.encode(nick) + appendCommonParams(phpsessid);
	}

	/**
	 * No session or device parameters are added; fid is inserted as given.
	 */
	public static final String getWeixinSubscribeUrl(String fid) {
		return WEIXIN_SUBSCRIBE_URL + "&fid=" + fid;
	}

	/**
	 * The userid argument is sent under the key id. getBuyUrl targets the same addorder route and
	 * adds the deduct and weixin parameters.
	 */
	public static final String getAddOrderUrl(String userid, String phpsessid) {
		return ADD_ORDER_URL + "&id=" + userid + appendCommonParams(phpsessid);
	}

	/**
	 * UPDATE_URL below aliases this getversion route without parameters.
	 */
	public static String getVersionUrl(String phpsessid) {
		return GET_VERSION_URL + appendCommonParams(phpsessid);
	}

	/**
	 * getRepayUrl uses the same payorder route and adds the deduct and weixin parameters.
	 */
	public static final String getPayOrderUrl(String orderid, String phpsessid) {
		return PAY_ORDER_URL  + "&id=" + orderid + appendCommonParams(phpsessid);
	}

	public static String getAdvertiseUrl(String phpsessid) {
		return ADVERTISE_RECOMMEND_URL + appendCommonParams(phpsessid);
	}

	/**
	 * getAppDirName, getAppDirPrefix and getStorageRoot return the same relative root. The cache,
	 * temp and image-cache paths are subfolders of it, so renaming the root means changing all of
	 * these strings together.
	 */
	public static String getAppDirName() {
		return "Acme/Art/";
	}

	public static String getAppDirPrefix() {
		return "Acme/Art/";
	}

	public static String getStorageRoot() {
		return "Acme/Art/";
	}

	public static String getCacheDirName() {
		return "Acme/Art/Cache/";
	}

	/** The upload server the native uploader posts the works' files to. */
	public static String getDomain() {
		// The host is fixed and does not follow the test-server flag that selects
		// INIT_APP_KEY_URL.
		return "http://upload.school.example/";
	}

	/**
	 * Both getUploadDomain and getUploadInitUrl delegate to getDomain, so changing that one string
	 * moves all three.
	 */
	public static String getUploadDomain() {
		return getDomain();
	}

	public static String getUploadInitUrl() {
		return getDomain();
	}

	/**
	 * No common suffix is appended, so the cover request carries no session; the id is inserted as
	 * given.
	 */
	public static String getCoverUrl(final String id) {
		return WORKS_COVER_URL + "&id=" + id;
	}

	/**
	 * Only the route and the common suffix are built here; no comment text or ids are added to the
	 * URL.
	 */
	public static String getAddCommentReplyUrl(final String phpsessid) {
		return ADD_COMMENT_REPLY_URL + appendCommonParams(phpsessid);
	}

	public static String getAddForumReplyUrl(final String phpsessid) {
		return ADD_FORUM_REPLY_URL + appendCommonParams(phpsessid);
	}

	/**
	 * Unlike the list builders above, the page size comes from num instead of the fixed 20.
	 * Example: tvid "9", comment 15, page 1, num 10 gives
	 * ...commentreplylist&tvid=9&id=15&page=1&num=10 plus the common suffix.
	 */
	public static String getCommentReplyListUrl(final String tvid, final int commentId, final int page, final int num, final String phpsessid) {
		return COMMENT_REPLY_LIST_URL + "&tvid=" + tvid + "&id=" + commentId + "&page=" + page + "&num=" + num + appendCommonParams(phpsessid);
	}

	/**
	 * Same shape as getCommentReplyListUrl, but keyed by fid instead of tvid.
	 */
	public static String getForumReplyListUrl(final String fid, final int commentId, final int page, final int num, final String phpsessid) {
		return FORUM_REPLY_LIST_URL + "&fid=" + fid + "&id=" + commentId + "&page=" + page + "&num=" + num + appendCommonParams(phpsessid);
	}

	public static String getAddOrderCardUrl(final String tvid, final String phpsessid) {
		return ADD_ORDER_CARD_URL + "&tvid=" + tvid + appendCommonParams(phpsessid);
	}

	/**
	 * param is appended as given, with no encoding, after tvid.
	 */
	public static String getAddOrderToppayUrl(final String tvid, final String param, final String phpsessid) {
		return ADD_ORDER_TOPPAY_URL + "&tvid=" + tvid + "&param=" + param + appendCommonParams(phpsessid);
	}

	public static String getToppayGoodsUrl(final String tvid, final String phpsessid) {
		return TOPPAY_GOODS_URL + "&tvid=" + tvid + appendCommonParams(phpsessid);
	}

	/**
	 * deduct is a double turned into text by Java string concatenation, so 5 becomes 5.0 and 0.5
	 * stays 0.5. byWeixin becomes weixin=1 or weixin=0. Example: id "42", deduct 5, true gives
	 * ...addorder&id=42&deduct=5.0&weixin=1 plus the common suffix.
	 */
	public static String getBuyUrl(final String id, final double deduct, final boolean byWeixin, final String phpsessid) {
		return ADD_ORDER_URL + "&id=" + id + "&deduct=" + deduct + "&weixin=" + (byWeixin ? 1 : 0) + appendCommonParams(phpsessid);
	}

	/**
	 * Same deduct and weixin encoding as getBuyUrl, but on the payorder route, so an existing
	 * order id is paid again instead of a new order being created.
	 */
	public static String getRepayUrl(final String id, final double deduct, final boolean byWeixin, final String phpsessid) {
		return PAY_ORDER_URL + "&id=" + id + "&deduct=" + deduct + "&weixin=" + (byWeixin ? 1 : 0) + appendCommonParams(phpsessid);
	}

	/**
	 * Same route as getCheckOrderResultUrl, but taking the order id as a String.
	 */
	public static String getQueryOrderUrl(final String orderId, final String phpsessid) {
		return CHECK_ORDER_RESULT_URL + "&id=" + orderId + appendCommonParams(phpsessid);
	}

	/**
	 * Adds no common suffix, so no PHPSESSID or device data is sent with the VIP order check.
	 */
	public static String getQueryVipOrderUrl(final String orderId) {
		return CHECK_VIP_ORDER_URL + "&id=" + orderId;
	}

	public static String getDangbeiGoodPidUrl(final String id, final String phpsessid) {
		return DANGBEI_GOOD_PID_URL + "&id=" + id + appendCommonParams(phpsessid);
	}

	/**
	 * The weixin flag uses the same 1/0 mapping as getBuyUrl.
	 */
	public static String getQRCodeUrl(final String id, final boolean byWeixin, final String phpsessid) {
		return QR_CODE_URL + "&id=" + id + "&weixin=" + (byWeixin ? 1 : 0) + appendCommonParams(phpsessid);
	}

	/**
	 * type is always sent here, even 0, unlike the list builders that drop a zero type.
	 */
	public static String getLevelUrl(final int type, final String phpsessid) {
		return LEVEL_URL + "&type=" + type + appendCommonParams(phpsessid);
	}

	/**
	 * Both the page size and the level come from the caller; none of the values is checked.
	 */
	public static String getLevelCourseUrl(final int type, final int level, final int page, final int num, final String phpsessid) {
		return LEVEL_COURSE_URL + "&type=" + type + "&level=" + level + "&page=" + page + "&num=" + num + appendCommonParams(phpsessid);
	}

	/**
	 * The values go in the order openid, phone, email, nick, timestamp, sign, then the common
	 * suffix. The timestamp is a long written in decimal, and the other values are inserted as
	 * given.
	 */
	public static String getLoginTopUrl(final String openId, final String phone, final String email, final String nick, final long timeStamp, final String sign, final String phpsessid) {
		return LOGIN_TOP_URL + "&openid=" + openId + "&phone=" + phone + "&email=" + email + "&nick=" + nick + "&timestamp=" + timeStamp + "&sign=" + sign + appendCommonParams(phpsessid);
	}

	public static String loginWeixinAndFollowUrl(final String phpsessid) {
		return LOGIN_WEIXIN_FOLLOW_URL + appendCommonParams(phpsessid);
	}

	public static String getUserVipTimeUrl(final String phpsessid) {
		return USER_VIP_TIME_URL + appendCommonParams(phpsessid);
	}

	/**
	 * No common suffix is appended; vid is inserted as given.
	 */
	public static String getYoukuInfoUrl(final String vid) {
		return YOUKU_INFO_URL + "&vid=" + vid;
	}

	/**
	 * Same route and paging as getMyHistoryUrl, with large=1 added after num=20.
	 */
	public static String historyCourseLargeUrl(final int page, final String phpsessid) {
		return MY_HISTORY_URL + "&page=" + page + "&num=20&large=1" + appendCommonParams(phpsessid);
	}

	/**
	 * Works history uses its own myworkshistory route, with the same fixed page size of 20.
	 */
	public static String historyWorkUrl(final int page, final String phpsessid) {
		return WORKS_HISTORY_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	/**
	 * Evaluated once, when the class is first initialized. ServerConfig.loadFlags must therefore
	 * run before anything touches ApiUrls; otherwise the flag still holds its default false, and
	 * every route stays on the non-test host for the life of the process. The field holds the bare
	 * host that every route below is appended to.
	 */
	private static final String INIT_APP_KEY_URL = ServerConfig.getTestServerEnabled() ? "http://test.school.example/" : "http://www.school.example/";
	/**
	 * Each route ends its path in ?urlparam=..., so every builder adds its own parameters with a
	 * leading &.
	 */
	private static final String RECOMMEND_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/recommend";
	private static final String TYPE_LIST_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/typelist";
	private static final String WORKS_LIST_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/workslist";
	private static final String COURSE_DETAIL_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/coursedetail";
	private static final String WORKS_DETAIL_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/worksdetail";
	private static String MASTER_LIST_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/masterlist";;
	private static final String TEACHER_DETAIL_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/teacherdetail";
	private static final String FORECAST_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/forecast";
	/**
	 * Public, unlike its neighbours in this group; getVideoUrl builds the full query on it.
	 */
	public static final String VIDEO_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/video";
	private static final String UPDATE_WATCH_TIME_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/updatewatchtime";
	private static final String ADD_WATCHER_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/addwatcher";
	/**
	 * Returned bare by getInitAppKeyUrl and aliased by SESSION. It must stay below
	 * INIT_APP_KEY_URL because static fields initialize in textual order, and a forward reference
	 * by simple name would not compile.
	 */
	private static final String INIT_APP_KEY_URL_BASE = INIT_APP_KEY_URL + "?urlparam=user/login/initappkey";
	private static final String LOGIN_URL = INIT_APP_KEY_URL + "?urlparam=user/login/android";
	private static final String WEIXIN_LOGIN_URL = INIT_APP_KEY_URL + "?urlparam=user/login/weixin";
	private static final String ADD_TO_WEIXIN_URL = INIT_APP_KEY_URL + "?urlparam=user/login/addtoweixin";
	private static final String LOGIN_STATUS_URL = INIT_APP_KEY_URL + "?urlparam=user/login/loginstatus";
	private static final String REGISTER_URL = INIT_APP_KEY_URL + "?urlparam=user/register/android";
	private static final String VERIFY_CODE_URL = INIT_APP_KEY_URL + "?urlparam=user/register/verifycode";
	private static final String UNLOGIN_URL = INIT_APP_KEY_URL + "?urlparam=user/login/unlogin";
	private static final String USER_INFO_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/userinfo";
	private static final String CHECK_USERNAME_URL = INIT_APP_KEY_URL + "?urlparam=user/register/checkusername";
	private static final String MY_COURSE_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/mycourse";
	/**
	 * Dated route used by getMyCourseV2Url and the public MY_COURSE alias; the undated route above
	 * remains for getMyCourseUrl.
	 */
	private static final String MY_COURSE_V2_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/mycourse20141024";
	private static final String MY_NOTE_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/mynote";
	private static final String MY_NOTE_V2_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/mynote20141024";
	private static final String MY_HISTORY_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/myhistory";
	private static final String COURSE_COLLECTION_URL = INIT_APP_KEY_URL + "?urlparam=collection/tv/coursecollection";
	private static final String WORKS_COLLECTION_URL = INIT_APP_KEY_URL + "?urlparam=collection/tv/workscollection";
	private static final String MY_ORDER_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/myorder";
	private static final String MY_NOTICE_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/mynotice";
	private static final String COLLECT_COURSE_URL = INIT_APP_KEY_URL + "?urlparam=collection/tv/collectcourse";
	private static final String COLLECT_WORKS_URL = INIT_APP_KEY_URL + "?urlparam=collection/tv/collectworks";
	private static final String DEL_COLLECT_COURSE_URL = INIT_APP_KEY_URL + "?urlparam=collection/tv/delcollectcourse";
	private static final String DEL_COLLECT_WORKS_URL = INIT_APP_KEY_URL + "?urlparam=collection/tv/delcollectworks";
	private static final String DEL_HISTORY_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/delhistory";
	public static final String UPDATE_USER_INFO_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/updateuserinfo";
	private static final String ADD_ORDER_URL = INIT_APP_KEY_URL + "?urlparam=pay/tv/addorder";
	private static final String PAY_ORDER_URL = INIT_APP_KEY_URL + "?urlparam=pay/tv/payorder";
	private static final String CHECK_ORDER_RESULT_URL = INIT_APP_KEY_URL + "?urlparam=pay/tv/checkorderresult";
	private static final String QUESTION_URL = INIT_APP_KEY_URL + "?urlparam=feedback/tv/question";
	private static final String MY_LAST_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/mylast";
	/**
	 * Ends with &id= so getWeixinWorksDetailUrl can append the id bare.
	 */
	private static final String WEIXIN_WORKS_DETAIL_URL = INIT_APP_KEY_URL + "?urlparam=weixin/course/worksdetail&id=";
	private static final String WEIXIN_SUBSCRIBE_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/weixinsubscribe";
	private static final String MY_BG_PICTURE_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/mybgpicture";
	private static final String GET_VERSION_URL = INIT_APP_KEY_URL + "?urlparam=upgrade/tv/getversion";
	private static final String ADVERTISE_RECOMMEND_URL = INIT_APP_KEY_URL + "?urlparam=advertise/tv/recommend";
	private static final String ADD_COMMENT_REPLY_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/addcommentreply";
	private static final String ADD_FORUM_REPLY_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/addforumreply";
	private static final String COMMENT_REPLY_LIST_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/commentreplylist";
	private static final String FORUM_REPLY_LIST_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/forumreplylist";
	private static final String ADD_ORDER_CARD_URL = INIT_APP_KEY_URL + "?urlparam=pay/tv/addordercard";
	private static final String ADD_ORDER_TOPPAY_URL = INIT_APP_KEY_URL + "?urlparam=pay/tv/addordertoppay";
	private static final String TOPPAY_GOODS_URL = INIT_APP_KEY_URL + "?urlparam=pay/tv/toppaygoods";
	private static final String DANGBEI_GOOD_PID_URL = INIT_APP_KEY_URL + "?urlparam=pay/tv/dangbeigoodpid";
	private static final String QR_CODE_URL = INIT_APP_KEY_URL + "?urlparam=pay/tv/qrcode";
	private static final String CHECK_VIP_ORDER_URL = INIT_APP_KEY_URL + "?urlparam=pay/tv/checkviporder";
	private static final String LEVEL_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/level";
	private static final String LEVEL_COURSE_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/levelcourse";
	private static final String LOGIN_TOP_URL = INIT_APP_KEY_URL + "?urlparam=user/login/top";
	private static final String LOGIN_WEIXIN_FOLLOW_URL = INIT_APP_KEY_URL + "?urlparam=user/login/weixinfollow";
	private static final String USER_VIP_TIME_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/viptime";
	private static final String YOUKU_INFO_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/youkuinfo";
	private static final String WORKS_HISTORY_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/myworkshistory";
	private static final String WORKS_COVER_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/workscover";

	/**
	 * From here on, the public constants are bare routes with no parameters and no common suffix.
	 * appendCommonParams is private, so nothing in this class adds session or device values to
	 * them.
	 */
	public static final String ADD_BARRAGE = INIT_APP_KEY_URL + "?urlparam=user/tv/addbarrage";
	/**
	 * Aliases such as this one reuse an earlier private route and must stay below it, for the same
	 * textual-order reason as INIT_APP_KEY_URL_BASE.
	 */
	public static final String ADD_COLLECT_COURSE = COLLECT_COURSE_URL;
	public static final String ADD_COMMENT = INIT_APP_KEY_URL + "?urlparam=user/tv/addcomment";
	/**
	 * ADD_PLAY_HIT and ADD_PLAY_TIME are the addwatcher and updatewatchtime routes that
	 * getAddWatcherUrl and getUpdateWatchTimeUrl build on.
	 */
	public static final String ADD_PLAY_HIT = ADD_WATCHER_URL;
	public static final String ADD_PLAY_TIME = UPDATE_WATCH_TIME_URL;
	public static final String ADD_SCHEDULE_REMIND = INIT_APP_KEY_URL + "?urlparam=schedule/tv/addscheduleremind";
	public static final String ADD_STUDENT = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/addstudent";
	public static final String BARRAGE = INIT_APP_KEY_URL + "?urlparam=user/tv/barrage";
	public static final String CARD_CHARGE = INIT_APP_KEY_URL + "?urlparam=pay/tv/cardcharge";
	public static final String CERTIFICATE = INIT_APP_KEY_URL + "?urlparam=certificate/tv/certificate";
	public static final String CERTIFICATE_COMPLETE = INIT_APP_KEY_URL + "?urlparam=certificate/tv/certificatecomplete";
	public static final String CERTIFICATE_IMAGE = INIT_APP_KEY_URL + "?urlparam=certificate/tv/certificateimage";
	public static final String CHARGE = INIT_APP_KEY_URL + "?urlparam=pay/tv/charge";
	public static final String DISCOVERY = INIT_APP_KEY_URL + "?urlparam=user/tv/discovery";
	public static final String EDIT_STUDENT = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/editstudent";
	public static final String ENROLL_SUCCESS = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/enrollsuccess";
	public static final String ETHNIC = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/ethnic";
	public static final String EXAM = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/exam";
	public static final String EXAM_DATA = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/examdata";
	public static final String EXAM_PROCESS = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/examprocess";
	public static final String EXERCISE = INIT_APP_KEY_URL + "?urlparam=user/tv/exercise";
	public static final String EXPRESS_PROGRESS = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/expressprogress";
	public static final String FEEDBACK = INIT_APP_KEY_URL + "?urlparam=feedback/tv/feedback";
	public static final String FILTER = INIT_APP_KEY_URL + "?urlparam=user/tv/filter";
	public static final String FILTER_COURSE = INIT_APP_KEY_URL + "?urlparam=user/tv/filtercourse";
	public static final String FILTER_COURSE_NEW = INIT_APP_KEY_URL + "?urlparam=user/tv/filtercoursenew";
	public static final String FULL_LEVEL = INIT_APP_KEY_URL + "?urlparam=user/tv/fulllevel";
	public static final String GET_GIFT_TOTALS = INIT_APP_KEY_URL + "?urlparam=living/tv/getgifttotals";
	public static final String GET_LIVING_COURSE = INIT_APP_KEY_URL + "?urlparam=living/tv/getlivingcourse";
	public static final String GET_LIVING_RECORD = INIT_APP_KEY_URL + "?urlparam=living/tv/getlivingrecord";
	public static final String GOODS = INIT_APP_KEY_URL + "?urlparam=goods/tv/goods";
	public static final String GOODS_ADD_COMMENT = INIT_APP_KEY_URL + "?urlparam=goods/tv/addcomment";
	public static final String GOODS_COMMENTS = INIT_APP_KEY_URL + "?urlparam=goods/tv/comments";
	public static final String GOODS_COMMENTS_NUM = INIT_APP_KEY_URL + "?urlparam=goods/tv/commentsnum";
	public static final String HIT = INIT_APP_KEY_URL + "?urlparam=user/tv/hit";
	public static final String HOME = INIT_APP_KEY_URL + "?urlparam=user/tv/home";
	public static final String HOME_POPUP = INIT_APP_KEY_URL + "?urlparam=user/tv/homepopup";
	public static final String LIVING_LIST = INIT_APP_KEY_URL + "?urlparam=living/tv/livinglist";
	public static final String LIVING_ORDER_INFO = INIT_APP_KEY_URL + "?urlparam=living/tv/livingorderinfo";
	public static final String LIVING_SEARCH = INIT_APP_KEY_URL + "?urlparam=living/tv/livingsearch";
	public static final String LIVING_VID = INIT_APP_KEY_URL + "?urlparam=living/tv/livingvid";
	/**
	 * LOGIN, LOGIN_WEIXIN and LOGOUT reuse the routes behind getLoginUrl, getWeixinLoginUrl and
	 * getUnloginUrl.
	 */
	public static final String LOGIN = LOGIN_URL;
	public static final String LOGIN_WEIXIN = WEIXIN_LOGIN_URL;
	public static final String LOGOUT = UNLOGIN_URL;
	public static final String MASTER_CLASS_DETAIL = INIT_APP_KEY_URL + "?urlparam=masterclass/tv/detail";
	public static final String MASTER_CLASS_LIST = INIT_APP_KEY_URL + "?urlparam=masterclass/tv/list";
	public static final String MASTER_CLASS_SIGNUP = INIT_APP_KEY_URL + "?urlparam=masterclass/tv/signup";
	public static final String MASTER_CLASS_SIGNUP_RESULT = INIT_APP_KEY_URL + "?urlparam=masterclass/tv/signupresult";
	public static final String MASTER_CLASS_SIGNUP_RESULT_SELF = INIT_APP_KEY_URL + "?urlparam=masterclass/tv/signupresultself";
	public static final String MASTER_LECTURE_ANNOUNCEMENT = INIT_APP_KEY_URL + "?urlparam=lecture/tv/announcement";
	public static final String MASTER_LECTURE_CLOCK = INIT_APP_KEY_URL + "?urlparam=lecture/tv/clock";
	public static final String MASTER_LECTURE_CREATE_ORDER = INIT_APP_KEY_URL + "?urlparam=lecture/tv/createorder";
	public static final String MASTER_LECTURE_DETAIL = INIT_APP_KEY_URL + "?urlparam=lecture/tv/detail";
	public static final String MASTER_LECTURE_ENTER = INIT_APP_KEY_URL + "?urlparam=lecture/tv/enter";
	public static final String MASTER_LECTURE_FROM_GROUP = INIT_APP_KEY_URL + "?urlparam=lecture/tv/fromgroup";
	public static final String MASTER_LECTURE_HISTORY = INIT_APP_KEY_URL + "?urlparam=lecture/tv/history";
	public static final String MASTER_LECTURE_JOIN = INIT_APP_KEY_URL + "?urlparam=lecture/tv/join";
	public static final String MASTER_LECTURE_LIST = INIT_APP_KEY_URL + "?urlparam=lecture/tv/list";
	public static final String MASTER_LECTURE_LIVING_DETAIL = INIT_APP_KEY_URL + "?urlparam=lecture/tv/livingdetail";
	public static final String MASTER_LECTURE_MEMBERS = INIT_APP_KEY_URL + "?urlparam=lecture/tv/members";
	public static final String MASTER_LECTURE_MEMBERS_DEL = INIT_APP_KEY_URL + "?urlparam=lecture/tv/membersdel";
	public static final String MASTER_LECTURE_NOTICE_DETAIL = INIT_APP_KEY_URL + "?urlparam=lecture/tv/noticedetail";
	public static final String MASTER_LECTURE_NOTICE_LIST = INIT_APP_KEY_URL + "?urlparam=lecture/tv/noticelist";
	public static final String MASTER_LECTURE_PAY_INFO = INIT_APP_KEY_URL + "?urlparam=lecture/tv/payinfo";
	public static final String MASTER_LECTURE_QUIT = INIT_APP_KEY_URL + "?urlparam=lecture/tv/quit";
	public static final String MASTER_LECTURE_SCHEDULE = INIT_APP_KEY_URL + "?urlparam=lecture/tv/schedule";
	public static final String MINE = INIT_APP_KEY_URL + "?urlparam=user/tv/mine";
	public static final String MY_COUPON = INIT_APP_KEY_URL + "?urlparam=pay/tv/mycoupon";
	/**
	 * Points at the dated mycourse20141024 route, not the undated one.
	 */
	public static final String MY_COURSE = MY_COURSE_V2_URL;
	public static final String MY_HISTORY = MY_HISTORY_URL;
	public static final String MY_HISTORY_PART = INIT_APP_KEY_URL + "?urlparam=user/tv/myhistorypart";
	public static final String MY_NOTICE = MY_NOTICE_URL;
	public static final String MY_NOTICES = INIT_APP_KEY_URL + "?urlparam=notice/tv/mynotices";
	public static final String MY_NOTICE_SWITCH = INIT_APP_KEY_URL + "?urlparam=notice/tv/mynoticeswitch";
	public static final String MY_NOTICE_SWITCH_SET = INIT_APP_KEY_URL + "?urlparam=notice/tv/mynoticeswitchset";
	/**
	 * This is the pay/tv/myorder route, distinct from MY_ORDER_URL on user/tv, which ORDER below
	 * aliases.
	 */
	public static final String MY_ORDER = INIT_APP_KEY_URL + "?urlparam=pay/tv/myorder";
	public static final String MY_ORDER_FILTER = INIT_APP_KEY_URL + "?urlparam=pay/tv/myorderfilter";
	public static final String NEW_COUPON = INIT_APP_KEY_URL + "?urlparam=pay/tv/newcoupon";
	public static final String NEW_DISCOVERY = INIT_APP_KEY_URL + "?urlparam=user/tv/newdiscovery";
	public static final String NEW_MESSAGE = INIT_APP_KEY_URL + "?urlparam=notice/tv/newmessage";
	public static final String NEW_WORK_COMMENT = INIT_APP_KEY_URL + "?urlparam=user/tv/newworkcomment";
	public static final String NOTIFY_PERSONAL = INIT_APP_KEY_URL + "?urlparam=notice/tv/notifypersonal";
	public static final String NOTIFY_SYSTEM = INIT_APP_KEY_URL + "?urlparam=notice/tv/notifysystem";
	public static final String O2O_CHAT_SELF = INIT_APP_KEY_URL + "?urlparam=chat/tv/o2ochatself";
	public static final String OFFLINE_CACHE_CHECK = INIT_APP_KEY_URL + "?urlparam=config/tv/offlinecachecheck";
	public static final String ORDER = MY_ORDER_URL;
	public static final String PATCH = INIT_APP_KEY_URL + "?urlparam=config/tv/patch";
	public static final String PAY_INFO = INIT_APP_KEY_URL + "?urlparam=pay/tv/payinfo";
	public static final String PAY_INFO_MASTER = INIT_APP_KEY_URL + "?urlparam=pay/tv/payinfomaster";
	public static final String PAY_INFO_VIP = INIT_APP_KEY_URL + "?urlparam=pay/tv/payinfovip";
	/**
	 * Same payorder route that getPayOrderUrl and getRepayUrl build on.
	 */
	public static final String PAY_ORDER = PAY_ORDER_URL;
	public static final String PAY_ORDER_SHMUSIC = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/payordershmusic";
	public static final String PLAY_REPORT = INIT_APP_KEY_URL + "?urlparam=user/tv/playreport";
	public static final String PUSH_ACTION = INIT_APP_KEY_URL + "?urlparam=notice/tv/pushaction";
	public static final String RECENT = MY_LAST_URL;
	public static final String REGISTER_BY_PHONE = REGISTER_URL;
	public static final String REPLY_COMMENT = INIT_APP_KEY_URL + "?urlparam=user/tv/replycomment";
	public static final String RESET_PASSWORD = INIT_APP_KEY_URL + "?urlparam=user/register/resetpassword";
	public static final String REWARD = INIT_APP_KEY_URL + "?urlparam=user/tv/reward";
	public static final String SCHEDULE = INIT_APP_KEY_URL + "?urlparam=schedule/tv/schedule";
	public static final String SCORE = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/score";
	public static final String SEARCH_KEYWORDS = INIT_APP_KEY_URL + "?urlparam=user/tv/searchkeywords";
	public static final String SEARCH_RESULT = INIT_APP_KEY_URL + "?urlparam=user/tv/searchresult";
	public static final String SEARCH_RESULT_NEW = INIT_APP_KEY_URL + "?urlparam=user/tv/searchresultnew";
	public static final String SEND_GIFT = INIT_APP_KEY_URL + "?urlparam=living/tv/sendgift";
	public static final String SENSITIVE_WORD = INIT_APP_KEY_URL + "?urlparam=config/tv/sensitiveword";
	/**
	 * Same string as INIT_APP_KEY_URL_BASE, the initappkey route.
	 */
	public static final String SESSION = INIT_APP_KEY_URL_BASE;
	public static final String SHARE_ACTIVITY = INIT_APP_KEY_URL + "?urlparam=share/tv/shareactivity";
	public static final String SHARE_CERTIFICATE = INIT_APP_KEY_URL + "?urlparam=certificate/tv/sharecertificate";
	public static final String SHARE_CERTIFICATE_REPORT = INIT_APP_KEY_URL + "?urlparam=certificate/tv/sharecertificatereport";
	public static final String SHARE_DETAIL = INIT_APP_KEY_URL + "?urlparam=share/tv/sharedetail";
	public static final String SHARE_USER_WORKS = INIT_APP_KEY_URL + "?urlparam=works/tv/shareuserworks";
	public static final String SQUARE_COMMENTS = INIT_APP_KEY_URL + "?urlparam=square/tv/comments";
	public static final String SQUARE_COMMENTS_HEAD_HIT = INIT_APP_KEY_URL + "?urlparam=square/tv/commentsheadhit";
	public static final String SQUARE_COMMENTS_VIDEO_HIT = INIT_APP_KEY_URL + "?urlparam=square/tv/commentsvideohit";
	public static final String SQUARE_COMMENT_MINE = INIT_APP_KEY_URL + "?urlparam=square/tv/commentmine";
	public static final String SQUARE_COMMENT_VIDEOS = INIT_APP_KEY_URL + "?urlparam=square/tv/commentvideos";
	public static final String SQUARE_FAVOURITE_TEACHER = INIT_APP_KEY_URL + "?urlparam=square/tv/favouriteteacher";
	public static final String SQUARE_FAVOURITE_TEACHER_ADD = INIT_APP_KEY_URL + "?urlparam=square/tv/favouriteteacheradd";
	public static final String SQUARE_FAVOURITE_TEACHER_DELETE = INIT_APP_KEY_URL + "?urlparam=square/tv/favouriteteacherdelete";
	public static final String SQUARE_HEAD_COMMENTS = INIT_APP_KEY_URL + "?urlparam=square/tv/headcomments";
	public static final String SQUARE_HEAD_COMMENTS_REPLY = INIT_APP_KEY_URL + "?urlparam=square/tv/headcommentsreply";
	public static final String SQUARE_RANK = INIT_APP_KEY_URL + "?urlparam=square/tv/rank";
	public static final String SQUARE_TEACHER = INIT_APP_KEY_URL + "?urlparam=square/tv/teacher";
	public static final String START_AD = INIT_APP_KEY_URL + "?urlparam=advertise/tv/startad";
	public static final String START_WATCH_LIVING = INIT_APP_KEY_URL + "?urlparam=living/tv/startwatchliving";
	public static final String STATISTICS_END = INIT_APP_KEY_URL + "?urlparam=living/tv/statisticsend";
	public static final String STUDENTS = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/students";
	public static final String STUDENT_INFO = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/studentinfo";
	public static final String SUBJECTS_URL = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/subjects";
	public static final String SUBJECT_LEVEL_URL = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/subjectlevel";
	public static final String SUBMIT_URL = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/submit";
	public static final String SUBMIT_WORKS_OID_URL = INIT_APP_KEY_URL + "?urlparam=works/tv/submitworksoid";
	public static final String SUBMIT_WORKS_URL = INIT_APP_KEY_URL + "?urlparam=works/tv/submitworks";
	public static final String TAOBAO_URL = INIT_APP_KEY_URL + "?urlparam=pay/tv/taobao";
	public static final String TEACHER_COURSE_LIST_URL = INIT_APP_KEY_URL + "?urlparam=teacher/tv/courselist";
	public static final String TEACHER_DETAILS_URL = INIT_APP_KEY_URL + "?urlparam=teacher/tv/details";
	public static final String TEACHER_HTML_URL = INIT_APP_KEY_URL + "?urlparam=teacher/tv/html";
	public static final String TEACHER_JUDGE_LIST_URL = INIT_APP_KEY_URL + "?urlparam=teacher/tv/judgelist";
	public static final String TEACHER_JUDGE_URL = INIT_APP_KEY_URL + "?urlparam=teacher/tv/judge";
	public static final String TEACHER_JUDGE_VIDEO_URL = INIT_APP_KEY_URL + "?urlparam=teacher/tv/judgevideo";
	public static final String TEACHER_ORDER_URL = INIT_APP_KEY_URL + "?urlparam=teacher/tv/order";
	public static final String TEACHER_URL = INIT_APP_KEY_URL + "?urlparam=teacher/tv/teacher";
	public static final String TICKET_URL = INIT_APP_KEY_URL + "?urlparam=pay/tv/ticket";
	/**
	 * Alias of the getversion route used by getVersionUrl.
	 */
	public static final String UPDATE_URL = GET_VERSION_URL;
	public static final String UPLOAD_SHARE_IMAGE_URL = INIT_APP_KEY_URL + "?urlparam=certificate/tv/uploadshareimage";
	public static final String UPLOAD_SHARE_REPORT_URL = INIT_APP_KEY_URL + "?urlparam=certificate/tv/uploadsharereport";
	public static final String URL_CERTIFICATE_SHARE_BACK = INIT_APP_KEY_URL + "?urlparam=certificate/tv/certificateshareback";
	public static final String URL_CERTIFICATE_UPLOADED = INIT_APP_KEY_URL + "?urlparam=certificate/tv/certificateuploaded";
	public static final String URL_CHARGE_INFO = INIT_APP_KEY_URL + "?urlparam=pay/tv/chargeinfo";
	public static final String URL_CHAT_BANNED_TO_POST = INIT_APP_KEY_URL + "?urlparam=chat/tv/chatbannedtopost";
	public static final String URL_CHAT_HISTORY = INIT_APP_KEY_URL + "?urlparam=chat/tv/chathistory";
	public static final String URL_CHAT_LIST = INIT_APP_KEY_URL + "?urlparam=chat/tv/chatlist";
	public static final String URL_CHAT_REPORT = INIT_APP_KEY_URL + "?urlparam=chat/tv/chatreport";
	/**
	 * Alias of the checkorderresult route shared by getCheckOrderResultUrl and getQueryOrderUrl.
	 */
	public static final String URL_CHECK_ORDER = CHECK_ORDER_RESULT_URL;
	public static final String URL_CHECK_ORDER_SHMUSIC = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/checkordershmusic";
	public static final String URL_CLASS_SCHEDULE_ALL = INIT_APP_KEY_URL + "?urlparam=schedule/tv/classscheduleall";
	public static final String URL_CLASS_SCHEDULE_WEEK = INIT_APP_KEY_URL + "?urlparam=schedule/tv/classscheduleweek";
	/**
	 * This is the course collection listing route, not the collectcourse action; the action route
	 * is ADD_COLLECT_COURSE.
	 */
	public static final String URL_COLLECT_COURSE = COURSE_COLLECTION_URL;
	public static final String URL_COMMENTS = INIT_APP_KEY_URL + "?urlparam=user/tv/comments";
	public static final String URL_COMMIT_LIVING_INFO = INIT_APP_KEY_URL + "?urlparam=living/tv/commitlivinginfo";
	public static final String URL_COMMIT_SHARE_SUCCEED = INIT_APP_KEY_URL + "?urlparam=user/tv/commitsharesucceed";
	public static final String URL_COMMIT_USER_INFO = INIT_APP_KEY_URL + "?urlparam=user/tv/commituserinfo";
	public static final String URL_COMMIT_YZB_END_LIVING = INIT_APP_KEY_URL + "?urlparam=living/tv/commityzbendliving";
	public static final String URL_COMMIT_YZB_ID = INIT_APP_KEY_URL + "?urlparam=living/tv/commityzbid";
	public static final String URL_CONFIG = INIT_APP_KEY_URL + "?urlparam=config/tv/config";
	public static final String URL_COUNTRIES = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/countries";
	public static final String URL_COURSE = INIT_APP_KEY_URL + "?urlparam=user/tv/course";
	public static final String URL_COURSE_AD = INIT_APP_KEY_URL + "?urlparam=advertise/tv/coursead";
	public static final String URL_COURSE_HISTORY = INIT_APP_KEY_URL + "?urlparam=user/tv/coursehistory";
	public static final String URL_COURSE_HTML = INIT_APP_KEY_URL + "?urlparam=user/tv/coursehtml";
	public static final String URL_COURSE_LIST = INIT_APP_KEY_URL + "?urlparam=user/tv/courselist";
	public static final String URL_COURSE_MEMBER = INIT_APP_KEY_URL + "?urlparam=user/tv/coursemember";
	public static final String URL_COURSE_NEW = INIT_APP_KEY_URL + "?urlparam=user/tv/coursenew";
	public static final String URL_COURSE_NEW_DOT = INIT_APP_KEY_URL + "?urlparam=user/tv/coursenewdot";
	public static final String URL_COURSE_TYPE = INIT_APP_KEY_URL + "?urlparam=user/tv/coursetype";
	public static final String URL_COURSE_TYPE_NEW = INIT_APP_KEY_URL + "?urlparam=user/tv/coursetypenew";
	public static final String URL_COURSE_WORKS = INIT_APP_KEY_URL + "?urlparam=user/tv/courseworks";
	/**
	 * Alias of the addorder route that getAddOrderUrl and getBuyUrl build on.
	 */
	public static final String URL_CREATE_ORDER = ADD_ORDER_URL;
	public static final String URL_CREATE_ORDER_LIVING_COURSE = INIT_APP_KEY_URL + "?urlparam=living/tv/createorderlivingcourse";
	public static final String URL_CREATE_ORDER_MASTER = INIT_APP_KEY_URL + "?urlparam=pay/tv/createordermaster";
	public static final String URL_CREATE_ORDER_SHMUSIC = INIT_APP_KEY_URL + "?urlparam=shmusic/tv/createordershmusic";
	public static final String URL_CREATE_ORDER_VIP = INIT_APP_KEY_URL + "?urlparam=pay/tv/createordervip";
	public static final String URL_DECLARE = INIT_APP_KEY_URL + "?urlparam=config/tv/declare";
	/**
	 * Alias of the delcollectcourse route behind getDelCollectCourseUrl.
	 */
	public static final String URL_DEL_COLLECT_COURSE = DEL_COLLECT_COURSE_URL;
	public static final String URL_DEL_ORDER = INIT_APP_KEY_URL + "?urlparam=pay/tv/delorder";
	public static final String USER_INFO = USER_INFO_URL;
	public static final String USER_WORKS = INIT_APP_KEY_URL + "?urlparam=works/tv/userworks";
	public static final String USER_WORKS_ADD_COMMENT = INIT_APP_KEY_URL + "?urlparam=works/tv/userworksaddcomment";
	public static final String USER_WORKS_COMMENTS = INIT_APP_KEY_URL + "?urlparam=works/tv/userworkscomments";
	public static final String USER_WORKS_COMMENTS_NEW = INIT_APP_KEY_URL + "?urlparam=works/tv/userworkscommentsnew";
	public static final String USER_WORKS_COMMENT_HIT = INIT_APP_KEY_URL + "?urlparam=works/tv/userworkscommenthit";
	public static final String USER_WORKS_COMMENT_REPLY = INIT_APP_KEY_URL + "?urlparam=works/tv/userworkscommentreply";
	public static final String VERIFY_CODE = VERIFY_CODE_URL;
	public static final String VIP_LIST_URL = INIT_APP_KEY_URL + "?urlparam=pay/tv/viplist";
	public static final String VIP_PACKAGE = INIT_APP_KEY_URL + "?urlparam=pay/tv/vippackage";
	public static final String VOICE_LIST = INIT_APP_KEY_URL + "?urlparam=user/tv/voicelist";
	public static final String WORKS_REPLY_TEACHER = INIT_APP_KEY_URL + "?urlparam=works/tv/worksreplyteacher";
	public static final String WORK_PLAY_URL = INIT_APP_KEY_URL + "?urlparam=works/tv/workplay";
	public static final String YZ_BID = INIT_APP_KEY_URL + "?urlparam=living/tv/yzbid";

	/**
	 * Builds the suffix shared by most builders. PHPSESSID and eqid are added only when non-null,
	 * while verb and channel are always added. verb defaults to 0, and channel becomes the literal
	 * text null when none is stored, because Java string concatenation prints null that way. None
	 * of the values is encoded. Example: session "abc", MAC null, stored version 12, channel "c1"
	 * gives &PHPSESSID=abc&verb=12&channel=c1.
	 */
	private static String appendCommonParams(String phpsessid) {
		// AppSettings is consulted on every call rather than cached here, so each URL reflects the
		// settings current at the time it is built.
		String eqid = AppSettings.getInstance().getMac();
		String result = "";
		if (phpsessid != null) {
			result += "&PHPSESSID=" + phpsessid;
		}
		if (eqid != null) {
			result += "&eqid=" + eqid;
		}
		// A missing version preference yields 0, and both preferences are read fresh on each call.
		int verb = AppSettings.getInstance().configPrefs.getInt("version", 0);
		String channel = AppSettings.getInstance().configPrefs.getString("channel", null);
		result += "&verb=" + verb;
		result += "&channel=" + channel;
		return result;
	}
}
