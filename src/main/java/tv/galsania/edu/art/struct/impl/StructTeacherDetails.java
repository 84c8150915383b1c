/*
 * Loads a teacher's details and cash settings from the details endpoint, sending the stored id as
 * tid. setId calls reset() after storing the id. The parsed reply goes to mBean in two parts, info
 * and cash.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructTeacherDetails extends StructBase
{
	private String mId;

	public StructBean mBean;

	public void setId(String id)
	{
		mId = id;
		reset();
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.TEACHER_DETAILS_URL;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams p = super.getParams();
		// The id goes out under the key tid, not id as in StructTeacher.
		p.put("tid", mId);
		return p;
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
		public InfoBean info;
		public CashBean cash;

		public static class CashBean
		{
			public String rate;
			public String lines;
		}

		/**
		 * price and isfree arrive as strings, so a caller must parse them for numeric or boolean
		 * use.
		 */
		public static class InfoBean
		{
			public String tid;
			public String name;
			public String intro;
			public String photo;
			public String dutys;
			public String types;
			public String price;
			public String isfree;
		}
	}

}
