// Stand-in for OkHttp 3's MultipartBody under its renamed name f.x: a form-data body built by okhttp3.MultipartBody.
package f;

import java.io.IOException;

public final class x extends ac {
    private final okhttp3.MultipartBody real;

    x(okhttp3.MultipartBody real) {
        this.real = real;
    }

    @Override
    public w b() {
        return new w(real.contentType());
    }

    @Override
    public long c() throws IOException {
        return real.contentLength();
    }

    @Override
    public void a(g.d_2 sink) throws IOException {
        real.writeTo(sink.real);
    }

    @Override
    okhttp3.RequestBody real() {
        return real;
    }

    /** MultipartBody.Builder of type multipart/form-data. */
    public static final class a_2 {
        private final okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);

        public a_2 addFormDataPart(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        public a_2 addFormDataPart(String name, String fileName, ac body) {
            builder.addFormDataPart(name, fileName, body.real());
            return this;
        }

        /** build */
        public x a() {
            return new x(builder.build());
        }
    }
}
