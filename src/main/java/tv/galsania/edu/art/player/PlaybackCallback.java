/*
 * Base for receivers of VideoPlayer events: most hooks are empty, and subclasses supply the item
 * count and episode selection. playUrl is how a chosen URL reaches the player, and the buffering
 * and completed flags are written by VideoPlayer and read back in its timing code.
 */
package tv.galsania.edu.art.player;

import android.util.Log;

import java.io.IOException;

public abstract class PlaybackCallback {

	VideoPlayer player;

	public PlaybackCallback(VideoPlayer player) {
		this.player = player;
	}

	/**
	 * called once the media player has prepared the current video
	 */
	public void onPlayNextRequested() {

	}

	boolean buffering;
	boolean completed;

	public abstract void onEpisodeSelected(int index);

	public void onProgress(int durationMs, int currentMs) {
	}

	public void onPositionChanged(int index, int position,
			int seconds, int playedSeconds) {
	}

	public void onSpeedChanged(long speed) {

	}

	/**
	 * Counters are zeroed, the player is reset to idle so setDataSource is allowed, and
	 * prepareAsync leaves starting to VideoPlayer.onPrepared.
	 */
	public final void playUrl(String url) {
		if (url != null) {
			if (player.mediaPlayer == null) {
				Log.e(VideoPlayer.logTag, "media player has not been created");
				return;
			}
			try {
				Log.v(VideoPlayer.logTag, "play url:" + url);
				player.paused = false;
				player.playedSeconds = 0;
				player.reportCounter = 0;
				player.mediaPlayer.reset();
				player.mediaPlayer.setDataSource(url);
				player.mediaPlayer.prepareAsync();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				Log.e(VideoPlayer.logTag, "play url error");
				// Each load failure only logs and hides the loading indicator; nothing retries.
				onLoadingStop();
			} catch (SecurityException e) {
				e.printStackTrace();
				Log.e(VideoPlayer.logTag, "play url error");
				onLoadingStop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				Log.e(VideoPlayer.logTag, "play url error");
				onLoadingStop();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(VideoPlayer.logTag, "play url error");
				onLoadingStop();
			}
		} else {
			// A null URL skips to the next episode, or does nothing if this was the last.
			player.playNext();
		}
	}

	public int getResumePosition(int index) {
		return 0;
	}

	public void onPlaybackStarted() {

	}

	public void onPlaybackRecord(int currentIndex, int durationSec,
			int currentSec, int seconds) {

	}

	public void onBufferingStart() {

	}

	public void onPlaybackComplete() {

	}

	public void onLoadingStart() {

	}

	public void onLoadingStop() {

	}

	public void onVideoInfoShown() {

	}

	public void onPlaybackStopped() {

	}

	public abstract int getItemCount();

	public int getStartIndex() {
		return 0;
	}

	/**
	 * Milliseconds, or 0 once stop has released the player.
	 */
	public final int getCurrentPosition() {
		return player.mediaPlayer != null ? player.mediaPlayer
				.getCurrentPosition() : 0;
	}

	public final boolean isPlayingNow() {
		try {
			// isPlaying can throw IllegalStateException in an invalid player state; that counts as
			// not playing.
			if (player.mediaPlayer != null)
				return player.mediaPlayer.isPlaying();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return false;
	}
}
