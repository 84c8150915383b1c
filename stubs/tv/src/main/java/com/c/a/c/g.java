package com.c.a.c;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Comparator;

/**
 * Stand-in for the renamed Universal Image Loader: the fuzzy memory-cache key comparator
 * (MemoryCacheUtils.createFuzzyKeyComparator()).
 */
public final class g implements Comparator<String> {
	private final Comparator<String> comparator = MemoryCacheUtils.createFuzzyKeyComparator();

	@Override
	public int compare(String key1, String key2) {
		return comparator.compare(key1, key2);
	}
}
