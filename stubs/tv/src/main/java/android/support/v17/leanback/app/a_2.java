/* Stand-in for leanback-v17's renamed focus-request hook of BrowseFrameLayout (leanback is not served): a() says whether a descendant took the focus. */
package android.support.v17.leanback.app;

interface a_2 {
    boolean a();
}
