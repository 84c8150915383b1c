// Stand-in for Okio 1's Okio under its renamed name g.p: buffers a sink with okio.Okio.buffer.
package g;

import java.io.IOException;

public final class p {
    private p() {
    }

    /** buffer */
    public static d_2 a(final x sink) {
        return new d_2(okio.Okio.buffer(new okio.Sink() {
            @Override
            public void write(okio.Buffer source, long byteCount) throws IOException {
                sink.a_(new c_2(source), byteCount);
            }

            @Override
            public void flush() throws IOException {
                sink.flush();
            }

            @Override
            public okio.Timeout timeout() {
                return okio.Timeout.NONE;
            }

            @Override
            public void close() throws IOException {
                sink.close();
            }
        }));
    }
}
