/*
 * Answers requests for a small HTTP server run by HttpServer. Three action paths call a login,
 * register or verify-code request object and block until it finishes, and every other path is
 * streamed from the app's bundled assets. An action replies with "1" on success or with the
 * server's returnMsg on error. A successful login or register also sends a local LOGIN_SUCCESS
 * broadcast through the owner context. The three request objects are fields, so their status
 * carries over from one served request to the next.
 */
package tv.galsania.edu.art.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.analytics.LoginType;
import tv.galsania.edu.art.httpd.HttpMethod;
import tv.galsania.edu.art.httpd.HttpResponse;
import tv.galsania.edu.art.httpd.HttpStatus;
import tv.galsania.edu.art.httpd.MiniHttpServer;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.struct.impl.StructRegisterByPhone;
import tv.galsania.edu.art.struct.impl.StructVerifyCode;

final class WebRequestHandler extends MiniHttpServer {
	/**
	 * Serves as the Context for the broadcast, the analytics calls and the asset lookup.
	 */
	final HttpServer owner;

	/**
	 * One instance serves every doLogin call, so each call overwrites the credentials and status
	 * left by the previous one.
	 */
	private StructLogin loginStruct = new StructLogin();
	private StructRegisterByPhone registerStruct = new StructRegisterByPhone();

	private StructVerifyCode fetchCodeStruct = new StructVerifyCode();

	public WebRequestHandler(HttpServer owner) {
		this.owner = owner;
	}

	/**
	 * Sent through LocalBroadcastManager, so only receivers registered in this app's process for
	 * this action string get it.
	 */
	private void broadcastLoginSuccess() {
		Intent it = new Intent("tv.galsania.edu.art.LOGIN_SUCCESS");
		LocalBroadcastManager.getInstance(owner).sendBroadcast(it);
	}

	@Override
	public final HttpResponse serve(String uri, HttpMethod method,
			Map<String, String> headers, Map<String, String> parms,
			Map<String, String> files) {
		Log.v(HttpServer.TAG, parms.keySet().toString());

		Log.v(HttpServer.TAG, "uri:" + uri);

		// Dropping the leading slash lets "/doLogin" match the action names and turns "/css/a.css"
		// into the asset path "css/a.css".
		if (uri.startsWith("/")) {
			uri = uri.substring(1);
		}

		HttpResponse ret;

		// The do/while(false) lets each branch break out with ret already set, which skips the
		// asset lookup at the end.
		do {
			// A favicon request always gets an empty 200 reply.
			if (uri.startsWith("favicon")) {
				ret = new HttpResponse(HttpStatus.OK, "text/html", "");
				break;
			}

			if (uri != null) {
				Log.v(HttpServer.TAG, "uri:" + uri);
			}

			if (method != null) {
				Log.v(HttpServer.TAG, "method:" + method.toString());
			}

			if (headers != null) {
				Log.v(HttpServer.TAG, "headers:" + headers.toString());
			}

			if (parms != null) {
				Log.v(HttpServer.TAG, "params:" + parms.keySet().toString());
			}

			if (files != null) {
				Log.v(HttpServer.TAG, "files:" + files.toString());
			}
			// When a request neither succeeds nor fails, the uri is served as an asset below
			if (uri.equals("doLogin")) {
				// The username and password parameters must be present: a missing one makes get
				// return null, and toString then throws.
				String username = parms.get("username").toString();
				String userpwd = parms.get("password").toString();

				Log.v(HttpServer.TAG, "get username:" + username);

				loginStruct.setLoginInfo(username, userpwd);
				// The struct is started, then tracked, then this serving thread waits in
				// one-second steps until isLogging turns false, so the reply is only sent once the
				// login has settled.
				loginStruct.request();
				EventTracker.trackLogin(owner, LoginType.BySwipe);
				while (loginStruct.isLogging()) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Success replies "1" and broadcasts login success; an error replies with the
				// server's returnMsg.
				if (loginStruct.isNew()) {
					String result = "1";
					// The text is encoded with the platform default charset and decoded again as
					// UTF-8; for "1" the result is unchanged.
					result = EncodingUtils.getString(result.getBytes(), "UTF-8");
					ret = new HttpResponse(HttpStatus.OK,
							MIME_HTML, result);

					broadcastLoginSuccess();
					break;
				} else if (loginStruct.isError()) {
					String result = loginStruct.mBean.returnMsg;
					result = EncodingUtils.getString(result.getBytes(), "UTF-8");
					ret = new HttpResponse(HttpStatus.OK,
							MIME_HTML, result);
					break;
				}
			} else if (uri.equals("doRegister")) {
				// Registration needs username, password and code; each is required in the same way
				// as for login.
				String username = parms.get("username").toString();
				String userpwd = parms.get("password").toString();
				String verify = parms.get("code").toString();

				Log.v(HttpServer.TAG, "get username:" + username
						+ " verify:" + verify);

				registerStruct.setRegisterInfo(username, userpwd, verify);
				registerStruct.request();
				EventTracker.trackRegister(owner, LoginType.BySwipe);
				// Unlike login, the wait here checks isFetching.
				while (registerStruct.isFetching()) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (registerStruct.isNew()) {
					String result = "1";
					result = EncodingUtils.getString(result.getBytes(), "UTF-8");
					ret = new HttpResponse(HttpStatus.OK,
							MIME_HTML, result);

					broadcastLoginSuccess();
					break;
				} else if (registerStruct.isError()) {
					String result = registerStruct.mBean.returnMsg;
					result = EncodingUtils.getString(result.getBytes(), "UTF-8");
					ret = new HttpResponse(HttpStatus.OK,
							MIME_HTML, result);
					break;
				}
			} else if (uri.equals("doFetchcode")) {
				// Only the phone parameter is read and it must be present.
				String userphone = parms.get("phone").toString();

				Log.v(HttpServer.TAG, "do fetch code " + userphone);

				fetchCodeStruct.setPhone(userphone);
				fetchCodeStruct.request();
				EventTracker.trackSendVerifyCode(owner, LoginType.BySwipe);
				while (fetchCodeStruct.isFetching()) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// A sent code replies "1" but sends no broadcast, because no login has happened
				// yet.
				if (fetchCodeStruct.isNew()) {
					String result = "1";
					result = EncodingUtils.getString(result.getBytes(), "UTF-8");
					ret = new HttpResponse(HttpStatus.OK,
							MIME_HTML, result);
					break;
				} else if (fetchCodeStruct.isError()) {
					String result = fetchCodeStruct.mBean.returnMsg;
					result = EncodingUtils.getString(result.getBytes(), "UTF-8");
					ret = new HttpResponse(HttpStatus.OK,
							MIME_HTML, result);
					break;
				}
			}
			try {
				// The uri is opened as a path relative to the app's assets; a missing file throws
				// IOException.
				InputStream fin = owner.getResources().getAssets().open(uri);

				// Whatever available() returns right after opening is sent as Content-Length.
				int lenght = fin.available();

				// The MIME type comes from the text after the last dot: "css/a.css" looks up
				// "css". With no dot x is -1, and with a leading dot x is 0; either way the reply
				// is HTML.
				int x = uri.lastIndexOf('.');
				String suffix = uri.substring(x + 1).toLowerCase();
				String mime = x > 0 ? HttpServer.cache.get(suffix)
						: MIME_HTML;

				ret = new HttpResponse(HttpStatus.OK, mime, fin);
				ret.addHeader("Accept-Ranges", "bytes");
				ret.addHeader("Content-Length", "" + lenght);

			} catch (IOException e) {
				// A missing asset still answers 200 with an empty HTML body.
				ret = new HttpResponse(HttpStatus.OK, MIME_HTML, "");
				e.printStackTrace();
			}
		} while (false);

		return ret;
	}

}
