/*
 * Parcelable creator: one callback is read back from a parcel, and arrays are sized for
 * unparcelling several.
 */
package tv.galsania.edu.art.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MasterClassSignupActivity.MasterPayCallback carried in the pay screen's Intent.
 */
final class PayCallbackCreator implements Parcelable.Creator<MasterClassSignupActivity.MasterPayCallback> {

    @Override
    public MasterClassSignupActivity.MasterPayCallback createFromParcel(Parcel source) {
        // Reading the fields is left entirely to the callback's own parcel constructor.
        return new MasterClassSignupActivity.MasterPayCallback(source);
    }

    @Override
    public MasterClassSignupActivity.MasterPayCallback[] newArray(int size) {
        // The elements start out null.
        return new MasterClassSignupActivity.MasterPayCallback[size];
    }
}
