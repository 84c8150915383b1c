/*
 * Loads a user's brief introduction by uid. It returns teacher and certification flags, a
 * certification page URL, and info blocks whose entries carry times, titles, colors and
 * descriptions.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestPersonalIntroduce extends ApiRequest<RequestPersonalIntroduce.StructBean> {


    public class StructBean extends BaseBean {

        public boolean is_teacher;
        public boolean is_certify;
        public String certify_h5_url;

        public List<InfoBean> info;

        public class InfoBean {
            public String type;
            public String title;
            public String desc;
            public List<DescListBean> desc_list;

            /**
             * Each entry has a single time string as well as separate start and end times.
             */
            public class DescListBean {
                public String time;
                public String title;
                public String color;
                public String startime;
                public String endtime;
                public String desc;
            }
        }
    }

    /**
     * Sent as uid; set it with setUid before the request builds its parameters.
     */
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    protected String getUrl() {
        return "https://api.courses.example//?urlparam=mobile4000/my/getbriefintrobyuid";
    }

    @Override
    protected RequestParams buildParams() {
        final RequestParams params = super.buildParams();
        params.put("uid", uid);
        return params;
    }
}
