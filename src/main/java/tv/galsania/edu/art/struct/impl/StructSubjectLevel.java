/*
 * Asks the subject level endpoint for the levels of one subject and exam pair and keeps the parsed
 * reply in mBean. setInfo stores the two ids, and getParams adds them to the base parameters.
 * getBeanClass names the reply type, and onGetBean casts the parsed object into mBean.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSubjectLevel extends StructBase
{
	private String mSid;
	private String mEid;

	public StructBean mBean;

	/**
	 * Both ids are stored before reset() is called, so the next getParams reads the new pair.
	 */
	public void setInfo(String sid, String eid)
	{
		mSid = sid;
		mEid = eid;
		reset();
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams p = super.getParams();
		p.put("sid", mSid);
		p.put("eid", mEid);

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

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.SUBJECT_LEVEL_URL;
	}

	public static class StructBean extends StructBase.BaseBean
	{
		/**
		 * Each entry carries a level id, a price as a double and an is_apply flag.
		 */
		public List<ItemBean> datas;

		public static class ItemBean
		{
			public String lid;
			public double price;
			public String levelname;
			public boolean is_apply;
		}
	}
}
