/*
 * Stand-in for Umeng push's message: read from the message's JSON (keys "ticker", "title", "text", "custom"; a
 * "custom" object is kept as its JSON text).
 */
package com.umeng.message.a;

import org.json.JSONObject;

public class a_2 {
    /** ticker */
    public final String m;
    /** title */
    public final String n;
    /** text */
    public final String o;
    /** the sender's own data */
    public final String u;

    public a_2(JSONObject json) {
        m = json.optString("ticker", null);
        n = json.optString("title", null);
        o = json.optString("text", null);
        u = json.optString("custom", null);
    }
}
