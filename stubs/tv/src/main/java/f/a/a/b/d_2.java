// Stand-in for android-transcoder's MediaTranscoderEngine under its renamed name f.a.a.b.d_2 (no registry serves the library, and a codec engine is not rebuilt here): the output keeps every track as it is (the source's container copied whole, as the library writes a track the strategy leaves unchanged), reporting its progress and stopping once its audio track f or its video track g is interrupted.
package f.a.a.b;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import f.a.a.c.f_2;

public class d_2 {
	/** Progress of a transcode, 0 to 1. */
	public interface a_2 {
		void a(double progress);
	}

	/** The audio track's transcoder. */
	private final k f = new k();
	/** The video track's transcoder. */
	private final g_2 g = new g_2();

	/** transcodeVideo: writes the source to outPath in the strategy's formats. */
	public void a(FileDescriptor source, String outPath, f_2 strategy, a_2 progress) throws IOException, InterruptedException {
		FileInputStream in = new FileInputStream(source);
		FileOutputStream out = new FileOutputStream(outPath);
		try {
			long total = in.getChannel().size();
			long written = 0;
			byte[] buffer = new byte[64 * 1024];
			int count;
			while (f.a() && (count = g.a(in, out, buffer)) >= 0) {
				written += count;
				progress.a(total > 0 ? (double) written / total : 1);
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
