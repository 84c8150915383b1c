package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;

import java.io.InputStream;

/**
 * Stand-in for the renamed Universal Image Loader (FlushedInputStream).
 */
public class d extends FlushedInputStream {
	public d(InputStream inputStream) {
		super(inputStream);
	}
}
