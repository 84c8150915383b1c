/*
 * Submits selected teaching-content type ids. setTypeIds turns a long array into a comma-separated
 * string, and buildParams sends it as typeid.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestChooseProgress extends ApiRequest<RequestChooseProgress.StructBean>{
	 /**
	  * Not initialized, so it stays null until setTypeIds runs.
	  */
	 public String typeIds;
	 public void setTypeIds(long[] typeids) {
			StringBuffer sb = new StringBuffer();
			int len = typeids.length;
			for (int i = 0;  i < len; i++) {
				sb.append(String.valueOf(typeids[i]) + ",");
			}
			// Removes the last comma: {5, 9} builds "5,9," and ends as "5,9". An empty array
			// yields substring(0, 0).
			typeIds =  sb.toString().substring(0, Math.max(0, sb.length() - 1));
	 }
	@Override
	protected RequestParams buildParams() {
		RequestParams requestParams = super.buildParams();
		requestParams.put("typeid",typeIds);
		return requestParams;
	}

	@Override
	protected String getUrl() {
		return "http://edu.yusi.tv//?urlparam=mobile4000/my/teachcontentselectdo";
	}

public class StructBean extends BaseBean{


}
}
