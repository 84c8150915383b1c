/*
 * Fetches a teacher page's HTML from the teacher HTML endpoint. setId stores the id that getParams
 * sends as id. The reply's datas.html ends up in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructTeacherHtml extends StructBase
{
	private String mId;

	public StructBean mBean;

	/**
	 * Stores the id without calling reset(), unlike StructTeacherDetails.setId.
	 */
	public void setId(String id)
	{
		mId = id;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.TEACHER_HTML_URL;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams p = super.getParams();
		p.put("id", mId);

		return p;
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
		public DataBean datas;

		public static class DataBean
		{
			public String html;

		}
	}
}
