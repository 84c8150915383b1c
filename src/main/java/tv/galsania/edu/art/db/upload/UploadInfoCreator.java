/*
 * Acts as UploadInfo's Parcelable.Creator: rebuilds instances through its Parcel constructor and
 * allocates typed arrays for the framework.
 */
package tv.galsania.edu.art.db.upload;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadInfoCreator implements Parcelable.Creator<UploadInfo> {
    @Override
    public UploadInfo createFromParcel(Parcel source) {
        return new UploadInfo(source);
    }

    @Override
    public UploadInfo[] newArray(int size) {
        return new UploadInfo[size];
    }
}
