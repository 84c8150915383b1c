/*
 * Follows the device sensor to switch a PlayerActivity between portrait and landscape, except
 * after a manual toggle, which holds until the device is physically turned to match.
 */
package tv.galsania.edu.art.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

final class OrientationHelper extends OrientationEventListener {
	boolean isLandscape = false;
	boolean isRotating = false;
	boolean allowPortrait = true;
	boolean allowLandscape = true;
	final PlayerActivity activity;

	public OrientationHelper(PlayerActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onOrientationChanged(int orientation) {
		// Near upright (0–30 or 330+ degrees) counts as portrait and 230–310 as landscape; angles
		// between are ignored, so small tilts never flip the screen.
		if ((0 <= orientation && orientation <= 30)
				|| orientation >= 330) {
			// After toggleOrientation to portrait, allowLandscape is false, so landscape readings
			// are ignored until an upright reading ends the rotating state.
			if (isRotating) {
				if (!isLandscape || allowPortrait) {
					allowLandscape = true;
					isRotating = false;
					isLandscape = false;
				}

			} else {
				if (isLandscape) {
					activity
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					isLandscape = false;
					isRotating = false;
				}
			}
		} else if ((230 <= orientation && orientation <= 310)) {
			if (isRotating) {
				if (isLandscape || allowLandscape) {
					allowPortrait = true;
					isRotating = false;
					isLandscape = true;
				}
			} else {
				if (!isLandscape) {
					activity
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					isLandscape = true;
					isRotating = false;
				}
			}
		}
	}
}
