/*
 * Fetches the record of one live session from ApiUrls.GET_LIVING_RECORD and keeps it in mBean:
 * video ids, share info and a share flag, messages and images. The id is set with setScid and read
 * by getParams when the request is built. StructBean and its nested classes are inner classes, so
 * their instances belong to enclosing instances.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructGetLivingRecord extends StructBase {
    public String scid;
    public StructBean mBean;

    public void setScid(String scid) {
        this.scid = scid;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.GET_LIVING_RECORD;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams requestParams = super.getParams();
        // The value stored in scid is sent under the key "csid".
        requestParams.put("csid", scid);
        return requestParams;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object obj) {
        mBean = (StructBean) obj;
    }

    public class StructBean extends BaseBean {
        /**
         * livevids is a list of plain strings.
         */
        public ArrayList<String> livevids;
        public ShareBean shareinfo;
        public int canshare;
        public List<MessageBean> message;
        /**
         * images has a wildcard element type, so its entries keep whatever type the parser
         * produces.
         */
        public List<?> images;

        public class MessageBean {
            public String type;
            public String username;
            public String bgcolor;
            public String avatar;
            public String time;
            public String msgId;
            public String msg;
            public String identitys;
            public String identity;
            public String uid;
        }

        public class ShareBean {
            public String url;
            public String title;
            public String desc;
            public String shareimg;
        }
    }

}
