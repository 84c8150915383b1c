/*
 * Requests share details for a course, keyed by tvid, and maps the reply to content, picture,
 * title and url strings.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestShareDetail extends ApiRequest<RequestShareDetail.StructBean> {

	public StructBean structBean;

    private String tvid;

    @Override
    protected RequestParams buildParams() {
        RequestParams params= super.buildParams();
        params.put("tvid",tvid);
        return params;
    }

    public void onError(String tvid) {
        this.tvid=tvid;
        // Stores tvid and then calls load() at once, so setting the id also starts the request
        // with that id.
        load();
    }

    @Override
    protected String getUrl() {
        return "http://api.courses.example/?urlparam=share/index/coursedetail";
    }

	public class StructBean extends BaseBean {

		public String content;
		public String picture;
		public String title;
		public String url;
	}
}
