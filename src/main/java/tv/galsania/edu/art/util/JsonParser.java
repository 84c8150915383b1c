/*
 * One shared Gson instance serves all three conversions; the Type overload takes generic types
 * such as a TypeToken's, which a Class cannot carry.
 */
package tv.galsania.edu.art.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to objects and back, with Gson.
 */
public final class JsonParser {
	private static final Gson GSON = new Gson();

	private JsonParser() {
	}

	public static <T> T fromJson(String json, Class<T> type) {
		return GSON.fromJson(json, type);
	}

	public static <T> T fromJson(String json, Type type) {
		return GSON.fromJson(json, type);
	}

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}
}
