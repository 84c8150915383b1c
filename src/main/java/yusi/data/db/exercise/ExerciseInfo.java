/*
 * Describes one exercise answer row in the content provider: its URI, its column names, and a
 * plain holder built either from values or from a cursor's current row.
 */
package yusi.data.db.exercise;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class ExerciseInfo {

	/**
	 * The notify and search history types use the same authority string, so all three tables are
	 * reached through one provider.
	 */
	public static final String AUTHORITY = "tv.galsania.edu.art";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/exercise_info");
	
	public static final class Columns implements BaseColumns {
		private Columns() {}
		// 课程的id
        public static final String tvidColumn = "tvid";
        // 视频id
        public static final String vidColumn = "vid";
        // 习题id
        public static final String exerciseIdColumn = "exercise_id";
        // 本次回答是否是正确
        public static final String ifLastAnswerRightColumn = "if_last_answer_right";
	}
	
	public String tvId;
	public String vid;
	public String exerciseId;
	public int ifLastAnswerRight;
	
	public ExerciseInfo(String tvId, String vid, String exerciseId, boolean ifLastAnswerRight) {
		this.tvId = tvId;
		this.vid = vid;
		this.exerciseId = exerciseId;
		// The flag is kept as an int: true becomes 1 and false becomes 0, which the DAO reads back
		// with > 0 and == 0.
		this.ifLastAnswerRight = ifLastAnswerRight ? 1 : 0;
	}
	
	/**
	 * Reads the cursor's current row. The caller must already have moved the cursor onto a row
	 * that contains all four columns.
	 */
	public ExerciseInfo(Cursor cursor) {
		tvId = cursor.getString(cursor.getColumnIndex(Columns.tvidColumn));
        vid = cursor.getString(cursor.getColumnIndex(Columns.vidColumn));
        exerciseId = cursor.getString(cursor.getColumnIndex(Columns.exerciseIdColumn));
        ifLastAnswerRight = cursor.getInt(cursor.getColumnIndex(Columns.ifLastAnswerRightColumn));
	}
}
