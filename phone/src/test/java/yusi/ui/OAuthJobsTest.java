/*
 * Drives OAuthActivity under Robolectric, built from an intent carrying apikey, scope and
 * token_type, and works on the WebView that the activity places first in its content view. Tests
 * call the WebViewClient registered on that view directly (onPageStarted, onReceivedError), or
 * send key events, and read the outcome from Robolectric shadows: the last loaded URL or data,
 * whether the activity is finishing, and its result code and result intent. setUp resets the
 * Backend's store before building the activity, so one test's changes do not reach the next. The
 * LoadingThread shadow is enabled only for the proxy test and records the thread that called
 * loadUrl.
 */
package yusi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.h.oauth.AuthConstants;
import com.h.oauth.OAuthActivity;
import java.lang.reflect.Method;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowWebView;
import stubs.backend.Backend;

/** The OAuth page: the authorize page it opens, and what it does with the page's redirects. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OAuthJobsTest {
    private OAuthActivity page;
    private WebView web;
    private WebViewClient client;

    @Before
    public void setUp() throws Exception {
        // The backend must be up before the activity is built, because the lazily loaded
        // application is created after it.
        Backend.start().store().reset();
        // These extras feed the authorize URL checked later: apikey becomes client_id=k1, and
        // scope and token_type are appended as scope=read&token_type=mac.
        Intent intent = new Intent().putExtra("apikey", "k1").putExtra("scope", "read").putExtra("token_type", "mac");
        page = Robolectric.buildActivity(OAuthActivity.class, intent).setup().get();
        // Taking the first child of the content frame only works while the activity sets the
        // WebView as its root content.
        web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Tests fire this client's callbacks themselves instead of loading real pages; this is how
        // each redirect is simulated.
        client = shadowOf(web).getWebViewClient();
    }

    @Test
    public void authorizeThenTokenComesBack() {
        // Before any redirect, the activity has already loaded the WAP authorize URL, with
        // LOGIN_SUCCESS_URL as the redirect target.
        assertEquals(AuthConstants.AUTHORIZE_URL_WAP + "client_id=k1&redirect_uri=" + AuthConstants.LOGIN_SUCCESS_URL
                + "&scope=read&token_type=mac", shadowOf(web).getLastLoadedUrl());
        // The success URL with a fragment carrying access_token, scope and expires_in is what ends
        // the flow; the activity reads the token from that fragment.
        client.onPageStarted(web, AuthConstants.LOGIN_SUCCESS_URL + "#access_token=t1&scope=read&expires_in=3600", null);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("t1", result.getStringExtra("access_token"));
        assertEquals("mac", result.getStringExtra("token_type"));
        // The 3600 from expires_in comes back as a long under the key expired_in; the default of 0
        // makes a missing extra fail the check.
        assertEquals(3600L, result.getLongExtra("expired_in", 0));
    }

    /** Records the thread that loads a page. */
    @Implements(WebView.class)
    public static class LoadingThread extends ShadowWebView {
        /**
         * Static so the test method can read it after the activity built in setUp has loaded its
         * page; it holds the thread of the latest loadUrl call.
         */
        static Thread thread;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            thread = Thread.currentThread();
            // Delegating keeps ShadowWebView's own bookkeeping, such as the last loaded URL,
            // working.
            super.loadUrl(url);
        }
    }

    /** On a mobile network with a system proxy (the backend stand-in is the tests' proxy) the page loads on the main thread. */
    @Test
    @Config(shadows = LoadingThread.class)
    public void behindAProxyTheAuthorizePageLoadsOnTheMainThread() {
        // By this point setUp has loaded the authorize page; a load from another thread would
        // leave that thread here, and no load at all would leave null.
        assertEquals(Looper.getMainLooper().getThread(), LoadingThread.thread);
    }

    @Test
    public void cancelClosesWithoutResult() {
        // A page start at CANCEL_URL is the cancel signal, handled the same way a redirect would
        // be.
        client.onPageStarted(web, AuthConstants.CANCEL_URL, null);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    /** Back steps the authorize page's own history first, keeping the page open. */
    @Test
    public void backGoesBackInThePageBeforeClosingIt() {
        // Robolectric's WebView reports no history by default, so history is forced on to make
        // back reach goBack.
        shadowOf(web).setCanGoBack(true);
        pressBack(page);
        // One down/up pair must cause exactly one goBack.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    /** Opened on its register page, which has no web page, back closes it. */
    @Test
    public void backOnTheRegisterPageClosesIt() {
        // This intent carries only REGISTER_KEY and no apikey; the activity is built apart from
        // the one made in setUp.
        Intent intent = new Intent().putExtra(AuthConstants.REGISTER_KEY, true);
        OAuthActivity register = Robolectric.buildActivity(OAuthActivity.class, intent).setup().get();
        pressBack(register);
        assertTrue(register.isFinishing());
    }

    private static void pressBack(Activity activity) {
        // Both halves of the key press are sent because the activity may act on either event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void networkErrorShowsMessageAndRetryReloadsTheAuthorizePage() throws Exception {
        // After the error, the activity shows its message by loading data into the web view
        // instead of a URL.
        client.onReceivedError(web, -2, "offline", AuthConstants.AUTHING_URL + "x=1");
        ShadowWebView.LoadData shown = shadowOf(web).getLastLoadData();
        assertEquals("网络连接错误", shown.data);
        // The error page calls back into Java through the JavaScript interface named androidoauth;
        // setAccessible lets reflection call reloadPendingUrl even if the interface's class is not
        // public.
        Object retry = shadowOf(web).getJavascriptInterface("androidoauth");
        Method reload = retry.getClass().getMethod("reloadPendingUrl");
        reload.setAccessible(true);
        reload.invoke(retry);
        // The retry loads AUTHORIZE_URL, not the WAP URL loaded at first, with the same query
        // string.
        assertEquals(AuthConstants.AUTHORIZE_URL + "client_id=k1&redirect_uri=" + AuthConstants.LOGIN_SUCCESS_URL
                + "&scope=read&token_type=mac", shadowOf(web).getLastLoadedUrl());
    }
}
