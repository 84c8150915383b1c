/*
 * Requests the category list for the find page using only the base parameters. The reply carries
 * the categories in datas, and entries with an image, its size and a link in list.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

/**
 * 获取发现界面分类
 */

public class RequestFindClassType extends ApiRequest<RequestFindClassType.StructBean> {

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4000/index/getoperating";
    }

    public static class StructBean extends BaseBean {

        public List<Type> datas;
        public List<Advertise> list;

        public static class Type {
            public String name;
            public String pic;
            /**
             * Nested object in the reply; its type string is the only field read from it.
             */
            public Param param;

            public static class Param {
                public String type;
            }
        }

        public static class Advertise {
            public String img_url;
            public String url;
            public String img_wide;
            public String img_high;
        }
    }
}
