/*
 * Stand-in for Tencent IM's network side: each call is one JSON request to the IM server that the
 * backend stand-in plays (host tim.im.example), made off the main thread; the answer comes back on
 * the main thread. Messages travel as their elements, byte data in Base64.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

final class TIMServer {
    private static final String BASE = "http://tim.im.example/";

    interface Answer {
        /** ErrorCode 0 is success; else ErrorInfo tells why. */
        void done(JSONObject answer);
    }

    private TIMServer() {
    }

    /** Posts body (with the signed-in identifier and signature) to route; answer runs on the main thread. */
    static void call(final String route, final JSONObject body, final Answer answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        try {
            body.put("identifier", TIMManager.getInstance().getLoginUser());
            body.put("usersig", TIMManager.getInstance().getUserSig());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result;
                try {
                    result = new JSONObject(post(route, body.toString()));
                } catch (IOException | JSONException e) {
                    result = error(6012, "network error: " + e.getMessage());
                }
                final JSONObject r = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.done(r);
                    }
                });
            }
        }, "tim-" + route).start();
    }

    private static String post(String route, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + route).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; in != null && (n = in.read(buf)) > 0; ) {
            text.write(buf, 0, n);
        }
        c.disconnect();
        return text.toString("UTF-8");
    }

    static JSONObject error(int code, String info) {
        JSONObject o = new JSONObject();
        try {
            o.put("ErrorCode", code);
            o.put("ErrorInfo", info);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    static JSONArray elems(TIMMessage message) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem e = message.getElement(i);
            JSONObject o = new JSONObject();
            o.put("type", e.getType().name());
            if (e instanceof TIMTextElem) {
                o.put("text", ((TIMTextElem) e).getText());
            } else if (e instanceof TIMCustomElem) {
                TIMCustomElem c = (TIMCustomElem) e;
                o.put("data", Base64.encodeToString(c.getData(), Base64.NO_WRAP));
                o.put("desc", c.getDesc());
                o.put("ext", Base64.encodeToString(c.getExt(), Base64.NO_WRAP));
            } else if (e instanceof TIMSoundElem) {
                o.put("data", Base64.encodeToString(((TIMSoundElem) e).bytes(), Base64.NO_WRAP));
                o.put("duration", ((TIMSoundElem) e).getDuration());
            }
            out.put(o);
        }
        return out;
    }

    /** A message as the server keeps it: its sequence, sender, time and elements. */
    static TIMMessage message(JSONObject o) throws JSONException {
        TIMMessage m = new TIMMessage();
        JSONArray elems = o.getJSONArray("elems");
        for (int i = 0; i < elems.length(); i++) {
            JSONObject e = elems.getJSONObject(i);
            switch (e.getString("type")) {
                case "Text": {
                    TIMTextElem t = new TIMTextElem();
                    t.setText(e.getString("text"));
                    m.addElement(t);
                    break;
                }
                case "Custom": {
                    TIMCustomElem c = new TIMCustomElem();
                    c.setData(Base64.decode(e.optString("data"), Base64.NO_WRAP));
                    c.setDesc(e.optString("desc"));
                    c.setExt(Base64.decode(e.optString("ext"), Base64.NO_WRAP));
                    m.addElement(c);
                    break;
                }
                case "Sound": {
                    TIMSoundElem s = new TIMSoundElem();
                    s.setData(Base64.decode(e.optString("data"), Base64.NO_WRAP));
                    s.setDuration(e.optLong("duration"));
                    m.addElement(s);
                    break;
                }
                default:
                    break;
            }
        }
        m.fromServer(o.getLong("seq"), o.getString("from"), o.getLong("time"));
        return m;
    }
}
