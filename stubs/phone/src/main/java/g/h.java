// Stand-in for Okio 1's ForwardingSink under its renamed name g.h: passes each call on to its delegate.
package g;

import java.io.IOException;

public abstract class h implements x {
    private final x delegate;

    public h(x delegate) {
        this.delegate = delegate;
    }

    @Override
    public void a_(c_2 source, long byteCount) throws IOException {
        delegate.a_(source, byteCount);
    }

    @Override
    public void flush() throws IOException {
        delegate.flush();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
