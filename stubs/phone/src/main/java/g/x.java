// Stand-in for Okio 1's Sink under its renamed name g.x.
package g;

import java.io.IOException;

public interface x {
    /** write */
    void a_(c_2 source, long byteCount) throws IOException;

    void flush() throws IOException;

    void close() throws IOException;
}
