// Stand-in for OkHttp 3's MediaType under its renamed name f.w: hands on to okhttp3.MediaType.
package f;

public final class w {
    final okhttp3.MediaType real;

    w(okhttp3.MediaType real) {
        this.real = real;
    }

    /** MediaType.parse: null when the text is no media type. */
    public static w a(String type) {
        okhttp3.MediaType m = okhttp3.MediaType.parse(type);
        return m == null ? null : new w(m);
    }
}
