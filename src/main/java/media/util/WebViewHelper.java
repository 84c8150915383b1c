package media.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Sets a page's web view up and tells the screen's helper of every page the view opens.
 * configureWebView turns script and storage on, hands the app's own links to WebUrlRouter and keeps
 * other links inside the view; the helper most recently given a listener hears the urls.
 */
public class WebViewHelper {

    public interface UrlChangeListener {
        void onUrlChanged(String url);
    }

    private static WeakReference<WebViewHelper> current;

    private UrlChangeListener urlChangeListener;

    public void setUrlChangeListener(UrlChangeListener listener) {
        this.urlChangeListener = listener;
        current = new WeakReference<>(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebUrlRouter.BaseWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebViewHelper helper = current == null ? null : current.get();
                if (helper != null && helper.urlChangeListener != null) {
                    helper.urlChangeListener.onUrlChanged(url);
                }
            }
        });
    }
}
