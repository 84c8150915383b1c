package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Stand-in for the renamed Universal Image Loader (ImageScaleType): d is IN_SAMPLE_INT.
 */
public final class e {
	public static final ImageScaleType d = ImageScaleType.IN_SAMPLE_INT;
	public static final ImageScaleType IN_SAMPLE_INT = ImageScaleType.IN_SAMPLE_INT;
}
