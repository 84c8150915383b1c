/*
 * Obtains a session id. The lazily created shared instance sends a request with no parameters. Its
 * own response parsing then saves the trimmed reply as the session id.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.common.utils.Logger;

public class StructSession extends StructBase {
	
	private static final String TAG = StructSession.class.getName();

	@Override
	protected String getRequestUrl() {
		return ApiUrls.SESSION;
	}
	
	@Override
	protected RequestParams getParams() {
		return null;
	}
	
	private static StructSession mStructSession;
	
	/**
	 * Created on the first call; later calls return the same object.
	 */
	public static StructSession instance() {
		if (mStructSession == null) {
			mStructSession = new StructSession();
		}
		return mStructSession;
	}
	
	@Override
	protected void onParseResponse(boolean isCache, String response) {
		if (response != null) {
			// Strip the first and last character around the session value
			String _s = response.substring(1, response.length() - 1);
			AppSettings.getInstance().setSessionId(_s);
			Logger.log(TAG, _s);
			// Signals success with no bean, since the reply is used only as text.
			onResultSuccess(null);
		}
	}
	
}
