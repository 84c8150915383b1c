/*
 * Loads a page of comments for a target. setTarget stores the target id and object type, and
 * buildParams sends them with type fixed at TYPE_ZERO. parseList then reworks each returned
 * comment, moving inline image markup out of the text into a separate images list.
 */
package yusi.network.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import yusi.network.base.PagedRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 评论列表
 */
public class RequestComments extends PagedRequest<RequestComments.StructBean>{
	public static final int TYPE_ZERO = 0;
	private int objType;
	public static final int TYPE_TWO = 2;
	public String commentId;
	private int currPage;
	private static final String DEFAULT_LIMIT = "100";
	public void setTarget(String commentId, int objType) {
		this.commentId = commentId;
	
		this.objType = objType;
		
	}
	@Override
	protected RequestParams buildParams() {
		RequestParams requestParams = super.buildParams();
		requestParams.put("id", commentId);
		requestParams.put("type", TYPE_ZERO);
		requestParams.put("obj_type", objType);
		return requestParams;
	}
	public int onNetworkError() {
		return currPage;
	}
	public int loadFromCache() {
		// Returns the page number held by the PagedRequest base class.
		return getPage();
	}
	@Override
	public List<?> parseList(StructBean structBean) {
		// Every comment in list must have non-null content, since each one is split directly.
		// images is replaced with a fresh list on each parse.
		List<StructBean.CommentBean> list = structBean.list;
		// 把内容中的 [img]...[/img] 拆出为图片列表
		for (StructBean.CommentBean node  : list) {
			// For example, "hi[img]a.png[/img]ok[img]b.png[/img]" splits into "hi",
			// "a.png[/img]ok" and "b.png[/img]". content becomes "hi" and images holds a.png and
			// b.png, while the text after each [/img] is dropped.
			String [] tempArray0 = node.content.split("\\[img\\]");
			node.images = new ArrayList<String>();
			for (int i = 0; i < tempArray0.length; i++) {
				if(i == 0){
					node.content = tempArray0[0];
				}else{
					String temp0 = tempArray0[i];
					int endFlag = temp0.indexOf("[/img]");
					// A piece without a closing [/img] adds no image and is discarded.
					if (endFlag >= 0) node.images.add(temp0.substring(0,endFlag));
				}
				
			}
			}
		return list;
	}
     
	@Override
	protected String getUrl() {
		return "http://edu.yusi.tv/?urlparam=mobile3/index/commentlist";
	}
	public static class StructBean extends BaseBean{
		public int curr_page;
		public List<CommentBean> list;
		public static class CommentBean implements Serializable{
		   public long uid;
		   public String content;
		   public String creatime;
		   public String photo;
		   public String username;
		   public int certify;
		   public int index;
		   public int rpid;
		   public int ptid;
		   public long reply_uid;
		   public String reply_username;
		   public ArrayList<String> images;
		   
		   
		}
	}
}
