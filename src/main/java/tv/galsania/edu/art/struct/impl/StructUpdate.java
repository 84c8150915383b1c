/*
 * Fetches app version information from the update endpoint with base parameters only and stores
 * the reply in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructUpdate extends StructBase
{
	public StructBean mBean;

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.UPDATE_URL;
	}

	@Override
	protected Class<?> getBeanClass()
	{
		return StructBean.class;
	}

	@Override
	protected void onGetBean(Object obj)
	{
		mBean = (StructBean) obj;
	}

	/**
	 * StructBean and DataBean are inner classes, not static ones, so each instance belongs to an
	 * enclosing instance; the beans in the other requests are static.
	 */
	public class StructBean extends StructBase.BaseBean
	{
		public DataBean data;

		public class DataBean
		{
			public String version;
			public String ver_name;
			public String ver_channel;
			public String ver_path;
			public String ver_desc;
			public String ver_force_version;
		}
	}
}
