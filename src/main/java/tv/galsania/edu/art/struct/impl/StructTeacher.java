/*
 * Loads one teacher's profile and course list from the teacher endpoint. setId stores the id,
 * which getParams sends as id, and it does not call reset(). The reply lands in mBean: info holds
 * the profile, and the course entries reuse CourseBean.ItemBean.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.bean.CourseBean;
import tv.galsania.edu.art.util.ApiUrls;

public class StructTeacher extends StructBase
{
	private String mId;

	public StructBean mBean;

	public void setId(String mId)
	{
		this.mId = mId;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.TEACHER_URL;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams p = super.getParams();
		// The key here is id, while StructTeacherDetails sends its id as tid.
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
		public InfoBean info;
		public List<CourseBean.ItemBean> course;

		public static class InfoBean
		{
			public String picture;
			public String picture_color;
			public String title;
			public String name;
			public String dutys;
			public String uid;
			public String school;
			public String introduction;
			public String teach_course;
			public String age;
			public String area;

			/**
			 * A list of rows, each row a list of strings, as parsed from the reply.
			 */
			public List<List<String>> antecedent;
		}
	}
}
