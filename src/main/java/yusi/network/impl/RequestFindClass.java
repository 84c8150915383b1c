/*
 * Fetches one category of the find-courses page. The int type set by setType is added to the base
 * request parameters. The reply is parsed into StructBean, a list of sections that each hold a
 * list of content entries. setType both stores the type and calls the inherited load(), so no
 * separate load call is needed after it.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 找课程 发现 根据首页接口访问
 */

public class RequestFindClass extends ApiRequest<RequestFindClass.StructBean> {
    private int type;

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // Added after the base parameters. While setType has not been called, the field keeps its
        // default of 0.
        params.put("type", type);
        return params;
    }

    public void setType(int type) {
        this.type = type;
        load();
    }

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4000/index/operating";
    }

    public static class StructBean extends BaseBean {

        public List<DatasBean> datas;

        public static class DatasBean {

            public String in_type;
            public String ocid;
            public String in_name;
            public String type;
            public String in_num;
            public String in_numperlin;
            public List<InContentBean> in_content;

            public static class InContentBean {
                public String crid;
                public String img_high;
                public String img_wide;
                public String img_url;
                public String inname;
                public String default_color;
                public String ovid;
                public String url;
                public String student_num;
                public String teacher_name;
            }
        }
    }
}
