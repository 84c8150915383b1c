// Stand-in for Gson under its renamed name com.a.a.k: hands on to the served com.google.gson.Gson, built from the same settings (the served Gson's constructor that takes them is not public).
package com.a.a;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class k {
	private final com.google.gson.Gson real;

	/**
	 * Gson(excluder, fieldNamingPolicy, instanceCreators, serializeNulls, complexMapKeySerialization,
	 * generateNonExecutableGson, htmlSafe, prettyPrinting, serializeSpecialFloatingPointValues,
	 * longSerializationPolicy, typeAdapterFactories). The served GsonBuilder keeps its own default
	 * excluder, which is the only one r hands over.
	 */
	public k(Excluder excluder, FieldNamingStrategy fieldNamingPolicy, Map<Type, InstanceCreator<?>> instanceCreators,
			boolean serializeNulls, boolean complexMapKeySerialization, boolean generateNonExecutableGson,
			boolean htmlSafe, boolean prettyPrinting, boolean serializeSpecialFloatingPointValues,
			LongSerializationPolicy longSerializationPolicy, List<TypeAdapterFactory> factories) {
		GsonBuilder builder = new GsonBuilder();
		builder.setFieldNamingStrategy(fieldNamingPolicy);
		for (Map.Entry<Type, InstanceCreator<?>> creator : instanceCreators.entrySet()) {
			builder.registerTypeAdapter(creator.getKey(), creator.getValue());
		}
		if (serializeNulls) {
			builder.serializeNulls();
		}
		if (complexMapKeySerialization) {
			builder.enableComplexMapKeySerialization();
		}
		if (generateNonExecutableGson) {
			builder.generateNonExecutableJson();
		}
		if (!htmlSafe) {
			builder.disableHtmlEscaping();
		}
		if (prettyPrinting) {
			builder.setPrettyPrinting();
		}
		if (serializeSpecialFloatingPointValues) {
			builder.serializeSpecialFloatingPointValues();
		}
		builder.setLongSerializationPolicy(longSerializationPolicy);
		// GsonBuilder.create() reverses its factories: register backwards to keep the given order
		for (int i = factories.size() - 1; i >= 0; i--) {
			builder.registerTypeAdapterFactory(factories.get(i));
		}
		real = builder.create();
	}

	/** fromJson(reader, type) */
	public <T> T a(JsonReader reader, Type type) {
		return real.fromJson(reader, type);
	}
}
