/*
 * Holds the shared constants for the OAuth flow: the URL prefixes that OAuthActivity loads or
 * matches page starts against, the intent extra keys that switch between authorization and
 * registration, and the SDK version strings.
 */
package com.h.oauth;

public class AuthConstants {

	public static final boolean DEBUG = false;
	
	public static final String SDK_VERSION = "4.0.1";
	
	public static final String EMPTY_STRING = "";

	public static final String AUTH_FILE_NAME = "authimplement.bin";

	/**
	 * Built from SDK_VERSION, so with the version shown the name reads authimplement_4.0.1.jar,
	 * and it changes whenever the version constant does.
	 */
	public static final String AUTH_JAR_NAME = "authimplement_" + SDK_VERSION + ".jar";

	public static final boolean DEBUG_MODE = false;

	public static final String API_BASE_URL = "http://api.m.renren.com/api/";

	public static final String METHOD_KEY = "method";

	public static final String ACCESS_TOKEN_KEY = "access_token";

	public static final int MAX_RETRY_COUNT = 50;
	
	/**
	 * The extra key is spelled exactly as written, and OAuthActivity both reads and writes the
	 * registration flag under it.
	 */
	public static final String REGISTER_KEY = "registe";
	
	public static final String FROM_OAUTH_KEY = "fromoauth";
	
	public static final String MC_LOGIN_URL = "http://mc1.test.renren.com/mlogin/auth/auth?";
	public static final String AUTHORIZE_URL = "https://graph.renren.com/oauth/v2/wap/authorize?";
	public static final String AUTHORIZE_URL_WAP = "https://graph.renren.com/oauth/v2/wap/authorize?";
	/**
	 * reloadPendingUrl checks a failed URL against this prefix and rebuilds the authorize URL in
	 * its place.
	 */
	public static final String AUTHING_URL = "https://login.renren.com/mlogin/auth/authing?";

	/**
	 * Sent as redirect_uri in the authorize request and also used as the prefix that marks a
	 * successful grant, so both uses depend on this one value.
	 */
	public static final String LOGIN_SUCCESS_URL = "http://graph.renren.com/oauth/login_success.html";

	public static final String REGISTER_JUMP_URL = "http://mreg.renren.com/reg/wljump.do";

	/**
	 * A page start with this custom-scheme prefix is treated as the user cancelling.
	 */
	public static final String CANCEL_URL = "http-renren://cancel.tk/";
	
	public static final String LOAD_HUD_KEY = "load_hud_string";
	
	public static final String WAIT_FOR_LOGIN_KEY = "wait_for_login";
	public static final boolean ENABLED = true;

	private static final String DEFAULT_API_BASE_URL = "http://api.m.renren.com/api/";
}
