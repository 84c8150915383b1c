/*
 * Posts a score and an optional text for one goods item. setInfo stores the id, score and content.
 * getParams always sends id and score, but sends content only when it is not null.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructGoodsAddComment extends StructBase
{
	private String mId;
	private int mScore;
	private String mContent;
	
	public void setInfo(String id, int score, String content)
	{
		mId = id;
		mScore = score;
		mContent = content;
	}
	
	@Override
	protected String getRequestUrl() 
	{
		return ApiUrls.GOODS_ADD_COMMENT;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams p = super.getParams();
		p.put("id", mId);
		p.put("score", mScore);
		if(mContent != null)
		{
			p.put("content", mContent);
		}
		return p;
	}
}
