package tv.galsania.common.imagecropper;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

/**
 * The image source chosen in Crop's dialog from a fragment: the first item takes a picture, the
 * second picks one from the gallery.
 */
final class OnFragmentPickListener implements DialogInterface.OnClickListener {
	private final Crop crop;
	private final Fragment fragment;

	OnFragmentPickListener(Crop crop, Fragment fragment) {
		this.crop = crop;
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			crop.captureImage(fragment);
		} else {
			crop.pickImage(fragment);
		}
	}
}
