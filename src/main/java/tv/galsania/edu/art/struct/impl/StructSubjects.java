/*
 * Fetches the subject list from the subjects endpoint and stores the parsed reply in mBean.
 * getParams is not overridden, so only the base parameters are sent.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSubjects extends StructBase
{
	public StructBean mBean;

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.SUBJECTS_URL;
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

	public static class StructBean extends StructBase.BaseBean
	{
		public List<ItemBean> datas;

		/**
		 * The registration, query and exam times are plain strings, so a caller that needs dates
		 * has to parse them.
		 */
		public static class ItemBean
		{
			public String sid;
			public String subject;
			public String pic;
			public String title;
			public String regstarttime;
			public String regendtime;
			public String querytime;
			public String examendtime;
			public String examstartime;
			public boolean is_reg;
			public boolean is_exam;
		}
	}
}
