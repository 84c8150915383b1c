package com.h.oauth;

import android.content.Context;
import android.content.Intent;

import com.sns.auth.model.AuthConfig;

/**
 * Does LoginManager's authorization: with no client app to hand it to, the web page (OAuthActivity) asks the
 * user, and its result comes back under the request code kept here.
 */
public class LoginHelper {

	private LoginManager loginManager;
	private AuthConfig config;
	private int requestCode = -1;

	public LoginHelper(Context context, LoginManager loginManager) {
		this.loginManager = loginManager;
	}

	public void setConfig(AuthConfig config) {
		this.config = config;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public boolean authorize(int requestCode, String apiKey, String scope, String tokenType, String loadHUDString) {
		loginManager.startAuthActivity(requestCode, apiKey, scope, tokenType);
		return true;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return requestCode == this.requestCode;
	}
}
