/*
 * Describes the detail request for one work, identified by the id given at construction.
 * getRequestUrl combines that id with the session id, and getBeanClass tells StructBase which bean
 * type to build from the response. onGetBean then keeps the result in mBean. The nested bean
 * classes mirror the response's shape: the work's info, a list of related works and a list of
 * videos.
 */
package tv.galsania.edu.art.struct.impl;

import java.io.Serializable;
import java.util.List;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructWorkDetail extends StructBase implements Serializable {
	private static final long serialVersionUID = -646232796852457252L;
	/**
	 * Null until onGetBean has run for a response.
	 */
	public StructBean mBean;
	private String mId;

	public StructWorkDetail(String id) {
		mId = id;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	public String getId() {
		return mId;
	}

	@Override
	protected String getRequestUrl() {
		// getSessionId is called each time the URL is built, not once at construction.
		return ApiUrls.getWorksDetailUrl(mId, getSessionId());
	}

	@Override
	protected void onGetBean(BaseBean bean) {
		mBean = (StructBean) bean;
	}

	/**
	 * A non-static inner class, so every instance holds a reference to an enclosing
	 * StructWorkDetail, and serializing a bean also serializes that enclosing object.
	 */
	public class StructBean extends BaseBean implements Serializable {
		private static final long serialVersionUID = -1896617656376652863L;
		public StructBean.DataBean data;

		public class DataBean implements Serializable {
			private static final long serialVersionUID = -1331221864025364071L;
			public StructBean.DataBean.InfoBean info;
			public List<StructBean.DataBean.RelativeBean> relative;
			public List<StructBean.DataBean.VideoBean> video_list;

			/**
			 * Field names match the response keys; counts, price and episode numbers arrive as
			 * strings, while score, learn_progress and need_login are ints.
			 */
			public class InfoBean implements Serializable {
				private static final long serialVersionUID = 3461853227369366556L;
				public String for_crowd;
				public boolean has_collected;
				public String introduction;
				public int learn_progress;
				public String name;
				public int need_login;
				public String picture;
				public String picture_color;
				public String price;
				public int score;
				public String teacher_id;
				public String teacher_intro;
				public String teacher_name;
				public String total;
				public String total_episode;
				public String tvid;
				public String update_episode;
				public String update_time;
				public String watchers;
				public String when_to_play;
			}

			/**
			 * One entry per related work listed under relative, with just enough fields to show a
			 * thumbnail card.
			 */
			public class RelativeBean implements Serializable {
				private static final long serialVersionUID = 4716151379697507087L;
				public String name;
				public String picture;
				public String picture_color;
				public int score;
				public String tvid;
				public String watchers;
			}

			/**
			 * One entry per episode listed under video_list.
			 */
			public class VideoBean implements Serializable {
				private static final long serialVersionUID = -3203584561408560230L;
				public String curr_episode;
				public String picture_color;
				public String video_duration;
				public String video_id;
				public String video_name;
				public String video_picture;
			}
		}
	}
}
