package tv.galsania.edu.art.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * A controller with the common buttons: play/pause (toggle), next, previous and a seek bar whose
 * max stands for the video's length. The subclass binds them in bindViews; this class listens to
 * them once they are bound.
 */
public abstract class PlayerController extends PlayerEvents implements View.OnClickListener {

	protected ImageView toggleButton;
	protected ImageView nextButton;
	protected View previousButton;
	protected SeekBar seekBar;

	public PlayerController(Context context) {
		super(context);
	}

	public PlayerController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onViewsBound() {
		super.onViewsBound();
		if (toggleButton != null) {
			toggleButton.setOnClickListener(this);
		}
		if (nextButton != null) {
			nextButton.setOnClickListener(this);
		}
		if (previousButton != null) {
			previousButton.setOnClickListener(this);
		}
		if (seekBar != null) {
			seekBar.setMax(1000);
			seekBar.setOnSeekBarChangeListener(new SeekBarListener());
		}
	}

	@Override
	public void onClick(View view) {
		if (view == toggleButton) {
			toggle();
			showController();
		}
	}
}
