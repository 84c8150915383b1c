package tv.galsania.edu.art.util;

public final class ApiUrls {
	public static String getInitAppKeyUrl() {
		return INIT_APP_KEY_URL_BASE;
	}

	public static String getWorksListUrl(final int page, final int type, final String phpsessid) {
		return WORKS_LIST_URL + "&page=" + page + "&num=20" + (type == 0 ? "" : "&type=" + type) + appendCommonParams(phpsessid);
	}
	
	public static String getMyCourseUrl(final int page, final String phpsessid) {
		return MY_COURSE_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}	

	public static String getRecommendUrl(final String phpsessid) {
		return RECOMMEND_URL + appendCommonParams(phpsessid);
	}

	public static String getCourseDetailUrl(final String id, final String phpsessid) {
		return COURSE_DETAIL_URL + "&id=" + id + appendCommonParams(phpsessid);
	}

	public static String getUpdateWatchTimeUrl(final String tvid, final String id, int duration, int time, int lasttime, final String phpsessid) {
		return UPDATE_WATCH_TIME_URL + "&tvid=" + tvid + "&id=" + id + "&duration=" + duration + "&time=" + time + "&lasttime=" + lasttime + appendCommonParams(phpsessid);
	}

	public static String getVideoUrl(final String tvid, final String id, final String phpsessid) {
		return VIDEO_URL + "&tvid=" + tvid + (id == null ? "" : ("&id=" + id)) + appendCommonParams(phpsessid);
	}

	public static String getRegisterUrl(final String username, final String password, final String code, final String phpsessid) {
		return REGISTER_URL + "&username=" + username + "&password=" + password + "&code=" + code +appendCommonParams(phpsessid);
	}

	public static final String getBgPictureUrl() {
		return MY_BG_PICTURE_URL;
	}
	
	public static String getMasterListUrl(final int page, final int type, final String phpsessid) {
		return MASTER_LIST_URL + "&page=" + page + "&num=20" + (type == 0 ? "" : "&type=" + type) + appendCommonParams(phpsessid);
	}

	public static String getMyCourseV2Url(final int page, final String phpsessid) {
		return MY_COURSE_V2_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	public static String getTypeListUrl(final String phpsessid) {
		return TYPE_LIST_URL + appendCommonParams(phpsessid);
	}

	public static String getWorksDetailUrl(final String id, final String phpsessid) {
		return WORKS_DETAIL_URL + "&id=" + id + appendCommonParams(phpsessid);
	}

	public static String getLoginUrl(final String user, final String pwd, final String phpsessid) {
		return LOGIN_URL + "&user=" + user + "&pwd=" + pwd + appendCommonParams(phpsessid);
	}

	public static String getImageCacheDir() {
		return "Acme/Art/ImageCache/";
	}

	public static String getMyNoteUrl(final int page, final String phpsessid) {
		return MY_NOTE_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	public static String getForecastUrl(final String phpsessid) {
		return FORECAST_URL + appendCommonParams(phpsessid);
	}

	public static String getTeacherDetailUrl(final String id, final String phpsessid) {
		return TEACHER_DETAIL_URL + "&id=" + id + appendCommonParams(phpsessid);
	}

	public static String getVerifyCodeUrl(final String serial, final String phone, final String phpsessid) {
		return VERIFY_CODE_URL + "&serial=" + serial + "&phone=" + phone + appendCommonParams(phpsessid);
	}

	public static String getTempDir() {
		return "Acme/Art/Temp/";
	}

	public static String getMyNoteV2Url(final int page, final String phpsessid) {
		return MY_NOTE_V2_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	public static String getWeixinLoginUrl(final String phpsessid) {
		return WEIXIN_LOGIN_URL + appendCommonParams(phpsessid);
	}

	public static String getAddWatcherUrl(final String tvid, final String phpsessid) {
		return ADD_WATCHER_URL + "&id=" + tvid + appendCommonParams(phpsessid);
	}

	public static String getMyHistoryUrl(final int page, final String phpsessid) {
		return MY_HISTORY_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	public static String getAddToWeixinUrl(final String phpsessid) {
		return ADD_TO_WEIXIN_URL + appendCommonParams(phpsessid);
	}

	public static final String getCheckUsernameUrl(final String username, final String phpsessid) {
		return CHECK_USERNAME_URL + "&user=" + username + appendCommonParams(phpsessid);
	}

	public static String getLoginStatusUrl(final String phpsessid) {
		return LOGIN_STATUS_URL + appendCommonParams(phpsessid);
	}

	public static final String getCollectCourseUrl(final String id, final String phpsessid) {
		return COLLECT_COURSE_URL + "&id=" + id + appendCommonParams(phpsessid);
	}

	public static String getCourseCollectionUrl(final int page, final String phpsessid) {
		return COURSE_COLLECTION_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	public static String getUnloginUrl(final String phpsessid) {
		return UNLOGIN_URL + appendCommonParams(phpsessid);
	}

	public static final String getCollectWorksUrl(final String id, final String phpsessid) {
		return COLLECT_WORKS_URL + "&id=" + id + appendCommonParams(phpsessid);
	}

	public static String getWorksCollectionUrl(final int page, final String phpsessid) {
		return WORKS_COLLECTION_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	public static String getMyOrderUrl(final int page, final String phpsessid) {
		return MY_ORDER_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	public static String getUserInfoUrl(final String phpsessid) {
		return USER_INFO_URL + appendCommonParams(phpsessid);
	}

	public static final String getDelCollectCourseUrl(final String id, final String phpsessid) {
		return DEL_COLLECT_COURSE_URL + "&id=" + id + appendCommonParams(phpsessid);
	}

	public static String getMyNoticeUrl(final int page, final String phpsessid) {
		return MY_NOTICE_URL + "&page=" + page + "&num=20" + appendCommonParams(phpsessid);
	}

	public static final String getQuestionUrl(final String phpsessid) {
		return QUESTION_URL + appendCommonParams(phpsessid);
	}

	public static final String getDelCollectWorksUrl(final String id, final String phpsessid) {
		return DEL_COLLECT_WORKS_URL + "&id=" + id + appendCommonParams(phpsessid);
	}

	public static final String getCheckOrderResultUrl(final int startId, final String phpsessid) {
		return CHECK_ORDER_RESULT_URL + "&id=" + startId + appendCommonParams(phpsessid);
	}

	public static final String getMyLastUrl(final String phpsessid) {
		return MY_LAST_URL + appendCommonParams(phpsessid);
	}

	public static final String getDelHistoryUrl(final String tvid, final String phpsessid) {
		return DEL_HISTORY_URL + "&tvid=" + tvid + appendCommonParams(phpsessid);
	}

	public static final String getWeixinWorksDetailUrl(String id) {
		return WEIXIN_WORKS_DETAIL_URL + id;
	}

	public static final String getUpdateUserInfoUrl(String nick, final String phpsessid) {
		return UPDATE_USER_INFO_URL + "&nick=" + nick + appendCommonParams(phpsessid);
	}

	public static final String getWeixinSubscribeUrl(String fid) {
		return WEIXIN_SUBSCRIBE_URL + "&fid=" + fid;
	}

	public static final String getAddOrderUrl(String userid, String phpsessid) {
		return ADD_ORDER_URL + "&id=" + userid + appendCommonParams(phpsessid);
	}

	public static String getVersionUrl(String phpsessid) {
		return GET_VERSION_URL + appendCommonParams(phpsessid);
	}

	public static final String getPayOrderUrl(String orderid, String phpsessid) {
		return PAY_ORDER_URL  + "&id=" + orderid + appendCommonParams(phpsessid);
	}

	public static String getAdvertiseUrl(String phpsessid) {
		return ADVERTISE_RECOMMEND_URL + appendCommonParams(phpsessid);
	}

	private static final String INIT_APP_KEY_URL = ServerConfig.getTestServerEnabled() ? "http://test.school.example/" : "http://www.school.example/";
	private static final String RECOMMEND_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/recommend";
	private static final String TYPE_LIST_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/typelist";
	private static final String WORKS_LIST_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/workslist";
	private static final String COURSE_DETAIL_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/coursedetail";
	private static final String WORKS_DETAIL_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/worksdetail";
	private static String MASTER_LIST_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/masterlist";;
	private static final String TEACHER_DETAIL_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/teacherdetail";
	private static final String FORECAST_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/forecast";
	private static final String VIDEO_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/video";
	private static final String UPDATE_WATCH_TIME_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/updatewatchtime";
	private static final String ADD_WATCHER_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/addwatcher";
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
	private static final String UPDATE_USER_INFO_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/updateuserinfo";
	private static final String ADD_ORDER_URL = INIT_APP_KEY_URL + "?urlparam=pay/tv/addorder";
	private static final String PAY_ORDER_URL = INIT_APP_KEY_URL + "?urlparam=pay/tv/payorder";
	private static final String CHECK_ORDER_RESULT_URL = INIT_APP_KEY_URL + "?urlparam=pay/tv/checkorderresult";
	private static final String QUESTION_URL = INIT_APP_KEY_URL + "?urlparam=feedback/tv/question";
	private static final String MY_LAST_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/mylast";
	private static final String WEIXIN_WORKS_DETAIL_URL = INIT_APP_KEY_URL + "?urlparam=weixin/course/worksdetail&id=";
	private static final String WEIXIN_SUBSCRIBE_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/weixinsubscribe";
	private static final String MY_BG_PICTURE_URL = INIT_APP_KEY_URL + "?urlparam=user/tv/mybgpicture";
	private static final String GET_VERSION_URL = INIT_APP_KEY_URL + "?urlparam=upgrade/tv/getversion";
	private static final String ADVERTISE_RECOMMEND_URL = INIT_APP_KEY_URL + "?urlparam=advertise/tv/recommend";

	private static String appendCommonParams(String phpsessid) {
		String eqid = AppSettings.getInstance().getMac();
		String result = "";
		if (phpsessid != null) {
			result += "&PHPSESSID=" + phpsessid;
		}
		if (eqid != null) {
			result += "&eqid=" + eqid;
		}
		int verb = AppSettings.getInstance().configPrefs.getInt("version", 0);
		String channel = AppSettings.getInstance().configPrefs.getString("channel", null);
		result += "&verb=" + verb;
		result += "&channel=" + channel;
		return result;
	}
}
