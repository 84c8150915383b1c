// Stand-in for OkHttp 3's RequestBody under its renamed name f.ac: subclasses write themselves; handed on to okhttp3 as a RequestBody.
package f;

import java.io.File;
import java.io.IOException;

public abstract class ac {
    /** create(MediaType, File) */
    public static ac a(w contentType, File file) {
        return new Real(okhttp3.RequestBody.create(contentType == null ? null : contentType.real, file));
    }

    /** contentType */
    public abstract w b();

    /** contentLength: -1 when unknown. */
    public long c() throws IOException {
        return -1;
    }

    /** writeTo */
    public abstract void a(g.d_2 sink) throws IOException;

    okhttp3.RequestBody real() {
        return new okhttp3.RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                w type = b();
                return type == null ? null : type.real;
            }

            @Override
            public long contentLength() throws IOException {
                return c();
            }

            @Override
            public void writeTo(okio.BufferedSink sink) throws IOException {
                a(new g.d_2(sink));
            }
        };
    }

    private static final class Real extends ac {
        private final okhttp3.RequestBody body;

        Real(okhttp3.RequestBody body) {
            this.body = body;
        }

        @Override
        public w b() {
            okhttp3.MediaType type = body.contentType();
            return type == null ? null : new w(type);
        }

        @Override
        public long c() throws IOException {
            return body.contentLength();
        }

        @Override
        public void a(g.d_2 sink) throws IOException {
            body.writeTo(sink.real);
        }

        @Override
        okhttp3.RequestBody real() {
            return body;
        }
    }
}
