// Stand-in for Gson's JsonToken under its renamed name com.a.a.d.c: the served com.google.gson.stream.JsonToken's values.
package com.a.a.d;

public enum c {
	BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
}
