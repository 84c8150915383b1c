// Stand-in for android-transcoder's VideoTrackTranscoder (see MediaTranscoderEngine): it writes the source's samples to the output; its flag i, once set, interrupts it.
package net.ypresto.androidtranscoder.engine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoTrackTranscoder {
	/** Interrupted: the transcode stops at its next step. */
	private volatile boolean i;

	/** One step: copies the next samples; -1 at the end of the source. */
	int a(InputStream in, OutputStream out, byte[] buffer) throws IOException, InterruptedException {
		if (i) {
			throw new InterruptedException("transcode interrupted");
		}
		int count = in.read(buffer);
		if (count > 0) {
			out.write(buffer, 0, count);
		}
		return count;
	}
}
