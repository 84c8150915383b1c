/*
 * Creates an order at ApiUrls.URL_CREATE_ORDER_SHMUSIC from three ids set one at a time: setSid,
 * setLid and setEid fill the fields that getParams sends as sid, lid and eid. None of these
 * setters calls reset. The reply, kept in mBean, gives the order id oid and a title as Strings,
 * plus price, postage and total as doubles.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructCreateOrderShmusic extends StructBase
{

	private String mSid;

	private String mLid;

	private String mEid;

	public void setEid(String eid)
	{
		mEid = eid;
	}

	public void setSid(String sid)
	{
		mSid = sid;
	}

	public void setLid(String lid)
	{
		mLid = lid;
	}

	public StructBean mBean;

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.URL_CREATE_ORDER_SHMUSIC;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams params = super.getParams();
		params.put("sid", mSid);
		params.put("lid", mLid);
		params.put("eid", mEid);
		return params;
	}

	@Override
	protected Class<?> getBeanClass()
	{
		return StructBean.class;
	}

	@Override
	protected void onGetBean(Object response)
	{
		mBean = (StructBean) response;
	}

	public static class StructBean extends BaseBean
	{
		public DataBean datas;

		public static class DataBean
		{
			public double postage;

			public String oid;

			public String title;

			public double price;

			public double total;
		}
	}

	private static class EidBean
	{
		String eid;
	}
}
