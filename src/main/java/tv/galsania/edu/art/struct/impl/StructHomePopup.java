/*
 * Fetches the home popup settings and keeps them in mBean. The values sit under info.android, so
 * check info and android for null before reading picture_url or popup_picture.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructHomePopup extends StructBase
{
	public StructBean mBean;

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.HOME_POPUP;
	}

	@Override
	protected Class<?> getBeanClass()
	{
		return StructBean.class;
	}

	@Override
	protected void onGetBean(Object o)
	{
		mBean = (StructBean) o;
	}

	public static class StructBean extends BaseBean
	{
		public InfoBean info;

		public static class InfoBean
		{
			public AndroidBean android;

			public static class AndroidBean
			{
				public String picture_url;
				public String popup_picture;// "20151211105632982.png"
			}
		}
	}
}
