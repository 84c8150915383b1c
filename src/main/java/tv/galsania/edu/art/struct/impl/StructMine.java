/*
 * Loads the entries of the user's personal center from a fixed URL with no extra parameters and
 * keeps the parsed response in mBean. Storage is switched on for this request, and
 * getDefaultStorage supplies a built-in response in the same shape as StructBean.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructMine extends StructBase {

	public StructBean mBean;
	@Override
	protected String getRequestUrl() {
		return ApiUrls.MINE;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	@Override
	protected void onGetBean(Object obj) {
		mBean = (StructBean) obj;
	}
	@Override
	protected String getDefaultStorage() {
		return "{\"returnCode\":\"0000\",\"returnMsg\":\"\\u83b7\\u53d6\\u4fe1\\u606f\\u6210\\u529f\",\"PHPSESSID\":\"SESSION_ID_PLACEHOLDER\",\"datas\":[{\"mcid\":\"9\",\"name\":\"\\u6536\\u85cf\",\"type\":\"user_favour\",\"pic\":\"http:\\/\\/image.cdn.example\\/res\\/images\\/mobile3\\/mycenter\\/2015-08-04\\/20150804140610_41152.jpg#010303\",\"url\":\"appscheme3:\\/\\/app\\/user_favour\",\"isnew\":false},{\"mcid\":\"8\",\"name\":\"\\u8bb0\\u5f55\",\"type\":\"user_history\",\"pic\":\"http:\\/\\/image.cdn.example\\/res\\/images\\/mobile3\\/mycenter\\/2015-08-04\\/20150804140502_30540.jpg#030302\",\"url\":\"appscheme3:\\/\\/app\\/user_history\",\"isnew\":false},{\"mcid\":\"7\",\"name\":\"\\u7f13\\u5b58\",\"type\":\"user_download\",\"pic\":\"http:\\/\\/image.cdn.example\\/res\\/images\\/mobile3\\/mycenter\\/2015-08-04\\/20150804140407_63732.jpg#020302\",\"url\":\"appscheme3:\\/\\/app\\/user_download\",\"isnew\":true},{\"mcid\":\"6\",\"name\":\"\\u70b9\\u8bc4\",\"type\":\"user_works\",\"pic\":\"http:\\/\\/image.cdn.example\\/res\\/images\\/mobile3\\/mycenter\\/2015-08-04\\/20150804140317_34314.jpg#010101\",\"url\":\"appscheme3:\\/\\/app\\/user_works\",\"isnew\":true},{\"mcid\":\"12\",\"name\":\"\\u8003\\u7ea7\",\"type\":\"shmusic\",\"pic\":\"http:\\/\\/image.cdn.example\\/res\\/images\\/mobile3\\/mycenter\\/2015-08-04\\/20150804140906_51366.jpg#F34D4C\",\"url\":\"appscheme3:\\/\\/app\\/shmusic\",\"isnew\":false},{\"mcid\":\"5\",\"name\":\"\\u8bfe\\u7a0b\",\"type\":\"user_course\",\"pic\":\"http:\\/\\/image.cdn.example\\/res\\/images\\/mobile3\\/mycenter\\/2015-08-04\\/20150804140224_81716.jpg#030302\",\"url\":\"appscheme3:\\/\\/app\\/user_course\",\"isnew\":true},{\"mcid\":\"10\",\"name\":\"\\u8ba2\\u5355\",\"type\":\"user_order\",\"pic\":\"http:\\/\\/image.cdn.example\\/res\\/images\\/mobile3\\/mycenter\\/2015-08-04\\/20150804140711_74714.jpg#47D6BC\",\"url\":\"appscheme3:\\/\\/app\\/user_order\",\"isnew\":false},{\"mcid\":\"4\",\"name\":\"\\u4f18\\u60e0\\u5238\",\"type\":\"user_coupon\",\"pic\":\"http:\\/\\/image.cdn.example\\/res\\/images\\/mobile3\\/mycenter\\/2015-08-04\\/20150804140116_35945.jpg#F24072\",\"url\":\"appscheme3:\\/\\/app\\/user_coupon\",\"isnew\":true},{\"mcid\":\"11\",\"name\":\"\\u6d88\\u606f\",\"type\":\"user_message\",\"pic\":\"http:\\/\\/image.cdn.example\\/res\\/images\\/mobile3\\/mycenter\\/2015-08-04\\/20150804140743_44727.jpg#EAC31F\",\"url\":\"appscheme3:\\/\\/app\\/user_message\",\"isnew\":false}]}";
	}
	
	@Override
	protected boolean isStorageEnabled() {
		// Turns on the base class's storage for this request; the default above belongs to that
		// storage.
		return true;
	}

	public static class StructBean extends BaseBean {

		public List<ItemBean> datas;

		public static class ItemBean {
			/**
			 * Kept as a string, as in the JSON, where ids are quoted, e.g. "9".
			 */
			public String mcid;
			public String type;
			public String pic;
			public String additional;
			public String name;
			public boolean isnew; // 是否是新功能
			public String url; // 跳转链接
		}
	}

}
