// Stand-in for OkHttp 3's OkHttpClient under its renamed name f.y: hands on to okhttp3.OkHttpClient.
package f;

public final class y {
    private final okhttp3.OkHttpClient real = new okhttp3.OkHttpClient();

    /** newCall */
    public e_2 a(ab request) {
        return new e_2(real.newCall(request.real));
    }
}
