package tv.galsania.edu.art.util;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.c.a.b.f_2;

public final class ImageLoaderUtil {

	/**
	 * RGB_565 uses 2 bytes per pixel instead of 4, at the cost of alpha.
	 */
	private static final e_2 createDefaultOptions() {
		e_2 ret = new e_2();
		ret.i = true;
		return ret.a(Bitmap.Config.RGB_565);
	}

	public static int defaultColor = 0;

	/**
	 * A color of 0 means no placeholder; any other value is forced opaque, e.g. 0x336699 becomes
	 * 0xff336699.
	 */
	public static void displayImage(ImageView imageView, String imageUrl,
			int defaultColor) {
		if (defaultColor == 0) {
			displayImage(imageView, imageUrl, (d_2) null);
		} else {
			ColorDrawable defaultDrawable = new ColorDrawable(defaultColor
					| 0xff000000);
			e_2 builder = createDefaultOptions();
			builder.g = true;
			builder.d = defaultDrawable;
			builder.e_3 = defaultDrawable;
			builder.f = defaultDrawable;
			displayImage(imageView, imageUrl, builder.a());
		}
	}

	public static void displayImage(ImageView imageView, String imageUrl,
			d_2 defaultImageOptions) {
		// The tag records the URL last requested, so asking again for the same URL does nothing
		// and avoids reloading.
		if (imageView.getTag() == null
				|| !imageView.getTag().toString().equals(imageUrl)) {
			imageView.setTag(imageUrl);
			f_2.a().a(imageUrl, imageView,
					defaultImageOptions, new FadeInDisplayListener());
		}
	}

	public static void displayImage(ImageView imageView, String imageUrl,
			String defaultColorHex) {
		if (defaultColorHex == null || defaultColorHex.length() == 0) {
			displayImage(imageView, imageUrl, 0);
		} else {
			// Parsed as hex with no leading '#'; invalid text throws NumberFormatException.
			int color = Integer.valueOf(defaultColorHex, 16);
			displayImage(imageView, imageUrl, color);
		}
	}
}
