package tv.galsania.edu.art.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Frees the picture an image view holds (a page's QR code) when the view goes away.
 */
public final class ViewUtils {
	private ViewUtils() {
	}

	public static void recycleView(ImageView view) {
		if (view == null) {
			return;
		}
		Drawable drawable = view.getDrawable();
		view.setImageDrawable(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
