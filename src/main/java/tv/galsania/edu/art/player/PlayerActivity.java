/*
 * Hosts a PlayerFragment in the player_container view and sizes that container for fullscreen or a
 * 16:9 strip, following configuration changes. Subclasses override the empty hooks, which
 * FragmentCallback calls for episode data, URLs and playback records. initPlayer must run after
 * the content view is set and before any method that dereferences playerFragment. Watch time since
 * onCreate is reported on destroy.
 */
package tv.galsania.edu.art.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.HashMap;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.BaseStatisticsActivity;

public class PlayerActivity extends BaseStatisticsActivity {

	private static final String TAG = PlayerActivity.class.getName();

	/**
	 * fragment
	 */
	protected PlayerFragment playerFragment;
	/**
	 * init with fullscreen
	 */
	private boolean fullscreen;
	/**
	 * container of fragment
	 */
	private View container;
	private int containerId;
	/**
	 * listens for device orientation changes
	 */
	private OrientationHelper orientationHelper;

	/**
	 * Time of the last back press that showed the exit toast; 0 until the first one.
	 */
	private long lastBackPressTime;
	/**
	 * controls of player
	 */
	private View controlsView;

	/**
	 * Set in onCreate; the base for the session length passed to reportWatchTime.
	 */
	private long startTime;

	/**
	 * Passed to the fragment when initPlayer creates it, so it must be set before initPlayer to
	 * have an effect.
	 */
	protected boolean useDefaultControls = false;

	/**
	 * Builds the helper once and re-enables it on each call.
	 */
	private void enableOrientationListener() {
		if (orientationHelper == null)
			orientationHelper = new OrientationHelper(this, this);
		orientationHelper.enable();
	}

	/**
	 * Height is 9/16 of the screen width, e.g. 1080 px wide gives 1080 * 9 / 16 = 607 px; width
	 * keeps its layout value.
	 */
	private void applyVideoLayout() {
		if (controlsView != null)
			controlsView.setVisibility(View.VISIBLE);

		if (container == null) {
			Log.e(TAG, "player container not set yet");
			return;
		}

		ViewGroup.LayoutParams params = container.getLayoutParams();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		params.height = dm.widthPixels * 9 / 16;
		container.setLayoutParams(params);
	}

	/**
	 * Controls are hidden and the container fills its parent in both directions.
	 */
	private void applyFullscreenLayout() {
		if (controlsView != null)
			controlsView.setVisibility(View.GONE);

		if (container == null) {
			Log.e(TAG, "player container not set yet");
			return;
		}

		ViewGroup.LayoutParams params = container.getLayoutParams();
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;

		container.setLayoutParams(params);
	}

	/**
	 * This and the following hooks do nothing or return null or 0 here; a subclass supplies real
	 * data.
	 */
	protected void reportWatchTime(int seconds) {
	}

	public void onPlaybackStats(int index, int position, int seconds,
			int playedSeconds) {

	}

	public void onEpisodeUrlResolved(String videoId, int index) {

	}

	public final void logEvent(String user, String msg) {
		playerFragment.logEvent(user, msg);
	}

	public final void logEvent(HashMap<String, String> params) {
		playerFragment.logEvent(params);
	}

	public String getCurrentQualityUrl(int index) {
		return null;
	}

	public void onPlaybackRecord(int index, int durationSec, int currentSec,
			int seconds) {

	}

	public String getTitle(int index) {
		return null;
	}

	public void onEpisodeChanged(int index) {

	}

	public int getEpisodeCount() {
		return 0;
	}

	public int getStartPosition(int index) {
		return 0;
	}

	public int getStartIndex() {
		return 0;
	}

	public final void setPlaybackPosition(int position) {
		playerFragment.seekTo(position);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.alpha_in,
				R.anim.alpha_out);
	}

	public boolean isAutoPlayEnabled() {
		return true;
	}

	public void exit() {
		finish();

	}

	/**
	 * init player
	 */
	protected final void initPlayer() {
		// fullscreen is set to true unconditionally, so the orientation listener is not enabled
		// here and the fullscreen layout is applied; the fragment is added only when none exists
		// yet.
		int containerId;
		fullscreen = true;
		containerId = R.id.player_container;
		container = findViewById(containerId);
		this.containerId = containerId;

		if (!fullscreen)
			enableOrientationListener();

		if (fullscreen)
			applyFullscreenLayout();
		else
			applyVideoLayout();

		if (playerFragment == null) {
			playerFragment = new PlayerFragment();
			playerFragment.setUseDefaultControls(useDefaultControls);
			getSupportFragmentManager().beginTransaction()
					.add(this.containerId, playerFragment).commit();
		}
	}

	public final boolean isFullscreen() {
		return fullscreen;
	}

	/**
	 * toggle orientation between landscape and portrait
	 */
	public final void toggleOrientation() {
		// Only acts when the helper exists and is landscape, so the only path taken is back to
		// portrait; isRotating with allowLandscape false keeps the sensor from flipping it back
		// until the device is held upright.
		if (orientationHelper == null || !orientationHelper.isLandscape)
			return;
		enableOrientationListener();
		orientationHelper.isRotating = true;
		if (!orientationHelper.isLandscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			orientationHelper.isLandscape = true;
			orientationHelper.allowPortrait = false;
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			orientationHelper.isLandscape = false;
			orientationHelper.allowLandscape = false;
		}
	}

	public final String getCurrentUrl() {
		return playerFragment.getCurrentUrl();
	}

	/**
	 * An open drawer takes the first back press; otherwise the activity closes.
	 */
	public final void navigateBack() {
		if (playerFragment.getDrawer().isOpen())
			playerFragment.getDrawer().close();
		else
			finish();
	}

	/**
	 * After the fragment's own handling, fullscreen needs two presses within 2000 ms: presses at 0
	 * and 1500 ms exit, while a second press at 2500 ms shows the toast again. Outside fullscreen,
	 * a press while landscape is requested calls toggleOrientation and goes no further.
	 */
	@Override
	public void onBackPressed() {
		if (playerFragment.isBackHandled())
			return;

		if (fullscreen) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackPressTime > 2000) {
				lastBackPressTime = currentTime;
				Toast.makeText(this, R.string.player_press_again, Toast.LENGTH_SHORT)
						.show();
				return;
			}
		} else {
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				toggleOrientation();
				return;
			}
		}
		// Playback stops, sending its final record, before the activity goes away.
		playerFragment.stopPlayback();
		super.onBackPressed();
	}

	/**
	 * Landscape sets the window's fullscreen flag and fills the screen; portrait clears the flag
	 * and restores the 16:9 height. Other values change nothing.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.v(TAG, "orientation landscape");
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			applyFullscreenLayout();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.v(TAG, "orientation portrait");
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);

			getWindow().setAttributes(attrs);
			applyVideoLayout();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startTime = System.currentTimeMillis();
	}

	@Override
	public void onDestroy() {
		// Whole seconds since onCreate, e.g. 95400 ms reports 95.
		reportWatchTime((int) ((System.currentTimeMillis() - startTime) / 1000));
		super.onDestroy();
	}

	/**
	 * Keys the fragment consumes stop here; others go to the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (playerFragment.handleKey(keyCode))
			return true;
		return super.onKeyUp(keyCode, event);
	}

}
