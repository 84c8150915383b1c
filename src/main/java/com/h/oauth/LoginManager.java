/*
 * Entry point an app uses to start authorization. login prepares a progress dialog, a LoginHelper
 * and the stored AuthConfig. authorizeWithParams hands requests to that helper, and
 * onActivityResult forwards returned data back to it. startAuthActivity launches OAuthActivity for
 * a result with key, scope and token type as extras, and it needs a helper to exist already.
 */
package com.h.oauth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.sns.auth.model.AuthConfig;

public class LoginManager {

	private Context context;

	private ProgressDialog progressDialog;
	private LoginHelper loginHelper;
	private AuthConfig authConfig;

	public void login(Activity activity) {
		// The activity becomes the context used later by startAuthActivity, which only launches
		// when that context is an Activity.
		this.context = activity;

		 progressDialog = new ProgressDialog(activity);
		 progressDialog.setCanceledOnTouchOutside(false);
		 progressDialog.setMessage("renren_login_logging");
		 
		 loginHelper = new LoginHelper(context, this);
		 authConfig = AuthConfigStore.getInstance(activity.getApplicationContext()).getConfig();
		 loginHelper.setConfig(authConfig);
	}
	
	public LoginManager() {
		
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
		
	public boolean authorizeWithParams(int requestCode, String apiKey, String scope,
			String token_type,String loadHUDString) {
		// If login was skipped, a helper is created here from whatever context setContext
		// supplied, and no AuthConfig is set on it.
		if (loginHelper == null) {
			loginHelper = new LoginHelper(context,this);
		}
		return loginHelper.authorize(requestCode, apiKey, scope, token_type,loadHUDString);
	}
	
	// 处理回调数据
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns false until login or authorizeWithParams has created a helper.
		if (loginHelper != null) {
			return loginHelper.onActivityResult(requestCode, resultCode, data);
		}
		return false;
	}
	
    public void startAuthActivity(int requestCode, String appKey, String scope, String token_type) {
		 // loginHelper must already exist, or this dereference throws NullPointerException. The
		 // request code is recorded even when the context is not an Activity and nothing launches.
		 loginHelper.setRequestCode(requestCode);
		if (context instanceof Activity) {
			Intent intent = new Intent();

			intent.setClass(context, OAuthActivity.class);

			intent.putExtra("apikey", appKey);
			intent.putExtra("scope", scope);
			intent.putExtra("token_type", token_type);
			intent.putExtra("fromoauth", false);

			((Activity)context).startActivityForResult(intent, requestCode);
		}
	}
}
