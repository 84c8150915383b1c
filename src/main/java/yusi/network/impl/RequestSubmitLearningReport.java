/*
 * Submits a learning report by posting eid, ecid, aid, title and report text to the grade
 * sub-report endpoint. All five values are set in one setParams call.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestSubmitLearningReport extends ApiRequest<RequestSubmitLearningReport.StructBean> {

	String eid;
	String ecid;
	String aid;
	String title;
	String report;


	/**
	 * Only stores the five values and does not load the request; buildParams reads them in the
	 * order eid, ecid, aid, title, report.
	 */
	public void setParams(String eid, String ecid, String aid, String title, String report) {
		this.eid = eid;
		this.ecid = ecid;
		this.aid = aid;
		this.title = title;
		this.report = report;
	}

	@Override
	protected RequestParams buildParams() {
		RequestParams params = super.buildParams();
		params.put("eid", eid);
		params.put("ecid", ecid);
		params.put("aid", aid);
		params.put("title", title);
		params.put("report", report);
		return params;
	}

	@Override
	protected String getUrl() {
		return "http://api.courses.example//?urlparam=mobile4005/grade/subreport";
	}

	public class StructBean extends BaseBean {

	}
}
