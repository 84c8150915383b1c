/*
 * Fetches the user's works page for one project. onError stores the project gid and buildParams
 * sends it as gid. The reply says whether a work may be added and why, gives the intro, picture
 * and upload length limit, and says whether a purchase is needed and under which goodid.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestContestInfo extends ApiRequest<RequestContestInfo.StructBean> {
	private String gid;//项目id

	public void onError(String gid) {
		this.gid = gid;
	}
	@Override
	protected RequestParams buildParams() {
		RequestParams requestParams = super.buildParams();
		requestParams.put("gid", gid);
		return requestParams;
	}

	@Override
	protected String getUrl() {
		return "http://edu.yusi.tv/?urlparam=musicroom/index/myworks";
	}
	

	
	public static class AddWorkBean{
		public boolean abled;
		public String msg;
	}
	public static class StructBean extends BaseBean{
		public AddWorkBean addworks;
		public String intro;
		public String source_pictrue;
		/**
		 * 上传作品的长度
		 */
		public String limitvideotime;
		public int is_uploaded_before;
		public String uploaded_before_url;
		public boolean need_buy;
		public String goodid;
	}


}
