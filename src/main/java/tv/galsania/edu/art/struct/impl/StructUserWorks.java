/*
 * Loads the user's uploaded works page by page. PagedStructBase2 reads the items and paging totals
 * from each parsed StructBean through getList, getTotalPage and getTotalCount. After every
 * successful response, whether it came from cache or the network, a CheckHasNew event is posted on
 * the default EventBus so subscribers can check for new comments.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructUserWorks extends PagedStructBase2 {

	@Override
	public List<?> getList(Object object) {
		return ((StructBean)object).list;
	}

	@Override
	protected int getTotalPage(Object object) {
		return ((StructBean)object).total_pages;
	}

	@Override
	protected int getTotalCount(Object object) {
		return ((StructBean)object).total_count;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.USER_WORKS;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	@Override
	protected void onResponseSuccess(boolean fromCache, Object object) {
		// super runs first, so the base class has handled the response before the event goes out.
		super.onResponseSuccess(fromCache, object);
		// 检查评论是否有更新
		de.greenrobot.event.EventBus.getDefault().post(new CheckHasNew());
	}

	/** 作品中是否有更新 */
	public static class CheckHasNew {
		// 空事件
	}

	/** 作品是否已过期 */
	public static class OutOfDateEvent {
		// 空事件
	}

	/**
	 * Parsed form of the response: paging totals plus one ItemBean per work, each carrying a
	 * nested CommentBean.
	 */
	public static class StructBean extends StructBase.BaseBean {
		public int total_pages;
		public int total_count;
		public List<ItemBean> list;

		public static class ItemBean {
			public String vid;
			public String title;
			public String picture;
			public String filesize;
			public int hitnum;
			public String video_url;
			public int commentnum;
			public boolean iscomment;
			public String comment;
			public String upload_time;
			public String stamp_url;
			public String video_time;
			public CommentBean comment_info;

			public static class CommentBean {
				public String teacher_name;
				public String teacher_id;
				public String teacher_avatar;
				public String content;
				public String time;
			}
		}
	}

}
