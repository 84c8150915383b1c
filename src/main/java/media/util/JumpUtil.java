package media.util;

import android.net.Uri;
import android.text.TextUtils;

public class JumpUtil {
	
	public enum JumpType {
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
		EShowH5ShareInfo("h5_share_info"),
		ContactUs("contact_us"),
		OpenApp("open_app"),
		/** 网页 */
		HttpAddress,
		/** app内的网页 */
		Global("html"),
		CourseCalendar("living_calendar"),
		OpenLivingCourse("microclass_living"),
		/** 充值*/
		Charge("charge"),
		Mission("misssion"),
		UploadPicture("uploadPicture2"),
		submitComplete("submitComplete"),
		updateInfo("baseinfo"),
		indexCharge("charge"),
		PayCourse("allcourse"),
		Exam("exam"),
		PersonalPage("personal_page"),//个人主页
		TeacherCourse("teacher_course"),
		AddExaminee("add_examinee"),//新增考生
		Ticket("ticket_list"),
		Promotion("promotion"),//推广
		LiveIntro("living_intro"),
		OrderDetails("order_onlypay_details");
		
		private String name;
		private JumpType(String n) {
			name = n;
		}
		private JumpType(){name = null;}
		
		public String getName() {
			return name;
		}
		public static JumpType fromString(String targetName) {
			final JumpType[] types = JumpType.values();
			final int size = types.length;

			for (int i = 0; i < size; ++i) {
				if (types[i].name == null) {
					continue;
				}
				if (types[i].name.equalsIgnoreCase(targetName)) {
					return types[i];
				}
			}
			return Undefined;
		}
	}

	public static boolean isJumpUri(String uriStr) {
		try {
			Uri uri = Uri.parse(uriStr);
			return isAppScheme(uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isAppScheme(Uri uri) {
		try {
			return (("yusieduclass3".compareToIgnoreCase(uri.getScheme()) == 0) &&
					("app".compareToIgnoreCase(uri.getHost()) == 0)
					);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isUserJumpType(JumpType type) {
		switch (type) {
			case UserCourse: case UserWorks: case UserCoupon: case UserHistory: case UserFavor:
			case UserOrder: case UserMessage: case UserDownload:
			case Shmusic: case ShmusicScore: case ShmusicExpress: case UploadWorks:
			case TeacherComment: case UserPayVip:
				return true;
			default:
				return false;
		}
	}
	
	public static JumpType parseJumpType(Uri uri) {
		JumpType type = JumpType.Undefined;
		try {
			if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
				return type;
			}
			
			if ("http".compareToIgnoreCase(uri.getScheme()) == 0
					|| "https".compareToIgnoreCase(uri.getScheme()) == 0) {
				return JumpType.HttpAddress;
			}

			if (isAppScheme(uri)) {
				String host = uri.getPath();
				if (host.length() > 1) {
					type = JumpType.fromString(host.substring(1));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	public static JumpType getJumpTypeFromQuery(Uri uriString) {
		if (uriString == null) {
			return JumpType.Undefined;
		} else {
			String jumpString = uriString.getQueryParameter("jump_type");
			return JumpType.fromString(jumpString);
		}
	}
}
