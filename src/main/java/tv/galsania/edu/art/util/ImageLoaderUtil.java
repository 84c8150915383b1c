package tv.galsania.edu.art.util;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Displays remote images in an ImageView through Universal Image Loader with disk caching, RGB_565
 * bitmaps and a fade-in listener, optionally showing a solid placeholder color while loading, for
 * empty URIs and on failure.
 */
public final class ImageLoaderUtil {

	private static final DisplayImageOptions.Builder createDefaultOptions() {
		DisplayImageOptions.Builder ret = new DisplayImageOptions.Builder();
		ret.cacheOnDisk(true);
		return ret.bitmapConfig(Bitmap.Config.RGB_565);
	}

	public static int defaultColor = 0;

	public static void displayImage(ImageView imageView, String imageUrl,
			int defaultColor) {
		if (defaultColor == 0) {
			displayImage(imageView, imageUrl, (DisplayImageOptions) null);
		} else {
			// OR-ing in 0xff000000 makes the color opaque, e.g. 0xF0F0F0 becomes 0xFFF0F0F0; a
			// color of 0 instead means no placeholder and null options.
			ColorDrawable defaultDrawable = new ColorDrawable(defaultColor
					| 0xff000000);
			DisplayImageOptions.Builder builder = createDefaultOptions();
			builder.resetViewBeforeLoading(true);
			builder.showImageOnLoading(defaultDrawable);
			builder.showImageForEmptyUri(defaultDrawable);
			builder.showImageOnFail(defaultDrawable);
			displayImage(imageView, imageUrl, builder.build());
		}
	}

	public static void displayImage(ImageView imageView, String imageUrl,
			DisplayImageOptions defaultImageOptions) {
		// The URL is kept as the view's tag and a load starts only when the tag differs, so
		// rebinding a recycled view to the same URL neither reloads nor flashes it.
		if (imageView.getTag() == null
				|| !imageView.getTag().toString().equals(imageUrl)) {
			imageView.setTag(imageUrl);
			ImageLoader.getInstance().displayImage(imageUrl, imageView,
					defaultImageOptions, new FadeInDisplayListener());
		}
	}

	public static void displayImage(ImageView imageView, String imageUrl,
			String defaultColorHex) {
		if (defaultColorHex == null || defaultColorHex.length() == 0) {
			displayImage(imageView, imageUrl, 0);
		} else {
			// Parsed as base 16 with no alpha, e.g. "f0f0f0" gives 0xF0F0F0; values above
			// 7fffffff, such as eight digits starting with 8 to f, throw NumberFormatException.
			int color = Integer.valueOf(defaultColorHex, 16);
			displayImage(imageView, imageUrl, color);
		}
	}
}
