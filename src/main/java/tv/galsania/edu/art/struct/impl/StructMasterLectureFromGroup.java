/*
 * Looks up a lecture room id from a room number. setId stores a new number and resets the struct,
 * getParams sends it as "num", and onGetBean keeps the reply, whose crid is the room id, in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 根据课堂号获取课堂ID
 */
public class StructMasterLectureFromGroup extends StructBase
{	
	private String groupId;

	public boolean setId(String groupId)
	{
		// A null or unchanged number is ignored and returns false, so the caller can skip a repeat
		// lookup. A new number is stored, reset() is called and true is returned; for example,
		// setId("88") returns true and a second setId("88") returns false.
		if (groupId != null && !groupId.equals(this.groupId))
		{
		    this.groupId = groupId;
			reset();
			return true;
		}
		else return false;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams params = super.getParams();
		params.put("num", groupId);
		return params;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.MASTER_LECTURE_FROM_GROUP;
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
		public long crid; //课堂ID
	}
}
