package tv.galsania.edu.art.player;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.StatisticsActivity;

/**
 * Base of the course, work and master players: a VideoPlayer on the layout's R.id.player surface
 * plays the parts one after another. For each part the subclass is asked to playPart, which fetches
 * the part's address and hands it to playUrl; once the last part ends playNext decides what comes
 * next. The subclass reports the start and end of parts, the watched time every 30 s and the time
 * spent in the player. The remote pauses (centre), seeks (left and right) and changes the clarity
 * (menu).
 */
public abstract class BasePlayerActivity extends StatisticsActivity {

	private static final int SEEK_STEP = 10000;

	/**
	 * False makes initPlayer ask for the first part's address at once, while the surface is still
	 * being created.
	 */
	protected boolean lazyLoadUrl = true;

	private VideoPlayer videoPlayer;
	private View loadingView;
	private TextView titleView;
	private List<String> clarities = new ArrayList<String>();
	private String clarity;
	private final Handler retryHandler = new Handler();
	private long createTime;

	/**
	 * Part being played and where it started, for its end report; -1 when none is playing.
	 */
	private int playingPart = -1;
	private int partStartSeconds;
	private boolean partStarted;

	public int getPartCount() {
		return 0;
	}

	public String getPartName(int index) {
		return null;
	}

	/**
	 * Title shown while the part plays.
	 */
	public String getPartTitle(int index) {
		return getPartName(index);
	}

	public int getStartIndex() {
		return 0;
	}

	/**
	 * Where a part starts, in ms.
	 */
	public int getSeekOffset(int index) {
		return 0;
	}

	/**
	 * Finds the address of part index in the given clarity and plays it with playUrl.
	 */
	public void playPart(String clarity, int index) {
	}

	/**
	 * Called when the last part has ended.
	 */
	public void playNext() {
		finish();
	}

	public void onPartStarted(int index) {
	}

	/**
	 * Every 30 s of playback, and when a part is left: seconds watched since the last report, the
	 * position and the part's length, in s.
	 */
	public void reportPlayTime(int index, int seconds, int position, int duration) {
	}

	/**
	 * A part was left or ended: its length, and the positions it ended and started at, in s.
	 */
	public void reportPartEnd(int index, int duration, int end, int start) {
	}

	/**
	 * The player closes after the given seconds.
	 */
	protected void reportEnd(int seconds) {
	}

	/**
	 * Sets up the player on the layout's R.id.player surface; playback starts once the surface is
	 * there.
	 */
	protected final void initPlayer() {
		loadingView = findViewById(R.id.player_loading);
		titleView = (TextView) findViewById(R.id.player_title);
		if (videoPlayer == null) {
			videoPlayer = createPlayer().open((SurfaceView) findViewById(R.id.player));
			videoPlayer.setCallback(new PartCallback(videoPlayer));
		}
		if (!lazyLoadUrl && getPartCount() > 0) {
			showPart(getStartIndex());
		}
	}

	/**
	 * How the surface is played; a screen picks another for its platform.
	 */
	protected DefaultPlayer createPlayer() {
		return new DefaultPlayer();
	}

	/**
	 * Plays part index from the start of its address lookup.
	 */
	public final void playIndex(int index) {
		if (videoPlayer != null) {
			videoPlayer.playEpisode(index);
		}
	}

	/**
	 * Asks for the current part again, after a pause, when its address could not be had.
	 */
	public final void reloadPart() {
		retryHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				playPart(clarity, getCurrentIndex());
			}
		}, 3000L);
	}

	public final int getCurrentIndex() {
		return videoPlayer != null ? videoPlayer.getCurrentIndex() : getStartIndex();
	}

	/**
	 * The clarities the current part is offered in; the chosen one is kept while it is offered.
	 */
	public final void setClarities(List<String> list) {
		clarities = list;
		if (clarity == null || !clarities.contains(clarity)) {
			clarity = clarities.isEmpty() ? null : clarities.get(0);
		}
	}

	public final String getClarity() {
		return clarity;
	}

	/**
	 * Plays the address of the current part, in the given clarity.
	 */
	public final void playUrl(String url, String clarity) {
		this.clarity = clarity;
		if (videoPlayer != null && videoPlayer.callback != null) {
			videoPlayer.callback.playUrl(url);
		}
	}

	public final void showLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	public final void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Parts not known yet (the course still loading) are not asked for.
	 */
	private void showPart(int index) {
		if (index >= getPartCount()) {
			return;
		}
		if (titleView != null) {
			titleView.setText(getPartTitle(index));
		}
		showLoading();
		playPart(clarity, index);
	}

	private void endPart(int duration, int position) {
		if (playingPart != -1) {
			reportPartEnd(playingPart, duration, position, partStartSeconds);
			playingPart = -1;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createTime = System.currentTimeMillis();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (videoPlayer != null && videoPlayer.mediaPlayer != null) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					if (videoPlayer.isPaused()) {
						videoPlayer.start();
					} else {
						videoPlayer.pause();
					}
					return true;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					videoPlayer.seekTo(Math.max(0, videoPlayer.callback.getCurrentPosition() - SEEK_STEP));
					return true;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					videoPlayer.seekTo(videoPlayer.callback.getCurrentPosition() + SEEK_STEP);
					return true;
				case KeyEvent.KEYCODE_MENU:
					if (clarities.size() > 1) {
						clarity = clarities.get((clarities.indexOf(clarity) + 1) % clarities.size());
						showPart(getCurrentIndex());
					}
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		retryHandler.removeCallbacksAndMessages(null);
		reportEnd((int) ((System.currentTimeMillis() - createTime) / 1000));
		super.onDestroy();
	}

	/**
	 * Hands the VideoPlayer's events to the part hooks.
	 */
	private final class PartCallback extends PlaybackCallback {

		PartCallback(VideoPlayer player) {
			super(player);
		}

		@Override
		public void onEpisodeSelected(int index) {
			partStarted = false;
			showPart(index);
		}

		@Override
		public int getItemCount() {
			return getPartCount();
		}

		@Override
		public int getStartIndex() {
			return BasePlayerActivity.this.getStartIndex();
		}

		@Override
		public int getResumePosition(int index) {
			return getSeekOffset(index);
		}

		@Override
		public void onPlaybackStarted() {
			hideLoading();
			if (!partStarted) {
				partStarted = true;
				playingPart = player.getCurrentIndex();
				partStartSeconds = getCurrentPosition() / 1000;
				onPartStarted(playingPart);
			}
		}

		@Override
		public void onPlaybackRecord(int currentIndex, int durationSec, int currentSec, int seconds) {
			if (seconds > 0) {
				reportPlayTime(currentIndex, seconds, currentSec, durationSec);
			}
			if (!isPlayingNow() || seconds != 30) {
				endPart(durationSec, currentSec);
			}
		}

		@Override
		public void onLoadingStart() {
			showLoading();
		}

		@Override
		public void onLoadingStop() {
			hideLoading();
		}

		@Override
		public void onPlaybackComplete() {
			playNext();
		}
	}
}
