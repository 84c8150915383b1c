package android.support.v4.b;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Stand-in for the renamed support ParcelableCompatCreatorCallbacks: a(in, loader) is
 * createFromParcel, a(size) is newArray.
 */
public interface c<T> extends ParcelableCompatCreatorCallbacks<T> {
	T a(Parcel in, ClassLoader loader);

	T[] a(int size);

	@Override
	default T createFromParcel(Parcel in, ClassLoader loader) {
		return a(in, loader);
	}

	@Override
	default T[] newArray(int size) {
		return a(size);
	}
}
