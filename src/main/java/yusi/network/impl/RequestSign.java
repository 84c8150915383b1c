/*
 * Calls the sign-in endpoint with only the base parameters and reads back a words string and an
 * add_num int.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestSign extends ApiRequest<RequestSign.StructBean> {

	@Override
	protected String getUrl() {
		return "http://api.courses.example//?urlparam=mobile4000/mycenter/signin";
	}

	public class StructBean extends BaseBean {
		public String words;
		public int add_num;
	}
}
