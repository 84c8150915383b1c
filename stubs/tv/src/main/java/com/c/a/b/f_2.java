package com.c.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for the renamed Universal Image Loader (ImageLoader): hands on to the served
 * com.nostra13.universalimageloader 1.9.5.
 */
public final class f_2 {
	private static final f_2 instance = new f_2();

	/** getInstance() */
	public static f_2 a() {
		return instance;
	}

	/** init(configuration) */
	public void a(h configuration) {
		ImageLoader.getInstance().init(configuration.configuration);
	}

	/** displayImage(uri, imageView, options, listener) */
	public void a(String uri, ImageView imageView, d_2 options, com.c.a.b.f.a_2 listener) {
		ImageLoader.getInstance().displayImage(uri, imageView, options == null ? null : options.options,
				com.c.a.b.f.a_2.wrap(listener));
	}

	/** loadImage(uri, listener) */
	public void a(String uri, com.c.a.b.f.a_2 listener) {
		ImageLoader.getInstance().loadImage(uri, com.c.a.b.f.a_2.wrap(listener));
	}

	/** loadImageSync(uri) */
	public Bitmap a(String uri) {
		return ImageLoader.getInstance().loadImageSync(uri);
	}
}
