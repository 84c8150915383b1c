package tv.galsania.edu.art.util;

import android.app.Activity;
import android.content.Intent;

import tv.galsania.edu.art.activity.EnrollActivity;

/**
 * Work is done in the constructor: a "shmusic" link opens the music exam sign-up.
 */
public class ShmusicLauncher {

    public ShmusicLauncher(Activity activity) {
        activity.startActivity(new Intent(activity, EnrollActivity.class));
    }
}
