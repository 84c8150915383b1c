package com.c.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

/**
 * Stand-in for the renamed Universal Image Loader (WeakMemoryCache).
 */
public class c extends WeakMemoryCache {
}
