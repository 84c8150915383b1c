/*
 * Declares a broadcast receiver whose onReceive has an empty body, so any intent delivered to it
 * has no effect.
 */
package tv.galsania.edu.art.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MsgReveiver extends BroadcastReceiver {

    private static final String TAG = MsgReveiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
