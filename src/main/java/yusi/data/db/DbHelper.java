/*
 * Keeps the app's local SQLite database: it creates the current schema on a fresh install,
 * migrates older files step by step, and resolves integer request codes to table names. The codes
 * declared here are the same ones the content provider registers with its URI matcher, so a code
 * only works when both sides agree on it. The onUpgrade steps key on the stored old version. Each
 * step either creates a table only if it is missing or adds a column only for versions that lack
 * it, so a file from any earlier version ends up with the current columns.
 */
package yusi.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    private static final String databaseName = "yusi.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the version stored in the file. A
     * new column therefore needs three changes together: a bump here, the column in onCreate, and
     * a branch in onUpgrade keyed on the old version.
     */
    private static final int databaseVersion = 11;
    private static final String logTag = "yusi.data.db.a";
    /**
     * These values are URI-match codes, not table indexes. They must stay distinct, because
     * getTableName switches on them and duplicate case labels do not compile, and they must match
     * the codes Provider registers.
     */
    public static final int codeDownloadInfo = 1;
    public static final int codeExerciseInfo = 2;
    public static final int codeDownloadInfoItem1 = 3;
    public static final int codeDownloadInfoItem2 = 4;
    public static final int codeDownloadInfoItem3 = 5;
    /**
     * This value is 8 because 6 and 7 were already taken by the history codes, so the numbering
     * does not follow the table order.
     */
    public static final int codeDownloadInfoItem4 = 8;
    public static final int codeSearchHistory = 6;
    public static final int codeNotifyHistory = 7;
    public static final int codeUploadWorks = 9;
    public static final int codeDownloadInfoItem5 =10;
    public static final int codeDownloadInfoItem6 =11;
    public static final int codeSearchTeacherHistory = 12;
    public static final int codeDownloadUser = 13;
    public static final int codeAdInfo = 14;


    /**
     * A null cursor factory gives the default cursors. The file is not opened here: it opens on
     * the first getWritableDatabase call, which is also when onCreate or onUpgrade runs.
     */
    public DbHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    /**
     * This runs only when the database file does not exist yet, so it must build every table in
     * its full current shape. onUpgrade will not run afterwards to add the missing columns. In
     * SQLite, a "char" column gets TEXT affinity and a "float" column gets REAL affinity.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The last four columns (file_size, speed, unsubmit_playtime, play_position) are the ones
        // onUpgrade adds to files older than version 4 or 9. Keep the two lists in step.
        db.execSQL(
                "create table if not exists " + DbHelper.downloadInfoTable + "(" +
                        "_id integer PRIMARY KEY AUTOINCREMENT,  " +
                        "tvid char, " +
                        "vid char, " +
                        "url char, " +
                        "clarity char, " +
                        "file_path char, " +
                        "source_file_modify_time integer, " +
                        "last_visit_time integer, " +
                        "state integer, " +
                        "tvname char, " +
                        "vname char, " +
                        "vindex integer, " +
                        "teacher char, " +
                        "image char, " +
                        "duration char, " +
                        "progress float, " +
                        "file_size integer, " +
                        "speed integer, " +
                        "unsubmit_playtime integer, " +
                        "play_position integer)"
        );
        // Only onCreate creates this table. No onUpgrade branch creates it.
        db.execSQL(
                "create table if not exists " + DbHelper.exerciseInfoTable + "(" +
                        "_id integer PRIMARY KEY AUTOINCREMENT, " +
                        "tvid char, " +
                        "vid char, " +
                        "exercise_id char, " +
                        "if_last_answer_right integer)"
        );
        db.execSQL(
                "create table if not exists " + DbHelper.searchHistoryTable + "(" +
                        "_id integer PRIMARY KEY AUTOINCREMENT, " +
                        "key char, " +
                        "search_time char)"
        );
        db.execSQL(
                "create table if not exists " + DbHelper.searchTeacherHistoryTable + "(" +
                        "_id integer PRIMARY KEY AUTOINCREMENT, " +
                        "key char, " +
                        "search_time char)"
        );
        db.execSQL(
                "create table if not exists " + DbHelper.notifyHistoryTable + "(" +
                        "_id integer PRIMARY KEY AUTOINCREMENT, " +
                        "notify_id integer, " +
                        "notify_time integer)"
        );
        // tid, tvid and oid are the columns onUpgrade adds to files from versions 5 through 7.
        db.execSQL(
                "create table if not exists " + DbHelper.uploadWorksTable + "(" +
                        "_id integer PRIMARY KEY AUTOINCREMENT, " +
                        "path char, " +
                        "title char, " +
                        "message char, " +
                        "duration integer, " +
                        "time char, " +
                        "screenshot char, " +
                        "state integer, " +
                        "upload_id integer, " +
                        "progress float, " +
                        "speed integer, " +
                        "tid integer, " +
                        "tvid integer, " +
                        "oid char)"

        );
        // Rows here are joined to download_info on tvid by the provider's joined download query.
        db.execSQL(
                "create table if not exists " + DbHelper.downloadUserTable + "(" +
                        "_id integer PRIMARY KEY AUTOINCREMENT, " +
                        "uid char, " +
                        "tvid char, " +
                        "vids char, " +
                        "watch_after_vip integer, " +
                        "watch_after_buy integer, " +
                        "expired char, " +
                        "isoffline integer, " +
                        "update_time char)"
        );
        // This matches the onUpgrade branch for versions below 11. Column spellings such as
        // startime and lastime are the names AdInfo.Columns reads.
        db.execSQL(
                "create table if not exists " + DbHelper.adInfoTable + "(" +
                        "_id integer PRIMARY KEY AUTOINCREMENT, " +
                        "picture char, " +
                        "url char, " +
                        "startime char, " +
                        "endtime char, " +
                        "lastime integer, " +
                        "hasshow integer)"
        );

    }

    /**
     * Example: a file at version 3 gets the four create-if-missing tables, then all four
     * download_info columns, then a fresh upload_works table, then ad_info. A file at version 9
     * only gets the create-if-missing tables and ad_info.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // These four run on every upgrade. "if not exists" turns them into no-ops when the table
        // is already there, so they do not depend on the old version.
        db.execSQL(
                "create table if not exists " + DbHelper.searchHistoryTable + "(" +
                        "_id integer PRIMARY KEY AUTOINCREMENT, " +
                        "key char, " +
                        "search_time char)"
        );
        db.execSQL(
                "create table if not exists " + DbHelper.notifyHistoryTable + "(" +
                        "_id integer PRIMARY KEY AUTOINCREMENT, " +
                        "notify_id integer, " +
                        "notify_time integer)"
        );
        db.execSQL(
                "create table if not exists " + DbHelper.searchTeacherHistoryTable + "(" +
                        "_id integer PRIMARY KEY AUTOINCREMENT, " +
                        "key char, " +
                        "search_time char)"
        );
        db.execSQL(
                "create table if not exists " + DbHelper.downloadUserTable + "(" +
                        "_id integer PRIMARY KEY AUTOINCREMENT, " +
                        "uid char, " +
                        "tvid char, " +
                        "vids char, " +
                        "watch_after_vip integer, " +
                        "watch_after_buy integer, " +
                        "expired char, " +
                        "isoffline integer, " +
                        "update_time char)"
        );
        // Each else-if keeps an old version from running two branches. SQLite rejects adding a
        // column that already exists. Example: oldVersion 6 skips the first branch and adds only
        // unsubmit_playtime and play_position. Versions 9 and above add nothing here.
        if(oldVersion < 4) {
            db.execSQL("alter table " + DbHelper.downloadInfoTable + " add file_size integer default 0");
            db.execSQL("alter table " + DbHelper.downloadInfoTable + " add speed integer default 0");
            db.execSQL("alter table " + DbHelper.downloadInfoTable + " add unsubmit_playtime integer default 0");
            db.execSQL("alter table " + DbHelper.downloadInfoTable + " add play_position integer default 0");
        } else if(oldVersion < 9) {
            db.execSQL("alter table " + DbHelper.downloadInfoTable + " add unsubmit_playtime integer default 0");
            db.execSQL("alter table " + DbHelper.downloadInfoTable + " add play_position integer default 0");
        }
        // Below 5, the table is created whole with every column. Version 5 adds tid, tvid and oid.
        // Versions 6 and 7 add only oid. Version 8 and above change nothing.
        if(oldVersion < 5) {
            db.execSQL(
                    "create table if not exists " + DbHelper.uploadWorksTable + "(" +
                            "_id integer PRIMARY KEY AUTOINCREMENT, " +
                            "path char, " +
                            "title char, " +
                            "message char, " +
                            "duration integer, " +
                            "time char, " +
                            "screenshot char, " +
                            "state integer, " +
                            "upload_id integer, " +
                            "progress float, " +
                            "speed integer, " +
                            "tid integer, " +
                            "tvid integer, " +
                            "oid char)"

            );
        } else if (oldVersion < 6) {
            db.execSQL("alter table " + DbHelper.uploadWorksTable + " add tid integer default 0");
            db.execSQL("alter table " + DbHelper.uploadWorksTable + " add tvid integer default 0");
            db.execSQL("alter table " + DbHelper.uploadWorksTable + " add oid char");
        } else if (oldVersion < 8){
            db.execSQL("alter table " + DbHelper.uploadWorksTable + " add oid char");
        }

        // Versions 9 and 10 reach this branch too. The table is created with "if not exists",
        // matching onCreate.
        if(oldVersion < 11) {
            db.execSQL(
                    "create table if not exists " + DbHelper.adInfoTable + "(" +
                            "_id integer PRIMARY KEY AUTOINCREMENT, " +
                            "picture char, " +
                            "url char, " +
                            "startime char, " +
                            "endtime char, " +
                            "lastime integer, " +
                            "hasshow integer)"
            );
        }
    }


    /**
     * These names serve as the SQL table names and also as the URI paths Provider registers, so
     * renaming one changes both.
     */
    public static final String downloadInfoTable = "download_info";
    public static final String exerciseInfoTable = "exercise_info";
    public static final String searchHistoryTable = "search_history";
    public static final String searchTeacherHistoryTable = "search_teacher_history";
    public static final String notifyHistoryTable = "notify_history";
    public static final String uploadWorksTable = "upload_works";
    public static final String downloadUserTable = "download_user";
    public static final String adInfoTable = "ad_info";

    /**
     * Seven codes (1, 3, 4, 5, 8, 10, 11) all resolve to download_info, because those URIs differ
     * only in how Provider queries the table. Any unknown code returns null, including
     * UriMatcher.NO_MATCH (-1).
     */
    public static String getTableName(int code) {
        switch (code) {
            case codeDownloadInfo:
                return downloadInfoTable;
            case codeExerciseInfo:
                return exerciseInfoTable;
            case codeDownloadInfoItem1:
                return downloadInfoTable;
            case codeDownloadInfoItem2:
                return downloadInfoTable;
            case codeDownloadInfoItem3:
                return downloadInfoTable;
            case codeDownloadInfoItem4:
                return downloadInfoTable;
            case codeDownloadInfoItem5:
                return downloadInfoTable;
            case codeDownloadInfoItem6:
                return downloadInfoTable;
            case codeSearchHistory:
                return searchHistoryTable;
            case codeNotifyHistory:
                return notifyHistoryTable;
            case codeUploadWorks:
                return uploadWorksTable;
            case codeSearchTeacherHistory:
                return searchTeacherHistoryTable;
            case codeDownloadUser:
                return downloadUserTable;
            case codeAdInfo:
                return adInfoTable;
            default:
                return null;
        }
    }
}
