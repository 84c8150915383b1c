/*
 * Loads the start-up configuration as a SimpleListRequest; parseList supplies the list from the
 * response's items, each with a picture, url, start and end time and lastime.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.SimpleListRequest;
import yusi.network.bean.BaseBean;

public class RequestStartAd extends SimpleListRequest<RequestStartAd.StructBean> {

	public static class StructBean extends BaseBean {
		public List<ItemBean> list;

		public static class ItemBean {
			public String picture;
			public String url;
			public String startime;   //开始时间
			public String endtime;
			/**
			 * Starts at 2000 on every new ItemBean.
			 */
			public int lastime=2000;
		}
	}
	@Override
	protected String getUrl() {
		return "http://api.courses.example/?urlparam=mobile3058/index/startupconfig";
	}

	@Override
	public List<?> parseList(StructBean data) {
		// Returns the bean's list field as it is, with no filtering or copying.
		return data.list;
	}


}
