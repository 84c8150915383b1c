package tv.galsania.edu.art.httpd;

import java.io.InputStream;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for NanoHTTPD's renamed Response: a text or stream answer with headers, handed on to a
 * NanoHTTPD response.
 */
public class HttpResponse {
	final NanoHTTPD.Response response;

	public HttpResponse(HttpStatus status, String mimeType, String text) {
		response = NanoHTTPD.newFixedLengthResponse(status.status, mimeType, text);
	}

	public HttpResponse(HttpStatus status, String mimeType, InputStream data) {
		response = NanoHTTPD.newChunkedResponse(status.status, mimeType, data);
	}

	public void addHeader(String name, String value) {
		response.addHeader(name, value);
	}
}
