/*
 * Requests focus on one view when run; PageFragment posts it so focus moves only after the page is
 * rebuilt.
 */
package tv.galsania.edu.art.widget.pagegridviewhorizontal;

import android.view.View;

final class FocusRunnable implements Runnable {

    private final View view;
    final PageFragment fragment;

    FocusRunnable(PageFragment pageFragment, View view1) {
        fragment = pageFragment;
        view = view1;
    }

    public final void run() {
        view.requestFocus();
    }
}
