package tv.galsania.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders: a named folder under the app's files (on external storage when it is
 * mounted and asked for, else internal) or under its cache. Each folder is made on first use.
 */
public final class FileUtils {

	private FileUtils() {
	}

	public static File getStorageDir(Context context, String name) {
		return getStorageDir(context, name, true);
	}

	public static File getStorageDir(Context context, String name, boolean preferExternal) {
		File base = null;
		if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			base = context.getExternalFilesDir(null);
		}
		return named(base != null ? base : context.getFilesDir(), name);
	}

	public static File getDirectory(Context context, String name, boolean preferExternal) {
		return getStorageDir(context, name, preferExternal);
	}

	public static File getCacheDir(Context context, String name) {
		return getCacheDir(context, name, true);
	}

	public static File getCacheDir(Context context, String name, boolean preferExternal) {
		File base = null;
		if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			base = context.getExternalCacheDir();
		}
		return named(base != null ? base : context.getCacheDir(), name);
	}

	private static File named(File base, String name) {
		File dir = name == null || name.isEmpty() ? base : new File(base, name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** The folder at path under the shared storage, when it is there; else null. */
	public static File findDir(Context context, String path) {
		File dir = new File(Environment.getExternalStorageDirectory(), path);
		return dir.isDirectory() ? dir : null;
	}

	/** Makes the app's folder name (see getStorageDir) and gives it. */
	public static File createDir(Context context, String name, boolean preferExternal) {
		return getStorageDir(context, name, preferExternal);
	}
}
