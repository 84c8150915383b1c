package tv.galsania.edu.art.helper;

import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics events of the phone-style screens (buying, top-up, collecting, playing, exercises,
 * downloads), reported like EventTracker's through the renamed Umeng agent; and the web page a
 * screen's dialog opens.
 */
public final class ActivityHelper {

	/**
	 * Where a purchase was started from; the screens hand it on as its ordinal ("buy_from").
	 */
	public enum BuyFrom {
		FromDetail, FromGoods, FromHistory, FromMaster, FromOrder, FromPlayer, FromVip
	}

	/**
	 * Where an upload of works was started from; handed on as its ordinal ("from").
	 */
	public enum UploadSource {
		FromOrder, FromSquare, FromSquareRecommend, FromH5
	}

	/** How a video to upload was obtained; reported by name. */
	public enum PickMode {
		Pick, Capture
	}

	/** What was chosen when an upload was handed over. */
	public enum UploadAction {
		Close, View, Upload
	}

	private ActivityHelper() {
	}

	private static void report(Context context, String event, int value, String... keyValues) {
		Map<String, String> kv = new HashMap<String, String>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			kv.put(keyValues[i], keyValues[i + 1]);
		}
		MobclickAgent.onEventValue(context, event, kv, value);
	}

	public static void trackBuy(Context context, String name, BuyFrom from, int cents) {
		report(context, "Buy", cents, "Name", name, "BuyFrom", String.valueOf(from));
	}

	public static void onChargeStarted(Context context, int cents) {
		report(context, "Charge", cents);
	}

	public static void notifyDownloadAdded(Context context, String tvid, String name, String vid, int index) {
		report(context, "DownloadAdd", index, "Course Id", tvid, "Course Name", name, "Part Id", vid);
	}

	public static void onDownloadsAdded(Context context, int count, String clarity) {
		report(context, "DownloadsAdded", count, "Clarity", clarity);
	}

	public static void onClarityChosen(Context context, String clarity) {
		report(context, "DownloadClarity", 1, "Clarity", clarity);
	}

	public static void onDownloadPlay(Context context) {
		report(context, "DownloadPlay", 1);
	}

	public static void onCourseCollected(Context context, String tvid, String name) {
		report(context, "CollectCourse", 1, "Course Id", tvid, "Course Name", name);
	}

	public static void onCourseUncollected(Context context, String tvid, String name) {
		report(context, "UncollectCourse", 1, "Course Id", tvid, "Course Name", name);
	}

	public static void logJump(Context context, String from, String type) {
		report(context, "SchemaJumpFromActivity", 1, "from", from, "type", type);
	}

	public static void onLogout(Context context) {
		report(context, "Logout", 1);
	}

	public static void onUploadFrom(Context context, UploadSource from) {
		report(context, "UploadFrom", 1, "From", String.valueOf(from));
	}

	public static void onPickMode(Context context, PickMode mode) {
		report(context, "UploadPickMode", 1, "Mode", String.valueOf(mode));
	}

	public static void onPickCancelled(Context context) {
		report(context, "UploadPickCancelled", 1);
	}

	public static void onShowUploadDialog(Context context) {
		report(context, "UploadDialogShown", 1);
	}

	public static void onUploadDialogFinished(Context context) {
		report(context, "UploadDialogFinished", 1);
	}

	public static void onUploadAction(Context context, UploadAction action) {
		report(context, "UploadAction", 1, "Action", String.valueOf(action));
	}

	public static void onWorksUploaded(Context context) {
		report(context, "WorksUploaded", 1);
	}

	public static void onUploadStart(Context context) {
		report(context, "UploadStart", 1);
	}

	/** A finished upload: the video's length (ms), the file's size (KB) and the time it took (ms). */
	public static void recordUploadStats(Context context, int duration, int sizeKb, int timeMs) {
		report(context, "UploadStats", timeMs, "Duration", String.valueOf(duration), "Size", String.valueOf(sizeKb));
	}

	public static void recordUploadDuration(Context context, int duration) {
		report(context, "UploadDuration", duration);
	}

	/** How long a player of the given source took from opening an address to being prepared (ms). */
	public static void reportPrepareTime(String source, int ms) {
		report(tv.galsania.edu.art.EduApplication.getInstance(), "PlayerPrepare", ms, "Source", source);
	}

	/** A part of a course began to play: the course, the part and its place in the list. */
	public static void logPlay(Context context, String tvid, String name, String vid, String videoName, int index) {
		report(context, "PlayCourse", index, "Course Id", tvid, "Course Name", name, "Part Id", vid, "Part Name", videoName);
	}

	/** The address of a part could not be had; the service's message. */
	public static void logPlayError(Context context, String message) {
		report(context, "PlayCourseError", 1, "Message", String.valueOf(message));
	}

	public static void onSingleExerciseDestroyed(Context context, boolean answered) {
		report(context, "ExerciseSingle", 1, "Answered", String.valueOf(answered));
	}

	public static void onExerciseListDestroyed(Context context) {
		report(context, "ExerciseList", 1);
	}

	public static void notifyCourseBought(Context context) {
		report(context, "LectureBought", 1);
	}

	/** A live lecture's recording began to play. */
	public static void start(Context context, String scheduleId) {
		report(context, "LiveReplay", 1, "Schedule Id", scheduleId);
	}

	public static void startWebView(Context context, String url) {
		context.startActivity(new Intent(context, tv.galsania.edu.art.activity.Html5Activity.class).putExtra("url", url));
	}
}
