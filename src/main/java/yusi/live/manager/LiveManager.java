package yusi.live.manager;

import android.content.Context;

import com.tencent.TIMManager;

import yusi.live.LiveConstants;
import yusi.live.sdk.LiveSdk;

/**
 * Sets the live rooms' SDK up for the app, with the service's app id.
 */
public class LiveManager {

    public static void init(Context context) {
        TIMManager.getInstance().init(context);
        LiveSdk.getInstance().init(LiveConstants.APP_ID);
    }
}
