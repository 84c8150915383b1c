// Stand-in for OkHttp 3's Response under its renamed name f.ad: hands on to okhttp3.Response.
package f;

public final class ad {
    private final okhttp3.Response real;

    ad(okhttp3.Response real) {
        this.real = real;
    }

    /** isSuccessful */
    public boolean d() {
        return real.isSuccessful();
    }

    /** message */
    public String e() {
        return real.message();
    }

    /** body */
    public ae h() {
        return new ae(real.body());
    }
}
