/*
 * Shows a web page in a WebView. The URL comes from the "url" extra or, failing that, from the
 * "url" query parameter of the intent's data URI, and an "h5share" extra can open a share dialog.
 * handleIntent passes the URL to loadUrl, which adds common request parameters for the site's own
 * host, adds a missing http scheme and resets the share state. When a page reaches full progress,
 * its getInfo() script runs, and an app-scheme result becomes shareUrl, which adds the share menu
 * item. A URL listener keeps the certifying flag that makes the home button ask before leaving,
 * and a login event reloads the last URL.
 */
package yusi.ui.impl.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.cache.ContextCache;
import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.H5ShareBean;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseActivity;
import media.util.JumpUtil;
import media.util.LoginUtil;
import media.util.Logger;
import media.util.ShareManager;
import media.util.WebUrlRouter;
import media.util.WebViewHelper;

public class Html5Activity extends BaseActivity {
	private static final String TAG = "Html5Activity";
	@BindView(R.id.webView)
	WebView mWebView;
	@BindView(R.id.progress)
	ProgressBar mProgress;

	/**
	 * Share manager taken from the context cache. Its callback requests callbackLink each time a
	 * share completes.
	 */
	ShareManager shareHelper;
	/**
	 * Set from an accepted share bean. While it is null, a completed share sends no request.
	 */
	String callbackLink;
	/**
	 * App-scheme URL returned by the page's getInfo() script. While it is non-null the share menu
	 * item is shown, and every loadUrl clears it.
	 */
	String shareUrl;
	boolean hasLoaded;

	/**
	 * Trimmed URL from the latest intent that carried one; a login event loads it again.
	 */
	private String lastUrl;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_html5;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar ab = getSupportActionBar();
		if (ab != null)
			ab.setHomeAsUpIndicator(R.drawable.abc_ic_clear_material);
		// Registering here lets onEventMainThread receive login markers; onDestroy unregisters.
		EventBus.getDefault().register(this);
		shareHelper = ContextCache.getInstance(this, ShareManager.class);
		shareHelper.setCallback(new ShareManager.ShareCallback() {
			@Override
			public void onShared() {
				// After a share, an anonymous ApiRequest pointed at the callback link is loaded,
				// and its response is not used here.
				if (callbackLink != null)
					new ApiRequest() {
						@Override
						protected String getUrl() {
							return callbackLink;
						}
					}.load();

			}
		});
		webViewHelper = new WebViewHelper();

		webViewHelper.setUrlChangeListener(new WebViewHelper.UrlChangeListener() {
			@Override
			public void onUrlChanged(String url) {
				Logger.d("H5URL+++", url);

				// certifying is true only while the current URL's certify_static_type parameter
				// equals this fixed value, ignoring case. Any other URL, including one without the
				// parameter, sets it back to false.
				if (Uri.parse(url).getQueryParameter("certify_static_type") != null && Uri.parse(url).getQueryParameter("certify_static_type").equalsIgnoreCase("20170111")) {
					Logger.d("dadadada", "111111");
					certifying = true;
				} else {
					certifying = false;
				}

			}
		});


		// The WebView is configured and given its "demo" bridge before handleIntent, so the first
		// page loads with those settings in place.
		initWebView();
		handleIntent(getIntent());

	}

	WebViewHelper webViewHelper;

	/**
	 * Written by the URL listener and read when the home button is pressed.
	 */
	boolean certifying = false;


	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		try {
			// An exception while destroying the WebView is only printed, so super.onDestroy still
			// runs.
			mWebView.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// pauseTimers applies to every WebView in the process; the instance's own onPause is then
		// reached by name through reflection.
		mWebView.pauseTimers();
		invokeWebViewMethod("onPause");
	}


	@Override
	protected void onResume() {
		super.onResume();
		mWebView.resumeTimers();
		invokeWebViewMethod("onResume");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The share item is inflated only while shareUrl is set; each supportInvalidateOptionsMenu
		// call rebuilds the menu when shareUrl changes.
		if (shareUrl != null)
			getMenuInflater().inflate(R.menu.menu_share, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.item_share) {
			// The share item hands shareUrl to WebUrlRouter instead of loading it in this WebView.
			WebUrlRouter.openUrl(this, shareUrl);
			return true;
		}
		// While certifying, the home button opens a dialog and stays on the page. The give-up
		// option records a statistic and finishes; the other option only closes the dialog.
		if (item.getItemId() == android.R.id.home && certifying == true) {
			Logger.d("UPloadPic", "back3");
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
			View contentView = inflater.inflate(R.layout.dialog_renzheng_tip, null);
			authDialog = new AlertDialog.Builder(Html5Activity.this, R.style.processDialog).create();
			TextView editTv1 = (TextView) contentView.findViewById(R.id.give_up);
			TextView editTv = (TextView) contentView.findViewById(R.id.agin_qualification);
			authDialog.setView(contentView);
			authDialog.show();

			editTv1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					authDialog.cancel();
					StatisticHelper.qualificationBack1(getApplicationContext());
					finish();

				}
			});

			editTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					authDialog.cancel();

				}
			});
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	AlertDialog authDialog;

	/**
	 * Calls a public no-argument WebView method by name. A null WebView is skipped, and a missing
	 * method or failed call is only printed.
	 */
	private void invokeWebViewMethod(String name) {
		if (mWebView != null) {
			try {
				Method m = WebView.class.getMethod(name);
				m.invoke(mWebView);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * The "url" extra takes precedence, and the data URI is read only when that extra is absent. A
	 * share bean in the same intent is applied after any load, so one intent can do both.
	 */
	private void handleIntent(Intent intent) {
		String url = intent.getStringExtra("url");
		if (url == null) {
			Uri data = intent.getData();
			if (data != null) {
				Logger.d(TAG, data.toString());
				try {
					url = data.getQueryParameter("url");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (url != null) {
			lastUrl = url.trim();
			loadUrl(lastUrl);
		}
		H5ShareBean shareBean = intent.getParcelableExtra("h5share");
		if (shareBean != null)
			applyShare(shareBean);
	}

	private void applyShare(H5ShareBean shareBean) {
		// Only a bean whose return code is "0000" is used. A missing content falls back to the
		// title, then the share page is set up and the default dialog is shown.
		if ("0000".equals(shareBean.returnCode)) {
			callbackLink = shareBean.datas.callBackLink;
			if (shareBean.datas.content == null)
				shareBean.datas.content = shareBean.datas.title;
			shareHelper.shareWebPage(this, shareBean.datas.title, shareBean.datas.content, shareBean.datas.picture, shareBean.datas.url);
			shareHelper.showDefaultDialog();
		}
	}

	@SuppressLint({"SetJavaScriptEnabled"})
	private void loadUrl(String url) {
		//如果是站内网页的URL,添加公共参数
		String queryStr = ApiRequest.buildCommonParams().toString();
		// Common parameters go only on URLs with the site's own host prefix. A URL that already
		// has "?" gets "&" plus the parameters; one without gets "?" plus the parameters.
		if (url.startsWith("http://edu.example/")) {
			if (url.indexOf('?') != -1) {
				url = url + "&" + queryStr;
			} else {
				url = url + "?" + queryStr;
			}
		}
		//没有scheme的网址补上http://
		try {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			if (scheme == null) {
				url = "http://" + url;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Clearing the share state and rebuilding the menu hides the share item until the new
		// page's getInfo() result supplies one.
		shareUrl = null;
		hasLoaded = false;
		supportInvalidateOptionsMenu();
		mWebView.loadUrl(url);
		Logger.d("xxxxxxxxxxxx", url);
	}


	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	private void initWebView() {
		WebViewHelper.configureWebView(mWebView);
		mWebView.requestFocus();


		// Page scripts reach the bridge object under the name "demo".
		mWebView.addJavascriptInterface(new JsInterface(), "demo");

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}


			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 the bar is hidden, and getInfo() is evaluated only on API 19 and above.
				// Below 100 the bar is shown with the current value.
				if (newProgress == 100) {
					mProgress.setVisibility(View.GONE);

					if (Build.VERSION.SDK_INT >= 19) {
						mWebView.evaluateJavascript("javascript:getInfo();", new ValueCallback<String>() {
							@Override
							public void onReceiveValue(String value) {
								handleJsResult(value);
							}

							public void handleJsResult(String value) {
								// evaluateJavascript returns a JSON-encoded string, so the
								// surrounding quotes are stripped. Values of length 0 or 1, values
								// that fail to parse and non-app schemes leave shareUrl unchanged.
								if (value != null && value.length() > 1) {
									if (value.startsWith("\"") && value.endsWith("\""))
										value = value.substring(1, value.length() - 1);
									boolean isAppUri = false;
									try {
										isAppUri = JumpUtil.isAppScheme(Uri.parse(value));
									} catch (Exception e) {
										e.printStackTrace();
										return;
									}
									if (!isAppUri) {
										return;
									}
									shareUrl = value;
									supportInvalidateOptionsMenu();
								}
							}
						});
					}
				} else {
					mProgress.setVisibility(View.VISIBLE);
					mProgress.setProgress(newProgress);
				}
			}

			@Override
			public void onCloseWindow(WebView window) {
				// A window.close() from the page finishes the activity.
				finish();
			}
		});

	}

	public class JsInterface {
		JsInterface() {
		}

		@JavascriptInterface
		public RequestParams getParams() {
			return new RequestParams();
		}

		@JavascriptInterface
		public void choosePic() {
			Intent intent = new Intent();
		}
	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView's history first and leaves the activity only when no
		// history remains.
		if (mWebView.canGoBack()) {
			mWebView.goBack();

		} else {
			super.onBackPressed();
		}
	}

	/**
	 * EventBus delivers this on the main thread. After a login the last URL is loaded again, which
	 * builds its common parameters anew; before any URL has been handled nothing happens.
	 */
	public void onEventMainThread(LoginUtil.LoginMarker marker) {
		if (lastUrl != null)
			loadUrl(lastUrl);
	}
}
