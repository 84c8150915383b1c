/*
 * Fetches one picture, description and link from the Taobao endpoint with base parameters only and
 * keeps the reply in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructTaobao extends StructBase
{
	public StructBean mBean;
	
	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.TAOBAO_URL;
	}
	
	/**
	 * Returning true switches on the base class's storage option for this request; none of the
	 * other requests shown here override it.
	 */
	@Override
	protected boolean isStorageEnabled() 
	{ 
		return true; 
	}
	
	@Override
	protected void onGetBean(Object obj)
	{
		mBean = (StructBean) obj;
	}
	
	@Override
	protected Class<?> getBeanClass() 
	{
		return StructBean.class;
	}

	public static class StructBean extends StructBase.BaseBean
	{
		public String picture;
		public String desc;
		public String url;
	}
}
