/*
 * Loads the class schedule of one lecture, given as crid, as a list. Rows come from the response's
 * datas field rather than a list field, and each row describes one class with its status text,
 * colors, kind and live teacher.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructListBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructMasterLectureSchedule extends StructListBase {

	private long id;
	public void setId(long id) {
		this.id = id;
	}

	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("crid", id);
		return params;
	}

	@Override
	public List<?> getList(Object obj) {
		// Rows are read from datas, the only list field of this bean.
		return ((StructBean) obj).datas;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.MASTER_LECTURE_SCHEDULE;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	public static class StructBean extends StructBase.BaseBean {

		public List<ItemBean> datas;

		public static class TeacherBean {
			public String photo;
			public String nick;
		}

		public static class ItemBean {
			public long csid; // 课程id
			public String states; // 上课状态 ： 未开始/进行中/已结束
			public String islivestates;
			public String startime; // 开始时间
			public String title; // 标题
			public String content; // 内容
			public String bgcolor; // 背景颜色
			public String pcolor; // 状态颜色
			public int state; // 1 直播,2录播,3点播
			public String group_id; // 直播组号
			/**
			 * Photo and nickname of the class's teacher, parsed into TeacherBean.
			 */
			public TeacherBean liveteahcer;
		}
	}

}
