package tv.galsania.edu.art.struct.base;

/**
 * Listeners of a request besides its result.
 */
public final class RequestListeners {

	/**
	 * Told on the main thread while a request's body is sent: bytes sent so far of total.
	 */
	public interface OnProgressListener {
		void onProgress(long uploaded, long total);
	}

	private RequestListeners() {
	}
}
