/*
 * Fetches a lecture room's classroom info, keyed either by room id or by group number. The two
 * setters clear each other's value, and getParams sends whichever is set. onGetBean keeps the
 * reply, with the room number and the viewer's own profile, in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 大师课教室详情
 */
public class StructMasterLectureEnter extends StructBase {
	private long id;
	private String groupId;

	/**
	 * Each setter clears the other field, so only the last one called decides which key getParams
	 * sends.
	 */
	public void setId(long id)
	{
		this.id = id;
		this.groupId = null;
	}
	
	public void setGroupId(String groupId)
	{
		this.groupId = groupId;
		this.id = 0;
	}
	
	@Override
	protected RequestParams getParams()
	{		
		RequestParams params = super.getParams();
		// A non-null groupId is sent as "num", otherwise the id is sent as "crid". For example,
		// setId(12) sends crid=12, and a later setGroupId("A1") sends num=A1.
		if (groupId != null)
		{
		    params.put("num", groupId);
		} 
		else
		{
		    params.put("crid", id);
		}
		return params;
	}
	
	@Override
    protected String getRequestUrl() 
	{
	    return ApiUrls.MASTER_LECTURE_ENTER;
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
	    public String  num;                //课堂号码
		public MySelfBean myself; 		   //自己, 不需要显式话头像
		
		public static class MySelfBean
		{
			public String name;
			public String avatar;
			public String identity;	
			public String identitys;	
		}
	}
}
