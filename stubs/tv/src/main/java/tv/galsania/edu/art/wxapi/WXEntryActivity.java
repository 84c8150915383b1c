package tv.galsania.edu.art.wxapi;

import android.app.Activity;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the TV's WeChat callback screen, which the WeChat client opens with the answer to a
 * share (the phone builds its own over the WeChat SDK): it tells the screens that WeChat answered
 * and closes. No WeChat client is to be had on the TV here, so nothing opens it.
 */
public class WXEntryActivity extends Activity {

    /** Posted when WeChat has answered a share. */
    public static class WeixinResultEvent {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().post(new WeixinResultEvent());
        finish();
    }
}
