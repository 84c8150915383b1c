/*
 * Parcelable creator for UserWorksUpload.UploadWorkCallback: one callback is built by its Parcel
 * constructor, and arrays are created empty.
 */
package tv.galsania.edu.art.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Restores the upload's pay callback from its parcel.
 */
class UploadWorkCallbackCreator implements Parcelable.Creator<UserWorksUpload.UploadWorkCallback> {
    @Override
    public UserWorksUpload.UploadWorkCallback createFromParcel(Parcel source) {
        return new UserWorksUpload.UploadWorkCallback(source);
    }

    @Override
    public UserWorksUpload.UploadWorkCallback[] newArray(int size) {
        // The platform fills the array's null slots afterwards.
        return new UserWorksUpload.UploadWorkCallback[size];
    }
}
