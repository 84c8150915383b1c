// Stand-in for Gson's JsonIOException under its renamed name com.a.a.x (the served one is final: this extends its parent, com.google.gson.JsonParseException).
package com.a.a;

public class x extends com.google.gson.JsonParseException {
	public x(String msg) {
		super(msg);
	}

	public x(Throwable cause) {
		super(cause);
	}
}
