/*
 * Parcelable creator for GridViewPager.SavedState, reading each instance through its (Parcel,
 * byte) constructor and building typed arrays of the requested size.
 */
package tv.galsania.edu.art.widget.pagegridview;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<GridViewPager.SavedState> {
    
    @Override
    public final GridViewPager.SavedState createFromParcel(Parcel in) {
        return new GridViewPager.SavedState(in, (byte) 0);
    }

    @Override
    public final GridViewPager.SavedState[] newArray(int size) {
        return new GridViewPager.SavedState[size];
    }
}
