/*
 * Fetches the comment list for one video work, plus the work's video URL and text, through the
 * refreshable list base class. setId chooses the video and getParams sends it as vid. getList
 * hands the items to the base class. onGetBean then copies the video info into public fields after
 * the base class has processed the bean. The class is marked deprecated.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RefreshableStruct;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

@Deprecated
public class StructUserWorksComments extends RefreshableStruct {
	public String video_url; // 视频链接
	public String comment;

	private String mVideoId;

	public void setId(String id) {
		mVideoId = id;
	}

	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("vid", mVideoId);
		return params;
	}

	@Override
	public List<?> getList(Object object) {
		return ((StructBean) object).list;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	@Override
	protected void onGetBean(Object object) {
		super.onGetBean(object);
		// video_info is read without a null check, so every response must carry it. Both fields
		// are replaced on each bean.
		video_url = ((StructBean) object).video_info.video_url;
		comment = ((StructBean) object).video_info.comment;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.USER_WORKS_COMMENTS;
	}
	
	/** HTTP 响应内容的结构 */
	public static class StructBean extends StructBase.BaseBean {
		public int total_pages;
		public int total_count;
		public VideoInfo video_info;
		public List<ItemBean> list;

		public static class ItemBean {
			public long rp_id; // 回复id
			public long rp_uid; // 回复用户ID
			public String rp_username; // 回复用户名
			public String content;
			public String time; // 评论时间戳
			public String teacher_id;
			public String teacher_name; // 老师名
			public String teacher_avatar; // 老师头像
			public long ptid; // 作业id
			public String user_id; // 评论用户id
		}

		public static class VideoInfo {
			public String video_url;
			public String comment;
		}
	}
}
