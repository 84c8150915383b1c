/*
 * Submits several recommended courses in one call. setIds and setCrids each join a list of strings
 * with commas, and buildParams sends the results as ids and crids.
 */
package yusi.network.impl;

import java.util.ArrayList;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 提交推荐的课程
 */
public class RequestComitRecommendCourse extends ApiRequest<RequestComitRecommendCourse.StructBean>{
	private  String crids="";
	private  String ids="";
	
	public void setIds(ArrayList<String> ids) {
		// Appends to the current value instead of replacing it. ["a","b"] gives "a,b", and a later
		// call with ["c"] makes it "a,bc"; setCrids below behaves the same way.
		for (int i = 0; i < ids.size(); i++) {
			if(i==ids.size()-1)
				this.ids +=ids.get(i);
			else
				this.ids +=ids.get(i)+",";
		}
	}
	public void setCrids(ArrayList<String> crids) {
		for (int i = 0; i < crids.size(); i++) {
			if(i==crids.size()-1)
				this.crids +=crids.get(i);
			else
				this.crids +=crids.get(i)+",";
		}
	}
	
	@Override
	protected RequestParams buildParams() {
		RequestParams requestParams = super.buildParams();
		requestParams.put("ids", ids);
		requestParams.put("crids", crids);
		return requestParams;
	}

	@Override
	protected String getUrl() {
		return "http://edu.yusi.tv/?urlparam=collection/together/collectcoursemore";
	}


	 public class StructBean extends BaseBean{
		 public class DataBean{
		 }	
	 }
}
