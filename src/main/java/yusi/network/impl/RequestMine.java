/*
 * Loads the data for the "mine" home tab from the mycenter/home endpoint without adding
 * parameters. The bean holds account flags, a jingbi total, H5 links, and three configuration
 * lists. broadwise_config uses BrodBean entries with a numeric num; the two endwise lists use
 * ConfigBean entries with icon, title and desc. Every entry in the three lists carries its own
 * jump_protocol.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

/**
 * 首页-我的
 */
public class RequestMine extends ApiRequest<RequestMine.StructBean> {

    public class StructBean extends BaseBean {
        public boolean is_certify;
        public boolean is_vip;//vip 是否
        public boolean is_new_notice;
        public boolean is_signin; //签到 是否
        /**
         * The jingbi total is decoded as a double, as is BrodBean.num.
         */
        public double jingbi_total;// 我的京币总数
        public String h5_url;
        public String h5_url_qrcode;
        public List<BrodBean> broadwise_config;
        public List<ConfigBean> endwise_config_first;
        public List<ConfigBean> endwise_config_second;
        public String user_identify;


        public class ConfigBean {
            public String icon;
            public String jump_protocol;
            public String title;
            public String desc;

        }

        public class BrodBean {
            public String title;
            public String jump_protocol;
            public double num;
        }
    }

    //---------------------------------

    @Override
    protected String getUrl() {
        return "http://api.campus.example/?urlparam=mobile4000/mycenter/home";
    }
}
