/*
 * Creates VerticalViewPager.SavedState objects from a parcel, passing the given class loader to
 * their constructor, and sizes typed SavedState arrays.
 */
package tv.galsania.edu.art.widget.pagegridview;

import android.os.Parcel;

final class PagerSavedStateCreator implements android.support.v4.os.ParcelableCompatCreatorCallbacks {

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        return new VerticalViewPager.SavedState(in, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }
}
