package com.c.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Stand-in for the renamed Universal Image Loader (ImageLoadingListener): a() is told of a failed load,
 * a(view, bitmap) of a finished one.
 */
public interface a_2 {
	void a();

	void a(View view, Bitmap bitmap);

	/** The served library's listener that reports to the given one (null stays null). */
	static ImageLoadingListener wrap(final a_2 listener) {
		if (listener == null) {
			return null;
		}
		return new SimpleImageLoadingListener() {
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				listener.a();
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				listener.a(view, loadedImage);
			}
		};
	}
}
