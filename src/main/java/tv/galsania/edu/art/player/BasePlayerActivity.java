package tv.galsania.edu.art.player;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.ToolbarActivity;
import tv.galsania.edu.art.analytics.EventTracker;

/**
 * Base of the course, work and master players: a VideoPlayer on the layout's R.id.player surface
 * plays the parts one after another. For each part the subclass is asked to playPart, which fetches
 * the part's address and hands it to playUrl; once the last part ends playNext decides what comes
 * next. The subclass reports the start and end of parts, the watched time every 30 s and the time
 * spent in the player. The remote pauses (centre), seeks (left and right) and changes the clarity
 * (menu). A screen whose video sits in a fragment (createFragment) gets the fragment into the layout's
 * R.id.player_container and plays on the fragment's R.id.player; such a screen also hears of a part
 * opened, played, left (saveProgress) and watched to its end.
 */
public abstract class BasePlayerActivity extends ToolbarActivity {

	private static final int SEEK_STEP = 10000;

	/**
	 * False makes initPlayer ask for the first part's address at once, while the surface is still
	 * being created.
	 */
	protected boolean lazyLoadUrl = true;

	protected VideoPlayer player;
	private boolean hasFragment;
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
	 * A part is being opened (before its address is asked for).
	 */
	protected void openVideo(int index) {
	}

	/**
	 * A part began to play, at section s.
	 */
	public void onVideoPlayed(int index, int section) {
	}

	/**
	 * A part was left at section (index is the part again); end and start are where its playing
	 * ended and began, all in s.
	 */
	public void saveProgress(int videoIndex, int section, int index, int end, int start) {
	}

	/**
	 * A part played to its end.
	 */
	public void markVideoWatched(int index) {
	}

	/**
	 * Forgets the addresses asked for, before they are asked again.
	 */
	public void resetVideoUrl() {
	}

	/**
	 * The fragment the video plays in, or null where the layout holds the R.id.player surface.
	 */
	protected PlayerFragment createFragment() {
		return null;
	}

	@Override
	protected void setupToolbar(Toolbar toolbar) {
	}

	/**
	 * The view with this id does what the menu key does: the next clarity.
	 */
	protected final void initMenu(int id) {
		View menu = findViewById(id);
		if (menu != null) {
			menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					nextClarity();
				}
			});
		}
	}

	private void nextClarity() {
		if (clarities.size() > 1) {
			clarity = clarities.get((clarities.indexOf(clarity) + 1) % clarities.size());
			showPart(getCurrentIndex());
		}
	}

	/**
	 * Sets up the player on the layout's R.id.player surface; playback starts once the surface is
	 * there.
	 */
	protected final void initPlayer() {
		loadingView = findViewById(R.id.player_loading);
		titleView = (TextView) findViewById(R.id.player_title);
		if (player == null) {
			player = createPlayer().open((SurfaceView) findViewById(R.id.player));
			player.setCallback(new PartCallback(player));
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
		if (player != null) {
			player.playEpisode(index);
		}
	}

	/**
	 * Asks for the current part again, after a pause, when its address could not be had.
	 */
	public final void reloadPart() {
		retryHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				resetVideoUrl();
				playPart(clarity, getCurrentIndex());
			}
		}, 3000L);
	}

	public final int getCurrentIndex() {
		return player != null ? player.getCurrentIndex() : getStartIndex();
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
		if (player != null && player.callback != null) {
			player.callback.playUrl(url);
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
		openVideo(index);
		playPart(clarity, index);
	}

	private void endPart(int duration, int position) {
		if (playingPart != -1) {
			reportPartEnd(playingPart, duration, position, partStartSeconds);
			saveProgress(playingPart, position, playingPart, position, partStartSeconds);
			playingPart = -1;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createTime = System.currentTimeMillis();
		PlayerFragment fragment = createFragment();
		if (fragment != null) {
			hasFragment = true;
			getSupportFragmentManager().beginTransaction().replace(R.id.player_container, fragment).commit();
		}
	}

	/**
	 * The fragment's surface is there once the fragment has started.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (hasFragment) {
			initPlayer();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPageEnter(this);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventTracker.trackPageExit(this);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (player != null && player.mediaPlayer != null) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					if (player.isPaused()) {
						player.start();
					} else {
						player.pause();
					}
					return true;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					player.seekTo(Math.max(0, player.callback.getCurrentPosition() - SEEK_STEP));
					return true;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					player.seekTo(player.callback.getCurrentPosition() + SEEK_STEP);
					return true;
				case KeyEvent.KEYCODE_MENU:
					nextClarity();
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
				onVideoPlayed(playingPart, partStartSeconds);
			}
		}

		@Override
		public void onPlaybackRecord(int currentIndex, int durationSec, int currentSec, int seconds) {
			if (seconds > 0) {
				reportPlayTime(currentIndex, seconds, currentSec, durationSec);
			}
			if (durationSec > 0 && currentSec >= durationSec) {
				markVideoWatched(currentIndex);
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
