/*
 * Loads the chat list through the list base class and reorders it after each successful response.
 * onResponseSuccess runs the base handling first and then sort. While the Easemob client is logged
 * in, sort sets each row's last_time from the last message of the local conversation keyed by its
 * num, then orders the inherited mList newest first.
 */
package tv.galsania.edu.art.struct.impl;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructListBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructChat extends StructListBase {

	@Override
	public List<?> getList(Object bean) {
		
		StructBean structBean = (StructBean)bean;
		return structBean.list;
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
		sort();
	}
	
	public void sort() {
		
    	boolean isLogIned = EMChat.getInstance().isLoggedIn();
		
    	// When logged out, last_time keeps whatever value it already had, from the response or an
    	// earlier sort, and the list is still sorted on it.
    	if (isLogIned) { //仅 当已登录环信服务器时 才对sort 进行修改
    		for (int i = 0; i < mList.size(); i++) {
    			StructBean.ItemBean itemBean = (StructBean.ItemBean) mList.get(i);
    			// No conversation, no last message or any exception sets 0, which puts the row
    			// after every row with a message time; one failing row does not stop the loop.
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

        // Descending order: for last_time 200 and 100 the difference is 100, compare returns -1
        // and the 200 row comes first. Collections.sort is stable, so ties keep their order.
        Collections.sort(mList, new Comparator<Object>() {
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

	public static class StructBean extends StructBase.BaseBean {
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
