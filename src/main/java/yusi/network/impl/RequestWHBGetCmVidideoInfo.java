/*
 * Requests video information for a pair of ids: setIds stores lid and aid, buildParams adds both
 * to the inherited parameters, and the reply is typed as StructBean. The reply nests a DataBean
 * holding an explanation, a list of exam content entries and a list of videos, and each bean is
 * Serializable.
 */
package yusi.network.impl;

import java.io.Serializable;
import java.util.ArrayList;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestWHBGetCmVidideoInfo extends ApiRequest<RequestWHBGetCmVidideoInfo.StructBean> {

    public String lid;
    public String aid;

    /**
     * Both ids must be set before the request is sent; fields left null are passed to the
     * parameters as they are.
     */
    public void setIds(String lid, String aid) {
        this.lid = lid;
        this.aid = aid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams param = super.buildParams();
        param.put("lid", lid);
        param.put("aid", aid);
        return param;
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile4001/grade/video";
    }


    public class StructBean extends BaseBean implements Serializable {
        public DataBean datas;


    }

    public class DataBean implements Serializable {
        public ExplainBean explain;
        public ArrayList<ExamcontentBean> examcontent;
        public ArrayList<VideoBean> video;
    }

    public class ExplainBean implements Serializable {
        public String request;
        public String explain;
    }

    public class ExamcontentBean implements Serializable {

        public String ecid;
        public String content;
    }

    public class VideoBean implements Serializable {
        public String videoid;
        public String result;
        public String ecid;
        public String videoname;
        public String pic;
        public String duration;
        public String videosize;
        public String videourl;
    }
}
