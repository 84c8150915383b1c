// Stand-in for Gson's TreeTypeAdapter under its renamed name com.a.a.ai: hands on to the served com.google.gson.internal.bind.TreeTypeAdapter.
package com.a.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class ai {
	private ai() {
	}

	/** newFactory(exactType, typeAdapter): typeAdapter is a JsonSerializer and/or JsonDeserializer. */
	public static al a(com.a.a.c.a_2 exactType, Object typeAdapter) {
		final TypeAdapterFactory factory = TreeTypeAdapter.newFactory(exactType.real, typeAdapter);
		return new al() {
			@Override
			public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
				return factory.create(gson, type);
			}
		};
	}
}
