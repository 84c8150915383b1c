/*
 * A phone player controller with play/pause, seek forward and backward, next and previous buttons,
 * and a touch-driven seek bar. bindBackground gives the toggle focus and routes button clicks to
 * onClick, which maps the toggle, backward and forward buttons to VideoController actions. It also
 * adds a touch listener to the seek bar that, while a player is set, seeks to the bar's progress
 * on each move and on release and reports it through onSeekProgress. setEnabled switches every
 * widget that is present, then onShow disables whatever the current player says it cannot do.
 */
package video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class MediaControllerPhone extends VideoController implements View.OnClickListener {
    private static final String TAG = "MediaControllerPhone";

    protected ImageView toggleButton;
    protected ImageView forwardButton;
    protected ImageView backwardButton;
    protected ImageView nextButton;
    protected ImageView prevButton;
    protected ProgressBar seekBar;


    public MediaControllerPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaControllerPhone(Context context) {
        super(context);
    }

    @Override
    protected void bindBackground() {
        if (toggleButton != null) {
            // The toggle takes focus before the listeners are attached, so focus starts on
            // play/pause.
            toggleButton.requestFocus();
            toggleButton.setOnClickListener(this);
        }
        if (forwardButton != null) {
            forwardButton.setOnClickListener(this);
        }
        if (backwardButton != null) {
            backwardButton.setOnClickListener(this);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        if (prevButton != null) {
            prevButton.setOnClickListener(this);
        }

        if (seekBar != null) {
            // Every branch returns false, so the seek bar still handles the touch itself and its
            // progress follows the finger before it is read here.
            seekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mediaPlayer == null) {
                        return false;
                    }
                    switch (event.getAction()) {
                        // Pressing down alone does not seek; seeking starts with the first move.
                        case MotionEvent.ACTION_DOWN:
                            return false;
                        case MotionEvent.ACTION_MOVE:
                            // The progress is sent to seekTo as a position in milliseconds, so the
                            // bar's max has to be on the same scale as the duration. mediaPlayer
                            // is known to be set here.
                            onSeekProgress(mediaPlayer.getDuration(), seekBar.getProgress());
                            mediaPlayer.seekTo(seekBar.getProgress());
                            return false;
                        case MotionEvent.ACTION_UP:
                            // Release repeats the move step, so a tap with no move still seeks to
                            // the touched point.
                            onSeekProgress(mediaPlayer.getDuration(), seekBar.getProgress());
                            mediaPlayer.seekTo(seekBar.getProgress());
                            return false;
                    }
                    // Other actions, such as a cancel, are ignored.
                    return false;
                }
            });
        }
    }


    @Override
    public void setEnabled(final boolean enabled) {
        if (toggleButton != null) {
            toggleButton.setEnabled(enabled);
        }
        if (forwardButton != null) {
            forwardButton.setEnabled(enabled);
        }
        if (backwardButton != null) {
            backwardButton.setEnabled(enabled);
        }
        if (nextButton != null) {
            nextButton.setEnabled(enabled);
        }
        if (prevButton != null) {
            prevButton.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        // onShow runs after the widgets are enabled, so capabilities the player lacks stay
        // disabled even when enabled is true.
        onShow();
        super.setEnabled(enabled);
    }


    @Override
    protected void onShow() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // These checks only ever disable a button; re-enabling happens through
            // setEnabled(true).
            if (toggleButton != null && !mediaPlayer.canPause()) {
                toggleButton.setEnabled(false);
            }
            if (backwardButton != null && !mediaPlayer.canSeekBackward()) {
                backwardButton.setEnabled(false);
            }
            if (forwardButton != null && !mediaPlayer.canSeekForward()) {
                forwardButton.setEnabled(false);
            }
        } catch (final IncompatibleClassChangeError ex) {
            // Player without canPause/canSeek methods; the buttons stay enabled.
        }

    }

    @Override
    public void onClick(View button) {
        if (button == toggleButton) {
            togglePlayPause();
        } else if (button == backwardButton) {
            rewind();
        } else if (button == forwardButton) {
            fastForward();
        }
    }


}
