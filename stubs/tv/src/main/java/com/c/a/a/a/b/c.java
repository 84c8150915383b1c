package com.c.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * Stand-in for the renamed Universal Image Loader (Md5FileNameGenerator): a(uri) is generate(uri).
 */
public class c extends Md5FileNameGenerator {
	public String a(String imageUri) {
		return generate(imageUri);
	}
}
