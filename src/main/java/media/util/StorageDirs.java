package media.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files: under the app's folder on external storage when it is mounted
 * (and asked for), else in internal storage. Each folder is made on first use.
 */
public class StorageDirs {

    public static File getDir(Context context, String name) {
        return getStorageDir(context, name, true);
    }

    public static File getStorageDir(Context context, String name, boolean preferExternal) {
        File base = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = name == null || name.isEmpty() ? base : new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
