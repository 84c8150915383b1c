package tv.galsania.edu.art.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of files and folders, and sizes in bytes written for people: "512B", "1.5K", "20.3M",
 * "1.2G".
 */
public final class SizeFormatter {

	private static final String[] UNITS = { "B", "K", "M", "G", "T" };

	private SizeFormatter() {
	}

	public static String format(long bytes) {
		double size = Math.max(0, bytes);
		int unit = 0;
		while (size >= 1024 && unit < UNITS.length - 1) {
			size /= 1024;
			unit++;
		}
		return new DecimalFormat(unit == 0 ? "0" : "0.#").format(size) + UNITS[unit];
	}

	public static String formatSize(long bytes) {
		return format(bytes);
	}

	public static long getFileSize(File file) {
		return file != null && file.isFile() ? file.length() : 0;
	}

	/** The size of a file, or of all the files in a folder and the folders within it. */
	public static long getSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long total = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				total += getSize(child);
			}
		}
		return total;
	}

	/**
	 * The image loader's cached file of the picture at url; null when it holds none.
	 */
	public static java.io.File getCacheFile(android.content.Context context, String url) {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		return loader.isInited() ? loader.getDiskCache().get(url) : null;
	}
}
