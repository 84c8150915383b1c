package tv.galsania.edu.art.httpd;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for NanoHTTPD's renamed Response.Status: the statuses the app answers with, handed on
 * to NanoHTTPD's own.
 */
public enum HttpStatus {
	OK(NanoHTTPD.Response.Status.OK);

	final NanoHTTPD.Response.Status status;

	HttpStatus(NanoHTTPD.Response.Status status) {
		this.status = status;
	}
}
