/*
 * Resolves a Uri to a filesystem path. A file Uri gives its own path. A content Uri is looked up
 * in the content resolver's DATA column. Any other scheme falls back to the Uri's path.
 * getFilePath is the same lookup.
 */
package media.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the file behind a picked or cropped content Uri.
 */
public class ContentUriUtil {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first row is read, and the cursor is closed in finally even on this
                    // early return; with no row or a null cursor the result is null, not the Uri's
                    // path.
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
            return null;
        }
        return uri.getPath();
    }

    public static String getFilePath(Context context, Uri uri) {
        return getPath(context, uri);
    }
}
