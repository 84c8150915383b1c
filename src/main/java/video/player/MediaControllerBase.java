/*
 * A minimal player controller on top of VideoController, with one play/pause button and one
 * progress bar. bindBackground connects the button's click to togglePlayPause. setEnabled switches
 * both widgets and then calls onShow, which disables the button again when the player reports it
 * cannot pause. Subclasses assign toggleButton and progressBar; every use checks them for null.
 */
package video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class MediaControllerBase extends VideoController implements View.OnClickListener {


    protected ImageView toggleButton;
    protected ProgressBar progressBar;

    public MediaControllerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaControllerBase(Context context) {
        super(context);
    }

    @Override
    protected void bindBackground() {
        if (toggleButton != null) {
            toggleButton.setOnClickListener(this);
        }
    }


    @Override
    public void setEnabled(final boolean enabled) {
        if (toggleButton != null) {
            toggleButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        // onShow runs after the widgets are enabled, so a player that cannot pause keeps the
        // toggle disabled even when enabled is true.
        onShow();
        super.setEnabled(enabled);
    }

    @Override
    protected void onShow() {
        if (mediaPlayer == null) {
            return;
        }
        // IncompatibleClassChangeError arises when the player's runtime class lacks canPause; it
        // is ignored and the toggle keeps the state that setEnabled gave it.
        try {
            if (toggleButton != null && !mediaPlayer.canPause()) {
                toggleButton.setEnabled(false);
            }
        } catch (final IncompatibleClassChangeError ex) {
        }
    }

    @Override
    public void onClick(View button) {
        if (button == toggleButton) {
            togglePlayPause();
        }
    }
}
