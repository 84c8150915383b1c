/*
 * Sends the stored id to the activity-after-pay endpoint and maps the reply into share data:
 * picture, url, title, text, course photo, share description and tvid.
 */
package yusi.network.impl;

import java.io.Serializable;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestShareActivity extends ApiRequest<RequestShareActivity.StructBean> {


	@Override
	protected RequestParams buildParams() {
		RequestParams params = super.buildParams();
		params.put("id",id);
		return params;
	}

	@Override
	protected String getUrl() {
		return "http://api.courses.example/?urlparam=pay/mobile3/activityafterpay";
	}
	public static class StructBean  extends BaseBean{

		public DataBean data;

		/**
		 * Implements Serializable, so instances can go through Java serialization; all of its
		 * fields are strings.
		 */
		public static class DataBean implements Serializable {

			public String picture;
			public String url;
			//分享的标题
			public String name;
			//分享的内容
			public String desc;
			public String course_photo;
			public String desc_share;
			public String tvid;
		}
	}

	private String id;
	public StructBean structBean;

	/**
	 * Stores the id that buildParams sends; it does not load the request itself.
	 */
	public void onError(String id) {
		this.id = id;
	}
}
