/*
 * Fetches two strings, Phone and userID, with no parameters beyond the base ones and keeps the
 * answer in mBean, where both sit in the datas field of type DataBena.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructGetYZBid extends StructBase
{

	@Override
	protected String getRequestUrl() {
		return ApiUrls.YZ_BID;
	}
	public StructGetYZBid.StructBean mBean;
	@Override
	protected void onGetBean(Object o) {
		mBean = (StructGetYZBid.StructBean)o;
	}
	@Override
	protected Class<?> getBeanClass() 
	{
		return StructBean.class;
	}
	
	public static class StructBean extends BaseBean{
		public DataBena datas;
		public static class DataBena {
			public String Phone;
			public String userID;
		}
	}
}
