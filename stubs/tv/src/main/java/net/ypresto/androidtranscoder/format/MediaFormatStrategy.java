// Stand-in for android-transcoder's MediaFormatStrategy (no registry serves the library): the output format of the video and audio tracks for an input format; null keeps a track as it is.
package net.ypresto.androidtranscoder.format;

import android.media.MediaFormat;

public interface MediaFormatStrategy {
	MediaFormat createVideoOutputFormat(MediaFormat inputFormat);

	MediaFormat createAudioOutputFormat(MediaFormat inputFormat);
}
