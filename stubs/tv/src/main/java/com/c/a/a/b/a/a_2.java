package com.c.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;

import java.util.Comparator;

/**
 * Stand-in for the renamed Universal Image Loader (FuzzyKeyMemoryCache).
 */
public class a_2 extends FuzzyKeyMemoryCache {
	public a_2(MemoryCache cache, Comparator<String> keyComparator) {
		super(cache, keyComparator);
	}
}
