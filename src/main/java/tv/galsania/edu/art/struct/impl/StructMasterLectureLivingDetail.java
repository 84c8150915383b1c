/*
 * Loads the live view header of a lecture room. setId supplies the room id, sent as "crid". After
 * the base success path, every reply replaces mBean; its info holds the cover, title, notice, room
 * number and state.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 大师课堂详情
 */
public class StructMasterLectureLivingDetail extends StructBase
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
		params.put("crid", id);
		return params;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.MASTER_LECTURE_LIVING_DETAIL;
	}

	@Override
	protected Class<?> getBeanClass()
	{
		return StructBean.class;
	}

	public StructBean mBean;

	@Override
	protected void onResponseSuccess(boolean ignoreResult, Object bean)
	{
		super.onResponseSuccess(ignoreResult, bean);
		// Assigned after super, so mBean always reflects the latest reply.
		mBean = (StructBean) bean;
	}

	public static class StructBean extends StructBase.BaseBean
	{
		public DataBean info;

		public static class DataBean
		{
			public String photo; //封面图
			public String title; //直播课程标题
			public String notice; //通告
			public String num;   //课堂号
			public int  classroom_state; //课堂状态, 没有开始0，开始1，正在上课2，课程结束3
			public String classroom_state_color; //课堂状态颜色
			public String classroom_states;
		}
	}
}
