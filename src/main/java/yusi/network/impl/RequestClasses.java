/*
 * Fetches the user's class rooms with no extra parameters. The reply nests a list of titled groups
 * (ListBean), each holding a count and a list of InfoBean rooms with owner, teacher and chat ids.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

/**
 * 班级
 */
public class RequestClasses extends ApiRequest<RequestClasses.StructBean>{

	@Override
	protected String getUrl() {
		return "http://edu.yusi.tv//?urlparam=mobile4006/live/myclassroom";
	}

	
    /**
     * All three bean classes are non-static inner classes, so each instance is tied to an instance
     * of its enclosing class.
     */
    public class StructBean extends BaseBean{
       public String download_qrcode;
       public List<ListBean> list;

    public class ListBean {

        public String title;
        public int class_num;
    	public List<InfoBean> info;

    public class InfoBean {
        public String owner_uid;
        public String g_name;
        public String tid;
        public String teacher_name;
        public String faceurl;
        public String tencent_tid;
        public String tencent_gid;
        public int member_num;
        public String room_id;
        public String crid;
        public String gid;
        public String tvid;

    }
         public String type;
    }
 }
   
    
    
}
