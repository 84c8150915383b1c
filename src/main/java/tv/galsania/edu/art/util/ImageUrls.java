package tv.galsania.edu.art.util;

import android.media.MediaMetadataRetriever;

/**
 * Addresses of pictures at a size, and what a local video tells of itself.
 */
public final class ImageUrls {
	private ImageUrls() {
	}

	/**
	 * The address of the picture at path (a web address or a local file) decoded at width x height;
	 * mode 1 crops to fill that size, 0 fits into it. The loaders' caches key pictures by it.
	 */
	public static String resizeUrl(String path, int width, int height, int mode) {
		String base = path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://") ? path
				: "file://" + path;
		return base + (base.indexOf('?') < 0 ? "?" : "&") + "w=" + width + "&h=" + height + "&m=" + mode;
	}

	/**
	 * The length of the video at path in milliseconds; 0 when it can't be read.
	 */
	public static long getDuration(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return duration == null ? 0 : Long.parseLong(duration);
		} catch (RuntimeException e) {
			return 0;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
