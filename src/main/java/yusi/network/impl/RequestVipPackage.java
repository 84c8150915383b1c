/*
 * Fetches VIP packages using only the base parameters. The response gives the package list, with
 * price, discount and a recommended flag for each package. It also gives protocol, activation and
 * pic strings and an is_activation flag.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestVipPackage extends
        ApiRequest<RequestVipPackage.StructBean> {

    @Override
    protected String getUrl() {
        return "http://api.service.example/?urlparam=mobile3052/user/getviplist";
    }

    public static class StructBean extends BaseBean {
        public List<ItemBean> list;
        public String protocol;
        public String activation;
        public String pic;
        public boolean is_activation;

        public static class ItemBean {
            public long ID;
            public String title;
            public String discount;
            public String num;
            public String price;
            public String warning_intro;
            public boolean is_recommend;
        }
    }

}
