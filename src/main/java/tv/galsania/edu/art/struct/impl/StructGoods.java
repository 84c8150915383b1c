/*
 * Fetches the detail record of one goods item by id. The answer holds an info block (prices,
 * episodes, discount, teacher, pay and collect fields) and a list of comments. Call setId before
 * the request, because getParams reads mId when it builds the parameters. onGetBean casts the
 * object it is given and stores it in mBean, so mBean is null until that has run.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructGoods extends StructBase
{
	public StructBean mBean;
	private String mId;
	
	public void setId(String id)
	{
		mId = id;
	}
	
	@Override
	protected String getRequestUrl() 
	{
		return ApiUrls.GOODS;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams r = super.getParams();
		// The id goes out under the key "id", the same key that the comment, comment-count and
		// add-comment requests use for a goods item.
		r.put("id", mId);
		return r;
	}
	
	@Override
	protected Class<?> getBeanClass() 
	{
		return StructBean.class;
	}

	@Override
	protected void onGetBean(Object o) 
	{
		mBean = (StructBean)o;
	}
	
	public static class StructBean extends BaseBean
	{
		public List<CommentBean> list_comment;
		/**
		 * info is a single object and list_comment is a list, so one answer carries one goods
		 * record with any number of comment entries.
		 */
		public InfoBean info;

		public static class CommentBean
		{
			public long uid;
			public int certify;
			public String content;
			public String creatime;
			public int reply_uid;
			public int ptid;
			public int index;
			public int rpid;
			public String photo;
			public String username;
		}

		public static class InfoBean
		{
			public String goods_id;
			public int type_id;
			public String type_name;
			public String name;
			public String picture;
			public String picture_color;
			public String[] purpose;
			public String for_crowd;
			public float price;
			public float original_price;
			public int free_eposide;
			public int total_eposide;
			public int update_eposide;
			public int total;
			public String discount;
			public long discount_timelimit;
			public long discount_timelimit_remain;
			public String discount_desc;
			public String discount_desc_color;
			public int is_finish_update;
			public String introduction;
			public int has_pay;
			public boolean has_collected;
			public int evaluatenum;
			public float evaluaterate;
			public int score;
			public boolean is_test;
			public int watchers;
			public int hit;
			public int learn_progress;
			public String teacher_id;
			public String teacher_name;
			public String teacher_title;
			public String teacher_intro;
			public String teacher_photo;
			public String tvid;
			public String when_to_play;
			public String vip_banner;
			public String update_time;
			public int collect;
		}
	}
}
