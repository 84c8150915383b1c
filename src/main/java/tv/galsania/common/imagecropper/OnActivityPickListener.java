package tv.galsania.common.imagecropper;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The image source chosen in Crop's dialog (the items of R.array.image_from): the first takes a
 * picture, the second picks one from the gallery.
 */
final class OnActivityPickListener implements DialogInterface.OnClickListener {
	private final Crop crop;
	private final Activity activity;

	OnActivityPickListener(Crop crop, Activity activity) {
		this.crop = crop;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			crop.captureImage(activity);
		} else {
			crop.pickImage(activity);
		}
	}
}
