// Stand-in for Okio 1's BufferedSink under its renamed name g.d_2: hands on to an okio.BufferedSink.
package g;

import java.io.IOException;

public final class d_2 implements x {
    public final okio.BufferedSink real;

    public d_2(okio.BufferedSink real) {
        this.real = real;
    }

    @Override
    public void a_(c_2 source, long byteCount) throws IOException {
        real.write(source.real, byteCount);
    }

    @Override
    public void flush() throws IOException {
        real.flush();
    }

    @Override
    public void close() throws IOException {
        real.close();
    }
}
