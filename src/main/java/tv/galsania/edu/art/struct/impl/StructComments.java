/*
 * Loads comments for one object as a refreshable list, identified by the id and object type set
 * through setInfo. Before rows are returned, getList splits each comment's content into plain text
 * and a list of image paths taken from [img]...[/img] tags. After each successful response, the
 * row count of that response is kept for getLatestSize.
 */
package tv.galsania.edu.art.struct.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RefreshableStruct;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 	留言 & 留言板
 */
public class StructComments extends RefreshableStruct {

    public String mId;
	/**
	 * Sent as obj_type; the type parameter itself is always TYPE_COURSE.
	 */
	private int mType;
    private int mLatestSize;
	private static final String FORUMN_ID = "100";
	public static final int TYPE_COURSE = 0;
	public static final int TYPE_WORK = 2;
	
	public void setInfo(String id,int type) {
		
		this.mId = id;
		this.mType = type;

	}

	@Override
	protected String getRequestUrl() {
		
		return ApiUrls.URL_COMMENTS;
	}

	@Override
	protected RequestParams getParams() {

		RequestParams params = super.getParams();

		params.put("id",mId);
		// type is fixed at 0, while the caller's type goes out as obj_type, for example 2 for
		// TYPE_WORK.
		params.put("type",TYPE_COURSE);
		params.put("obj_type",mType);

		return params;
	}
	
	@Override
	public List<?> getList(Object bean) {

		List<StructBean.CommentBean> list =  ((StructBean)bean).list;

		for (StructBean.CommentBean commentBean : list) {
			
			// For example, "hi[img]a.jpg[/img]" gives content "hi" and images ["a.jpg"]. A segment
			// without [/img] is skipped, since indexOf returns -1.
			String[] content = commentBean.content.split("\\[img\\]");
			// Each call replaces images with a new list, so the list holds only the tags found in
			// this pass.
			commentBean.images = new ArrayList<String>();
			for (int i = 0 ; i < content.length ; i++) {
				// Text before the first [img] tag replaces content; a comment with no tag keeps
				// its whole text and an empty image list.
				if (i == 0) {
					commentBean.content = content[0];
				} else {
					String info = content[i];
					int position = info.indexOf("[/img]");
					if (position >= 0) {
						commentBean.images.add(info.substring(0, position));
					}
				}
			}
			
		}
		
		return list;
	}

	@Override
	protected Class<?> getBeanClass() {
		
		return StructBean.class;
	}
	
	@Override
	protected void onResponseSuccess(boolean isFirst,Object bean) {

		super.onResponseSuccess(isFirst,bean);
        // Counts the rows of this response only, for example 10 when the last page held 10
        // comments.
        mLatestSize = ((StructBean) bean).list.size();
	}

    public int getLatestSize() {
        return mLatestSize;
    }

    public int getCurrentPage(){
        // Exposes the page counter kept by the base class.
        return currentPage();
    }

	/**
	 *  留言 & 留言板对象
	 */
	public static class StructBean extends StructBase.BaseBean {

		/**
		 *  留言 & 留言板列表
		 */
		public List<CommentBean> list;

        public int curr_page;

        /**
         * 留言 & 留言板类
         */
		public static class CommentBean implements Serializable {
			/**
			 * 留言id
			 */
			public int rpid;

			/**
			 *  用户id
			 */
			public long uid;

			/**
			 *  用户名字
			 */
			public String username;

			/**
			 *  用户头像
			 */
			public String photo;

			/**
			 *  用户回复时间
			 */
			public String creatime;

			/**
			 *  科目id
			 */
			public int ptid;

			/**
			 *  认证类型
			 */
			public int certify;

			/**
			 *  留言数组索引 评论截取时使用
			 */
			public int index;

			/**
			 *  留言的内容
			 */
			public String content;

			/**
			 * 被回复的人id
			 */
			public long reply_uid;

			/**
			 * 被回复的人的名字
			 */
			public String reply_username;
            /**
             * 图库
             */
			public ArrayList<String> images;
		}
	}
}
