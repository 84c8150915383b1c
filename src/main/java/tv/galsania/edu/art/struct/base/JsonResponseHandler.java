/*
 * Connects the HTTP client callbacks to one JsonRequest. A failed call sets RequestFailure and
 * reports an error with no message. A successful one decodes the body with the platform default
 * charset and passes it to onResponse, whatever its content.
 */
package tv.galsania.edu.art.struct.base;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class JsonResponseHandler extends AsyncHttpResponseHandler {
	final JsonRequest owner;

	JsonResponseHandler(JsonRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
		owner.setStatus(RequestStatus.Status_RequestFailure);
		owner.onResultError();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		owner.onResponse(new String(responseBody));
	}
}
