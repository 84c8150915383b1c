package yusi.network.base;

import f.ac;
import f.w;

import g.c_2;
import g.d_2;
import g.h;
import g.p;
import g.x;

import java.io.IOException;

/**
 * ClassName: ProgressRequestBody
 * Description: a wrapper of <code>RequestBody</code> to
 * listen for the writing progress
 */
public class ProgressRequestBody extends ac {

    protected CountingSink countingSink;

    protected ProgressListener listener;
    protected ac delegate;

    public ProgressRequestBody(final ac delegate, final ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }


    @Override
    public w b() {
        return delegate.b();
    }

    @Override
    public long c() {
        // If the length cannot be read, -1 is returned, so listeners must accept an unknown total.
        try {
            return delegate.c();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void a(d_2 sink) throws IOException {
        // A new counter is created on every write, so a retried upload starts again from zero.
        countingSink = new CountingSink(sink);
        d_2 bufferedSink = p.a(countingSink);

        delegate.a(bufferedSink);

        // The flush is required: without it, buffered bytes would not reach the counting sink and
        // the progress would stop short.
        bufferedSink.flush();
    }

    protected final class CountingSink extends h {

        private long bytesWritten = 0;

        public CountingSink(x delegate) {
            super(delegate);
        }

        @Override
        public void a_(final c_2 source, final long byteCount) throws IOException {
            super.a_(source, byteCount);

            bytesWritten += byteCount;

            if (listener != null) {
                // This fires on each chunk. The length is queried again each time rather than
                // cached.
                listener.onProgress(bytesWritten, ProgressRequestBody.this.c());
            }
        }
    }

    public interface ProgressListener {
        /**
         * @param bytesWritten bytes already written for uploading
         * @param contentLength content-length of this <code>RequestBody</code>
         */
        void onProgress(long bytesWritten, long contentLength);
    }
}
