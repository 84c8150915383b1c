/*
 * Fetches chat history for a course and keeps the parsed messages in mBean.datas. setInfo must be
 * called before the request, because getParams sends its three stored values as time, crid and
 * num. Each DataBean carries one message with sender, receiver, text or image fields and an
 * optional image Size.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.ArrayList;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 请求聊天历史
 */
public class StructChatHistory extends StructBase{

    public StructBean mBean;
    private String mTime,mCrid;
    private int mMsgNumber;

    /**
     * The three values are stored unchanged; number is later sent as num.
     */
    public void setInfo(String time,String crid,int number) {
        mTime = time;
        mCrid = crid;
        mMsgNumber=number;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.URL_CHAT_HISTORY;
    }

    @Override
    protected void onGetBean(Object bean) {
        mBean = (StructBean)bean;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected RequestParams getParams() {

        RequestParams params = super.getParams();

        params.put("time",mTime);
        params.put("crid",mCrid);
        // mMsgNumber is an int and stays 0 if setInfo was never called, while mTime and mCrid stay
        // null and are handed to put as they are.
        params.put("num",mMsgNumber);

        return params;
    }

    public class StructBean extends BaseBean{
    	/**
        *  数据
        */
    	public ArrayList<DataBean> datas;
    	
    	/**
        *  数据
        */
    	public class DataBean{
    		
    		/**
    	     *  目标用户 环信id
     	    */
    		public String to;
    		
    		/**
    	     *  发送用户 环信id
     	    */
    		public String from;
    		
    		/**
    	     *  发送用户id
     	    */
    		public String uid;
    		
    		/**
    	     *  接收用户名称
     	    */
    		public String username;
    		
    		
    		/**
    	     *  发送用户头像
     	    */
    		public String avatar;
    		
    		/**
    		 * 文本消息体
    		 */
    		public String msg;
    		
    		/**
    		 * 图片消息路径
    		 */
    		public String url;
    		
    		public String thumb;
    		
    		/**
    		 * 图片尺寸
    		 */
    		public Size size;
    		
    		/**
    		 * 消息类型
    		 */
    		public String type;
    		
    		/**
    		 * 时间戳
    		 */
    		public String time;
    		
    		/**
    		 * 大时间戳
    		 */
    		public String transform_time;
    		
    		/**
    		 * 消息id
    		 */
    		public String msgId;
    		/**
    		 * 语音时间
    		 */
    		public String length;
    		
    		
    	}
    	
    	/**
    	 * 图片尺寸
    	 *
    	 */
    	public class Size{
    		/**
    		 * Width and height are strings, so callers must parse them before doing arithmetic
    		 * with them.
    		 */
    		public String width;
    		public String height;
    	}
    	
    }
}
