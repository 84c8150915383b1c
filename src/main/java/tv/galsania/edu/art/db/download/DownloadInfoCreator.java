/*
 * Acts as DownloadInfo's Parcelable.Creator: rebuilds instances through its Parcel constructor and
 * allocates typed arrays for the framework.
 */
package tv.galsania.edu.art.db.download;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadInfoCreator implements Parcelable.Creator<DownloadInfo> {
    @Override
    public DownloadInfo createFromParcel(Parcel source) {
        return new DownloadInfo(source);
    }

    @Override
    public DownloadInfo[] newArray(int size) {
        return new DownloadInfo[size];
    }
}
