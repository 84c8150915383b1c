package yusi.network.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import yusi.network.bean.JavaBean;
import yusi.network.bean.VideoBean;

/**
 * A list source with no network request, filled through addVideos and carried between components
 * as a Parcelable.
 */
public class RequestFixedData extends SimpleListRequest<JavaBean> implements Parcelable {


    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    public List<?> parseList(JavaBean bean) {
        return null;
    }

    public RequestFixedData addVideos(List<VideoBean> list) {
        if (list != null) {
            items.addAll(list);
        }
        // It is marked finished even when the list is null: there is no further page to ask for.
        reachedEnd = true;
        setStatus(list != null && list.size() > 0 ? Status.Status_Success : Status.Status_Empty);
        return this;
    }

    @Override
    public void load() {
        // Nothing to fetch: the items added stay, and the listeners are told of them again.
        reachedEnd = true;
        notifySuccess(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeState(dest);
        // The write order must match the Parcel constructor: state first, then items.
        dest.writeList(items);
    }

    public RequestFixedData() {
    }

    protected RequestFixedData(Parcel in) {
        readState(in);
        // The items are read back with the VideoBean loader, so only elements that loader can
        // rebuild survive the round trip.
        items = in.readArrayList(VideoBean.class.getClassLoader());
    }

    public static final Creator<RequestFixedData> CREATOR = new Creator<RequestFixedData>() {
        @Override
        public RequestFixedData createFromParcel(Parcel source) {
            return new RequestFixedData(source);
        }

        @Override
        public RequestFixedData[] newArray(int size) {
            return new RequestFixedData[size];
        }
    };
}
