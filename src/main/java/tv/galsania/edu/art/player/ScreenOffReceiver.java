/*
 * Pauses playback when the screen turns off; VideoPlayer registers it while its surface exists.
 */
package tv.galsania.edu.art.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenOffReceiver extends BroadcastReceiver {
	final VideoPlayer player;

	ScreenOffReceiver(VideoPlayer player) {
		super();
		this.player = player;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		player.pause();
	}
}
