// Stand-in for Gson's Primitives under its renamed name com.a.a.b.af: hands on to the served com.google.gson.internal.Primitives.
package com.a.a.b;

import com.google.gson.internal.Primitives;

public final class af {
	private af() {
	}

	/** wrap(type) */
	public static <T> Class<T> a(Class<T> type) {
		return Primitives.wrap(type);
	}
}
