// Stand-in for OkHttp 3's ResponseBody under its renamed name f.ae: hands on to okhttp3.ResponseBody.
package f;

import java.io.IOException;

public final class ae {
    private final okhttp3.ResponseBody real;

    ae(okhttp3.ResponseBody real) {
        this.real = real;
    }

    /** string: reads the whole body and closes it. */
    public String g() throws IOException {
        return real.string();
    }

    /** close */
    public void close() {
        real.close();
    }
}
