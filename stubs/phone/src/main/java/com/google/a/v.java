// Stand-in for Gson's JsonSyntaxException under its renamed name com.google.a.v (the real one is final: this extends its parent).
package com.google.a;

public class v extends com.google.gson.JsonParseException {
    public v(Throwable cause) {
        super(cause);
    }
}
