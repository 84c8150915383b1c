/*
 * Reads and writes ad_info rows through the content resolver and the ad_info URI, with the picture
 * value serving as the lookup key. saveAd calls exists to choose between inserting and updating.
 * isShown reads the hasshow flag of the first matching row.
 */
package yusi.data.db.ad;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class AdInfoStore {
    private static AdInfoStore instance;
    private static final String logTag = "yusi.data.db.a.a";
    private ContentResolver contentResolver;

    private AdInfoStore(Context context) {
        contentResolver = context.getContentResolver();
    }


    /**
     * The store is created lazily on the first call, and it keeps the content resolver of the
     * context passed at that time.
     */
    public static AdInfoStore getInstance(Context context) {
        if(instance == null) {
            instance = new AdInfoStore(context);
        }
        return instance;
    }

    /**
     * This is an upsert keyed on picture. An update rewrites url, start, end and lastime but never
     * touches hasshow. A new row is inserted without a hasshow value.
     */
    public void saveAd(String picture, String url, String startTime, String endTime, int lastTime) {
        Uri uri = AdInfo.contentUri;
        ContentValues values = new ContentValues();
        values.put(AdInfo.Columns.columnUrl, url);
        values.put(AdInfo.Columns.columnStartime, startTime);
        values.put(AdInfo.Columns.columnEndtime, endTime);
        values.put(AdInfo.Columns.columnLastime, lastTime);
        if(!exists(picture)) {
            values.put(AdInfo.Columns.columnPicture, picture);
            contentResolver.insert(uri, values);
        } else {
            String selection = AdInfo.Columns.columnPicture + " = ?";
            String[] args = new String[]{
               picture
            };
            contentResolver.update(uri, values, selection, args);
        }
    }

    /**
     * This returns false when no row matches and also when the query returns a null cursor.
     */
    public boolean exists(String picture) {
        Uri uri = AdInfo.contentUri;
        String selection = AdInfo.Columns.columnPicture + " = ?";
        String[] args = new String[]{
            picture
        };
        Cursor cursor = contentResolver.query(uri, null, selection, args, null);
        int size = 0;
        if(cursor != null) {
            size = cursor.getCount();
            cursor.close();
        }
        return size > 0;
    }

    /**
     * Only the first matching row is read. The result is false when there is no match or the
     * cursor is null.
     */
    public boolean isShown(String picture) {
        Uri uri = AdInfo.contentUri;
        String selection = AdInfo.Columns.columnPicture + " = ?";
        String[] args = new String[] {
          picture
        };
        Cursor cursor = contentResolver.query(uri, null, selection, args, null);
        boolean hasShown = false;
        AdInfo adInfo;
        if(cursor != null) {
            if (cursor.moveToFirst()) {
                adInfo = new AdInfo(cursor);
                hasShown = adInfo.hasShown;
            }
            cursor.close();
        }
        return hasShown;
    }

    /**
     * A null selection deletes every ad_info row, and the provider then notifies the ad_info URI.
     */
    public void clearAll() {
        Uri uri = AdInfo.contentUri;
        contentResolver.delete(uri, null, null);
    }
}
