/*
 * Loads the user's coupons page by page through PagedStructBase2 and can hand the loaded coupons
 * on as Parcelable objects. Each response supplies its rows in list and its paging totals in
 * total_pages and total_count. ItemBean writes and reads its fields through a Parcel in one fixed
 * order.
 */
package tv.galsania.edu.art.struct.impl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructMyCoupon extends PagedStructBase2 {
	@Override
	public List<?> getList(Object obj) {
		return ((StructBean) obj).list;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.MY_COUPON;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	@Override
	protected int getTotalPage(Object obj) {
		return ((StructBean) obj).total_pages;
	}

	@Override
	protected int getTotalCount(Object obj) {
		return ((StructBean) obj).total_count;
	}

	public static class StructBean extends StructBase.BaseBean {
		public List<ItemBean> list;
		public int total_pages;
		public int total_count;
	}

	/**
	 * Copies the rows loaded so far, indexes 0 to getCurrentTotalCount minus one, into a new list
	 * typed as Parcelable so it can go into an Intent or Bundle. The items are the same objects,
	 * not copies.
	 */
	public ArrayList<? extends Parcelable> getList() {
		ArrayList<ItemBean> list = new ArrayList<ItemBean>();
		for (int i = 0; i < getCurrentTotalCount(); i++) {
			ItemBean bean = (ItemBean) getItem(i);
			list.add(bean);
		}
		return list;
	}

	public static class ItemBean implements Parcelable {
		public long user_ticket_id; // 卡券ID
		public String money; // 红包金额
		public String color;
		public String title_new; // 标题
		public String period_new; // 有效日期
		public String desc_new; // 使用条件说明
		public boolean is_expire;
		public int is_used;

		/**
		 * Reads fields in exactly the order writeToParcel writes them, so a new field must be
		 * added at the same place in both.
		 */
		protected ItemBean(Parcel in) {
			user_ticket_id = in.readLong();
			money = in.readString();
			color = in.readString();
			title_new = in.readString();
			period_new = in.readString();
			desc_new = in.readString();
			// A boolean is stored as one byte, 1 for true and 0 for false.
			is_expire = in.readByte() != 0;
			is_used = in.readInt();
		}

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
			dest.writeByte((byte) (is_expire ? 1 : 0));
			dest.writeInt(is_used);
		}

		/**
		 * Android looks up this static CREATOR to rebuild ItemBean objects from a Parcel.
		 */
		public static final Parcelable.Creator<ItemBean> CREATOR = new Parcelable.Creator<ItemBean>() {
			@Override
			public ItemBean createFromParcel(Parcel in) {
				return new ItemBean(in);
			}

			@Override
			public ItemBean[] newArray(int size) {
				return new ItemBean[size];
			}
		};
	}
}
