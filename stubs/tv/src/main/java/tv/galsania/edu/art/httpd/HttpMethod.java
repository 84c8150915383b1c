package tv.galsania.edu.art.httpd;

/**
 * Stand-in for NanoHTTPD's renamed Method: the request method, handed on from NanoHTTPD's own.
 */
public enum HttpMethod {
	GET, PUT, POST, DELETE, HEAD, OPTIONS, TRACE, CONNECT, PATCH;

	static HttpMethod of(fi.iki.elonen.NanoHTTPD.Method method) {
		return method == null ? null : valueOf(method.name());
	}
}
