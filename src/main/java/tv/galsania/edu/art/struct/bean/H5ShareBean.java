/*
 * Parcels share data for a web page. The outer bean writes its nested DataBean, then the inherited
 * returnCode and returnMsg, and reads them back in that order through the protected constructor
 * and CREATOR. DataBean writes its five strings, url, picture, content, title and callBackLink, in
 * a fixed sequence that its constructor mirrors. A new field has to go at the same position in
 * both writeToParcel and the Parcel constructor.
 */
package tv.galsania.edu.art.struct.bean;

import android.os.Parcel;
import android.os.Parcelable;

import tv.galsania.edu.art.struct.base.StructBase;

public class H5ShareBean extends StructBase.BaseBean implements Parcelable {

    public DataBean datas;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes datas first so the constructor can read it before the two strings. Flags are
        // passed as 0.
        dest.writeParcelable(this.datas, 0);
        dest.writeString(this.returnCode);
        dest.writeString(this.returnMsg);
    }

    public H5ShareBean() {
    }

    protected H5ShareBean(Parcel in) {
        this.datas = in.readParcelable(DataBean.class.getClassLoader());
        this.returnCode = in.readString();
        this.returnMsg = in.readString();
    }

    public static final Parcelable.Creator<H5ShareBean> CREATOR = new Parcelable.Creator<H5ShareBean>() {
        @Override
        public H5ShareBean createFromParcel(Parcel source) {
            return new H5ShareBean(source);
        }

        @Override
        public H5ShareBean[] newArray(int size) {
            return new H5ShareBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        public String url;
        public String picture;
        public String content;
        public String title;
        public String callBackLink;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any of these strings may be null; Parcel writes and reads a null String as null.
            dest.writeString(this.url);
            dest.writeString(this.picture);
            dest.writeString(this.content);
            dest.writeString(this.title);
            dest.writeString(this.callBackLink);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.url = in.readString();
            this.picture = in.readString();
            this.content = in.readString();
            this.title = in.readString();
            this.callBackLink = in.readString();
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
