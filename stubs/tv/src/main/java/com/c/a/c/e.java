package com.c.a.c;

import com.nostra13.universalimageloader.utils.L;

/**
 * Stand-in for the renamed Universal Image Loader (L): c(message) logs a warning.
 */
public final class e {
	public static void c(String message) {
		L.w(message);
	}
}
