package tv.galsania.edu.art.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Tells what a link opens: a web page (http/https), a screen of the app (the service's app links,
 * scheme://app/&lt;target&gt;, the same link names as the phone app) or nothing known.
 */
public final class JumpRouter {

	private static final String APP_SCHEME = "yusieduclass3";
	private static final String APP_HOST = "app";

	public enum JumpTarget {
		Undefined,
		Launch("launch"),
		CoursePlay("course_play"),
		CourseDetail("course_detail"),
		CourseLibrary("course_library"),
		SearchResult("search_result"),
		Update("update"),
		Shmusic("shmusic"),
		ShmusicScore("shmusic_score"),
		ShmusicExpress("shmusic_express"),
		UploadWorks("upload_works"),
		UserCourse("user_course"),
		UserWorks("user_works"),
		UserCoupon("user_coupon"),
		UserDownload("user_download"),
		UserHistory("user_history"),
		UserFavor("user_favour"),
		UserOrder("user_order"),
		UserMessage("user_message"),
		UserWorksDetail("works_comment_detail"),
		CertificateUpload("certificate_upload"),
		CertificateShare("certificate_share"),
		UserLogin("user_login"),
		TeacherComment("teacher_comment"),
		UserPayVip("user_pay_vip"),
		ActivityMasterClass("activity_master_class"),
		ActivityMasterClassDetail("activity_master_class_detail"),
		ActivityMasterClassBind("activity_master_class_bind"),
		CourseFilter("course_filter"),
		MasterLectureList("master_lecture_list"),
		MasterLectureDetail("master_lecture_detail"),
		LivingDetail("living_detail"),
		MasterLectureGroupChat("master_lecture_groupchat"),
		MasterLectureChatList("master_lecture_chat_list"),
		MasterLectureScheduleList("master_lecture_schedule_list"),
		MasterLectureNoticeList("master_lecture_notice_list"),
		MasterLectureHistory("master_lecture_history"),
		ExperienceCardResult("experience_card_result"),
		ContactUs("contact_us"),
		OpenApp("open_app"),
		HttpAddress,
		Global("html"),
		CourseCalendar("living_calendar"),
		OpenLivingCourse("microclass_living");

		private final String name;

		JumpTarget(String name) {
			this.name = name;
		}

		JumpTarget() {
			this(null);
		}

		public static JumpTarget fromString(String targetName) {
			for (JumpTarget target : values()) {
				if (target.name != null && target.name.equalsIgnoreCase(targetName)) {
					return target;
				}
			}
			return Undefined;
		}
	}

	private JumpRouter() {
	}

	public static boolean isAppUrl(String url) {
		try {
			return isAppUri(Uri.parse(url));
		} catch (Exception e) {
			return false;
		}
	}

	private static boolean isAppUri(Uri uri) {
		return APP_SCHEME.equalsIgnoreCase(uri.getScheme()) && APP_HOST.equalsIgnoreCase(uri.getHost());
	}

	public static JumpTarget getTarget(Uri uri) {
		if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
			return JumpTarget.Undefined;
		}
		if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
			return JumpTarget.HttpAddress;
		}
		String path = uri.getPath();
		if (isAppUri(uri) && path != null && path.length() > 1) {
			return JumpTarget.fromString(path.substring(1));
		}
		return JumpTarget.Undefined;
	}

	/**
	 * The user's own pages (courses, works, orders, messages...) and the uploads open only signed in.
	 */
	public static boolean needLogin(JumpTarget target) {
		switch (target) {
			case UserCourse: case UserWorks: case UserCoupon: case UserHistory: case UserFavor:
			case UserOrder: case UserMessage: case UserDownload:
			case Shmusic: case ShmusicScore: case ShmusicExpress: case UploadWorks:
			case TeacherComment: case UserPayVip:
				return true;
			default:
				return false;
		}
	}
}
