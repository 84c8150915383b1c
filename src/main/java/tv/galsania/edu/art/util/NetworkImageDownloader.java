/*
 * Supplies image streams to Universal Image Loader. It opens a URL connection for the image URI,
 * applies the loader's connect and read timeouts, and wraps the response in a buffered
 * FlushedInputStream. HTTPS URIs get an HttpsURLConnection that is connected explicitly before the
 * stream is requested.
 */
package tv.galsania.edu.art.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class NetworkImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {
	static final HostnameVerifier allowAllHostnames = new AllowAllHostnameVerifier();
	public static final String logTag = NetworkImageDownloader.class.getName();

	public NetworkImageDownloader(final Context context) {
		super(context);
	}
	
	@Override
	protected final InputStream getStreamFromNetwork(final String imageUri, final Object extra) throws IOException {
        HttpURLConnection connection;
        URL url;
        try {
        	url = new URL(imageUri);
        } catch (MalformedURLException ex) {
        	url = null;
        	Log.e(logTag, ex.getMessage(), ex);
        }
		if (com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.ofUri(imageUri) == com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.HTTPS) {
            HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
            // Timeouts are set before connect() so they govern this connection attempt; the two
            // setters after the branch then repeat them for both schemes.
            httpsConn.setConnectTimeout(connectTimeout);
            httpsConn.setReadTimeout(readTimeout);
            httpsConn.connect();
            connection = httpsConn;
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        // The connection is not closed here; the returned stream is owned by the caller, which
        // must close it.
        return new com.nostra13.universalimageloader.core.assist.FlushedInputStream(new BufferedInputStream(connection.getInputStream()));
	}
}
