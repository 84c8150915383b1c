// Stand-in for OkHttp 3's Call under its renamed name f.e_2: hands on to okhttp3.Call.
package f;

import java.io.IOException;

public final class e_2 {
    private final okhttp3.Call real;

    e_2(okhttp3.Call real) {
        this.real = real;
    }

    /** enqueue */
    public void a(final f_2 callback) {
        real.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.a(e_2.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                callback.a(e_2.this, new ad(response));
            }
        });
    }

    /** execute */
    public ad b() throws IOException {
        return new ad(real.execute());
    }

    /** cancel */
    public void c() {
        real.cancel();
    }
}
