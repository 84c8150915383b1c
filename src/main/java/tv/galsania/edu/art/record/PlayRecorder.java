package tv.galsania.edu.art.record;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The playing events of a course's videos (opened, played, watched for a while), reported like
 * ActivityHelper's through the renamed Umeng agent.
 */
public final class PlayRecorder {

	private PlayRecorder() {
	}

	private static void report(Context context, String event, int value, String... keyValues) {
		Map<String, String> kv = new HashMap<String, String>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			kv.put(keyValues[i], keyValues[i + 1]);
		}
		MobclickAgent.onEventValue(context, event, kv, value);
	}

	public static void recordOpen(Context context, String tvid, String name, int index) {
		report(context, "OpenVideo", index, "Course Id", tvid, "Course Name", name);
	}

	public static void recordPlay(Context context, String tvid, String name, String vid, String videoName, int index) {
		report(context, "PlayVideo", index, "Course Id", tvid, "Course Name", name, "Part Id", vid, "Part Name", videoName);
	}

	/**
	 * seconds: how long the video was watched this time.
	 */
	public static void recordProgress(Context context, String tvid, String name, String vid, String videoName, int index, int seconds) {
		report(context, "WatchVideo", seconds, "Course Id", tvid, "Course Name", name, "Part Id", vid, "Part Name", videoName,
				"Part Index", String.valueOf(index));
	}
}
