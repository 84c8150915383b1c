/*
 * Stores, for each course id, video id and exercise id, whether the last answer to that exercise
 * was right, through the content provider at ExerciseInfo.CONTENT_URI. The save methods call
 * hasAnswer first, then either update the single flag column or insert a full row, so the three
 * ids act as the row's key. One shared instance holds a weak reference to the application context.
 * When that reference is cleared, writes do nothing and reads return false or an empty map. Most
 * methods are synchronized on that instance, so the check and the write inside one save call do
 * not interleave with another synchronized call.
 */
package yusi.data.db.exercise;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ExerciseAnswerDao {
	
	/**
	 * Weak, so this long-lived singleton does not by itself keep the context alive. Every use
	 * rereads it and checks it for null.
	 */
	private WeakReference<Context> contextRef;
	private static ExerciseAnswerDao instance;
	
	private ExerciseAnswerDao(Context context) {
		contextRef = new WeakReference<Context>(context);
	}
	
	/**
	 * Only the first call's context is used; later calls return the same instance whatever context
	 * they pass. The application context is kept rather than the caller's own.
	 */
	public static ExerciseAnswerDao getInstance(Context context) {
		if (instance == null) {
			instance = new ExerciseAnswerDao(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * If a row with the same three ids exists, only its flag is updated through updateInfo;
	 * otherwise all four columns are inserted as a new row.
	 */
	public synchronized void saveInfo(ExerciseInfo info) {
		if (hasAnswer(info.tvId, info.vid, info.exerciseId)) {
            updateInfo(info);
        } else {
        	Uri uri = ExerciseInfo.CONTENT_URI;
            ContentValues values = new ContentValues();
            values.put(ExerciseInfo.Columns.tvidColumn, info.tvId);
            values.put(ExerciseInfo.Columns.vidColumn, info.vid);
            values.put(ExerciseInfo.Columns.exerciseIdColumn, info.exerciseId);
            values.put(ExerciseInfo.Columns.ifLastAnswerRightColumn, info.ifLastAnswerRight);
            if (contextRef.get() != null) {
            	contextRef.get().getContentResolver().insert(uri, values);
            }
        }
	}
	
	// 记录答题信息
    public synchronized void saveAnswer(String tvId, String vid, String exerciseId, int ifLastAnswerRight) {
        // Same check-then-update-or-insert as saveInfo, but from loose values. The flag is stored
        // as given, so a later read treats any positive number as right and 0 as wrong.
        if (hasAnswer(tvId, vid, exerciseId)) {
            updateAnswer(tvId, vid, exerciseId, ifLastAnswerRight);
        } else {
            Uri uri = ExerciseInfo.CONTENT_URI;
            ContentValues values = new ContentValues();
            values.put(ExerciseInfo.Columns.tvidColumn, tvId);
            values.put(ExerciseInfo.Columns.vidColumn, vid);
            values.put(ExerciseInfo.Columns.exerciseIdColumn, exerciseId);
            values.put(ExerciseInfo.Columns.ifLastAnswerRightColumn, ifLastAnswerRight);
            if (contextRef.get() != null) {
            	contextRef.get().getContentResolver().insert(uri, values);
            }
        }
    }
    
	public synchronized void updateInfo(ExerciseInfo info) {
		Uri uri = ExerciseInfo.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(ExerciseInfo.Columns.ifLastAnswerRightColumn, info.ifLastAnswerRight);
        // The order must match the placeholders in the selection: tvid, vid, exercise_id.
        String [] selectionArgs = {info.tvId, info.vid, info.exerciseId};
        if (contextRef.get() != null) {
        	contextRef.get().getContentResolver().update(uri, values, 
        			"tvid = ? and vid = ? and exercise_id = ?", selectionArgs);
        }
	}
	
	/**
	 * Only the flag column changes. If no row matches, nothing is written, which is why the save
	 * methods check hasAnswer first.
	 */
	public synchronized void updateAnswer(String tvId, String vid, String exerciseId, int ifLastAnswerRight) {
        Uri uri = ExerciseInfo.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(ExerciseInfo.Columns.ifLastAnswerRightColumn, ifLastAnswerRight);
        String [] selectionArgs = {tvId, vid, exerciseId};
        if (contextRef.get() != null) {
        	contextRef.get().getContentResolver().update(uri, values, 
        			"tvid = ? and vid = ? and exercise_id = ?", selectionArgs);
        }
    }
	
	// 是否存在答题信息
    public synchronized boolean hasAnswer(String tvId, String vid, String exerciseId) {
        Uri uri = ExerciseInfo.CONTENT_URI;
        String[] selectionArgs = new String[]{tvId, vid, exerciseId};
        if (contextRef.get() != null) {
        	Cursor c = contextRef.get().getContentResolver()
        			.query(uri, null, "tvid = ? and vid = ? and exercise_id = ?", selectionArgs, null);
            boolean hasAnswer = false;
            // The cursor is closed whether or not it has a row.
            if (c != null && c.moveToFirst()) {
                hasAnswer = true;
            }
            if (c != null) {
                c.close();
            }
            return hasAnswer;
        }
        
        return false;
    }
    
 // 获取答题信息
    public synchronized Map<String, Integer> getAnswers(String tvId, String vid) {
        Uri uri = ExerciseInfo.CONTENT_URI;
        String[] selectionArgs = new String[]{tvId, vid};
        Map<String, Integer> infosMap = new HashMap<String, Integer>();
        if (contextRef.get() != null) {
            Cursor c = contextRef.get().getContentResolver()
        			.query(uri, null, "tvid = ? and vid = ? ", selectionArgs, null);
            if (c != null && c.moveToFirst()) {
                do {
                    infosMap.put(c.getString(c.getColumnIndex("exercise_id")), 
                    		c.getInt(c.getColumnIndex("if_last_answer_right")));
                } while (c.moveToNext());
            }
            if (c != null) {
                c.close();
            }
        }
        return infosMap;
    }
    
    /**
     * Each entry is saved by its own synchronized saveAnswer call, so other calls may run between
     * entries. Values are unboxed to int, so a null value throws a NullPointerException.
     */
    public void saveAnswers(String tvId, String vid, Map<String, Integer> map) {
		for (Map.Entry<String, Integer> entry : map.entrySet()) {
			this.saveAnswer(tvId, vid, entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Reads only the first matching row; a stored flag of 0 means wrong. A missing row gives
	 * false, so an exercise never answered is neither wrong nor right.
	 */
	public boolean isWrong(String tvId, String vid, String exerciseId) {
        Uri uri = ExerciseInfo.CONTENT_URI;
        String[] selectionArgs = new String[]{tvId, vid, exerciseId};
        boolean isWrong = false;
        if (contextRef.get() != null) {
        	Cursor c = contextRef.get().getContentResolver()
        			.query(uri, null, "tvid = ? and vid = ? and exercise_id = ?", selectionArgs, null);
            if (c != null && c.moveToFirst()) {
            	int ifLastAnswerRight = c.getInt(c.getColumnIndex(ExerciseInfo.Columns.ifLastAnswerRightColumn));
                isWrong = ifLastAnswerRight == 0;
            }
            if (c != null) {
                c.close();
            }
        }
        return isWrong;
    }

    public boolean isRight(String tvId, String vid, String exerciseId) {
        Uri uri = ExerciseInfo.CONTENT_URI;
        String[] selectionArgs = new String[]{tvId, vid, exerciseId};
        boolean isRight = false;
        if (contextRef.get() != null) {
        	Cursor c = contextRef.get().getContentResolver()
        			.query(uri, null, "tvid = ? and vid = ? and exercise_id = ?", selectionArgs, null);
            if (c != null && c.moveToFirst()) {
            	int ifLastAnswerRight = c.getInt(c.getColumnIndex(ExerciseInfo.Columns.ifLastAnswerRightColumn));
                // Any positive flag counts as right, for example the 1 stored by the boolean
                // constructor.
                isRight = ifLastAnswerRight > 0;
            }
            if (c != null) {
                c.close();
            }
        }
        return isRight;
    }
}
