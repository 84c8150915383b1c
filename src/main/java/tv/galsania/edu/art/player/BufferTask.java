/*
 * Once a second on VideoPlayer's timer thread, samples the device's received kilobytes and posts
 * the change since the last sample to the player's handler as a speed message.
 */
package tv.galsania.edu.art.player;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

final class BufferTask extends TimerTask {
	final VideoPlayer player;

	BufferTask(VideoPlayer player) {
		super();
		this.player = player;
	}

	@Override
	public final void run() {
		long networkKb = player.getNetworkKb();
		Log.v(VideoPlayer.logTag, "buffering :" + networkKb + "bytes");
		// A zero baseline, on the first run or after an unsupported reading, only records the
		// sample; e.g. readings 5000 then 5120 post 120.
		if (player.lastRxBytes != 0) {
			Message message = Message.obtain(player.handler, 1, ((networkKb - player.lastRxBytes) * 1000L)
					/ 1000L);
			player.handler.sendMessage(message);
		}
		player.lastRxBytes = networkKb;
	}
}
