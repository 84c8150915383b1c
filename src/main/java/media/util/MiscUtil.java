/*
 * Collects stateless Android helpers: reading total memory from /proc/meminfo, decoding resource
 * bitmaps into views, screen-size and TextView queries that fall back to reflection on old API
 * levels, turning file and content URIs into paths, density-based unit conversion, lenient parsing
 * of strings to numbers and colors, joining lists, and looking up the package version. The methods
 * share only the two URI scheme constants. Many of them catch exceptions, print the stack trace,
 * and return 0, false, null or the raw URI path instead of throwing.
 */
package media.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MiscUtil {
	final private static String SCHEME_FILE = "file";
	final private static String SCHEME_CONTENT = "content";
	
	// Returns the total memory in kB
	public static long getTotalMemory() {
		String str1 = "/proc/meminfo";// 系统内存信息文件
		String str2 = null;
		BufferedReader localBufferedReader = null;
		try {
			FileReader localFileReader = new FileReader(str1);
			// The small buffer size still lets readLine return the whole first line, because the
			// reader refills its buffer as often as needed.
			localBufferedReader = new BufferedReader(localFileReader, 8);
			String line = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
			if (line != null) {
				str2 = line;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (localBufferedReader != null) {
				try {
					localBufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Example: a first line "MemTotal: 2048000 kB" gives the text between ':' and the first
		// lowercase 'k', which trims to "2048000", so the result is 2048000 kB.
		int begin = str2.indexOf(':');
		int end = str2.indexOf('k');
		String initial_memory = str2.substring(begin + 1, end).trim();
		return initial_memory == null ? 0 : Integer.parseInt(initial_memory);
	}
	
	/**
	 * The drawable is detached before its bitmap is recycled, so the view never draws a recycled
	 * bitmap. Only bitmap-backed backgrounds are touched, and System.gc() is only a request to the
	 * runtime.
	 */
	public static void recycleBackground(View view) {
		Drawable d = view.getBackground();
		if (d != null && d instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable) d).getBitmap();
			if (b != null && !b.isRecycled()) {
				view.setBackgroundDrawable(null);
				b.recycle();
				System.gc();
			}
		}
	}

	
	public static void setBackgroundFromResource(View view, int resourceId) {
		
        try {
            BitmapFactory.Options opt = new  BitmapFactory.Options(); 
            // ARGB_8888 uses four bytes per pixel, so a 1920x1080 image needs about 8.3 MB.
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888; 
            opt.inPurgeable = true; 
            opt.inInputShareable = true;        

        InputStream is = view.getResources().openRawResource(resourceId); 
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt); //将流解码成Bitmap
            view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
	}	
	
	/**
	 * Uses the same decoding as setBackgroundFromResource, but sets the bitmap as the image
	 * content instead of the background.
	 */
	public static void setImageFromResource(ImageView view, int resourceId) {
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
			opt.inPurgeable = true;
			opt.inInputShareable = true;

			InputStream is = view.getResources().openRawResource(resourceId);
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt); // 将流解码成Bitmap
			view.setImageBitmap(bitmap);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * From API 16 the platform getter is used. Before that, the private mMaximum field is read by
	 * reflection; getDeclaredField searches only the runtime class, so a TextView subclass or any
	 * reflection failure gives 0.
	 */
	public static int getMaxLines(TextView v) {
		if (Build.VERSION.SDK_INT >= 16) {
			return v.getMaxLines();
		} else {
			Field field = null;
			try {
				field = v.getClass().getDeclaredField("mMaximum");
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			if (field != null) {
				field.setAccessible(true);
				try {
					int val = 0;
					val = field.getInt(v);
					return val;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}

			return 0;
		}
	}

	/**
	 * Size values rise from small 1 through normal 2 and large 3 to xlarge 4, so ">= LARGE" is
	 * true for both large and xlarge screens. Below API 11, the same test goes through reflection,
	 * and any failure gives false.
	 */
	public static boolean isLargeScreen(Context context) {
		if (Build.VERSION.SDK_INT < 11) {
			Configuration config = context.getResources().getConfiguration(); 
			try {
				Method m = config.getClass().getMethod("isLayoutSizeAtLeast", int.class); 
				return (Boolean) m.invoke(config, Configuration.SCREENLAYOUT_SIZE_LARGE );
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		} else {
			return (context.getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		}
	}

	/**
	 * Uses the same logic as isLargeScreen with XLARGE as the threshold, so only the xlarge value
	 * 4 passes.
	 */
	public static boolean isXLargeScreen(Context context) {
		if (Build.VERSION.SDK_INT < 11) {
			Configuration config = context.getResources().getConfiguration(); 
			try {
				Method m = config.getClass().getMethod("isLayoutSizeAtLeast", int.class); 
				return (Boolean) m.invoke(config, Configuration.SCREENLAYOUT_SIZE_XLARGE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		} else {
			return (context.getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
		}
	}

	/**
	 * Masks out everything but the size bits, so the result is one of the SCREENLAYOUT_SIZE_
	 * values, which is 0 when the size is undefined.
	 */
	public static int getScreenSizeLayout(Context context) {
		return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}
	
	/**
	 * A file URI maps directly to its path, and a content URI is queried for its first row. A null
	 * URI, any other scheme, an empty result, a missing column, an empty value or a
	 * SecurityException all give null.
	 */
	public static File getFileFromUri(ContentResolver contentResolver, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (SCHEME_FILE.equals(uri.getScheme())) {
			return new File(uri.getPath());
		} else if (SCHEME_CONTENT.equals(uri.getScheme())) {
			final String[] filePathColumn = { MediaStore.MediaColumns.DATA,
					MediaStore.MediaColumns.DISPLAY_NAME };
			Cursor cursor = null;
			try {
				cursor = contentResolver.query(uri, filePathColumn, null, null,
						null);
				if (cursor != null && cursor.moveToFirst()) {
					int columnIndex;
					if (uri.toString().startsWith(
							"content://com.google.android.gallery3d")) {
						// gallery3d uris are resolved by their display name
						columnIndex = cursor
								.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
					} else {
						columnIndex = cursor
								.getColumnIndex(MediaStore.MediaColumns.DATA);
					}
					if (columnIndex != -1) {
						String data = cursor.getString(columnIndex);
						if (!TextUtils.isEmpty(data)) {
							return new File(data);
						}
					}
				}
			} catch (SecurityException ignored) {
				// Ignored
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the DATA column of the first row. A failed query or lookup falls back to the URI's
	 * own path, and null is returned only if that also throws.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		Cursor cursor = null;
		try {
			String[] projection = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
			// Any failure, such as a null cursor or a missing column, falls back to the raw URI
			// path; an opened cursor is closed on that path.
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String imgPath = cursor.getString(column_index);
			cursor.close();
			return imgPath;
		} catch (Exception ex) {
			ex.printStackTrace();
			if (cursor != null) {
				cursor.close();
			}
		}
		try {
			return uri.getPath();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Follows the same steps and fallbacks as getPathFromUri.
	 */
	public static String getDataPathFromUri(Context context, Uri uri) {
		Cursor cursor = null;
		try {
			String[] projection = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String imgPath = cursor.getString(column_index);
			cursor.close();
			return imgPath;
		} catch (Exception ex) {
			ex.printStackTrace();
			if (cursor != null) {
				cursor.close();
			}
		}
		try {
			return uri.getPath();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static boolean isValidEmail(String email) {
		if (null == email)
			return false;
		Pattern p = Pattern
				.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * Only the three rotation tags map to degrees. An IOException, a missing tag, or a normal or
	 * flipped orientation all give 0.
	 */
	public static int getExifRotation(File imageFile) {
		if (imageFile == null)
			return 0;
		try {
			// Create a new ExifInterface with the file path
			ExifInterface exif = new ExifInterface(
					imageFile.getAbsolutePath());
			// Return a integer based on the orientation tag
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
			case ExifInterface.ORIENTATION_ROTATE_90: {
				return 90;
			}
			case ExifInterface.ORIENTATION_ROTATE_180: {
				return 180;
			}
			case ExifInterface.ORIENTATION_ROTATE_270: {
				return 270;
			}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest integer: 100 px at
		// density 1.5 gives 66.67 + 0.5, which truncates to 67.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int pxToSp(Context context, float pxValue) {
		// scaledDensity includes the user's font-size setting, so sp results change with that
		// setting while dp results do not.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	public static int spToPx(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
	
	public static boolean toBoolean(String s) {
		try {
			// Boolean.valueOf returns true only for "true" in any letter case, so any other text
			// gives false.
			return s != null && s.length() != 0 && Boolean.valueOf(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
	
	public static int toInt(String s) {
		try {
			// Text such as "1.5" or a value outside the int range makes valueOf throw, and that
			// returns 0 just like null or empty input does. A result of 0 therefore cannot be told
			// apart from a failure.
			return s != null && s.length() != 0 ? Integer.valueOf(s) : 0;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	public static long toLong(String s) {
		try {
			return s != null && s.length() != 0 ? Long.valueOf(s) : 0;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	public static double toDouble(String s) {
		try {
			return s != null && s.length() != 0 ? Double.parseDouble(s) : 0;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	public static float toFloat(String s) {
		try {
			return s != null && s.length() != 0 ? Float.parseFloat(s) : 0;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	
	// Parses a hex color with an optional leading '#' as an opaque color
	public static int parseColor(String s) {
		try {
			if (s != null && s.length() != 0) {
				// Parsing as a long lets eight-digit values above 0x7fffffff fit before the int
				// cast. The alpha byte is always forced to ff, so both "ff0000" and "#80ff0000"
				// become 0xffff0000. Invalid input returns 0.
				int argb = (int) Long.parseLong(s.charAt(0) == '#' ? s.substring(1) : s, 16);
				return argb | 0xff000000;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

    // Parses a duration like [hh:]mm:ss into seconds
    public static int parseDurationSeconds(String duration) {
        int seconds = 0;
        if (duration != null && duration.length() != 0) {
			// Fields are read from the right: "1:02:03" gives 3 + 2*60 + 1*3600 = 3723, and "90"
			// gives 90. Fields to the left of the third are ignored, and a field that cannot be
			// parsed counts as 0.
			String[] units = duration.split(":");
			if (units.length > 0) {
				seconds += toInt(units[units.length - 1]);
			}
			if (units.length > 1) {
				seconds += toInt(units[units.length - 2])*60;
			}
			if (units.length > 2) {
				seconds += toInt(units[units.length - 3])*3600;
			}
		}
		return seconds;
	}
	
	/**
	 * The separator is appended after every item and the last one is cut off: a and b joined with
	 * "," build "a,b," and return "a,b". A null item is appended as "null".
	 */
	public static String join(String[] list, String join) {
		if (list == null || list.length == 0) return "";

		StringBuilder buff = new StringBuilder();
		for (String item : list) {
			buff.append(item);
			buff.append(join);
		}
		if (buff.length() > 0) {
			return buff.substring(0, buff.length() - (join != null ? join.length() : 0));
		} else return buff.toString();
	}

	/**
	 * Behaves like the array version, except that a null list throws NullPointerException instead
	 * of returning "".
	 */
	public static String join(List<String> list, String join) {
		if (list.size() == 0) return "";

		StringBuilder buff = new StringBuilder();
		for (String item : list) {
			buff.append(item);
			buff.append(join);
		}
		if (buff.length() > 0) {
			return buff.substring(0, buff.length() - (join != null ? join.length() : 0));
		} else return buff.toString();
	}

	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// Looks up the platform's own status_bar_height dimension by name. The result stays 0 when
		// the identifier is not found.
		int resourceId = context.getResources().getIdentifier("status_bar_height","dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public static int getVersionCode(Context context) {
		PackageManager manager = context.getPackageManager();
		try {
			// Reads the version code of this app's own package. The result is 0 only when that
			// lookup throws.
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
