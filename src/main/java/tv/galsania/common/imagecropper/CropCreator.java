/*
 * Supplies Crop's parcel constructor to Android's unparcelling and allocates Crop arrays of the
 * asked size, their entries null.
 */
package tv.galsania.common.imagecropper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Crop from its parcel.
 */
final class CropCreator implements Parcelable.Creator<Crop> {
	@Override
	public Crop createFromParcel(Parcel in) {
		return new Crop(in);
	}

	@Override
	public Crop[] newArray(int size) {
		return new Crop[size];
	}
}
