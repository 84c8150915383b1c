/*
 * Loads one video for teacher judging from the judge video endpoint. setId stores the vid that
 * getParams sends. The reply's datas part is kept in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructTeacherJudgeVideo extends StructBase
{
	private long vid;

	public StructBean mBean;

	public void setId(long vid)
	{
		this.vid = vid;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.TEACHER_JUDGE_VIDEO_URL;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams p = super.getParams();
		p.put("vid", vid);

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

		/**
		 * Holds the video link and cover picture, plus the submitter's name, avatar and certify
		 * value.
		 */
		public static class DataBean
		{
			public String title;
			public String comment;
			public String video_picture;
			public String time;
			public String video_url;
			public String useravatar;
			public String username;
			public int certify;
		}
	}
}
