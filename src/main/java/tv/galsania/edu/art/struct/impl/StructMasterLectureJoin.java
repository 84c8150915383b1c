/*
 * Joins a lecture room. setId supplies the room id, sent as "crid". onGetBean keeps the reply in
 * mBean: the room number, a type code, and datas with a button label and url.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 加入大师课堂
 */
public class StructMasterLectureJoin extends StructBase
{	
	private long id;

	public void setId(long id)
	{
		this.id = id;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams params = super.getParams();
		// Without a prior setId the id is 0, the field default, and crid=0 is sent.
		params.put("crid", id);
		return params;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.MASTER_LECTURE_JOIN;
	}

	@Override
	protected Class<?> getBeanClass()
	{
		return StructBean.class;
	}

	public StructBean mBean;

	@Override
	protected void onGetBean(Object bean)
	{
		mBean = (StructBean) bean;
	}
	
	public static class StructBean extends StructBase.BaseBean
	{
		public String num; //课堂号码
		public int type;
		public DataBean   datas;
		
		public static class DataBean
		{
		    public String button;
		    public String url;
		    
		}
	}
}
