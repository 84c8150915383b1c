package tv.galsania.edu.art.util;

import android.view.View;

/**
 * Takes a long press on a web page so that it starts no text selection.
 */
class WebViewLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
