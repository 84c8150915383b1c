/*
 * Broadcast receiver whose only work is to run AppInitializer.init with the receiving context
 * whenever any broadcast it is registered for arrives.
 */
package tv.galsania.edu.art.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.galsania.edu.art.util.AppInitializer;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppInitializer.init(context);
    }
}
