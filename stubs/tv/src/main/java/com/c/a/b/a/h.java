package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Stand-in for the renamed Universal Image Loader (QueueProcessingType), which its callers hold as an int:
 * a is FIFO.
 */
public final class h {
	public static final int a = 0;

	/** The served library's type for the int. */
	public static QueueProcessingType type(int value) {
		return QueueProcessingType.values()[value];
	}
}
