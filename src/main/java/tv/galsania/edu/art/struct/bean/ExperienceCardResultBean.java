/*
 * Carries an experience card result through Android Parcels. The outer bean writes its nested
 * DataBean, then the returnCode and returnMsg it inherits from StructBase.BaseBean. The protected
 * Parcel constructor reads them back in that same order. DataBean does the same for exid and
 * money. CREATOR is what the Parcel framework uses to rebuild instances, so both classes must keep
 * their write order and read order identical.
 */
package tv.galsania.edu.art.struct.bean;

import android.os.Parcel;
import android.os.Parcelable;

import tv.galsania.edu.art.struct.base.StructBase;

public class ExperienceCardResultBean extends StructBase.BaseBean implements Parcelable {

    public DataBean datas;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags are passed as 0 here rather than forwarded. A null datas is written as a null
        // marker and reads back as null.
        dest.writeParcelable(this.datas, 0);
        dest.writeString(this.returnCode);
        dest.writeString(this.returnMsg);
    }

    public ExperienceCardResultBean() {
    }

    protected ExperienceCardResultBean(Parcel in) {
        // Uses DataBean's class loader so the nested Parcelable can be resolved when it is read
        // back.
        this.datas = in.readParcelable(DataBean.class.getClassLoader());
        this.returnCode = in.readString();
        this.returnMsg = in.readString();
    }

    public static final Parcelable.Creator<ExperienceCardResultBean> CREATOR = new Parcelable.Creator<ExperienceCardResultBean>() {
        @Override
        public ExperienceCardResultBean createFromParcel(Parcel source) {
            return new ExperienceCardResultBean(source);
        }

        @Override
        public ExperienceCardResultBean[] newArray(int size) {
            return new ExperienceCardResultBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        public double money;
        public long   exid;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // exid goes first and money second, the reverse of the field order. The Parcel
            // constructor below reads in this same sequence, and that sequence is what matters.
            dest.writeLong(this.exid);
            dest.writeDouble(this.money);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.exid = in.readLong();
            this.money = in.readDouble();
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
