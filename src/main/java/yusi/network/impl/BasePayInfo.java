/*
 * Abstract base for requests that fetch payment details. A subclass takes its inputs from an
 * Android Bundle in applyBundle, and the reply is mapped to StructBean. StructBean groups the item
 * being paid for (InfoBean with its list of course entries), the user's tickets and balances, and
 * the rate and lines values for score, jingbi and cash. BalanceBean and TicketBean implement
 * Parcelable, so lists of them can travel in a Bundle or Intent and be rebuilt on the other side.
 */
package yusi.network.impl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public abstract class BasePayInfo extends ApiRequest<BasePayInfo.StructBean> {


    /**
     * Each subclass decides which keys it reads from the given Bundle.
     */
    public abstract void applyBundle(Bundle extras);

    public static class StructBean extends BaseBean {

        public String warning_title;

        public InfoBean info;

        public String vip;

        public ArrayList<TicketBean> ticket;

        public ScoreBean score;

        public ExperienceBean experience;

        public JingBiBean jingbi;

        public CashBean cash;

        public ArrayList<BalanceBean> list_balance;

        /**
         * ScoreBean, JingBiBean and CashBean share the same shape: rate and lines, both kept as
         * strings.
         */
        public static class ScoreBean {
            public String rate;
            public String lines;
        }

        public static class InfoBean {
            public String title;
            public String pnum;
            public String per_price;
            public String date_period;
            public long ID;
            public String price;
            public ArrayList<LivingCourseBean> list;
            public String name;
        }

        /**
         * The price fields realprice, price and reprice are plain strings, and no arithmetic is
         * done on them here.
         */
        public static class LivingCourseBean {
            public String csid;
            public String realprice;
            public String schedule_name;
            public String price;
            public String reprice;
        }

        public static class ExperienceBean {
            public String msg;
            public String url;
        }

        public static class JingBiBean {
            public String rate;
            public String lines;
        }

        public static class CashBean {
            public String rate;
            public String lines;
        }


        public static class BalanceBean implements Parcelable {
            public String money;

            public String need_pay;

            /**
             * Reads the two strings in the order writeToParcel wrote them, money then need_pay. If
             * one order changes without the other, the two values come back swapped.
             */
            protected BalanceBean(Parcel in) {
                money = in.readString();
                need_pay = in.readString();
            }

            /**
             * Writes money, then need_pay. This order is the contract the Parcel constructor reads
             * back.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(money);
                dest.writeString(need_pay);
            }

            /**
             * Returns 0 because none of the parcelled fields is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android uses CREATOR to rebuild BalanceBean instances from a Parcel through the
             * protected constructor. newArray only allocates an empty array of the requested size.
             */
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
        }

        /**
         * user_ticket_id is the only field parcelled as a long; every other field travels as a
         * string.
         */
        public static class TicketBean implements Parcelable {
            public long user_ticket_id;
            public String desc_new;

            public String money;

            public String period_new;

            public String title_new;

            public String color;

            /**
             * Reads in the order user_ticket_id, money, color, title_new, period_new, desc_new.
             * This differs from the declaration order and must stay identical to writeToParcel.
             */
            protected TicketBean(Parcel in) {
                user_ticket_id = in.readLong();
                money = in.readString();
                color = in.readString();
                title_new = in.readString();
                period_new = in.readString();
                desc_new = in.readString();
            }

            /**
             * Mirrors the constructor field for field. A new field has to be added at the same
             * position in both methods.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(user_ticket_id);
                dest.writeString(money);
                dest.writeString(color);
                dest.writeString(title_new);
                dest.writeString(period_new);
                dest.writeString(desc_new);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Rebuilds tickets through the protected constructor. newArray returns an array of
             * nulls of the given size.
             */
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
        }

    }


}
