// Stand-in for android-transcoder's MediaTranscoderEngine (no registry serves the library, and a codec engine is not rebuilt here): the output keeps every track as it is (the source's container copied whole, as the library writes a track the strategy leaves unchanged), reporting its progress and stopping once its audio track f or its video track g is interrupted (the app sets their flags by these field names).
package net.ypresto.androidtranscoder.engine;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import net.ypresto.androidtranscoder.format.MediaFormatStrategy;

public class MediaTranscoderEngine {
	/** Progress of a transcode, 0 to 1. */
	public interface ProgressCallback {
		void onProgress(double progress);
	}

	/** The audio track's transcoder. */
	private final PassThroughTrackTranscoder f = new PassThroughTrackTranscoder();
	/** The video track's transcoder. */
	private final VideoTrackTranscoder g = new VideoTrackTranscoder();

	/** Writes the source to outPath in the strategy's formats. */
	public void transcodeVideo(FileDescriptor source, String outPath, MediaFormatStrategy strategy, ProgressCallback progress) throws IOException, InterruptedException {
		FileInputStream in = new FileInputStream(source);
		FileOutputStream out = new FileOutputStream(outPath);
		try {
			long total = in.getChannel().size();
			long written = 0;
			byte[] buffer = new byte[64 * 1024];
			int count;
			while (f.a() && (count = g.a(in, out, buffer)) >= 0) {
				written += count;
				progress.onProgress(total > 0 ? (double) written / total : 1);
			}
			if (!f.a()) {
				throw new InterruptedException("transcode interrupted");
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
