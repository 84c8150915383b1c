/*
 * Fetches a record with a version, title and url using only the base request fields. The parsed
 * reply is kept in mBean by onGetBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSensitiveWord extends StructBase {
	
	public StructBean mBean;
	public class StructBean extends BaseBean {
		public class DataBean {
			public String version;
			public String title;
			public String url;
		}
		public DataBean datas;
	}
	@Override
	protected void onGetBean(Object bean) {
		mBean = (StructBean) bean;
	}
	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.SENSITIVE_WORD;
	}
	
}
