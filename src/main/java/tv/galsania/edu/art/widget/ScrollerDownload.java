/*
 * Home-screen download section. It inflates the download hint layout and registers a broadcast
 * receiver for one download action while attached, unregistering it on detach. A click starts the
 * download through the host MainActivity. A view scales up or down as it gains or loses focus.
 */
package tv.galsania.edu.art.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.MainActivity;

public class ScrollerDownload extends BaseScroller implements View.OnClickListener, View.OnFocusChangeListener {

    TextView downloadText;
    /**
     * Built once per view, so the same receiver object is registered on attach and unregistered on
     * detach.
     */
    BroadcastReceiver downloadReceiver = new DownloadReceiver(this);

    public ScrollerDownload(Context context) {
        this(context, null);
    }

    public ScrollerDownload(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollerDownload(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View root = inflate(context, R.layout.item_download, this);
        bindViews(root);
    }

    private void bindViews(View root) {
        downloadText = (TextView) root.findViewById(R.id.downloadHint);
        // If this section already holds focus when the views are bound, focus moves to the hint
        // text.
        if (hasFocus()) {
            downloadText.requestFocus();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("tv.galsania.edu.art.download_enjoyart");
        getContext().registerReceiver(downloadReceiver, filter);
    }

    /**
     * The cast needs the view's Context to be MainActivity; any other context throws
     * ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity) getContext()).startDownload();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Context.unregisterReceiver throws if the receiver is not registered, so this relies on a
        // matching attach.
        getContext().unregisterReceiver(downloadReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Grows the focused view to 105% over 150 ms; it is scaled back down when focus
            // is lost. FocusScaleListener gets the end of the grow animation.
            ViewCompat.animate(v).scaleX(1.05f).scaleY(1.05f).setDuration(150L).setListener(new FocusScaleListener(this, v)).start();
        } else {
            // Clearing the listener keeps FocusScaleListener from also running when the shrink
            // ends.
            ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).setDuration(150L).setListener(null).start();
        }
    }
}
