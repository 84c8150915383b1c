package com.c.a.b.d;

import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

/**
 * Stand-in for the renamed Universal Image Loader (ImageDownloader.Scheme).
 */
public final class d {
	public static final Scheme HTTPS = Scheme.HTTPS;

	/** ofUri(uri) */
	public static Scheme a(String uri) {
		return Scheme.ofUri(uri);
	}
}
