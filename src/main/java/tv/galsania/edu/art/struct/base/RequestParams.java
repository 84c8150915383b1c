package tv.galsania.edu.art.struct.base;

/**
 * The parameters of a struct request: android-async-http's RequestParams.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	/**
	 * Whether a file or stream was put, so that the parameters go as a multipart body.
	 */
	boolean hasFiles() {
		return !fileParams.isEmpty() || !fileArrayParams.isEmpty() || !streamParams.isEmpty();
	}
}
