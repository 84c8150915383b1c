package com.c.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/**
 * Stand-in for the renamed Universal Image Loader (LruMemoryCache).
 */
public class b extends LruMemoryCache {
	public b(int maxSize) {
		super(maxSize);
	}
}
