// Stand-in for the apps' backend: one request as a handler sees it.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A request: host, route, method and the parameters of its query string and body (urlencoded form,
 * multipart form fields, or a JSON object). {@link #route()} is the {@code urlparam} parameter when present,
 * else the URL path without its leading slash.
 */
public final class Exchange {
    private final String host;
    private final String method;
    private final String path;
    private final Map<String, String> headers;
    private final byte[] body;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Store store;
    int status = 200;
    String contentType;
    byte[] bytes;

    Exchange(String host, String method, String target, Map<String, String> headers, byte[] body, Store store) {
        this.host = host;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.store = store;
        int q = target.indexOf('?');
        this.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) {
            parseForm(target.substring(q + 1));
        }
        parseBody();
    }

    public String host() {
        return host;
    }

    public String route() {
        String r = params.get("urlparam");
        return r != null ? r : path.startsWith("/") ? path.substring(1) : path;
    }

    public String method() {
        return method;
    }

    /** The URL path, with its leading slash. */
    public String path() {
        return path;
    }

    public String param(String name) {
        return params.get(name);
    }

    void param(String name, String value) {
        params.put(name, value);
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    public int intParam(String name, int dflt) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** A request header (name in any case), or null. */
    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** The raw request body. */
    public byte[] body() {
        return body;
    }

    /** The files of a multipart body by field name (the field's param holds the file name). */
    public Map<String, byte[]> files() {
        return Collections.unmodifiableMap(files);
    }

    public Store store() {
        return store;
    }

    /** Sets the response status (200 unless set). */
    public void status(int code) {
        status = code;
    }

    /** Answers these bytes (an image, a file) in place of a JSON body; the handler then returns null. */
    public void bytes(byte[] data, String type) {
        bytes = data;
        contentType = type;
    }

    /** Sets the response content type (JSON unless set). */
    public void contentType(String type) {
        contentType = type;
    }

    private void parseForm(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                params.put(k, v);
            }
        }
    }

    private void parseBody() {
        if (body.length == 0) {
            return;
        }
        String type = header("content-type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            parseMultipart(header("content-type"));
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> f : ((JsonObject) e).entrySet()) {
                        JsonElement v = f.getValue();
                        params.put(f.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON: no params from the body
            }
        } else if (type.isEmpty() || type.contains("x-www-form-urlencoded")) {
            parseForm(text);
        }
    }

    private void parseMultipart(String contentType) {
        int b = contentType.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next delimiter
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headEnd + 4, Math.max(0, dataEnd - headEnd - 4));
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    files.put(name, data.toByteArray());
                    params.put(name, filename);
                } else {
                    params.put(name, new String(data.toByteArray(), StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                continue;
            }
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) {
                    return part.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
