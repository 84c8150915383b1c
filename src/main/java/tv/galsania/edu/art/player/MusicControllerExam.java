package tv.galsania.edu.art.player;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Formatter;

import tv.galsania.edu.art.R;

public class MusicControllerExam extends PlayerEvents implements View.OnClickListener {
	public static class MusicStartEvent {
	}

	public static class MusicSeekEvent {
		public int value;

		public MusicSeekEvent(int value) {
			this.value = value;
		}
	}

	public static class NextMusicEvent {
	}

	TextView timeView;
	TextView durationView;
	ImageView toggleButton;
	SeekBar seekBar;

	public MusicControllerExam(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MusicControllerExam(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutRes(boolean isTV) {
		return R.layout.player_controller_music;
	}

	@Override
	protected void bindViews(View view) {
		toggleButton = (ImageView) view.findViewById(R.id.toggle);
		timeView = (TextView) view.findViewById(R.id.time);
		durationView = (TextView) view.findViewById(R.id.duration);
		seekBar = (SeekBar) view.findViewById(R.id.seekbar);
	}

	@Override
	protected void onViewsBound() {
		if (toggleButton != null) {
			toggleButton.setOnClickListener(this);
		}

		seekBar.setOnSeekBarChangeListener(new PlayerEvents.SeekBarListener());
		seekBar.setMax(1000);
	}

	@Override
	public void onClick(View v) {
		if (v == toggleButton) {
			if (player == null) {
				de.greenrobot.event.EventBus.getDefault().post(new MusicSeekEvent(-1));
			} else {
				toggle();
			}
		}
	}

	@Override
	protected void onProgressUpdate(int duration, int position, int bufferPercent) {
		timeView.setText(new Formatter().format("%02d:%02d", position / 60000, (position / 1000) % 60).toString());
		durationView.setText(new Formatter().format("%02d:%02d", duration / 60000, (duration / 1000) % 60).toString());
		if (duration > 0)
			seekBar.setProgress((int) ((long) seekBar.getMax() * position / duration));
	}

	@Override
	protected void updatePlayState() {
		if ((player == null || !player.isPlaying()) && playState != PlayerEvents.PlayState.RequestUrl
				&& playState != PlayerEvents.PlayState.PreparePlay) {
			toggleButton.setImageResource(R.drawable.ic_music_play);
		} else {
			toggleButton.setImageResource(R.drawable.ic_music_pause);
		}
	}

	@Override
	protected void onPlayNext() {
		super.onPlayNext();

		de.greenrobot.event.EventBus.getDefault().post(new NextMusicEvent());
	}

	@Override
	protected void showControls() {
		super.showControls();
		setVisibility(VISIBLE);
		ViewCompat.animate(this).translationY(0).start();
	}

	@Override
	protected void hideControls() {
		super.hideControls();
		ViewCompat.animate(this).translationY(getMeasuredHeight()).start();
	}

	@Override
	protected void onCompletion() {
		replay();
	}

	@Override
	protected void onPlayStarting() {
		super.onPlayStarting();

		de.greenrobot.event.EventBus.getDefault().post(new MusicStartEvent());
	}
}
