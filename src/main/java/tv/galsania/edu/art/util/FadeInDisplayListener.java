package tv.galsania.edu.art.util;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Once an image has loaded, animates its view's alpha to fully opaque over 200 ms, so a view that
 * starts transparent fades in.
 */
final class FadeInDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (view != null) {
			view.animate().alpha(1.0f).setDuration(200).start();
		}
	}
}
