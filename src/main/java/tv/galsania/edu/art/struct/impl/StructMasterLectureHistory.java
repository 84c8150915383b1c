/*
 * Fetches the message history of one lecture session through StructListBase. setId gives the
 * session id, sent as "csid", and getList returns the reply's message rows. Only the first page's
 * bean, including its images array, is kept in mBean. The TYPE_ constants hold the type strings
 * txt, img, audio and video for comparison with ItemBean.type.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructListBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 历史消息
 */
public class StructMasterLectureHistory extends StructListBase {
	
	public static String TYPE_TXT   = "txt";
	public static String TYPE_IMG   = "img";
	public static String TYPE_VOICE = "audio";
	public static String TYPE_VIDEO = "video";
	
	private long id;

	public void setId(long id)
	{
		this.id  = id;
	}
	
	@Override
	protected RequestParams getParams()
	{		
		RequestParams params = super.getParams();
		params.put("csid", id);		
		return params;
	}
	
	@Override
	public List<?> getList(Object result)
	{
		// The cast is unchecked, so the result must be the StructBean named by getBeanClass.
		StructBean bean = (StructBean) result;
		return bean.message;
	}

	@Override
    protected String getRequestUrl() 
	{
	    return ApiUrls.MASTER_LECTURE_HISTORY;
	}
	
	@Override
    protected Class<?> getBeanClass() 
	{
	    return StructBean.class;
	}
	
	public StructBean mBean;
	
	@Override
	protected void onResponseSuccess(boolean ignoreResult, Object bean)
	{
	    super.onResponseSuccess(ignoreResult, bean);
	    // As in the paged structs, a page after the first does not replace mBean, so it keeps page
	    // 1's reply.
	    if (currentPage() <= 1)
	    {
	    	mBean = (StructBean) bean;
	    }
	}
	
	public static class StructBean extends StructBase.BaseBean
	{
		public List<ItemBean> message;

		/**
		 * Callers read images through mBean, so it reflects the first page only.
		 */
		public String[]   images;
		
		public static class ItemBean
		{
			public String msgId; // 同步id 客户端生成,
			public String msg;   // 内容
			public long time;
			public String     thumb; // 视频和图片缩略图
			public String     url;   // 图片,音频和视频的url
			public SizeBean   size;  // 图片宽和高
			public int        length; //语言长度，单位为秒
			public String     type; // 消息类型
			public String     uid; //发送者uid
			public String     username;
			public int        identity;  //身份，1老师，4学生,8助教,16副教,32嘉宾
			public String      identitys; //角色字符串 空表示学生， teacher表示老师，副教以此类推
			public String     avatar; //头像
			public String     bgcolor; //昵称颜色			
            public boolean    listened;
			
			public static class SizeBean
			{
				int width;
				int height;
			}
		}
	}
}
