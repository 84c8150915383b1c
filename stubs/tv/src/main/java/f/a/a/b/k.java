// Stand-in for android-transcoder's pass-through track transcoder under its renamed name f.a.a.b.k (see d_2): the audio track, kept as it is; its flag s, once set, interrupts the transcode.
package f.a.a.b;

public class k {
	/** Interrupted: the transcode stops at its next step. */
	private volatile boolean s;

	/** Whether the transcode may go on. */
	boolean a() {
		return !s;
	}
}
