package com.c.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/**
 * Stand-in for the renamed Universal Image Loader (HashCodeFileNameGenerator).
 */
public class b extends HashCodeFileNameGenerator {
}
