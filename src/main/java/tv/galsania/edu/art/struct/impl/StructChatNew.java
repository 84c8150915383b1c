/*
 * Loads the chat list one page at a time and orders each received page by recent activity.
 * currenPager counts the pages asked for: requestFrist resets it before requesting, getParams
 * advances it, and hasNextpage compares it with total_pages from the stored bean. After the base
 * success handling, sort updates each row's last_time from its Easemob conversation while logged
 * in, then sorts the rows newest first.
 */
package tv.galsania.edu.art.struct.impl;

import android.text.TextUtils;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructChatNew extends StructBase {
	
	public StructBean mStructBean;
	/**
	 * Sent as num with every page request.
	 */
	final int MAX_PAGE_COUNT = 20;
	private int currenPager = 0;
	
	@Override
	protected RequestParams getParams() {

		RequestParams params = super.getParams();
		// Pre-increment: after requestFrist sets 0, the request sends page 1 and leaves the
		// counter at 1.
		params.put("page", ++currenPager);
		params.put("num", MAX_PAGE_COUNT);
		return params;
	}
	
	public boolean hasNextpage()
	{
		// Needs a stored bean. An empty or null total_pages means no more pages; with "3", a
		// counter of 2 gives true and 3 gives false.
		if(TextUtils.isEmpty(mStructBean.total_pages)){
			return false;
		}else if(currenPager < Integer.parseInt(mStructBean.total_pages)) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected String getRequestUrl() {
		
		return ApiUrls.URL_CHAT_LIST;
	}
	
	@Override
	protected Class<?> getBeanClass() {
		
		return StructBean.class;
	}
	
	@Override
	protected void onResponseSuccess(boolean isFirst, Object bean) {

		super.onResponseSuccess(isFirst, bean);
		// sort reads mStructBean, so it relies on onGetBean having stored this response's bean.
		sort();
	}
	
	public void requestFrist()
	{	
		currenPager = 0;
		request();
	}
	
	@Override
	protected void onGetBean(Object bean) {
		super.onGetBean(bean);
		mStructBean = (StructBean) bean;
		
	}
	
	public void sort() {
		
    	boolean isLogIned = EMChat.getInstance().isLoggedIn();
		
    	if (isLogIned) { //仅 当已登录环信服务器时 才对sort 进行修改
    		// Only mStructBean.list, the rows of the latest response, is updated and sorted.
    		for (int i = 0; i < mStructBean.list.size(); i++) {
    			StructBean.ItemBean itemBean = mStructBean.list.get(i);
    			// No conversation, no last message or an exception all give 0, placing the row
    			// after every row with a message time.
    			try {
	    			EMConversation conversation = EMChatManager.getInstance().getConversation(itemBean.num);
	                if(conversation != null){
	                    //获取此会话的最后一条消息
	                	EMMessage lastMessage = conversation.getLastMessage();
	                	if (lastMessage != null) {
	                        //最后一条消息的时间
		                    itemBean.last_time = lastMessage.getMsgTime();
	                	} else {
		                    itemBean.last_time = 0;
	                	}
	                } else {
	                	itemBean.last_time = 0;
	                }
    			} catch (Exception e) {
    				e.printStackTrace();
    				itemBean.last_time = 0;
    			}
    		}
    	}

        // Descending by last_time: 300 comes before 100 because the difference is positive and
        // compare returns -1. Ties keep their order.
        Collections.sort(mStructBean.list, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
            	StructBean.ItemBean leftitem = (StructBean.ItemBean) lhs;
            	StructBean.ItemBean rightitem = (StructBean.ItemBean) rhs;
                long temp = leftitem.last_time - rightitem.last_time;
                if(temp>0)
                    return -1;
                else if(temp<0)
                    return 1;
                else
                    return 0;
            }
        });
    }
	public static class StructBean extends BaseBean
	{
		/**
	     *  总页数
	    */
		public String total_pages;
		
		/**
	     *  聊天数据
	    */
		public List<ItemBean> list;
		
		public static class ItemBean {
            public String title;
            public String color;
            public long crid;
            public String pic;
            public String num;
            public String type;
            public int state;
            public String states;//预告
            public String startime;
            public String nexttime;
            public String identity;
            public long last_time;
            public String teacher_name;
        }
	}
	
	
}
