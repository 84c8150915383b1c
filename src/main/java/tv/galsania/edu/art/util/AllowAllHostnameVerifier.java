/*
 * Answers each hostname check by passing the hostname and session to the verifier
 * HttpsURLConnection reports as default at the time of the call, and returns its result unchanged.
 */
package tv.galsania.edu.art.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier {
	@Override
	public final boolean verify(final String hostname, final SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
