/*
 * Loads the chat friend list and turns it into EaseUser objects for EaseUI. After each successful
 * response, mapUser, keyed by emid, is rebuilt from the bean's list in server order, since it is a
 * LinkedHashMap. getContactsMap and getUserInfo read that map. findUserInfo instead scans the base
 * class's mList by uid and builds a fresh EaseUser each time.
 */
package tv.galsania.edu.art.struct.impl;

import com.easemob.easeui.domain.EaseUser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructListBase;

public class StructO2oChatFriends extends StructListBase {

	public static class StructBean extends StructBase.BaseBean {

		public int listnum;
		public List<ItemBean> list;

		public static class ItemBean {

			public long uid;
			public String pic;
			public String name;
			public String emid;
		}
	}

	Map<String, EaseUser> mapUser = new LinkedHashMap<String, EaseUser>();

	@Override
	public List<?> getList(Object bean) {
		return ((StructBean) bean).list;
	}

	@Override
	protected String getRequestUrl() {
		return null;
	}

	@Override
	protected void onResponseSuccess(boolean cached, Object bean) {
		super.onResponseSuccess(cached, bean);
		// Clearing first drops friends that are missing from the newest response. If two items
		// share an emid, the later item wins.
		mapUser.clear();
		for (StructBean.ItemBean item : ((StructBean) bean).list) {
			mapUser.put(item.emid, fromItem(item));
		}
	}

	private EaseUser fromItem(StructBean.ItemBean item) {
		EaseUser user = new EaseUser(item.emid);
		user.setAvatar(item.pic);
		user.setNick(item.name);
		return user;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	public Map<String, EaseUser> getContactsMap() {
		return mapUser;
	}

	public EaseUser getUserInfo(String userName) {
		return mapUser.get(userName);
	}

	public EaseUser findUserInfo(long uid) {
		EaseUser result = null;
		for (int i = 0; i < mList.size(); i++) {
			StructBean.ItemBean item = (StructBean.ItemBean) mList.get(i);
			if (item.uid == uid) {
				result = fromItem(item);
				break;
			}
		}
		return result;
	}
}
