/*
 * An X509TrustManager whose client and server checks return without throwing, so any chain passes,
 * and which reports an empty list of accepted issuers.
 */
package tv.galsania.edu.art.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
        	
	@Override
	public final void checkClientTrusted(final X509Certificate[] chain, final String authType) {}

	@Override
    public final void checkServerTrusted(final X509Certificate[] chain, final String authType) {}

	@Override
    public final X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
}
