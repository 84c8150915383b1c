package tv.galsania.edu.art.db.exercise;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The answers given to a course part's exercises, in the provider's exercise_info table: one row
 * an exercise (course, part and exercise ids), whether its last answer was right.
 */
public final class ExerciseDb {
	public static final Uri CONTENT_URI = Uri.parse("content://tv.galsania.edu.art/exercise_info");
	private static final String WHERE = "tvid = ? and vid = ? and exercise_id = ?";

	private static ExerciseDb instance;

	private final ContentResolver resolver;

	private ExerciseDb(Context context) {
		resolver = context.getApplicationContext().getContentResolver();
	}

	public static synchronized ExerciseDb getInstance(Context context) {
		if (instance == null) {
			instance = new ExerciseDb(context);
		}
		return instance;
	}

	/** Whether the exercise was answered at all, right or wrong. */
	public boolean hasAnswered(String tvid, String vid, String exerciseId) {
		Cursor c = resolver.query(CONTENT_URI, new String[] {"_id"}, WHERE, new String[] {tvid, vid, exerciseId}, null);
		if (c == null) {
			return false;
		}
		try {
			return c.getCount() > 0;
		} finally {
			c.close();
		}
	}

	/** Keeps the last answer: 1 right, 0 wrong. */
	public void saveResult(String tvid, String vid, String exerciseId, int right) {
		resolver.delete(CONTENT_URI, WHERE, new String[] {tvid, vid, exerciseId});
		ContentValues values = new ContentValues();
		values.put("tvid", tvid);
		values.put("vid", vid);
		values.put("exercise_id", exerciseId);
		values.put("if_last_answer_right", right);
		resolver.insert(CONTENT_URI, values);
	}
}
