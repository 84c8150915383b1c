/*
 * Loads the member list of a lecture chat room, identified by crid, and prepares it for an
 * alphabetical index with a search filter. After each successful load, every member gets an
 * upper-case pinyin key. sort orders members by identity and then pinyin, and records in tops the
 * first row of each identity label and each initial letter. search fills searchResult with name
 * matches, and while a non-empty key is set, getItem and getCurrentTotalCount read that list
 * instead of mList. Each sort rebuilds tops and identifys, so they describe whichever list was
 * sorted last.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructListBase;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppLogger;

public class StructMasterLectureMembers extends StructListBase {

	private long id;
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * Taken from the first page of a response only; later pages leave mMyself and mstatus
	 * unchanged.
	 */
	public StructBean.MyselfBean mMyself;
	public int mstatus;
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("crid", id);
		return params;
	}

	/**
	 * Removes the row at position from the list currently shown. In search mode the same item is
	 * also removed from mList, and only searchResult is re-sorted, so the index matches the
	 * visible rows. Out-of-range positions are ignored.
	 */
	public void remove(int position) {
		if (key != null && key.length() > 0) {
			if (position >= 0 && position < searchResult.size()) {
				Object item = searchResult.remove(position);
				mList.remove(item);
				sort(searchResult);
			}
		} else if (position >= 0 && position < mList.size()) {
			mList.remove(position);
			sort(mList);
		}
	}

	@Override
	public List<?> getList(Object obj) {
		return ((StructBean) obj).list;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.MASTER_LECTURE_MEMBERS;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	private String key;
	/**
	 * Maps an identity label or initial letter to the first row that carries it, e.g. {"A":3} when
	 * row 3 is the first A.
	 */
	private Map<String, Integer> tops = new HashMap<String, Integer>();
	private List<Object> searchResult = new ArrayList<Object>();
	/**
	 * Identity labels in the order they first appear in the last sorted list.
	 */
	public ArrayList<String> identifys = new ArrayList<String>();
	public final String[] characters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#" };

	public static class StructBean extends StructBase.BaseBean {

		public List<ItemBean> list;
		public String num;
		public MyselfBean myself;
		public int status;
		public static class ItemBean {
			public long csid;
			public String pinyin;
			public String identitys;
			public int identity;
			public String name;
			public String avatar;
			public String state; // 签名
			public String bgcolor; // 角色颜色
			public int sex; // 1 男 2 女
		}
		public static class MyselfBean{
			public int defriend; //1 表示正常 2 表示可以修改签名
			public int banned; // 1 可操作   2 禁言
		}
	}

	@Override
	protected void onResponseSuccess(boolean reset, Object obj) {
		super.onResponseSuccess(reset, obj);
		if (currentPage() <= 1) {
			mMyself = ((StructBean) obj).myself;
			mstatus = ((StructBean) obj).status;
		}
		for (int i = 0; i < mList.size(); i++) {
			StructBean.ItemBean bean = (StructBean.ItemBean) mList.get(i);
			bean.pinyin = AppLogger.getInstance().getPinyin(bean.name).toUpperCase();
			// A name whose pinyin starts outside A–Z goes under #, e.g. "123" becomes "#123"; an
			// empty pinyin is left empty.
			if (bean.pinyin.length() > 0 && (bean.pinyin.charAt(0) < 'A' || bean.pinyin.charAt(0) > 'Z'))
				bean.pinyin = "#" + bean.pinyin;
		}
		sort(mList);
	}

	@Override
	public void reset() {
		super.reset();
		key = null;
		tops.clear();
		searchResult.clear();
	}

	@Override
	public int getCurrentTotalCount() {
		return key != null && key.length() > 0 ? searchResult.size() : super
				.getCurrentTotalCount();
	}

	@Override
	public Object getItem(int position) {
		return key != null && key.length() > 0 ? searchResult.get(position)
				: super.getItem(position);
	}

	public void sort(List<Object> list) {
		Collections.sort(list, new PinyinComparator());
		identifys.clear();
		tops.clear();
		// remember the first position of each identity group and each initial letter
		for (int i = 0; i < list.size(); i++) {
			StructBean.ItemBean bean = (StructBean.ItemBean) list.get(i);
			// Rows with a positive identity are grouped by their identitys label and never by
			// letter. Because the comparator puts these rows first, their labels index the top of
			// the list.
			if (bean.identity > 0) {
				if (!tops.containsKey(bean.identitys)) {
					tops.put(bean.identitys, i);
					identifys.add(bean.identitys);
				}
			} else {
				String ch = bean.pinyin.substring(0, 1);
				if (!tops.containsKey(ch)) {
					tops.put(ch.toUpperCase(), i);
				}
			}
		}
	}

	/**
	 * Identity labels come first, then the 27 fixed entries, so two labels give a 29-entry index.
	 */
	public String[] getCharacters() {
		ArrayList<String> list = new ArrayList<String>();
		list.addAll(identifys);
		list.addAll(Arrays.asList(characters));
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Higher identity sorts first. Within one identity, #-prefixed pinyin goes after the rest, and
	 * the remaining ties compare pinyin ignoring case. So (2, "ZHANG") precedes (0, "AN"), and
	 * "ZHAO" precedes "#123".
	 */
	static class PinyinComparator implements Comparator<Object> {
		@Override
		public int compare(Object o1, Object o2) {
			StructBean.ItemBean e1 = (StructBean.ItemBean) o1;
			StructBean.ItemBean e2 = (StructBean.ItemBean) o2;
			if (e1.identity < e2.identity)
				return 1;
			if (e1.identity > e2.identity)
				return -1;
			if (e1.pinyin.startsWith("#") && !e2.pinyin.startsWith("#"))
				return 1;
			if (!e1.pinyin.startsWith("#") && e2.pinyin.startsWith("#"))
				return -1;
			return e1.pinyin.compareToIgnoreCase(e2.pinyin);
		}
	}

	/**
	 * A null or empty key leaves search mode and returns 0. Otherwise it collects the members
	 * whose name contains key ignoring case, sorts them and returns how many matched.
	 */
	public int search(String key) {
		this.key = key;
		if (key == null || key.length() == 0) {
			clearSearch();
			return 0;
		}
		searchResult.clear();
		for (int i = 0; i < mList.size(); i++) {
			StructBean.ItemBean bean = (StructBean.ItemBean) mList.get(i);
			if (bean.name.toUpperCase().contains(key.toUpperCase())) {
				searchResult.add(bean);
			}
		}
		sort(searchResult);
		return searchResult.size();
	}

	/**
	 * Whether the name of the row at position holds text, case-insensitively (as the search and the
	 * row's highlight match).
	 */
	public boolean matches(int position, String text) {
		StructBean.ItemBean bean = (StructBean.ItemBean) getItem(position);
		return bean != null && bean.name != null && bean.name.toUpperCase().contains(text.toUpperCase());
	}

	/**
	 * Re-sorts mList because a search sort overwrote tops and identifys with search-result rows.
	 */
	public void clearSearch() {
		key = null;
		searchResult.clear();
		sort(mList);
	}

	/**
	 * Looks up only the string label and returns -1 when that label or letter is absent.
	 */
	public int findPosition(int identitys, String identity) {
		Integer position = tops.get(identity);
		return position == null ? -1 : position;
	}

}
