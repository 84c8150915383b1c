/*
 * Parcelable creator that rebuilds GridViewPager.SavedState from a parcel and makes arrays of it
 * when Android restores the pager's state.
 */
package tv.galsania.edu.art.widget.pagegridviewhorizontal;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements android.os.Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        return new GridViewPager.SavedState(parcel, (byte) 0);
    }

    public final Object[] newArray(int i) {
        return new GridViewPager.SavedState[i];
    }

}
