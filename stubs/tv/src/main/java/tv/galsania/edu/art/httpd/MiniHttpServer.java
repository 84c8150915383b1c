package tv.galsania.edu.art.httpd;

import java.io.IOException;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the renamed NanoHTTPD server: start(port) serves each request through
 * serve(uri, method, headers, parms, files) on a NanoHTTPD bound to that port; stop() closes it.
 */
public abstract class MiniHttpServer {
	public static final String MIME_HTML = NanoHTTPD.MIME_HTML;

	private NanoHTTPD server;

	public abstract HttpResponse serve(String uri, HttpMethod method, Map<String, String> headers,
			Map<String, String> parms, Map<String, String> files);

	public void start(int port) throws IOException {
		NanoHTTPD nano = new NanoHTTPD(port) {
			@Override
			@SuppressWarnings("deprecation")
			public Response serve(String uri, Method method, Map<String, String> headers, Map<String, String> parms,
					Map<String, String> files) {
				return MiniHttpServer.this.serve(uri, HttpMethod.of(method), headers, parms, files).response;
			}
		};
		nano.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
		server = nano;
	}

	public void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}
}
