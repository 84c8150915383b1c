// Stand-in for Gson's JsonReader under its renamed name com.a.a.d.a_2: the served com.google.gson.stream.JsonReader itself.
package com.a.a.d;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.Reader;

public class a_2 extends com.google.gson.stream.JsonReader {
	public a_2(Reader in) {
		super(in);
	}

	/** peek() */
	public c f() throws IOException {
		try {
			return c.valueOf(peek().name());
		} catch (MalformedJsonException malformed) {
			throw new e(malformed.getMessage());
		}
	}
}
