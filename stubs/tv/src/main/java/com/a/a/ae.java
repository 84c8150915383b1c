// Stand-in for Gson's JsonSyntaxException under its renamed name com.a.a.ae (the served one is final: this extends its parent, com.google.gson.JsonParseException).
package com.a.a;

public class ae extends com.google.gson.JsonParseException {
	public ae(Throwable cause) {
		super(cause);
	}
}
