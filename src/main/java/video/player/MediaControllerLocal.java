/*
 * A controller variant that always inflates one local layout, whatever the fullscreen flag, and
 * lets callers show or hide its fullscreen button.
 */
package video.player;

import android.content.Context;
import android.util.AttributeSet;

import yusi.R;

public class MediaControllerLocal extends MediaController2 {
    public MediaControllerLocal(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MediaControllerLocal(Context context) {
        super(context);
    }
    @Override
    protected void initLayout() {
        // Replaces the parent initLayout entirely, so the clarity map is never loaded for this
        // variant.
        setLayout(true);
    }

    @Override
    protected int computeLayoutId(boolean isFullscreen) {
        return R.layout.player_controller_local;
    }

    public void setFullScreenVis(int vis) {
        if (fullscreenButton != null) {fullscreenButton.setVisibility(vis);}
    }
}
