package com.c.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stand-in for the renamed Universal Image Loader (SimpleImageLoadingListener): does nothing until overridden.
 */
public class c implements a_2 {
	@Override
	public void a() {
	}

	@Override
	public void a(View view, Bitmap bitmap) {
	}
}
