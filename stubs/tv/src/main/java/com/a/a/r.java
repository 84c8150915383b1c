// Stand-in for Gson's GsonBuilder under its renamed name com.a.a.r: its settings as fields (the served GsonBuilder keeps them private), with Gson's defaults; k builds the served Gson from them.
package com.a.a;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.InstanceCreator;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class r {
	/** excluder */
	public Excluder a = Excluder.DEFAULT;
	/** longSerializationPolicy */
	public LongSerializationPolicy b = LongSerializationPolicy.DEFAULT;
	/** fieldNamingPolicy */
	public FieldNamingStrategy c = FieldNamingPolicy.IDENTITY;
	/** instanceCreators */
	public final Map<Type, InstanceCreator<?>> d = new HashMap<Type, InstanceCreator<?>>();
	/** factories */
	public final List<TypeAdapterFactory> e = new ArrayList<TypeAdapterFactory>();
	/** hierarchyFactories */
	public final List<TypeAdapterFactory> f = new ArrayList<TypeAdapterFactory>();
	/** serializeNulls */
	public boolean g;
	/** datePattern */
	public String h;
	/** dateStyle */
	public int i = DateFormat.DEFAULT;
	/** timeStyle */
	public int j = DateFormat.DEFAULT;
	/** complexMapKeySerialization */
	public boolean k;
	/** serializeSpecialFloatingPointValues */
	public boolean l;
	/** escapeHtmlChars */
	public boolean m = true;
	/** prettyPrinting */
	public boolean n;
	/** generateNonExecutableJson */
	public boolean o;
}
