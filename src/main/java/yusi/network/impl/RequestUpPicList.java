/*
 * Fetches the certification picture list with base parameters. The reply holds a result H5 url and
 * a list of entries, each with a pictrue string and a type.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 认证里面传图片  获取图片列表   ヾ(◍°∇°◍)ﾉﾞ
 */
public class RequestUpPicList extends ApiRequest<RequestUpPicList.StructBean> {
    @Override
    protected RequestParams buildParams() {
        // Returns the base parameters unchanged.
        RequestParams params = super.buildParams();
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.courses.example//?urlparam=mobile4000/certify/pictruecertifyshow";
    }

    public class StructBean extends BaseBean {

        public String result_h5_url;
        public List<DataBean> list;

        /**
         * DataBean is a non-static inner class, so its instances belong to an enclosing
         * StructBean.
         */
        public class DataBean {

            public String pictrue;
            public String type;
        }


    }
}
