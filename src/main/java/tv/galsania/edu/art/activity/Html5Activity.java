package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.Html5ToAppUtil;
import tv.galsania.edu.art.widget.LoadingProgress;

/**
 * A web page of the service: the "url" extra, else the url parameter of the link that opened the
 * screen. Its title becomes the screen's; the wait shows while it loads; back goes back in the page
 * first; the page's app links go to the link router.
 */
public class Html5Activity extends BaseActivity {
	@Bind(R.id.web)
	WebView mWebView;
	@Bind(R.id.wait)
	LoadingProgress mWait;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new Html5ToAppUtil.UrlWebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				setTitle(title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					mWait.hide();
				}
			}
		});
		load(getIntent());
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_html5);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		load(intent);
	}

	private void load(Intent intent) {
		String url = intent.getStringExtra("url");
		Uri data = intent.getData();
		if (url == null && data != null) {
			url = data.getQueryParameter("url");
		}
		if (url != null && url.length() > 0) {
			if (Uri.parse(url).getScheme() == null) {
				url = "http://" + url;
			}
			mWait.show();
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
