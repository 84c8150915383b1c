/*
 * Minimal player overlay built directly on PlayerEvents, with a single loading indicator instead
 * of buttons. The indicator is shown with fresh text when loading starts and during buffering. It
 * is also shown and animated while waiting, starting playback or moving to the next video. It is
 * hidden once the player is prepared, buffering ends or a reset happens. An optional
 * OnVideoListener is told about loading and play starts.
 */
package tv.galsania.edu.art.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.DiscoverProgress;

public class MediaControllerSimple extends PlayerEvents {
    DiscoverProgress loadingProgress;

    public MediaControllerSimple(Context context) {
        this(context, null);
    }

    public MediaControllerSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindViews(View root) {
        super.bindViews(root);
        loadingProgress = (DiscoverProgress) root.findViewById(R.id.wait);
        // The wait view is required in the layout, and its animation starts as soon as it is
        // bound.
        loadingProgress.startDiscovering();
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        // Making the controller clickable lets it consume taps on its whole area.
        setClickable(true);
    }

    @Override
    protected int getLayoutRes(boolean landscape) {
        return R.layout.player_controller_discover;
    }

    @Override
    protected void onLoadStart(String url) {
        super.onLoadStart(url);
        loadingProgress.setVisibility(View.VISIBLE);
        loadingProgress.setText(getResources().getString(R.string.course_download_loading));
        // Redraws the indicator so the new text shows at once.
        loadingProgress.refreshDisplay();
        if (videoListener != null) {
            videoListener.onLoading();
        }
    }

    @Override
    protected void onPrepared() {
        super.onPrepared();
        loadingProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onBufferingStart() {
        super.onBufferingStart();
        loadingProgress.setVisibility(View.VISIBLE);
        loadingProgress.setText("0KB/s");
        loadingProgress.refreshDisplay();
    }

    @Override
    protected void onBufferingEnd() {
        super.onBufferingEnd();
        loadingProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onSpeedUpdate(int speed, int percent) {
        super.onSpeedUpdate(speed, percent);
        // Speed text updates only while buffering, so it cannot overwrite the loading text shown
        // during the initial load.
        if (isBuffering()) {
            DecimalFormat formater = new DecimalFormat("#,###");
            loadingProgress.setText(formater.format(speed) + "KB/s");
        }
    }

    @Override
    protected void onWaiting() {
        super.onWaiting();
        loadingProgress.setVisibility(View.VISIBLE);
        loadingProgress.startDiscovering();
    }

    @Override
    protected void onReset() {
        super.onReset();
        loadingProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPlayStarting() {
        super.onPlayStarting();
        loadingProgress.setVisibility(View.VISIBLE);
        loadingProgress.startDiscovering();
        if (videoListener != null) {
            videoListener.onPlayStarted();
        }
    }

    /**
     * Reports onPlayStarted just like onPlayStarting, so a listener cannot tell a next-video start
     * from a first start.
     */
    @Override
    protected void onPlayNext() {
        super.onPlayNext();
        loadingProgress.setVisibility(View.VISIBLE);
        loadingProgress.startDiscovering();
        if (videoListener != null) {
            videoListener.onPlayStarted();
        }
    }

    /**
     * Callbacks for the host. They are skipped while no listener is set.
     */
    public interface OnVideoListener {
        void onLoading();

        void onPlayStarted();
    }

    OnVideoListener videoListener;

    public void setOnVideoListener(OnVideoListener listener) {
        this.videoListener = listener;
    }
}
