/*
 * Android's Parcelable creator for DefaultPayCallback. createFromParcel hands the parcel to the
 * class's parcel constructor, and newArray returns an all-null array of the size asked.
 */
package tv.galsania.edu.art.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PayActivity.DefaultPayCallback carried in a pay screen's Intent.
 */
final class DefaultPayCallbackCreator implements Parcelable.Creator<PayActivity.DefaultPayCallback> {

	@Override
	public PayActivity.DefaultPayCallback createFromParcel(Parcel source) {
		return new PayActivity.DefaultPayCallback(source);
	}

	@Override
	public PayActivity.DefaultPayCallback[] newArray(int size) {
		return new PayActivity.DefaultPayCallback[size];
	}
}
