/*
 * Lists the comments of one goods item filtered by score and keeps them in mBean. setInfo supplies
 * the id and score that getParams sends.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructGoodsComments extends StructBase
{
	public static final int COMMENT_GOOD = 3;
	public static final int COMMENT_MID = 2;
	public static final int COMMENT_BAD = 1;
	
	/**
	 * Maps a position to a score: 0 gives COMMENT_GOOD (3), 1 gives COMMENT_MID (2), and every
	 * other value, negatives included, gives COMMENT_BAD (1). For example, scoreOfIndex(2) is 1.
	 */
	public static int scoreOfIndex(int index)
	{
		if(index == 0)
			return COMMENT_GOOD;
		else if(index == 1)
			return COMMENT_MID;
		else
			return COMMENT_BAD;
	}

	public StructBean mBean;
	private String mId;
	private int mScore;
	
	public void setInfo(String id, int score)
	{
		mId = id;
		mScore = score;
	}
	
	@Override
	protected String getRequestUrl() 
	{
		return ApiUrls.GOODS_COMMENTS;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams r = super.getParams();
		r.put("id", mId);
		// mScore is an int, so it is sent as 0 if setInfo was never called.
		r.put("score", mScore);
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
		public List<ItemBean> datas;
		
		public static class ItemBean
		{
			public long uid;
			public String name;
			public String content;
			public String creatime;
			public int certify;
			public String photo;
		}
	}
}
