package com.c.a.b.d;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the renamed Universal Image Loader (BaseImageDownloader): a(uri) opens a network image,
 * b_3/c_3 are the connect and read timeouts.
 */
public class a_2 extends BaseImageDownloader {
	protected final int b_3;
	protected final int c_3;

	public a_2(Context context) {
		super(context);
		b_3 = connectTimeout;
		c_3 = readTimeout;
	}

	/** getStreamFromNetwork(uri) */
	protected InputStream a(String imageUri) throws IOException {
		return super.getStreamFromNetwork(imageUri, null);
	}

	@Override
	protected final InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
		return a(imageUri);
	}
}
