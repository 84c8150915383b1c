/*
 * Loads the courses linked to a type id. onError stores the id and starts loading at once, and
 * buildParams sends it as typeid. The reply is a list of title and cid pairs.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 关联的课程
 */
public class RequestCourse extends ApiRequest<RequestCourse.StructBean> {
	public String typeId;
	@Override
	protected RequestParams buildParams() {
		RequestParams requestParams = super.buildParams();
		requestParams.put("typeid", typeId);
		return requestParams;
	}
	
	public void onError(String typeId) {
		// The field is assigned before load() runs, so the new typeId is already set when load()
		// starts.
		this.typeId = typeId;
		load();
	}

	@Override
	protected String getUrl() {
		return "http://edu.yusi.tv//?urlparam=mobile4000/course/casebyuid";
	}

	public static class StructBean extends BaseBean {


		public List<DataBean> datas;

		public static class DataBean {

			public String title;
			public String cid;
		}
	}

}
