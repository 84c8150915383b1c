// Stand-in for Gson's DefaultDateTypeAdapter under its renamed name com.a.a.a_2 (the served one has no public constructor): a date serializer/deserializer on a DateFormat (pattern or styles, US locale), as Gson's own.
package com.a.a;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class a_2 implements JsonSerializer<Date>, JsonDeserializer<Date> {
	private final DateFormat format;

	public a_2(String datePattern) {
		format = new SimpleDateFormat(datePattern, Locale.US);
	}

	public a_2(int dateStyle, int timeStyle) {
		format = DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US);
	}

	@Override
	public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
		synchronized (format) {
			return new JsonPrimitive(format.format(src));
		}
	}

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		Date date;
		synchronized (format) {
			try {
				date = format.parse(json.getAsString());
			} catch (ParseException e) {
				throw new JsonSyntaxException(json.getAsString(), e);
			}
		}
		if (typeOfT == Timestamp.class) {
			return new Timestamp(date.getTime());
		} else if (typeOfT == java.sql.Date.class) {
			return new java.sql.Date(date.getTime());
		}
		return date;
	}
}
