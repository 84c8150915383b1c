/*
 * Each lookup opens the installed city database read-only, runs one parameterized query, turns
 * every row into a RegionInfo, and closes the cursor and the database before it returns, so no
 * connection is kept between calls. Rows come in id order, and a level or parent with no rows
 * gives an empty list, not null.
 */
package yusi.data.db.city;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import yusi.network.bean.RegionInfo;

/**
 * Reads regions from the city database that CityDbHelper installs: table region (id, parent_id,
 * name, level), level 1 for provinces and municipalities, 2 for cities.
 */
public class RegionDao {

    public static List<RegionInfo> findByLevel(int level) {
        return query("SELECT id, parent_id, name FROM region WHERE level = ? ORDER BY id", level);
    }

    public static List<RegionInfo> findByParentId(int parentId) {
        return query("SELECT id, parent_id, name FROM region WHERE parent_id = ? ORDER BY id", parentId);
    }

    private static List<RegionInfo> query(String sql, int arg) {
        List<RegionInfo> result = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(CityDbHelper.dbDirectory + "/" + CityDbHelper.DB_NAME,
                null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(arg)});
            try {
                while (cursor.moveToNext()) {
                    // Column indexes 0, 1 and 2 follow the SELECT's order (id, parent_id, name),
                    // which both finders share.
                    result.add(new RegionInfo(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)));
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return result;
    }
}
