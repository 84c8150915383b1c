/*
 * MediaController variant that uses one layout for both orientations. Its setup replaces the
 * parent's by forcing setLayout(true), so the clarity map is not loaded.
 */
package tv.galsania.edu.art.player;

import android.content.Context;
import android.util.AttributeSet;

import tv.galsania.edu.art.R;

public class MediaControllerLocal extends MediaController {

    public MediaControllerLocal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaControllerLocal(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes(boolean landscape) {
        return R.layout.player_controller_local;
    }

    @Override
    protected void setupLayout() {
        // The base setup is not called.
        setLayout(true);
    }
}
