/*
 * Looks up the courses for one eid. The response groups course items into levels, and each level
 * has its name, studied and required time, and a course list.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestWHBCourseList extends
        ApiRequest<RequestWHBCourseList.StructBean> {
    private String eid;

    public void setEid(String eid) {

        this.eid = eid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("eid", eid);
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.service.example/?urlparam=mobile4005/grade/lookcourse";
    }

    public static class StructBean extends BaseBean {

        public List<DataBena> datas;

        public static class ItemBean {
            public String id;
            public String name;
            public String crid;
            public String pic;
            public String teacher;
            public String roomid;
            public int type;
            /**
             * type2 stays -1 for items made with the no-argument constructor. The int constructor
             * stores its argument in type2, not in type, so type keeps its default of 0 unless it
             * is set elsewhere.
             */
            public int type2 = -1;

            public ItemBean(int type) {

                this.type2 = type;
            }

            public String tencent_tid;

            public ItemBean() {
            }
        }

        public static class DataBena {
            public String levelname;

            public int studying_time;
            public int required_time;
            public List<ItemBean> course;
        }
    }
}
