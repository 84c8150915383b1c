/*
 * Runnable that asks one view for focus; PageFragment posts it so the request runs later on the UI
 * thread, after the rebuild.
 */
package tv.galsania.edu.art.widget.pagegridview;

import android.view.View;

final class PageFocusTask implements Runnable {
    
    private final View view;
    final PageFragment fragment;
    
    PageFocusTask(PageFragment fm, View view) {
        this.fragment = fm;
        this.view = view;
    }

    @Override
    public final void run() {
        view.requestFocus();
    }
}
