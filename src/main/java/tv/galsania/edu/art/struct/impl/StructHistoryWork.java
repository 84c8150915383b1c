/*
 * Pages through the session's work history from historyWorkUrl. Each request asks for the page
 * after those already loaded. The response is parsed as StructBean, whose data gives the base list
 * struct the videolist items, maxpage as the page count and total_num as the item count.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.BaseListStruct;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;

public class StructHistoryWork extends BaseListStruct {
	@Override
	protected String getRequestUrl() {
		// currentPage() counts loaded pages, so after 3 loaded pages the next request is for page
		// 4.
		int nextPage = currentPage() + 1; //当前page为已经加载的page数
		return ApiUrls.historyWorkUrl(nextPage,getSessionId());
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	@Override
	protected List<?> getList(BaseBean data) {
		// Throws NullPointerException if the response lacks data, as do the two count getters
		// below.
		return ((StructBean) data).data.videolist;
	}

	@Override
	protected int getTotalPage(BaseBean bean) {
		return ((StructBean) bean).data.maxpage;
	}

	@Override
	protected int getTotalCount(BaseBean bean) {
		return ((StructBean) bean).data.total_num;
	}

	public class StructBean extends BaseBean {

		public DataBean data;

		public class DataBean {
            public int total_num;
            public int maxpage;

			public List<VideoBean> videolist;

			public class VideoBean {
				public String tvid;
				public String video_name;
				public String introduction;
				public String teacher_id;
				public String teacher_name;
				public String score;
				public String picture;
				public String total_episode;
				public String update_episode;
                public String picture_color;
				public String update_time;
				public int learn_progress;
				public int index;
			}
		}
	}
}
