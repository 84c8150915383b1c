/*
 * Hosts the OAuth authorization page in a WebView and turns the redirect that follows into a
 * result. onCreate chooses between the web flow and a RegisterView from an intent flag.
 * AuthWebViewClient inspects each page start: the success prefix yields token fields, which go to
 * AuthClient and setResult; the cancel prefix finishes; the register prefix swaps in RegisterView
 * and marks the intent so back can return. Failed loads are remembered so page script can retry
 * them through a JavaScript bridge, and a static helper sets the WebView HTTP proxy through
 * reflection.
 */
package com.h.oauth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.apache.http.HttpHost;

import com.sns.auth.AuthClient;

public class OAuthActivity extends Activity {
    private WebView webView;
    private RegisterView registerView;

    private String appKey;
    private String scope;
    private String tokenType;
    
    private AuthWebViewClient webClient;
    private ProgressDialog loadingDialog;

    // 注册标识
    private boolean registering;
    
    /**
     * Set in onReceivedError, then consumed and cleared by reloadPendingUrl.
     */
    private String pendingUrl;
    
    /**
     * Becomes true only after a token is delivered. onDestroy uses it to report a cancellation for
     * every other way of closing.
     */
    private boolean finished = false;
    /**
     * Cleared once a data: page starts, such as the page showErrorPage loads, so back stops
     * stepping through WebView history.
     */
    private boolean allowBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        Intent intent = getIntent();
        // The flag is read from the intent, which the register jump later rewrites, and onKeyDown
        // reads it again from there.
        registering = intent.getBooleanExtra(AuthConstants.REGISTER_KEY, false);
        // 授权/注册
        if (!registering) {
            appKey = intent.getStringExtra("apikey");
            scope = intent.getStringExtra("scope");
            tokenType = intent.getStringExtra("token_type");
            
            initWebView();
            loadAuthPage();
        } else {
            // The existing RegisterView is reused if one was already built.
            if (registerView == null) registerView = new RegisterView(this, true);
            setContentView(registerView);
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
        webView = new WebView(this);
        setContentView(webView);
        
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webClient = new AuthWebViewClient();
        webView.setWebViewClient(webClient);
        webView.addJavascriptInterface(new Object() {
            public void reloadPendingUrl() {
                webClient.reloadPendingUrl();
            }
        }, "androidoauth");
        webView.addJavascriptInterface(new Object() {
            public void finishActivity() {
                webClient.finishActivity();
            }
        }, "androidutil");
        // Shown on every page start and dismissed on every page finish by AuthWebViewClient.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading...");
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the WebView history, but only in the authorization flow and while
            // allowBack holds.
            if (!getIntent().getBooleanExtra(AuthConstants.REGISTER_KEY, false) && webView.canGoBack() && allowBack) {
                webView.goBack();
                return true;
            }
            // 从注册回到授权页
            if (getIntent().getBooleanExtra(AuthConstants.FROM_OAUTH_KEY, false)) {
                getIntent().putExtra(AuthConstants.FROM_OAUTH_KEY, false);
                getIntent().putExtra(AuthConstants.REGISTER_KEY, false);
                Intent intent = getIntent();
                appKey = intent.getStringExtra("apikey");
                scope = intent.getStringExtra("scope");
                initWebView();
                loadAuthPage();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void loadAuthPage() {
    	// On a non-Wi-Fi proxy network the load is posted to the WebView's queue rather than run
    	// at once. Both branches load the same URL.
    	if (isProxyNetwork()) {
    		webView.post(new Runnable(){
				@Override
				public void run() {
			        String url = AuthConstants.AUTHORIZE_URL_WAP + buildAuthUrl();
			        webView.loadUrl(url);
				}
			});
    	} else {
    		String url = AuthConstants.AUTHORIZE_URL_WAP + buildAuthUrl();
            webView.loadUrl(url);
    	}
    }
    
    /**
     * 判断是否是使用代理网络
     * @return
     * 		true：代理网络; false: 其他网络
     */
    private boolean isProxyNetwork() {
    	ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    	if (cm == null) return false;
    	NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
    	// Wi-Fi and having no active network both count as no proxy. Otherwise a default host with
    	// a non-zero port means a proxy is in use.
    	if(activeNetworkInfo != null &&
    	        activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
    	    String proHost = Proxy.getDefaultHost();
    	    int port = Proxy.getDefaultPort();
    	    // 判断是否有代理IP
    	    if (proHost == null || port == 0) {
    	        return false;
    	    } else {
    	        return true;
    	    }
    	}
    	return false;
    }
    
    @Override
    protected void onDestroy() {
        // Closing through the cancel URL, the back key or the bridge's finishActivity all reach
        // this branch. It reports RESULT_CANCELED with an empty intent, passing 1 first just as
        // the success path does.
        if (!finished) {
            // 未授权成功就关闭了授权界面
            AuthClient.getInstance((Context) this).onAuthResult(1, Activity.RESULT_CANCELED, new Intent());
        }
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    
    /**
     * Values are appended as they are. For appKey 123, scope read_user and tokenType bearer the
     * result is client_id=123&redirect_uri= followed by LOGIN_SUCCESS_URL, then
     * &scope=read_user&token_type=bearer.
     */
    private String buildAuthUrl() {
        final StringBuilder url = new StringBuilder("client_id=");
        url.append(appKey);
        url.append("&redirect_uri=");
        url.append(AuthConstants.LOGIN_SUCCESS_URL);
        url.append("&scope=");
        url.append(scope);
        url.append("&token_type=");
        url.append(tokenType);
        return url.toString();
    }
    
    private class AuthWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	// Turning the fragment marker into a query marker lets getQueryParameter read values
        	// placed after #. For example, the success URL followed by
        	// #access_token=abc&expires_in=3600 becomes the same URL with
        	// ?access_token=abc&expires_in=3600.
        	url = url.replace('#', '?');
        	if (loadingDialog != null) {
        		loadingDialog.show();
        	}
            // 授权成功
            if (url.startsWith(AuthConstants.LOGIN_SUCCESS_URL)) {
                Uri uri = Uri.parse(url);
                
                String access_token = uri.getQueryParameter("access_token");
                String scope = uri.getQueryParameter("scope");
                String mac_key = uri.getQueryParameter("mac_key");
                String mac_algorithm = uri.getQueryParameter("mac_algorithm");
                String expires_in = uri.getQueryParameter("expires_in");
                
                webView.stopLoading();
                Intent intent = new Intent();
                intent.putExtra("access_token", access_token);
                intent.putExtra("scope", scope);
                intent.putExtra("mac_key", mac_key);
                intent.putExtra("mac_algorithm", mac_algorithm);
                intent.putExtra("token_type", tokenType);
                // A missing expires_in is stored as int 0, while a present one is stored as a
                // Long, for example 3600L. A non-numeric value makes Long.valueOf throw
                // NumberFormatException.
                if (null == expires_in) {
                	intent.putExtra("expired_in", 0);
                } else {
                	intent.putExtra("expired_in", Long.valueOf(expires_in));
                }
                
                // Set before finish so onDestroy skips its cancel report.
                finished = true;
                // The result reaches AuthClient directly and also reaches the launching activity
                // through setResult.
                AuthClient.getInstance((Context) OAuthActivity.this).onAuthResult(1, Activity.RESULT_OK, intent);
                OAuthActivity.this.setResult(Activity.RESULT_OK, intent);
                OAuthActivity.this.finish();
            } else if (url.startsWith(AuthConstants.CANCEL_URL)) {
                // 取消授权
                webView.stopLoading();
                // finished stays false here, so onDestroy reports the cancellation.
                OAuthActivity.this.finish();
            } else if (url.startsWith(AuthConstants.REGISTER_JUMP_URL)) {
                // 跳转注册
                getIntent().putExtra(AuthConstants.REGISTER_KEY, true);
                getIntent().putExtra(AuthConstants.FROM_OAUTH_KEY, true);
                if (registerView == null) registerView = new RegisterView(OAuthActivity.this, true);
                webView.stopLoading();
                setContentView(registerView);
            } else if (url.startsWith("data:text")) {
                // A data: page is the local error page, so back is disabled from here on.
                OAuthActivity.this.allowBack = false;
            }
            
            super.onPageStarted(view, url, favicon);
        }
        
        @Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {  
			// Every certificate error cancels the load rather than proceeding.
			handler.cancel() ;
		} 
        
        @Override
        public void onPageFinished(WebView view, String url) {// 页面加载结束
        		super.onPageFinished(view, url);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    webView.invalidate();
                }
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Keeping failingUrl lets page script retry it later through reloadPendingUrl.
            pendingUrl = failingUrl;
            showErrorPage(view, "网络连接错误", "重试", "关闭");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
        
        /**
         * 显示出错页面
         * 
         * @param errMsgText
         *            错误信息
         * @param reloadBtnText
         *            重试按钮文字
         * @param closeBtnText
         *            关闭按钮文字
         */
        private void showErrorPage(WebView view, String errMsgText, String reloadBtnText, String closeBtnText) {
            // Only errMsgText reaches the page. It is shown as a data page, whose start in
            // onPageStarted turns off back navigation.
            view.stopLoading();
            view.clearView();
            
            view.getSettings().setDefaultTextEncodingName("UTF-8");
            // An empty page is loaded first to clear the failed content before the message is
            // shown.
            view.loadData("", "text/html", "UTF-8");
            view.loadData(errMsgText == null ? "" : errMsgText, "text/html; charset=UTF-8", null);
        }
        
        boolean reloadPendingUrl() {
            if (pendingUrl != null) {
                // A failed load under the AUTHING_URL prefix is not retried as is. The authorize
                // URL is rebuilt from the current key, scope and token type instead.
                if (pendingUrl.startsWith(AuthConstants.AUTHING_URL)) {
                    pendingUrl = AuthConstants.AUTHORIZE_URL + buildAuthUrl();
                }
                webView.loadUrl(pendingUrl);
                // Cleared after the reload, so a second call returns false until another error
                // occurs.
                pendingUrl = null;
                return true;
            }
            return false;
        }
        
        void finishActivity() {
            OAuthActivity.this.finish();
        }
    }
    
	private static final Object LOCK = "a";
	/**
	 * Clears the WebView HTTP proxy on Wi-Fi, with no active network, or when no default host and
	 * port exist. Otherwise it points the proxy at the system default host and port.
	 */
	public static void applySystemProxy(Context context) {
		if (context == null) {
			return;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetworkInfo != null) {
				if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					setProxyHost((HttpHost) null, context);
					return;
				}
				String proHost = Proxy.getDefaultHost();
				int port = Proxy.getDefaultPort();
				if ((proHost != null) && (port != 0)) {
					HttpHost proxyHost = new HttpHost(proHost, port);
					setProxyHost(proxyHost, context);
					return;
				}
			}
		}
		setProxyHost((HttpHost) null, context);
	}

	/**
	 * Uses reflection to reach the WebView network singleton, creating it through getInstance if
	 * absent, and then reaches its request queue. host is then written into the queue's mProxyHost
	 * field. Returns false when a lookup throws or an object is null, and returns true once the
	 * write is attempted, even if the write itself throws.
	 */
	private static boolean setProxyHost(HttpHost host,
			Context context) {
		Object requestQueue;
		Field proxyHostField;
		try {
			Class<?> networkClass = Class.forName("android.webkit.Network");
			Field networkField = networkClass.getDeclaredField("sNetwork");
			Object network = readField(networkField, null);
			if (network == null) {
				Method getInstanceMethod = networkClass.getDeclaredMethod(
						"getInstance", new Class[] { Context.class });
				getInstanceMethod
						.invoke(null, new Object[] { context });
				network = readField(networkField, null);
			}
			if (network == null) {
				return false;
			}
			Field requestQueueField = networkClass.getDeclaredField("mRequestQueue");
			requestQueue = readField(requestQueueField, network);
			if (requestQueue == null) {
				return false;
			}
			Class<?> requestQueueClass = Class.forName("android.net.http.RequestQueue");
			// 通过发射机制获取函数回来操作对象达到动态设置http代理
			proxyHostField = requestQueueClass.getDeclaredField("mProxyHost");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Accessibility is toggled and restored inside the shared static lock, so concurrent
		// callers cannot restore each other's flag in the middle of a write.
		synchronized (LOCK) {
			boolean isFieldAccess = proxyHostField.isAccessible();
			try {
				proxyHostField.setAccessible(true);
				proxyHostField.set(requestQueue, host);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				proxyHostField.setAccessible(isFieldAccess);
			}
		}
		return true;
	}

	/**
	 * A null target reads a static field. The field's previous accessibility is restored after a
	 * successful read.
	 */
	private static Object readField(Field field, Object target)
			throws IllegalArgumentException, IllegalAccessException {
		boolean isFieldAccess = field.isAccessible();
		field.setAccessible(true);
		Object value = field.get(target);
		field.setAccessible(isFieldAccess);
		return value;
	}
}
