// Stand-in for android-transcoder's PassThroughTrackTranscoder (see MediaTranscoderEngine): the audio track, kept as it is; its flag s, once set, interrupts the transcode.
package net.ypresto.androidtranscoder.engine;

public class PassThroughTrackTranscoder {
	/** Interrupted: the transcode stops at its next step. */
	private volatile boolean s;

	/** Whether the transcode may go on. */
	boolean a() {
		return !s;
	}
}
