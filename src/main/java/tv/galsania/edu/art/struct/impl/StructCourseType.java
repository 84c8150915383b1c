/*
 * Keeps one shared instance holding the course category grid from ApiUrls.URL_COURSE_TYPE.
 * getInstance creates it on its first call and returns the same object afterwards.
 * isStorageEnabled returns true, turning on the base class's storage option for this endpoint. The
 * reply gives the categories plus total and num_in_line, the number per row.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

@Deprecated public class StructCourseType extends StructBase
{
	private static StructCourseType mInstance;

	public static StructCourseType getInstance()
	{
		if (mInstance == null)
			mInstance = new StructCourseType();
		return mInstance;
	}

	public StructBean mBean;

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.URL_COURSE_TYPE;
	}

	@Override
	protected boolean isStorageEnabled()
	{
		return true;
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

	/**
	 * 课程下分类
	 */
	public static class StructBean extends BaseBean
	{
		public int total; // 种类总数

		public int num_in_line; // 每行个数

		public List<ItemBean> list;

		public static class ItemBean
		{
			public int type_id; // 种类ID

			public String desc;// 种类名字

			public String background_color;// 种类背景

			public String icon;// 种类图片
		}

	}

}
