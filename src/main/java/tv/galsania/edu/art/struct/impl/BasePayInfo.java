/*
 * Base for payment-information requests. Subclasses supply their arguments through setParams,
 * getBeanClass names StructBean, and onGetBean casts the object it receives to StructBean and
 * stores it in mBean. StructBean gathers a vip String, an InfoBean with prices and a list of
 * LivingCourseBean entries, cash details, balance and ticket lists, and an experience message with
 * a url. Only BalanceBean and TicketBean implement Parcelable, so only those two can be put in a
 * Bundle.
 */
package tv.galsania.edu.art.struct.impl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import tv.galsania.edu.art.struct.base.StructBase;

public abstract class BasePayInfo extends StructBase {

    public StructBean mBean;

    @Override
    protected void onGetBean(Object bean) {
        // Throws ClassCastException if the object is not a StructBean, so getBeanClass and this
        // cast must name the same class.
        mBean = (StructBean) bean;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    public abstract void setParams(Bundle bundle);

    public static class StructBean extends StructBase.BaseBean {

        public String            vip;
        public InfoBean          info;
        public CashBean          cash;
        public ArrayList<BalanceBean> list_balance;
        /**
         * Because ticket and balance entries are Parcelable, these lists can be passed through a
         * Bundle as Parcelable array lists.
         */
        public ArrayList<TicketBean>  ticket;
        public ExperienceBean    experience;

        public static class BalanceBean implements Parcelable {
            /**
             * Reads money, then need_pay, matching the write order in writeToParcel. The fields
             * are declared further down but are ordinary instance fields.
             */
            protected BalanceBean(Parcel in) {
                this.money = in.readString();
                this.need_pay = in.readString();
            }

            public static final Creator<BalanceBean> CREATOR = new Creator<BalanceBean>() {
                @Override
                public BalanceBean createFromParcel(Parcel in) {
                    return new BalanceBean(in);
                }

                @Override
                public BalanceBean[] newArray(int size) {
                    return new BalanceBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.money);
                dest.writeString(this.need_pay);
            }

            public String money;
            public String need_pay;
        }

        public static class TicketBean implements Parcelable {
            protected TicketBean(Parcel in) {
                // Reads the long user_ticket_id first and the five Strings after it. writeToParcel
                // must keep exactly this order, or values shift into the wrong fields.
                user_ticket_id = in.readLong();
                money = in.readString();
                color = in.readString();
                title_new = in.readString();
                period_new = in.readString();
                desc_new = in.readString();
            }

            public static final Creator<TicketBean> CREATOR = new Creator<TicketBean>() {
                @Override
                public TicketBean createFromParcel(Parcel in) {
                    return new TicketBean(in);
                }

                @Override
                public TicketBean[] newArray(int size) {
                    return new TicketBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(user_ticket_id);
                dest.writeString(money);
                dest.writeString(color);
                dest.writeString(title_new);
                dest.writeString(period_new);
                dest.writeString(desc_new);
            }

            public long   user_ticket_id;
            public String money;
            public String color;
            public String title_new;
            public String period_new;
            public String desc_new;
        }

        public static class InfoBean {
            public long                     ID;
            public String                   name;
            public String                   title;
            public String                   date_period;
            public String                   price;
            public String                   per_price;
            public String                   pnum;
            /**
             * Each entry is a LivingCourseBean; the list stays null until filled.
             */
            public ArrayList<LivingCourseBean> list;
        }

        public static class LivingCourseBean {
            public String csid;
            public String realprice;
            public String schedule_name; // 课程名称
            public String reprice;// 已退款的费用
            public String price;
        }

        public static class CashBean {
            public String lines;
            public String rate;
        }

        public static class ExperienceBean {
            public String msg;
            public String url;
        }

    }
}
