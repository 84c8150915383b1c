/*
 * Asks the upgrade endpoint for version data for the app named in the app parameter. The reply
 * gives the channel, description, int version, name, path and ver_force_version.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestUpdate extends ApiRequest<RequestUpdate.StructBean> {

	@Override
	protected RequestParams buildParams() {
		RequestParams params = super.buildParams();
		// Removes any ".debug" and ".test" text from the name. The literal shown contains neither,
		// so com.example.courses is sent unchanged.
		String packageName = "com.example.courses"
				.replace(".debug", "")
				.replace(".test", "");
		params.put("app", packageName);
		return params;
	}

	@Override
	protected String getUrl() {
		return "http://api.courses.example/?urlparam=upgrade/android/getversion";
	}

	public static class StructBean extends BaseBean {
	    public DataBean data;
		public static class DataBean {
            public String ver_channel;
            public String ver_desc;
            public int version;
            public String ver_name;
            public String ver_path;
            public int ver_force_version;
		}
	}
}
