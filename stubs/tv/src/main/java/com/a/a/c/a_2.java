// Stand-in for Gson's TypeToken under its renamed name com.a.a.c.a_2: holds the served com.google.gson.reflect.TypeToken.
package com.a.a.c;

import com.google.gson.reflect.TypeToken;

public final class a_2 {
	public final TypeToken<?> real;

	private a_2(TypeToken<?> real) {
		this.real = real;
	}

	/** get(type) */
	public static a_2 a(Class<?> type) {
		return new a_2(TypeToken.get(type));
	}
}
