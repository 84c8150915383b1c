/*
 * Stand-in for Umeng push's message, UMessage: read from the message's JSON (keys "ticker", "title", "text",
 * "custom"; a "custom" object is kept as its JSON text).
 */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public final String ticker;
    public final String title;
    public final String text;
    /** the sender's own data */
    public final String custom;

    public UMessage(JSONObject json) {
        ticker = json.optString("ticker", null);
        title = json.optString("title", null);
        text = json.optString("text", null);
        custom = json.optString("custom", null);
    }
}
