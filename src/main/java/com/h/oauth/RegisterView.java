package com.h.oauth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The registration page that OAuthActivity shows when the authorization page jumps to registering.
 */
public class RegisterView extends WebView {

	@SuppressLint("SetJavaScriptEnabled")
	public RegisterView(Context context, boolean fromOAuth) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
		loadUrl(AuthConstants.REGISTER_JUMP_URL);
	}
}
