// Stand-in for android-transcoder's MediaFormatStrategy under its renamed name f.a.a.c.f_2 (no registry serves the library): the output format of the video (a) and audio (b) tracks for an input format; null keeps a track as it is.
package f.a.a.c;

import android.media.MediaFormat;

public interface f_2 {
	/** createVideoOutputFormat */
	MediaFormat a(MediaFormat inputFormat);

	/** createAudioOutputFormat */
	MediaFormat b(MediaFormat inputFormat);
}
