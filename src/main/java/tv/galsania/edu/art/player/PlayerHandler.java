/*
 * Runs on the looper of the thread that built the VideoPlayer and turns timer messages into
 * callbacks: what 0 reports progress, what 1 carries BufferTask's per-second kilobyte delta.
 */
package tv.galsania.edu.art.player;

import android.os.Handler;
import android.os.Message;

final class PlayerHandler extends Handler {
	final VideoPlayer player;

	PlayerHandler(VideoPlayer player) {
		super();
		this.player = player;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Once stop has released the player, queued messages are dropped.
		if (player.mediaPlayer == null)
			return;
		if (msg.what == 0) {
			if (player.mediaPlayer.isPlaying() && !player.paused) {
				int currentPosition = player.mediaPlayer.getCurrentPosition();
				int duration = player.mediaPlayer.getDuration();
				if (duration > 0 && player.callback != null) {
					player.callback.onProgress(duration, currentPosition);

				}
			}
		} else if (msg.what == 1) {
			if (player.callback != null) {
				player.callback.onSpeedChanged((Long) msg.obj);
				// reportCounter counts speed ticks while playing, unpaused and not buffering; the
				// tick after it reaches 30 resets it and records 30 seconds if still playing.
				if (player.reportCounter >= 30) {
					player.reportCounter = 0;
					if (player.mediaPlayer != null
							&& player.mediaPlayer.isPlaying())
						player.callback.onPlaybackRecord(player.currentIndex,
								player.mediaPlayer.getDuration() / 1000,
								player.callback.getCurrentPosition() / 1000, 30);
				} else {
					if (!player.paused && !player.callback.buffering
							&& player.mediaPlayer != null
							&& player.mediaPlayer.isPlaying())
						player.reportCounter++;
				}
			}
		}
	}
}
