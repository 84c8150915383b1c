/*
 * Pages through the members of one course, chosen by crid, from ApiUrls.URL_COURSE_MEMBER. setCrid
 * stores the id that getParams sends as "crid". After super.onResponseSuccess, each reply is kept
 * in mBean and filterTeacher drops the first member whose identitys equals "老师" from its list.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructCourseMember extends PagedStructBase2
{

	public String crid;// 课程id

	public StructBean mBean;

	@Override protected void onResponseSuccess(boolean isCache, Object response)
	{
		super.onResponseSuccess(isCache, response);
		mBean = (StructBean) response;
		filterTeacher();
	}

	@Override protected Class<?> getBeanClass()
	{
		return StructBean.class;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.URL_COURSE_MEMBER;
	}

	// 去除老师
	private void filterTeacher()
	{
		// Only the first match is removed: the loop breaks right after remove, so the for-each
		// never steps on through the changed list. A second entry with the same identitys stays.
		for (ItemBean it : mBean.list)
		{
			if (it.identitys.equals("老师"))
			{
				mBean.list.remove(it);
				break;
			}
		}
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams params = super.getParams();
		params.put("crid", crid);
		return params;
	}

	public void setCrid(String courseId)
	{
		crid = courseId;
	}

	@Override
	protected int getTotalPage(Object bean)
	{
		return ((StructBean) bean).total_pages;
	}

	@Override
	protected int getTotalCount(Object bean)
	{
		return ((StructBean) bean).total_count;
	}

	@Override
	public List<?> getList(Object bean)
	{
		return ((StructBean) bean).list;
	}

	public static class StructBean extends BaseBean
	{
		public ArrayList<ItemBean> list;

		public int total_pages;

		public int total_count;

	}

	public class ItemBean
	{
		public String avatar;// 头像
		public String bgcolor;// 背景颜色
		public String name;// 用户名

		public String csid;// 课程报名id
		public String identity; // identity:"老师"
		public String state; // "已报名"，"未报名"
		public String sex; // 1 为男 2为女
		public String identitys;// 身份(老师身份、普通用户)
	}

}
