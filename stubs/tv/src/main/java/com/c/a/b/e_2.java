package com.c.a.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Stand-in for the renamed Universal Image Loader (DisplayImageOptions.Builder): the callers write the
 * builder's fields directly; a() builds the served library's options from them.
 */
public final class e_2 {
	/** image resources on loading, for an empty uri, on failure */
	public int a, b, c;
	/** images on loading, for an empty uri, on failure */
	public Drawable d, e_3, f;
	/** resetViewBeforeLoading, cacheInMemory, cacheOnDisk */
	public boolean g, h, i;
	/** imageScaleType */
	public ImageScaleType j = ImageScaleType.IN_SAMPLE_POWER_OF_2;
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	/** bitmapConfig(config) */
	public e_2 a(Bitmap.Config config) {
		bitmapConfig = config;
		return this;
	}

	/** build() */
	public d_2 a() {
		return new d_2(new DisplayImageOptions.Builder()
				.showImageOnLoading(a).showImageForEmptyUri(b).showImageOnFail(c)
				.showImageOnLoading(d).showImageForEmptyUri(e_3).showImageOnFail(f)
				.resetViewBeforeLoading(g).cacheInMemory(h).cacheOnDisk(i)
				.imageScaleType(j).bitmapConfig(bitmapConfig).build());
	}
}
