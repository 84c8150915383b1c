/*
 * Fetches three int values, good, medium and bad inside datas, for one goods item. setId supplies
 * the id that getParams sends, and onGetBean keeps the answer in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructGoodsCommentsNum extends StructBase
{
	public StructBean mBean;
	private String mId;

	public void setId(String id)
	{
		mId = id;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.GOODS_COMMENTS_NUM;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams r = super.getParams();
		r.put("id", mId);
		return r;
	}

	@Override
	protected Class<?> getBeanClass()
	{
		return StructBean.class;
	}

	@Override
	protected void onGetBean(Object o)
	{
		mBean = (StructBean)o;
	}

	public static class StructBean extends BaseBean
	{
		public DataBean datas;

		public static class DataBean
		{
			public int good;
			public int medium;
			public int bad;
		}
	}

}
