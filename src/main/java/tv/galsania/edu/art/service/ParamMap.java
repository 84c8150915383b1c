package tv.galsania.edu.art.service;

import java.util.HashMap;

/**
 * The MIME types of the pages and files the local web server hands out, by file suffix.
 */
final class ParamMap extends HashMap<String, String> {
	ParamMap() {
		put("html", "text/html");
		put("htm", "text/html");
		put("css", "text/css");
		put("js", "application/javascript");
		put("png", "image/png");
		put("jpg", "image/jpeg");
		put("gif", "image/gif");
	}
}
