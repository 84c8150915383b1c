/*
 * Twice a second on VideoPlayer's timer thread, posts an empty progress message (what 0) to the
 * player's handler.
 */
package tv.galsania.edu.art.player;

import java.util.TimerTask;

final class ProgressTask extends TimerTask {
	final VideoPlayer player;

	ProgressTask(VideoPlayer player) {
		super();
		this.player = player;
	}

	@Override
	public final void run() {
		player.handler.sendEmptyMessage(0);
	}
}
