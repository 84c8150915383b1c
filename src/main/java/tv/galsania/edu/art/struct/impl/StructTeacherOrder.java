/*
 * Requests order info for a teacher from the teacher order endpoint, sending the stored id as tid.
 * The reply's orderinfo part is kept in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructTeacherOrder extends StructBase
{
	private String mId;

	public StructBean mBean;

	/**
	 * Calls reset() after storing the id, as StructTeacherDetails.setId does.
	 */
	public void setId(String id)
	{
		mId = id;
		reset();
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.TEACHER_ORDER_URL;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams p = super.getParams();
		p.put("tid", mId);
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
		public DataBean orderinfo;

		/**
		 * gid, seller_id and isupload are doubles while order_id and buyer_id are strings, so
		 * callers must treat each id by its own type.
		 */
		public static class DataBean
		{
			public double gid;
			public String order_id;
			public String buyer_id;
			public double seller_id;
			public String comefrom;
			public String price;
			public double isupload;
		}
	}
}
