/*
 * Carries a share request and the server's reply code and message across a Parcel. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, with an int flag
 * before the optional Datas block.
 */
package yusi.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a web page asks the app to share (title, text, picture, link) and the link to call back
 * once shared; it travels to Html5Activity as an intent extra.
 */
public class H5ShareBean implements Parcelable {
    public String returnCode;
    public String returnMsg;
    public Datas datas;

    public static class Datas {
        public String title;
        public String content;
        public String picture;
        public String url;
        public String callBackLink;
    }

    public H5ShareBean() {
    }

    /**
     * A 0 flag leaves datas null, so a bean written without Datas comes back without it rather
     * than with an empty one.
     */
    protected H5ShareBean(Parcel in) {
        returnCode = in.readString();
        returnMsg = in.readString();
        if (in.readInt() != 0) {
            datas = new Datas();
            datas.title = in.readString();
            datas.content = in.readString();
            datas.picture = in.readString();
            datas.url = in.readString();
            datas.callBackLink = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnCode);
        dest.writeString(returnMsg);
        // The 0/1 marker lets the reader tell a missing Datas from one whose strings are all null.
        // A field added to Datas must be written here and read in the constructor at the same
        // position.
        dest.writeInt(datas == null ? 0 : 1);
        if (datas != null) {
            dest.writeString(datas.title);
            dest.writeString(datas.content);
            dest.writeString(datas.picture);
            dest.writeString(datas.url);
            dest.writeString(datas.callBackLink);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<H5ShareBean> CREATOR = new Creator<H5ShareBean>() {
        @Override
        public H5ShareBean createFromParcel(Parcel in) {
            return new H5ShareBean(in);
        }

        @Override
        public H5ShareBean[] newArray(int size) {
            return new H5ShareBean[size];
        }
    };
}
