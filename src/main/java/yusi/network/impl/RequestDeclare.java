/*
 * Fetches a static statement text with no extra parameters. The reply nests data, then declare,
 * which holds the title and content; all three are non-static inner classes.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

/**
 * 声明
 */
public class RequestDeclare extends ApiRequest<RequestDeclare.StructBean> {

	@Override
	protected String getUrl() {
		return "http://edu.yusi.tv/?urlparam=user/android/staticinfo";
	}


	public class StructBean extends BaseBean {


		public DataBean data;

		public class DataBean {

			public DeclareBean declare;

			public class DeclareBean {

				public String content;
				public String title;

			}
		}
	}
}
