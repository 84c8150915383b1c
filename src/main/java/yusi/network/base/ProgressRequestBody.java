/*
 * Wraps another request body to report upload progress while it is written. writeTo routes the
 * delegate's output through a counting sink. After every chunk, that sink gives the listener the
 * running byte total and the delegate's length.
 */
package yusi.network.base;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

/**
 * ClassName: ProgressRequestBody
 * Description: a wrapper of <code>RequestBody</code> to
 * listen for the writing progress
 */
public class ProgressRequestBody extends RequestBody {

    protected CountingSink countingSink;

    protected ProgressListener listener;
    protected RequestBody delegate;

    public ProgressRequestBody(final RequestBody delegate, final ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }


    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        // A length the delegate cannot compute is reported as -1, which OkHttp treats as unknown.
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counter is made on each write, so a body written again counts from 0.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);

        delegate.writeTo(bufferedSink);

        // The flush pushes the last buffered bytes through the counting sink, so the final chunk
        // is counted and reported.
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(final Buffer source, final long byteCount) throws IOException {
            super.write(source, byteCount);

            bytesWritten += byteCount;

            // Called on whichever thread writes the body, not posted to the main thread. After
            // chunks of 8192 and 1808 bytes, it receives 8192 and then 10000.
            if (listener != null) {
                listener.onProgress(bytesWritten, ProgressRequestBody.this.contentLength());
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
