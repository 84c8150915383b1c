/*
 * Carries the web page's answer between screens in an Android Parcel: the constructor reads back
 * exactly the fields writeToParcel wrote, in the same order. Datas is not Parcelable itself, so
 * its two values are written inline behind a presence flag.
 */
package yusi.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The experience card a web page picked for an order: its id and the money on it; it travels
 * back to the order screen as an intent extra.
 */
public class ExperienceCardResultBean implements Parcelable {
    public String returnCode;
    public String returnMsg;
    public Datas datas;

    public static class Datas {
        public long exid;
        public double money;
    }

    public ExperienceCardResultBean() {
    }

    protected ExperienceCardResultBean(Parcel in) {
        returnCode = in.readString();
        returnMsg = in.readString();
        // This is the flag writeToParcel wrote: 0 means datas was null and no numbers follow, so
        // datas stays null; any other value means exid and then money follow.
        if (in.readInt() != 0) {
            datas = new Datas();
            datas.exid = in.readLong();
            datas.money = in.readDouble();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnCode);
        dest.writeString(returnMsg);
        // Must stay in step with the reader: a null datas writes only the two strings and a 0.
        dest.writeInt(datas == null ? 0 : 1);
        if (datas != null) {
            dest.writeLong(datas.exid);
            dest.writeDouble(datas.money);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExperienceCardResultBean> CREATOR = new Creator<ExperienceCardResultBean>() {
        @Override
        public ExperienceCardResultBean createFromParcel(Parcel in) {
            return new ExperienceCardResultBean(in);
        }

        @Override
        public ExperienceCardResultBean[] newArray(int size) {
            return new ExperienceCardResultBean[size];
        }
    };
}
