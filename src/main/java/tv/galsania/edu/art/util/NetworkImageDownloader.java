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

public class NetworkImageDownloader extends com.c.a.b.d.a_2 {
	static final HostnameVerifier allowAllHostnames = new AllowAllHostnameVerifier();
	public static final String logTag = NetworkImageDownloader.class.getName();

	public NetworkImageDownloader(final Context context) {
		super(context);
	}
	
	@Override
	protected final InputStream a(final String imageUri) throws IOException {
        HttpURLConnection connection;
        URL url;
        try {
        	url = new URL(imageUri);
        } catch (MalformedURLException ex) {
        	url = null;
        	Log.e(logTag, ex.getMessage(), ex);
        }
		if (com.c.a.b.d.d.a(imageUri) == com.c.a.b.d.d.HTTPS) {
            HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
            httpsConn.setConnectTimeout(b_3);
            httpsConn.setReadTimeout(c_3);
            httpsConn.connect();
            connection = httpsConn;
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }
        connection.setConnectTimeout(b_3);
        connection.setReadTimeout(c_3);
        return new com.c.a.b.a.d(new BufferedInputStream(connection.getInputStream()));
	}
}
