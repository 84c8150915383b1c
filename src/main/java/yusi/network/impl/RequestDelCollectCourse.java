/*
 * Removes a collected course. onError stores the course id and immediately calls load(), and
 * buildParams sends the id as id. The reply type DataBean is package-private and adds nothing to
 * BaseBean.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 删除收藏的课程
 */
public class RequestDelCollectCourse extends ApiRequest<RequestDelCollectCourse.DataBean> {
	private String id;
	
	@Override
	protected RequestParams buildParams() {
		RequestParams requestParams = super.buildParams();
		requestParams.put("id", id);
		return requestParams;
	}
	
	public void onError(String id) {
		this.id = id;
		load();
	}

	@Override
	protected String getUrl() {
		return "http://edu.yusi.tv/?urlparam=collection/android/delcollectcourse";
	}

	class DataBean extends BaseBean{
		
	}
	
}
