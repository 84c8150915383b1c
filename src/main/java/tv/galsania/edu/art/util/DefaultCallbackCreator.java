/*
 * Android's parcel machinery calls createFromParcel to read one callback back through its Parcel
 * constructor, and newArray to make arrays of them.
 */
package tv.galsania.edu.art.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a LoginUtil.DefaultCallback carried in the login screen's Intent.
 */
final class DefaultCallbackCreator implements Parcelable.Creator<LoginUtil.DefaultCallback> {

	@Override
	public LoginUtil.DefaultCallback createFromParcel(Parcel source) {
		return new LoginUtil.DefaultCallback(source);
	}

	@Override
	public LoginUtil.DefaultCallback[] newArray(int size) {
		return new LoginUtil.DefaultCallback[size];
	}
}
