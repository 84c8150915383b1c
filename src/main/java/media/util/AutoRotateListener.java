package media.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public class AutoRotateListener extends OrientationEventListener {

    private int orientationState = 0; // 0:portrait; 1: landscape; -1:reverse landscape
    private boolean forcing = false;
    private boolean landscapeAllowed = true;
    private boolean portraitAllowed = true;
    private WeakReference<Activity> activityRef;
    private boolean fullscreen = false;
    
    public AutoRotateListener(Activity activity) {
        super(activity);
        activityRef = new WeakReference<>(activity);
        enable();
    }

    /**
     *  toggle the orientation if it differs from the given one
     */
    public boolean isOrientationChanged(int newOrientation) {
        if (orientationState == newOrientation) {
            return false;
        }
        toggleOrientation();
        return true;
    }

    /**
     * toggle orientation between landscape and portrait
     */
    public void toggleOrientation() {
        forcing = true;
        if (orientationState == 0) {
            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            orientationState = 1;
            landscapeAllowed = false;
        } else {
            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientationState = 0;
            portraitAllowed = false;
        }
    }
    
    public void setFullscreen(boolean fullscreen) {
    	if (activityRef.get() == null) {
			return;
		}
		if (fullscreen) {
			android.view.WindowManager.LayoutParams attrs = activityRef.get().getWindow().getAttributes();
			attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
			activityRef.get().getWindow().setAttributes(attrs);
		} else {
			android.view.WindowManager.LayoutParams attrs = activityRef.get().getWindow().getAttributes();
			attrs.flags &= (~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activityRef.get().getWindow().setAttributes(attrs);
		}
		this.fullscreen = fullscreen;
    }

    @Override
    public void onOrientationChanged(int deg) {
        if ((deg >= 0 && deg <= 30) || (deg >= 330)) {
            // portrait
            if (forcing) {
                if (orientationState == 0 && !landscapeAllowed) {
                    return;
                } else {
                    // user force orientation
                    portraitAllowed = true;
                    forcing = false;
                    orientationState = 0;
                }
            } else if (orientationState != 0 && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                orientationState = 0;
                forcing = false;
            }
        } else if ((deg >= 240 && deg <= 300)) {
            // landscape
            if (forcing) {
                if (orientationState == 1 && !portraitAllowed) {
                    return;
                } else {
                    // user force orientation
                    landscapeAllowed = true;
                    forcing = false;
                    orientationState = 1;
                }
            } else if (orientationState != 1 && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                orientationState = 1;
                forcing = false;
            }
        } else if ((deg >= 60 && deg <= 120)) {
            // reverse landscape
            if (forcing) {
                if (orientationState == -1 && !portraitAllowed) {
                    return;
                } else {
                    // user force orientation
                    landscapeAllowed = true;
                    forcing = false;
                    orientationState = -1;
                }
            } else if (orientationState != -1 && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                orientationState = -1;
                forcing = false;
            }
        }
    }

}
