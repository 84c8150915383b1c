/* Stand-in for leanback-v17's renamed focus-search hook of BrowseFrameLayout (leanback is not served): a() gives the view to focus, or null. */
package android.support.v17.leanback.app;

import android.view.View;

interface b {
    View a();
}
